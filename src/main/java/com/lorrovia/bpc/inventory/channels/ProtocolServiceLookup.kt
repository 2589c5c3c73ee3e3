package com.lorrovia.bpc.inventory.channels

import com.garvefen.core.iService.IProtocolService
import sl.b_2

class ProtocolServiceLookup(
    private val scope: sl.a_2,
    private val qualifier: zl.a_2?,
    private val parameters: (() -> Any?)?
) : () -> IProtocolService {
    // Resolves from the component's own scope when it has one, otherwise through the global Koin instance.
    override fun invoke(): IProtocolService {
        // No instance is kept here, so each invoke resolves afresh with identical qualifier and
        // parameters either way.
        if (scope is b_2) return scope.n().a(parameters, IProtocolService::class, qualifier)
        return scope.getKoin().a.b.a(parameters, IProtocolService::class, qualifier)
    }
}
