package com.lorrovia.bpc.inventory.city

import com.garvefen.core.iRepo.ICityRepo
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Supplies an ICityRepo on demand; each invoke performs a new lookup, passing the qualifier and
 * parameters through unchanged.
 */
class CityRepoInjector(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ICityRepo> {
    // Resolves from the component's own scope when it has one, otherwise from the root Koin registry.
    override fun invoke(): ICityRepo =
        (if (koinComponent is KoinScopeComponent)
            koinComponent.scope.get<ICityRepo>(ICityRepo::class, qualifier, parameters)
        else
            koinComponent.getKoin().get<ICityRepo>(ICityRepo::class, qualifier, parameters))
}
