package com.lorrovia.bpc.inventory.city

import com.garvefen.core.iService.ICustomAttributesService
import sl.a_2 as KoinComponent
import sl.b_2 as KoinComponent2
import zl.a_2 as Qualifier

/**
 * Supplies an ICustomAttributesService on demand; every invoke performs a new lookup, passing the
 * optional qualifier and parameters through unchanged to the resolver.
 */
class CustomAttributesServiceInjector(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<ICustomAttributesService> {
    // Resolves from the component's own scope when it has one, otherwise from the root Koin registry.
    override fun invoke(): ICustomAttributesService =
        (if (koinComponent is KoinComponent2)
            koinComponent.n()
                .a<ICustomAttributesService>(parameters, ICustomAttributesService::class, qualifier)
        else
            koinComponent.getKoin().a.b.a<ICustomAttributesService>(
                parameters,
                ICustomAttributesService::class,
                qualifier
            ))
}
