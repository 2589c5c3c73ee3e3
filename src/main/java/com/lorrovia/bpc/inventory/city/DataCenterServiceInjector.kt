/*
 * Wraps a Koin lookup of IDataCenterService in a no-argument function, so a caller can hold it as
 * a provider and resolve the service only when it is invoked.
 */
package com.lorrovia.bpc.inventory.city

import com.garvefen.core.iService.IDataCenterService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Qualifier and parameters are passed to Koin unchanged; nothing is cached, so every invoke
 * repeats the lookup.
 */
class DataCenterServiceInjector(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<IDataCenterService> {
    // Resolves from the component's own scope when it has one, otherwise from the root Koin registry.
    override fun invoke(): IDataCenterService =
        (if (koinComponent is KoinScopeComponent)
            koinComponent.scope.get<IDataCenterService>(IDataCenterService::class, qualifier, parameters)
        else
            koinComponent.getKoin().get<IDataCenterService>(IDataCenterService::class, qualifier, parameters))
}
