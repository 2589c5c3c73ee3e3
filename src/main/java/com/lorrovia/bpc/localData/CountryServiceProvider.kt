package com.lorrovia.bpc.localData

import com.garvefen.core.iService.ICountryService
import sl.b_2

class CountryServiceProvider constructor(
    private val component: sl.a_2,
    private val qualifier: zl.a_2?,
    private val parameters: () -> Any?
) : () -> ICountryService {
    override fun invoke(): ICountryService {
        // Both branches resolve ICountryService with the same qualifier and parameters. Only the
        // lookup route differs when component is b_2.
        return if (component is b_2) {
            component.n().a<ICountryService>(parameters, ICountryService::class, qualifier)
        } else {
            component.getKoin().a.b.a<ICountryService>(parameters, ICountryService::class, qualifier)
        }
    }
}
