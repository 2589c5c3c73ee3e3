/*
 * Deferred IDataCenterService lookup: each call asks Koin again, and picks the scope or the global
 * container based on the component's type.
 */
package com.lorrovia.bpc.inventory.country

import com.garvefen.core.iService.IDataCenterService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectDataCenterService(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> IDataCenterService {
    override fun invoke(): IDataCenterService {
        // A KoinScopeComponent resolves against its scope, which also reaches parent definitions.
        // Otherwise getKoin() resolves against the root container.
        return when (component) {
            is KoinScopeComponent -> {
                component.scope.get(IDataCenterService::class, qualifier, parameters)
            }

            else -> {
                component.getKoin().get(IDataCenterService::class, qualifier, parameters)
            }
        }
    }
}
