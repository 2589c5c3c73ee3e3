package com.lorrovia.bpc.inventory.pakcages

import com.garvefen.core.iService.IPurposeService

import sl.b_2

import tj.a_2

/**
 * Lazily resolves an IPurposeService each time it is invoked.
 */
class PurposeServiceProvider(
    private val scope: sl.a_2,
    private val qualifier: zl.a_2?,
    private val parameters: a_2?
) : () -> Any {
    /**
     * A b_2 scope resolves through n(); any other scope uses its Koin instance.
     */
    override fun invoke(): Any = when (scope) {
        is b_2 -> scope.n().a(
                parameters,
                IPurposeService::class,
                qualifier
            )
        else -> scope.getKoin().a.b.a(
                parameters,
                IPurposeService::class,
                qualifier
            )
    }
}
