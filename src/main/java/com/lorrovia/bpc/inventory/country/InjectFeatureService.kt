/*
 * Resolves an IFeatureService from Koin on demand, forwarding the given qualifier and parameters.
 * Each call repeats the resolution instead of holding a reference.
 */
package com.lorrovia.bpc.inventory.country

import com.garvefen.core.iService.IFeatureService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectFeatureService(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> IFeatureService {
    override fun invoke(): IFeatureService {
        // Components that own a scope resolve from it, and all others resolve from the global Koin
        // instance.
        return when (component) {
            is KoinScopeComponent -> {
                component.scope.get(IFeatureService::class, qualifier, parameters)
            }
            else -> {
                component.getKoin().get(IFeatureService::class, qualifier, parameters)
            }
        }
    }
}
