package com.lorrovia.bpc.inventory.city

import com.garvefen.core.iService.IDataCenterService
import sl.a_2 as KoinComponent
import sl.b_2 as KoinComponent2
import zl.a_2 as Qualifier

/**
 * Supplies an IDataCenterService on demand; every invoke performs a new lookup, passing the
 * optional qualifier and parameters through unchanged to the resolver.
 */
class DataCenterServiceInjector(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<IDataCenterService> {
    // Resolves from the component's own scope when it has one, otherwise from the root Koin registry.
    override fun invoke(): IDataCenterService =
        (if (koinComponent is KoinComponent2)
            koinComponent.n()
                .a<IDataCenterService>(parameters, IDataCenterService::class, qualifier)
        else
            koinComponent.getKoin().a.b.a<IDataCenterService>(
                parameters,
                IDataCenterService::class,
                qualifier
            ))
}
