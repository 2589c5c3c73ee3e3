/*
 * MAC address value backed by a MacAddressSection, which may hold one address or a range of them.
 * It iterates over and splits that range through the default MAC network's creator. It compares
 * its recorded source string with another MACAddressString to tell whether both came from the same
 * text. Iteration and splitting treat the prefix length differently depending on the
 * PREFIXED_ZERO_HOSTS_ARE_SUBNETS configuration.
 */
package net.jalsalio;

import creators.SeriesIterators;

import divisions.AddressDivision;
import divisions.DivisionSpliterator;

import format.AddressDivisionSeries;
import format.HostIdentifierString;

import inet.ipaddr.Address;
import inet.ipaddr.AddressNetwork;
import inet.ipaddr.MACAddressString;

import j$.lang.Iterable$_CC;
import j$.util.Spliterator$Wrapper;
import j$.util.function.Consumer$VivifiedWrapper;

import java.util.Iterator;
import java.util.Spliterator;
import java.util.function.Consumer;

import providers.IteratorProvider;

import sizers.SizeFunction;

import splitters.CountFunction;
import splitters.SegmentSplitter;
import splitters.SplitFunction;

public final class MacAddressSeries extends Address implements Iterable<MacAddressSeries>, j$.lang.Iterable {
  private static final long serialVersionUID = 4L;

  public static final String SEPARATOR = String.valueOf('|');

  public MacAddressSeries(AddressDivisionSeries section) {
    super(section);
  }

  @Override
  public final AddressDivisionSeries getSection() {
    return (MacAddressSection) addressSection;
  }

  @Override
  public final boolean isFromSameString(HostIdentifierString item) {
    MACAddressString x, y;
    // True for the same object, or for equal fullAddr text with the identical validation options
    // object. False when no source string was recorded or item is not a MACAddressString.
    return fromString != null && item instanceof MACAddressString
        && ((x = (MACAddressString) fromString) == (y = (MACAddressString) item) || (x.fullAddr.equals(y.fullAddr) && x.validationOptions == y.validationOptions));
  }

  @Override
  public final void forEach(Consumer consumer) {
    // The platform Consumer is wrapped into the j$ Consumer type, so both overloads run the same
    // default forEach.
    Iterable$_CC.$default$forEach(this, Consumer$VivifiedWrapper.convert(consumer));
  }

  @Override
  public final void forEach(j$.util.function.Consumer consumer) {
    Iterable$_CC.$default$forEach(this, consumer);
  }

  @Override
  public final Iterator<MacAddressSeries> iterator() {
    MacAddressSection section = (MacAddressSection) addressSection;
    MacAddress.MacCreator creator = Address.defaultMacNetwork().creator;
    // A section holding a single value needs no segment iterator, so null is passed in its place.
    boolean single = !section.isMultiple();
    Iterator segmentIterator = single ? null : section.segmentsIterator();
    Address.defaultMacNetwork().getClass();
    return SeriesIterators.iterator(single, this, creator, segmentIterator,
        !AddressNetwork.PrefixConfiguration.PREFIXED_ZERO_HOSTS_ARE_SUBNETS.allPrefixedAddressesAreSubnets() ? section.getPrefixLength() : null);
  }

  @Override
  public final Spliterator spliterator() {
    return Spliterator$Wrapper.convert(spliteratorDesugared());
  }

  @Override
  public final j$.util.Spliterator spliteratorDesugared() {
    MacAddressSection section = (MacAddressSection) addressSection;
    MacAddress.MacCreator creator = Address.defaultMacNetwork().creator;

    int segmentCount = section.segments.length;
    Integer prefixLength = section.getPrefixLength();
    Address.defaultMacNetwork().getClass();
    MacAddressSeries series;
    // Under the subnet configuration, the split covers the whole prefix block and the prefix
    // length is dropped. This series is reused when toPrefixBlock returns the same section.
    if (AddressNetwork.PrefixConfiguration.PREFIXED_ZERO_HOSTS_ARE_SUBNETS.allPrefixedAddressesAreSubnets()) {
      MacAddressSection prefixed = section.toPrefixBlock();
      if (prefixed == section) {
        series = this;
      } else {
        MacAddress.MacCreator zeroSeriesFactory = Address.defaultMacNetwork().creator;
        zeroSeriesFactory.getClass();
        series = MacAddress.MacCreator.createSeries(prefixed);
      }
      prefixLength = null;
    } else {
      series = this;
    }
    SegmentSplitter splitter = new SegmentSplitter(creator, prefixLength, segmentCount - 1, segmentCount, 1);
    IteratorProvider iteratorProvider = new IteratorProvider(28);
    SizeFunction sizeFunction = new SizeFunction(4);
    SplitFunction splitFunction = new SplitFunction(1);
    CountFunction countFunction = new CountFunction(segmentCount, 1);
    return new DivisionSpliterator<>(series, splitter, iteratorProvider, sizeFunction, splitFunction, countFunction);
  }

  @Override
  public final int getSegmentCount() {
    return ((MacAddressSection) addressSection).segments.length;
  }

  @Override
  public final int getValueCount() {
    return ((MacAddressSection) addressSection).getValueCount();
  }

  @Override
  public final String toString() {
    return toCanonicalString();
  }

  @Override
  public final AddressNetwork getNetwork() {
    // The network is always the shared default MAC network, never a per-instance one.
    return Address.defaultMacNetwork();
  }

  @Override
  public final AddressDivision getSegment(int index) {
    return ((MacAddressSection) addressSection).getSegment(index);
  }
}
