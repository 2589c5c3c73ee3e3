package com.lorrovia.bpc.localData

import com.garvefen.core.iService.IDbUpdateService
import sl.b_2

class DbUpdateServiceProvider constructor(
    private val component: sl.a_2,
    private val qualifier: zl.a_2?,
    private val parameters: () -> Any?
) : () -> IDbUpdateService {
    override fun invoke(): IDbUpdateService {
        // Both branches resolve IDbUpdateService with the same qualifier and parameters. Only the
        // lookup route differs when component is b_2.
        return if (component is b_2) {
            component.n().a<IDbUpdateService>(parameters, IDbUpdateService::class, qualifier)
        } else {
            component.getKoin().a.b.a<IDbUpdateService>(parameters, IDbUpdateService::class, qualifier)
        }
    }
}
