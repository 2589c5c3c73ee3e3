package com.lorrovia.bpc.inventory.channels

import com.garvefen.core.iRepo.IChannelsRepo
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ChannelsRepoLookup(
    private val scope: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> IChannelsRepo {
    // Resolves from the component's own scope when it has one, otherwise through the global Koin instance.
    override fun invoke(): IChannelsRepo {
        // Nothing is stored between calls, and either branch receives the same qualifier and
        // parameters, so they differ only in where they resolve.
        if (scope is KoinScopeComponent) return scope.scope.get(IChannelsRepo::class, qualifier, parameters)
        return scope.getKoin().get(IChannelsRepo::class, qualifier, parameters)
    }
}
