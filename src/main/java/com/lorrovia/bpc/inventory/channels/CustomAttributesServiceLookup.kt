package com.lorrovia.bpc.inventory.channels

import com.garvefen.core.iService.ICustomAttributesService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CustomAttributesServiceLookup(
    private val scope: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ICustomAttributesService {
    // Resolves from the component's own scope when it has one, otherwise through the global Koin instance.
    override fun invoke(): ICustomAttributesService {
        // Each call looks the service up again, and the qualifier and parameters given at
        // construction go unchanged to whichever branch runs.
        if (scope is KoinScopeComponent) return scope.scope.get(ICustomAttributesService::class, qualifier, parameters)
        return scope.getKoin().get(ICustomAttributesService::class, qualifier, parameters)
    }
}
