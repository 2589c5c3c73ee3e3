package com.lorrovia.bpc.localData

import com.garvefen.core.iRepo.ILocalDataRepo
import sl.b_2

class LocalDataRepoProvider constructor(
    private val component: sl.a_2,
    private val qualifier: zl.a_2?,
    private val parameters: () -> Any?
) : () -> ILocalDataRepo {
    override fun invoke(): ILocalDataRepo {
        // Both branches resolve ILocalDataRepo with the same qualifier and parameters. Only the
        // lookup route differs when component is b_2.
        return if (component is b_2) {
            component.n().a<ILocalDataRepo>(parameters, ILocalDataRepo::class, qualifier)
        } else {
            component.getKoin().a.b.a<ILocalDataRepo>(parameters, ILocalDataRepo::class, qualifier)
        }
    }
}
