/*
 * Resolves a List of T from Koin when invoked, using the owner's scope when it has one.
 */
package com.lorrovia.bpc

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the dependency from the owner's scope, or from the root scope */
internal class ListInject <T> (
    private val owner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> List<T> {
    /**
     * Koin keys the lookup on the List class alone, since T is not reified here, so the qualifier
     * must tell List bindings apart.
     */
    override fun invoke(): List<T> =
        if (owner is KoinScopeComponent)
            owner.scope.get(qualifier = qualifier, parameters = parameters)
        else
            owner.getKoin().get(qualifier = qualifier, parameters = parameters)
}
