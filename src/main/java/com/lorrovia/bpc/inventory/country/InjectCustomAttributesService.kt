/*
 * Lazily looks up an ICustomAttributesService through Koin whenever it is called, and passes the
 * optional qualifier and parameters through unchanged. A null qualifier selects the default
 * definition.
 */
package com.lorrovia.bpc.inventory.country

import com.garvefen.core.iService.ICustomAttributesService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectCustomAttributesService(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> ICustomAttributesService {
    override fun invoke(): ICustomAttributesService {
        // Scope-aware components use their scope so that scoped definitions are visible, and the
        // rest fall back to the application-wide container.
        return when (component) {
            is KoinScopeComponent -> {
                component.scope.get(ICustomAttributesService::class, qualifier, parameters)
            }

            else -> {
                component.getKoin().get(ICustomAttributesService::class, qualifier, parameters)
            }
        }
    }
}
