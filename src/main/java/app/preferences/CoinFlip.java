package app.preferences;

import java.util.Random;

import functions.Supplier;
import pj.LambdaBase;

public final class CoinFlip extends LambdaBase implements Supplier {
    public static final CoinFlip INSTANCE = new CoinFlip(0);

    @Override
    public final Object invoke() {
        // True for 51 of the 100 values 0 to 99, with a new Random made on each call.
        return Boolean.valueOf(new Random().nextInt(100) <= 50);
    }

    public CoinFlip(int i) {
        super(i);
    }
}
