/*
 * Resolves an IChannelsService from Koin on each invocation, passing the stored qualifier and
 * parameters through unchanged.
 */
package com.lorrovia.bpc.inventory.pakcages

import com.garvefen.core.iService.IChannelsService

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier


class ChannelsServiceProvider(
    private val scope: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * A scoped component resolves from its own scope, any other from the global container; the
     * result is typed Any, so callers must cast it.
     */
    override fun invoke(): Any = when (scope) {
        is KoinScopeComponent -> scope.scope.get(IChannelsService::class, qualifier, parameters)
        else -> scope.getKoin().get(IChannelsService::class, qualifier, parameters)
    }
}
