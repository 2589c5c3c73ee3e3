package com.lorrovia.bpc.localData

import com.garvefen.core.iService.IResellerService
import sl.b_2

class ResellerServiceProvider constructor(
    private val component: sl.a_2,
    private val qualifier: zl.a_2?,
    private val parameters: () -> Any?
) : () -> IResellerService {
    override fun invoke(): IResellerService {
        // Both branches resolve IResellerService with the same qualifier and parameters. Only the
        // lookup route differs when component is b_2.
        return if (component is b_2) {
            component.n().a<IResellerService>(parameters, IResellerService::class, qualifier)
        } else {
            component.getKoin().a.b.a<IResellerService>(parameters, IResellerService::class, qualifier)
        }
    }
}
