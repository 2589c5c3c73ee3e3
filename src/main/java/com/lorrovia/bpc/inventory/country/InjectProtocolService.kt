/*
 * Fetches an IProtocolService from Koin when invoked, choosing the component's scope if it has one
 * and the global container if not.
 */
package com.lorrovia.bpc.inventory.country

import com.garvefen.core.iService.IProtocolService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectProtocolService(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> IProtocolService {
    override fun invoke(): IProtocolService {
        // Koin fails at this point if no matching definition exists for the type and qualifier.
        return when (component) {
            is KoinScopeComponent -> {
                component.scope.get(IProtocolService::class, qualifier, parameters)
            }

            else -> {
                component.getKoin().get(IProtocolService::class, qualifier, parameters)
            }
        }
    }
}
