/*
 * Resolves an Android Context from Koin on every call, passing the stored qualifier and parameters
 * through unchanged.
 */
package com.lorrovia.bpc.localData

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ContextProvider constructor(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Context {
    override fun invoke(): Context {
        // Scope components resolve through their own scope, and any other component goes to its
        // Koin instance.
        return if (component is KoinScopeComponent) {
            component.scope.get<Context>(Context::class, qualifier, parameters)
        } else {
            component.getKoin().get<Context>(Context::class, qualifier, parameters)
        }
    }
}
