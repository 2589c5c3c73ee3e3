package app.props;

import util.Range;

public final class RangeProps extends DataCenterCountryFilter {
    public final Range<Float, Float> bounds;
    public final Range<Integer, Integer> extraRange;

    public RangeProps(float horizontal, float vertical) {
        super();
        this.bounds = new Range<>(Float.valueOf(horizontal), Float.valueOf(vertical));
        this.extraRange = null;
    }

    // Not meant to be used: always fails with a NullPointerException.
    public RangeProps() {
        throw null;
    }
}
