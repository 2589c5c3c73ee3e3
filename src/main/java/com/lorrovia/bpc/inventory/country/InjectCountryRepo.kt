/*
 * Supplies an ICountryRepo from Koin each time it is invoked, so resolution is deferred until the
 * first call rather than made at construction. The lookup is retried on every call, and whether
 * the same instance comes back depends on how ICountryRepo is declared in the Koin module.
 */
package com.lorrovia.bpc.inventory.country

import com.garvefen.core.iRepo.ICountryRepo
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectCountryRepo(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> ICountryRepo {
    override fun invoke(): ICountryRepo {
        // A scoped component resolves from its own scope, and any other component resolves from
        // the global Koin container.
        return when (component) {
            is KoinScopeComponent -> {
                component.scope.get(ICountryRepo::class, qualifier, parameters)
            }
            else -> {
                component.getKoin().get(ICountryRepo::class, qualifier, parameters)
            }
        }
    }
}
