package com.lorrovia.bpc.localData

import com.garvefen.core.iService.ITimestampService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TimestampServiceProvider constructor(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ITimestampService {
    override fun invoke(): ITimestampService {
        // Both branches resolve ITimestampService with the same qualifier and parameters. Only the
        // lookup route differs when component is KoinScopeComponent.
        return if (component is KoinScopeComponent) {
            component.scope.get<ITimestampService>(ITimestampService::class, qualifier, parameters)
        } else {
            component.getKoin().get<ITimestampService>(ITimestampService::class, qualifier, parameters)
        }
    }
}
