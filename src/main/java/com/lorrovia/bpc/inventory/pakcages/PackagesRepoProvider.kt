package com.lorrovia.bpc.inventory.pakcages

import com.garvefen.core.iRepo.IPackagesRepo

import sl.b_2

import tj.a_2

/**
 * Lazily resolves an IPackagesRepo each time it is invoked.
 */
class PackagesRepoProvider(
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
            IPackagesRepo::class,
            qualifier
        )
        else -> scope.getKoin().a.b.a(
            parameters,
            IPackagesRepo::class,
            qualifier
        )
    }
}
