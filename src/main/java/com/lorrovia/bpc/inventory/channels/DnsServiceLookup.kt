package com.lorrovia.bpc.inventory.channels

import com.garvefen.core.iService.IDnsService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DnsServiceLookup(
    private val scope: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> IDnsService {
    // Resolves from the component's own scope when it has one, otherwise through the global Koin instance.
    override fun invoke(): IDnsService {
        // Resolved on every call with nothing cached, and both branches pass the same qualifier
        // and parameters.
        if (scope is KoinScopeComponent) return scope.scope.get(IDnsService::class, qualifier, parameters)
        return scope.getKoin().get(IDnsService::class, qualifier, parameters)
    }
}
