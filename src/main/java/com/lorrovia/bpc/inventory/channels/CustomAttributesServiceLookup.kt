package com.lorrovia.bpc.inventory.channels

import com.garvefen.core.iService.ICustomAttributesService
import sl.b_2

class CustomAttributesServiceLookup(
    private val scope: sl.a_2,
    private val qualifier: zl.a_2?,
    private val parameters: (() -> Any?)?
) : () -> ICustomAttributesService {
    // Resolves from the component's own scope when it has one, otherwise through the global Koin instance.
    override fun invoke(): ICustomAttributesService {
        // Each call looks the service up again, and the qualifier and parameters given at
        // construction go unchanged to whichever branch runs.
        if (scope is b_2) return scope.n().a(parameters, ICustomAttributesService::class, qualifier)
        return scope.getKoin().a.b.a(parameters, ICustomAttributesService::class, qualifier)
    }
}
