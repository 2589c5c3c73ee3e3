/*
 * Transformer that casts its input to String and returns AtomManager.resolveConnectVpnValue for
 * it.
 */
package com.lorrovia.sdk.android;

import functions.Transformer;

public final class ResolveConnectFunction implements Transformer {
    @Override
    public final Object invoke(Object obj) {
        String input = (String) obj;
        return AtomManager.resolveConnectVpnValue(input);
    }
}
