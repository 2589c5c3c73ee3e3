package com.lorrovia.bpc.localData

import com.garvefen.core.iService.ITimestampService
import sl.b_2

class TimestampServiceProvider constructor(
    private val component: sl.a_2,
    private val qualifier: zl.a_2?,
    private val parameters: () -> Any?
) : () -> ITimestampService {
    override fun invoke(): ITimestampService {
        // Both branches resolve ITimestampService with the same qualifier and parameters. Only the
        // lookup route differs when component is b_2.
        return if (component is b_2) {
            component.n().a<ITimestampService>(parameters, ITimestampService::class, qualifier)
        } else {
            component.getKoin().a.b.a<ITimestampService>(parameters, ITimestampService::class, qualifier)
        }
    }
}
