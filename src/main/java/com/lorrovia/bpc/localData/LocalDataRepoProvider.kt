package com.lorrovia.bpc.localData

import com.garvefen.core.iRepo.ILocalDataRepo
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LocalDataRepoProvider constructor(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ILocalDataRepo {
    override fun invoke(): ILocalDataRepo {
        // Both branches resolve ILocalDataRepo with the same qualifier and parameters. Only the
        // lookup route differs when component is KoinScopeComponent.
        return if (component is KoinScopeComponent) {
            component.scope.get<ILocalDataRepo>(ILocalDataRepo::class, qualifier, parameters)
        } else {
            component.getKoin().get<ILocalDataRepo>(ILocalDataRepo::class, qualifier, parameters)
        }
    }
}
