package com.lorrovia.bpc.localData

import com.garvefen.core.iService.IDbUpdateService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DbUpdateServiceProvider constructor(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> IDbUpdateService {
    override fun invoke(): IDbUpdateService {
        // Both branches resolve IDbUpdateService with the same qualifier and parameters. Only the
        // lookup route differs when component is KoinScopeComponent.
        return if (component is KoinScopeComponent) {
            component.scope.get<IDbUpdateService>(IDbUpdateService::class, qualifier, parameters)
        } else {
            component.getKoin().get<IDbUpdateService>(IDbUpdateService::class, qualifier, parameters)
        }
    }
}
