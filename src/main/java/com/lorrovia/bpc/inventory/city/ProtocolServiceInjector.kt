package com.lorrovia.bpc.inventory.city

import com.garvefen.core.iService.IProtocolService
import sl.a_2 as KoinComponent
import sl.b_2 as KoinComponent2
import zl.a_2 as Qualifier

/**
 * Supplies an IProtocolService on demand; each invoke performs a new lookup, passing the optional
 * qualifier and parameters through unchanged.
 */
class ProtocolServiceInjector(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<IProtocolService> {
    // Resolves from the component's own scope when it has one, otherwise from the root Koin registry.
    override fun invoke(): IProtocolService =
        (if (koinComponent is KoinComponent2)
            koinComponent.n().a<IProtocolService>(parameters, IProtocolService::class, qualifier)
        else
            koinComponent.getKoin().a.b.a<IProtocolService>(
                parameters,
                IProtocolService::class,
                qualifier
            ))
}
