package com.lorrovia.bpc.inventory.channels

import com.garvefen.core.iService.IDnsService
import sl.b_2

class DnsServiceLookup(
    private val scope: sl.a_2,
    private val qualifier: zl.a_2?,
    private val parameters: (() -> Any?)?
) : () -> IDnsService {
    // Resolves from the component's own scope when it has one, otherwise through the global Koin instance.
    override fun invoke(): IDnsService {
        // Resolved on every call with nothing cached, and both branches pass the same qualifier
        // and parameters.
        if (scope is b_2) return scope.n().a(parameters, IDnsService::class, qualifier)
        return scope.getKoin().a.b.a(parameters, IDnsService::class, qualifier)
    }
}
