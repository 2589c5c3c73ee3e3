/*
 * Wraps a Koin lookup of ICountryService in a no-argument function, so a caller can hold it as a
 * provider and resolve the service only when it is invoked.
 */
package com.lorrovia.bpc.inventory.city

import com.garvefen.core.iService.ICountryService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Qualifier and parameters reach Koin unchanged, and nothing is cached, so every invoke repeats
 * the lookup.
 */
class CountryServiceInjector(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ICountryService> {
    // Resolves from the component's own scope when it has one, otherwise from the root Koin registry.
    override fun invoke(): ICountryService =
        (if (koinComponent is KoinScopeComponent)
            koinComponent.scope.get<ICountryService>(ICountryService::class, qualifier, parameters)
        else
            koinComponent.getKoin().get<ICountryService>(ICountryService::class, qualifier, parameters))
}
