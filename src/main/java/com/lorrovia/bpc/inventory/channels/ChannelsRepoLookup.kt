package com.lorrovia.bpc.inventory.channels

import com.garvefen.core.iRepo.IChannelsRepo
import sl.b_2

class ChannelsRepoLookup(
    private val scope: sl.a_2,
    private val qualifier: zl.a_2?,
    private val parameters: (() -> Any?)?
) : () -> IChannelsRepo {
    // Resolves from the component's own scope when it has one, otherwise through the global Koin instance.
    override fun invoke(): IChannelsRepo {
        // Nothing is stored between calls, and either branch receives the same qualifier and
        // parameters, so they differ only in where they resolve.
        if (scope is b_2) return scope.n().a(parameters, IChannelsRepo::class, qualifier)
        return scope.getKoin().a.b.a(parameters, IChannelsRepo::class, qualifier)
    }
}
