/*
 * Resolves an IDnsService from Koin on demand with the given qualifier and parameters. A component
 * that owns a scope is asked through that scope, while a plain KoinComponent uses its Koin
 * container directly.
 */
package com.lorrovia.bpc.inventory.purpose

import com.garvefen.core.iService.IDnsService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class DnsServiceInjection(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> IDnsService {

    override operator fun invoke(): IDnsService {
        // Each invocation repeats the lookup; holders that need a single instance must keep the
        // result themselves.
        return when (koinComponent) {
            is KoinScopeComponent ->
                koinComponent.scope.get(
                    IDnsService::class,
                    qualifier,
                    parameters,
                )
            else ->
                koinComponent.getKoin().get(
                    IDnsService::class,
                    qualifier,
                    parameters,
                )
        }
    }
}
