/*
 * Kotlin Function0 that returns true when a fresh Random draw from 0 to 99 lands on 0 to 50, which
 * is 51 of 100 values, so about 51% of calls.
 */
package app.preferences;

import java.util.Random;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CoinFlip extends Lambda<Boolean> implements Function0<Boolean> {
    public static final CoinFlip INSTANCE = new CoinFlip(0);

    @Override
    public final Boolean invoke() {
        return Boolean.valueOf(new Random().nextInt(100) <= 50);
    }

    public CoinFlip(int i) {
        super(i);
    }
}
