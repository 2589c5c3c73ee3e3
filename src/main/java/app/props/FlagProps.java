/*
 * A DataCenterCountryFilter subclass, with a ready shared INSTANCE.
 */
package app.props;

public final class FlagProps extends DataCenterCountryFilter {
    public static final FlagProps INSTANCE = new FlagProps();

    public FlagProps() {
        super();
    }
}
