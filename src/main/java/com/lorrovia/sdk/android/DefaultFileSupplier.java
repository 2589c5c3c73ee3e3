/*
 * Supplier that defers to AtomManager.createDefaultFile on every invoke call.
 */
package com.lorrovia.sdk.android;

import functions.Supplier;

public final class DefaultFileSupplier implements Supplier {
    @Override
    public final Object invoke() {
        return AtomManager.createDefaultFile();
    }
}
