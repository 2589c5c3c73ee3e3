package com.lorrovia.bpc.localData

import com.garvefen.core.iService.IResellerService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResellerServiceProvider constructor(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> IResellerService {
    override fun invoke(): IResellerService {
        // Both branches resolve IResellerService with the same qualifier and parameters. Only the
        // lookup route differs when component is KoinScopeComponent.
        return if (component is KoinScopeComponent) {
            component.scope.get<IResellerService>(IResellerService::class, qualifier, parameters)
        } else {
            component.getKoin().get<IResellerService>(IResellerService::class, qualifier, parameters)
        }
    }
}
