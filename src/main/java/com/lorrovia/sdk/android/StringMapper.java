/*
 * A Kotlin function that casts each element to String and returns resolveDedicatedHost's result.
 */
package com.lorrovia.sdk.android;

public final class StringMapper implements kotlin.jvm.functions.Function1<Object, Object> {
    @Override // oj.l_2
    public final Object invoke(Object obj) {
        return AtomManager.resolveDedicatedHost((String) obj);
    }
}
