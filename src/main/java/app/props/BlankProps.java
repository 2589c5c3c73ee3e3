/*
 * A DataCenterCountryFilter subclass adding no state or behavior.
 */
package app.props;

public final class BlankProps extends DataCenterCountryFilter {
}
