/*
 * On each invocation, resolves an IDnsService from Koin using the stored qualifier and parameter
 * definition. It does not cache the result, so repeated calls depend on the Koin definition kind.
 */
package com.lorrovia.bpc.inventory.country

import com.garvefen.core.iService.IDnsService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectDnsService(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> IDnsService {
    override fun invoke(): IDnsService {
        // Scope lookup is used only for scope components; a plain KoinComponent goes through
        // getKoin().
        return when (component) {
            is KoinScopeComponent -> {
                component.scope.get(IDnsService::class, qualifier, parameters)
            }

            else -> {
                component.getKoin().get(IDnsService::class, qualifier, parameters)
            }
        }
    }
}
