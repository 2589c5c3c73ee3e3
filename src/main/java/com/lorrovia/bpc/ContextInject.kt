/*
 * Provides an Android Context on demand by resolving it from Koin, so no Context is fetched until
 * the function is first invoked.
 */
package com.lorrovia.bpc

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the dependency from the owner's scope, or from the root scope */
internal class ContextInject (
    private val owner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Context {
    /**
     * Requires a Context definition in Koin under the given qualifier; otherwise resolution throws
     * at call time.
     */
    override fun invoke(): Context =
        if (owner is KoinScopeComponent)
            owner.scope.get(qualifier = qualifier, parameters = parameters)
        else
            owner.getKoin().get(qualifier = qualifier, parameters = parameters)
}
