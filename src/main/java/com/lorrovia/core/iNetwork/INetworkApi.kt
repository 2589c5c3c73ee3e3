package com.lorrovia.core.iNetwork

import bk.i0_2
import bm.a0_2
import fm.d_2
import fm.e_2
import fm.f_2
import fm.j_2
import fm.o_2
import fm.u_2
import fm.y_2
import java.util.HashMap
import qk.k0_2

/**
 * Keeps Map<String?, String?> free of wildcard types in the JVM signatures, so reflection sees the
 * exact parameter types.
 */
@JvmSuppressWildcards
interface INetworkApi {
    @e_2
    @o_2
    fun callPostRequest(
        @y_2 url: String?,
        @d_2 params: Map<String?, String?>?
    ): i0_2<a0_2<k0_2?>>

    @f_2
    fun callGetRequest(
        @y_2 url: String?,
        @u_2 params: Map<String?, String?>?,
        @j_2 headers: HashMap<String?, String?>?
    ): i0_2<a0_2<k0_2?>>
}
