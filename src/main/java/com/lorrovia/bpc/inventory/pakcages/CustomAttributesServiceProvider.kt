package com.lorrovia.bpc.inventory.pakcages

import com.garvefen.core.iService.ICustomAttributesService

import sl.b_2

import tj.a_2

/**
 * Lazily resolves an ICustomAttributesService each time it is invoked.
 */
class CustomAttributesServiceProvider(
    private val scope: sl.a_2,
    private val qualifier: zl.a_2?,
    private val parameters: a_2?
) : () -> Any {
    /**
     * A b_2 scope resolves through n(); any other scope uses its Koin instance, with the same
     * qualifier.
     */
    override fun invoke(): Any = when (scope) {
        is b_2 -> scope.n().a(
                parameters,
                ICustomAttributesService::class,
                qualifier
            )
        else -> scope.getKoin().a.b.a(
                parameters,
                ICustomAttributesService::class,
                qualifier
            )
    }
}
