package com.lorrovia.bpc.localData

import com.garvefen.core.iNetwork.ILocalDataNetwork
import sl.b_2

class LocalDataNetworkProvider constructor(
    private val component: sl.a_2,
    private val qualifier: zl.a_2?,
    private val parameters: () -> Any?
) : () -> ILocalDataNetwork {
    override fun invoke(): ILocalDataNetwork {
        // Both branches resolve ILocalDataNetwork with the same qualifier and parameters. Only the
        // lookup route differs when component is b_2.
        return if (component is b_2) {
            component.n().a<ILocalDataNetwork>(parameters, ILocalDataNetwork::class, qualifier)
        } else {
            component.getKoin().a.b.a<ILocalDataNetwork>(parameters, ILocalDataNetwork::class, qualifier)
        }
    }
}
