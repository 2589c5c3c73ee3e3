/*
 * Function over MacAddressSegment arrays that wraps them with a fixed creator and prefix length,
 * as chosen by the variant given at construction.
 */
package net.jalsalio;

import j$.util.function.Function;

public final class MacSeriesMapper implements Function {

  public final int variant;
  public final MacAddress.MacCreator creator;
  public final Integer prefix;

  public MacSeriesMapper(MacAddress.MacCreator creator, Integer prefix, int variant) {
    this.variant = variant;
    this.creator = creator;
    this.prefix = prefix;
  }

  /**
   * andThen and compose add nothing beyond the interface defaults.
   */
  @Override
  public final Function andThen(Function function) {
    int variant = this.variant;
    return Function.super.andThen(function);
  }

  // variant 0 builds a section, any other variant builds a series
  @Override
  public final Object apply(Object segs) {
    switch (variant) {
      case 0:
        MacAddressSegment[] segments = (MacAddressSegment[]) segs;
        creator.getClass();
        return MacAddress.MacCreator.createSection(segments, prefix);
      default:
        // This path goes through createAddressFromSegments, so arrays of other than 6 or 8
        // segments throw there. The section path does no such count check here.
        return (MacAddressSeries) creator.createAddressFromSegments((MacAddressSegment[]) segs, prefix);
    }
  }

  @Override
  public final Function compose(Function function) {
    int variant = this.variant;
    return Function.super.compose(function);
  }
}
