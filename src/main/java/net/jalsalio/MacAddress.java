/*
 * MAC address network whose nested creator builds segments, sections and address series for 6- or
 * 8-segment addresses. Segment lookups go through a per-creator SegmentCache, which reuses one
 * object for each single value from 0 to 255 and one for the full 0 to 255 range. A prefix length
 * widens a segment to the block it covers only when the PREFIXED_ZERO_HOSTS_ARE_SUBNETS
 * configuration reports that all prefixed addresses are subnets. Series creation checks segment
 * count and start position, so invalid sections fail there.
 */
package net.jalsalio;

import android.support.v4.media.session.RangeChecks;

import creators.AddressCreator;

import format.AddressDivisionSeries;
import format.AddressSegmentBase;
import format.HostIdentifierString;

import inet.ipaddr.Address;
import inet.ipaddr.AddressNetwork;
import inet.ipaddr.AddressPositionException;
import inet.ipaddr.AddressSection;
import inet.ipaddr.AddressSegmentSeries;
import inet.ipaddr.AddressValueException;
import inet.ipaddr.MACAddressString;
import inet.ipaddr.PrefixLenException;

import java.io.Serializable;

public final class MacAddress extends AddressNetwork<MacAddressSegment> {
  private static final long serialVersionUID = 4L;

  public static final MacAddressSegment[] EMPTY_SEGMENTS = new MacAddressSegment[0];

  public MacCreator creator;

  @Override
  public final AddressCreator getAddressCreator() {
    return creator;
  }

  @Override
  public final void clearCaches() {}

  @Override
  public final boolean isCompatible(AddressNetwork<?> network) {
    return super.isCompatible(network);
  }

  /**
   * Holds the owning network and a SegmentCache. The two-argument constructor lets several
   * creators share one cache.
   */
  public static class MacCreator extends AddressCreator {
    private static final long serialVersionUID = 4L;

    public final MacAddress owner;
    public final SegmentCache segmentCache;

    public MacCreator(MacAddress owner) {
      this.owner = owner;
      this.segmentCache = new SegmentCache();
    }


    public MacCreator(MacAddress owner, SegmentCache cache) {
      this.owner = owner;
      this.segmentCache = cache;
    }

    @Override
    public final AddressNetwork getNetwork() {
      return owner;
    }

    /**
     * Equal bounds reuse the cached single-value segment, and 0 to 255 reuses the shared
     * full-range segment, created on first use. For example, (7, 7) returns the cached 7, while
     * (16, 31) builds a new segment on each call.
     */
    public final MacAddressSegment getSegmentRange(int value, int upperValue) {
      if (value == upperValue) {
        return getSegmentByValue(value);
      }
      if (value == 0 && upperValue == 255) {
        SegmentCache cache = segmentCache;
        MacAddressSegment result = cache.fullRangeSegment;
        if (result == null) {
          result = new MacAddressSegment(0, upperValue);
          cache.fullRangeSegment = result;
        }
        return result;
      }
      return new MacAddressSegment(value, upperValue);
    }

    @Override
    public final MacAddressSegment getSegmentByValue(int value) {
      // Values outside 0 to 255 get a fresh, uncached segment, because the cache array has only
      // 256 slots.
      if (value < 0 || value > 255) {
        return new MacAddressSegment(value);
      }
      MacAddressSegment result;
      SegmentCache cache = segmentCache;
      MacAddressSegment[] segArray = cache.segmentArray;
      // The array is allocated on the first lookup, and each slot is filled the first time its
      // value is asked for. Later calls for that value return the same object.
      if (segArray == null) {
        cache.segmentArray = segArray = new MacAddressSegment[256];
      } else if ((result = segArray[value]) != null) {
        return result;
      }
      segArray[value] = result = new MacAddressSegment(value);
      return result;
    }

    @Override
    public final MacAddressSegment getSegmentWithPrefix(int value, Integer prefixLength) {
      if (prefixLength != null) {
        if (prefixLength < 0) {
          throw new PrefixLenException();
        }
        int bitCount = 8;
        if (prefixLength > bitCount * 8) {
          throw new PrefixLenException();
        }
        owner.getClass();
        // If the configuration does not treat prefixed addresses as subnets, the prefix is only
        // range-checked and the plain value segment is returned.
        if (AddressNetwork.PrefixConfiguration.PREFIXED_ZERO_HOSTS_ARE_SUBNETS.allPrefixedAddressesAreSubnets()) {
          // A zero prefix covers every value, so the shared full-range segment is returned
          // whatever the value.
          if (prefixLength == 0) {
            SegmentCache cache = segmentCache;
            MacAddressSegment result = cache.fullRangeSegment;
            if (result == null) {
              result = new MacAddressSegment(0, 255);
              cache.fullRangeSegment = result;
            }
            return result;
          }
          int shift = bitCount - prefixLength;
          // The mask keeps the top prefixLength bits of the value. For value 0xAB with prefix 4,
          // shift is 4, lower is 0xA0 (160) and upper is 0xAF (175).
          int mask = (0xffffffff << shift) & 0xffffffff;
          int lower = value & mask;
          int upper = value | (~mask & 0xffffffff);
          return getSegmentRange(lower, upper);
        }
      }
      return getSegmentByValue(value);
    }

    @Override
    public final MacAddressSegment getPrefixedSegment(int value, int upperValue, Integer prefixLength) {
      if (prefixLength == null) {
        return getSegmentRange(value, upperValue);
      }
      if (prefixLength < 0) {
        throw new PrefixLenException();
      }
      int bitCount = 8;

      if (prefixLength > bitCount * 8) {
        throw new PrefixLenException();
      }
      owner.getClass();
      if (AddressNetwork.PrefixConfiguration.PREFIXED_ZERO_HOSTS_ARE_SUBNETS.allPrefixedAddressesAreSubnets()) {
        if (prefixLength == 0) {
          SegmentCache cache = segmentCache;
          MacAddressSegment result = cache.fullRangeSegment;
          if (result == null) {
            result = new MacAddressSegment(0, 255);
            cache.fullRangeSegment = result;
          }
          return result;
        }
        int shift = bitCount - prefixLength;
        // Here the mask is cut to 8 bits; lower comes from value and upper from upperValue. For
        // 0x12 to 0x34 with prefix 4, mask is 0xF0, lower is 0x10 (16) and upper is 0x3F (63).
        int mask = (0xffffffff << shift) & 0xff;
        int lower = value & mask;
        int upper = upperValue | (~mask & 0xff);
        return getSegmentRange(lower, upper);
      }
      return getSegmentRange(value, upperValue);
    }

    @Override
    public final AddressSegmentBase[] createSegmentArray(int length) {
      return (length == 0 ? EMPTY_SEGMENTS : new MacAddressSegment[length]);
    }

    @Override
    public AddressDivisionSeries createSectionInternal(AddressSegmentBase[] segments) {
      return createSectionFromSegments((MacAddressSegment[]) segments);
    }

    public final AddressSegmentBase segmentWithRange(
        int value,
        Integer prefixLength,
        CharSequence address,
        int character,
        boolean isStartIndex,
        int segmentIndex,
        int segmentCharacterCount) {
      // The source text becomes the segment's cached string only when none is set yet, the flag is
      // true and character equals the segment's lower value.
      MacAddressSegment result = getSegmentWithPrefix(value, prefixLength);
      if (result.cachedString == null && isStartIndex &&
          (long) character == result.lowerValue) {
        result.cachedString = address.subSequence(segmentIndex, segmentCharacterCount).toString();
      }
      return result;
    }

    public final AddressSegmentBase rangeSegmentWithString(
        int value,
        int upperValue,
        Integer prefixLength,
        CharSequence address,
        int lowerOriginal,
        int upperOriginal,
        boolean isStandard,
        boolean isStandardRange,
        int startIndex,
        int separatorIndex,
        int endIndex) {
      MacAddressSegment result = getPrefixedSegment(value, upperValue, prefixLength);
      if (result.cachedString == null) {
        // A full-range segment always gets the wildcard string. Otherwise the source text is kept
        // only for a standard range whose original bounds survived prefix handling unchanged, for
        // example 16 to 31 with no prefix.
        if (RangeChecks.isFullRange(result)) {
          result.cachedString = Address.SEGMENT_WILDCARD_STR;
        } else if (isStandardRange && (long) lowerOriginal == result.lowerValue && (long) upperOriginal == result.upperValue) {
          result.cachedString = address.subSequence(startIndex, endIndex).toString();
        }
      }
      return result;
    }

    @Override
    public final Address createAddressInternal(AddressDivisionSeries section, CharSequence zone, HostIdentifierString host) {
      Address result = createSeries((MacAddressSection) section);
      // The host is recorded as the source only when it is a MACAddressString.
      if (host instanceof MACAddressString) {
        result.fromString = host;
      }
      return result;
    }

    /**
     * The series is built from the original section, and a MACAddressString host is kept as its
     * source, just as in createAddressInternal.
     */
    @Override
    public final Address createRangeAddressInternal(AddressSection original, CharSequence fullAddr, HostIdentifierString host, AddressSegmentSeries low, AddressSegmentSeries up) {
      MacAddressSection section = (MacAddressSection) original;
      MacAddressSeries mac = (MacAddressSeries) low;
      MacAddressSeries highMac = (MacAddressSeries) up;

      Address result = createSeries(section);
      if (host instanceof MACAddressString) {
        result.fromString = host;
      }

      return result;
    }

    @Override
    public final int getMaxSegmentValue() {
      return 255;
    }

    @Override
    public final AddressDivisionSeries createPrefixedSectionInternal(AddressSegmentBase[] segments, Integer prefixLength) {
      return createSection((MacAddressSegment[]) segments, prefixLength);
    }

    /**
     * The third constructor argument is true when there are more than six segments, so 8 segments
     * pass true and 6 pass false. The prefix length is assigned after construction.
     */
    public static MacAddressSection createSection(MacAddressSegment segments[], Integer prefixLength) {
      MacAddressSection section = new MacAddressSection(segments, 0, segments.length > 6);
      section.assignPrefixLength(prefixLength);
      return section;
    }

    @Override
    public final Address createAddressFromSegments(AddressSegmentBase[] segments, Integer prefixLength) {
      return createSeries(createSection((MacAddressSegment[]) segments, prefixLength));
    }

    @Override
    public final AddressDivisionSeries createSectionFromBytes(final byte[] bytes, int segmentCount, final Integer networkPrefixLength, boolean onBoundary) {
      MacAddressSection section = new MacAddressSection(bytes, segmentCount, segmentCount > 6);
      section.assignPrefixLength(networkPrefixLength);
      return section;
    }


    /**
     * Only 6 or 8 segments starting at segment index 0 form an address. For example, a 7-segment
     * section throws AddressValueException, and one starting at index 2 throws
     * AddressPositionException.
     */
    public static MacAddressSeries createSeries(MacAddressSection section) {
      MacAddressSeries instance = new MacAddressSeries(section);
      int segmentCount = section.segments.length;
      if (segmentCount != 6 && segmentCount != 8) {
        throw new inet.ipaddr.AddressValueException("ipaddress.error.mac.invalid.segment.count", segmentCount);
      }
      if (section.addressSegmentIndex != 0) {
        throw new inet.ipaddr.AddressPositionException(section.addressSegmentIndex);
      }
      return instance;
    }


    public MacAddressSection createSectionFromSegments(MacAddressSegment segments[]) {
      return new MacAddressSection(segments, 0, segments.length > 6);
    }

    /**
     * Both fields are transient, so after deserialization they are null and the getters above
     * rebuild them on demand.
     */
    public static final class SegmentCache implements Serializable {
      private static final long serialVersionUID = 1L;

      public transient MacAddressSegment fullRangeSegment;
      public transient MacAddressSegment[] segmentArray;
    }
  }
}
