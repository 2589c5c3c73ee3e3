package com.lorrovia.bpc.localData

import com.garvefen.core.iService.ICountryService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CountryServiceProvider constructor(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ICountryService {
    override fun invoke(): ICountryService {
        // Both branches resolve ICountryService with the same qualifier and parameters. Only the
        // lookup route differs when component is KoinScopeComponent.
        return if (component is KoinScopeComponent) {
            component.scope.get<ICountryService>(ICountryService::class, qualifier, parameters)
        } else {
            component.getKoin().get<ICountryService>(ICountryService::class, qualifier, parameters)
        }
    }
}
