package com.lorrovia.bpc.inventory.pakcages

import com.garvefen.core.iService.ICityService

import sl.b_2

import tj.a_2

/**
 * Lazily resolves an ICityService each time it is invoked.
 */
class CityServiceProvider(
    private val scope: sl.a_2,
    private val qualifier: zl.a_2?,
    private val parameters: a_2?
) : () -> Any {
    /**
     * A b_2 scope resolves through n(); any other uses its Koin instance.
     */
    override fun invoke(): Any = when (scope) {
        is b_2 -> scope.n().a(
            parameters,
            ICityService::class,
            qualifier
        )
        else -> scope.getKoin().a.b.a(
            parameters,
            ICityService::class,
            qualifier
        )
    }
}
