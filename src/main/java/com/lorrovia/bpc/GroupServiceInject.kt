/*
 * Gives an IGroupService through a function call, deferring the Koin lookup until the owner
 * actually needs the group service.
 */
package com.lorrovia.bpc

import com.garvefen.core.iService.IGroupService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the dependency from the owner's scope, or from the root scope */
internal class GroupServiceInject (
    private val owner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> IGroupService {
    /**
     * A null qualifier selects the unnamed IGroupService definition.
     */
    override fun invoke(): IGroupService =
        if (owner is KoinScopeComponent)
            owner.scope.get(qualifier = qualifier, parameters = parameters)
        else
            owner.getKoin().get(qualifier = qualifier, parameters = parameters)
}
