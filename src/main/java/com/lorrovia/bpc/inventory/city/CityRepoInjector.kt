package com.lorrovia.bpc.inventory.city

import com.garvefen.core.iRepo.ICityRepo
import sl.a_2 as KoinComponent
import sl.b_2 as KoinComponent2
import zl.a_2 as Qualifier

/**
 * Supplies an ICityRepo on demand; each invoke performs a new lookup, passing the qualifier and
 * parameters through unchanged.
 */
class CityRepoInjector(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<ICityRepo> {
    // Resolves from the component's own scope when it has one, otherwise from the root Koin registry.
    override fun invoke(): ICityRepo =
        (if (koinComponent is KoinComponent2)
            koinComponent.n().a<ICityRepo>(parameters, ICityRepo::class, qualifier)
        else
            koinComponent.getKoin().a.b.a<ICityRepo>(parameters, ICityRepo::class, qualifier))
}
