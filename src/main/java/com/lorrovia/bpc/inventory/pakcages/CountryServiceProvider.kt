package com.lorrovia.bpc.inventory.pakcages

import com.garvefen.core.iService.ICountryService

import sl.b_2

import tj.a_2

/**
 * Lazily resolves an ICountryService each time it is invoked.
 */
class CountryServiceProvider(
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
            ICountryService::class,
            qualifier
        )
        else -> scope.getKoin().a.b.a(
            parameters,
            ICountryService::class,
            qualifier
        )
    }
}
