package com.lorrovia.bpc.localData

import com.garvefen.core.iNetwork.ILocalDataNetwork
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LocalDataNetworkProvider constructor(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ILocalDataNetwork {
    override fun invoke(): ILocalDataNetwork {
        // Both branches resolve ILocalDataNetwork with the same qualifier and parameters. Only the
        // lookup route differs when component is KoinScopeComponent.
        return if (component is KoinScopeComponent) {
            component.scope.get<ILocalDataNetwork>(ILocalDataNetwork::class, qualifier, parameters)
        } else {
            component.getKoin().get<ILocalDataNetwork>(ILocalDataNetwork::class, qualifier, parameters)
        }
    }
}
