package com.lorrovia.bpc.localData

import android.content.Context
import sl.b_2

class ContextProvider constructor(
    private val component: sl.a_2,
    private val qualifier: zl.a_2?,
    private val parameters: () -> Any?
) : () -> Context {
    override fun invoke(): Context {
        // Both branches resolve Context with the same qualifier and parameters. Only the route
        // differs for b_2.
        return if (component is b_2) {
            component.n().a<Context>(parameters, Context::class, qualifier)
        } else {
            component.getKoin().a.b.a<Context>(parameters, Context::class, qualifier)
        }
    }
}
