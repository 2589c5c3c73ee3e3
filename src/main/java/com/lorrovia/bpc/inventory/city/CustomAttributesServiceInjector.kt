/*
 * Wraps a Koin lookup of ICustomAttributesService in a no-argument function, so a caller can hold
 * it as a provider and resolve the service only at the moment it is invoked.
 */
package com.lorrovia.bpc.inventory.city

import com.garvefen.core.iService.ICustomAttributesService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Qualifier and parameters are handed to Koin exactly as given, and the result is not cached, so
 * each invoke performs a new lookup.
 */
class CustomAttributesServiceInjector(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ICustomAttributesService> {
    // Resolves from the component's own scope when it has one, otherwise from the root Koin registry.
    override fun invoke(): ICustomAttributesService =
        (if (koinComponent is KoinScopeComponent)
            koinComponent.scope.get<ICustomAttributesService>(ICustomAttributesService::class, qualifier, parameters)
        else
            koinComponent.getKoin().get<ICustomAttributesService>(ICustomAttributesService::class, qualifier, parameters))
}
