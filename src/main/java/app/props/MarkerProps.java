/*
 * A DataCenterCountryFilter subclass, with a ready shared INSTANCE.
 */
package app.props;

public final class MarkerProps extends DataCenterCountryFilter {
    public static final MarkerProps INSTANCE = new MarkerProps();

    public MarkerProps() {
        super();
    }
}
