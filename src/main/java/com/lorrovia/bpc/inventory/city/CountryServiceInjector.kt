package com.lorrovia.bpc.inventory.city

import com.garvefen.core.iService.ICountryService
import sl.a_2 as KoinComponent
import sl.b_2 as KoinComponent2
import zl.a_2 as Qualifier

/**
 * Supplies an ICountryService on demand; each invoke performs a new lookup, passing the optional
 * qualifier and parameters through unchanged.
 */
class CountryServiceInjector(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<ICountryService> {
    // Resolves from the component's own scope when it has one, otherwise from the root Koin registry.
    override fun invoke(): ICountryService =
        (if (koinComponent is KoinComponent2)
            koinComponent.n().a<ICountryService>(parameters, ICountryService::class, qualifier)
        else
            koinComponent.getKoin().a.b.a<ICountryService>(parameters, ICountryService::class, qualifier))
}
