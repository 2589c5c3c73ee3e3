package com.lorrovia.bpc.inventory.channels

import com.garvefen.core.iService.IProtocolService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ProtocolServiceLookup(
    private val scope: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> IProtocolService {
    // Resolves from the component's own scope when it has one, otherwise through the global Koin instance.
    override fun invoke(): IProtocolService {
        // No instance is kept here, so each invoke resolves afresh with identical qualifier and
        // parameters either way.
        if (scope is KoinScopeComponent) return scope.scope.get(IProtocolService::class, qualifier, parameters)
        return scope.getKoin().get(IProtocolService::class, qualifier, parameters)
    }
}
