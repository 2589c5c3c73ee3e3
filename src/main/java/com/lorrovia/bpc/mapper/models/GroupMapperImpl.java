/*
 * Converts a group and everything hanging off it (channels, countries, packages, purposes,
 * protocols, custom attributes, cities, data centers, DNS entries, features) between the bpc
 * ...Model objects, the core objects and the Realm repository objects. Three entry points start
 * the work: bpcToCore goes from bpc to core, coreToRepo from core to repository, and fromRepo from
 * repository to core. Each one walks the graph depth-first through per-type list helpers and
 * element helpers. Apart from the countryMapper field, the only state is the context passed in,
 * which serves as an identity map so that repeated or circular references resolve to one target.
 * Nothing here maps back to the bpc family.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.bpc.repository.repoModels.Channels;
import com.lorrovia.bpc.repository.repoModels.ChannelsProtocolDns;
import com.lorrovia.bpc.repository.repoModels.CustomAttributes;
import com.lorrovia.bpc.repository.repoModels.Packages;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.ChannelProtocolDns;
import com.lorrovia.core.models.City;
import com.lorrovia.core.models.CityProtocolDns;
import com.lorrovia.core.models.Country;
import com.lorrovia.core.models.CustomAttribute;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.Dns;
import com.lorrovia.core.models.Feature;
import com.lorrovia.core.models.Group;
import com.lorrovia.core.models.MasterCustomAttribute;
import com.lorrovia.core.models.Package;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.core.models.Purpose;
import com.lorrovia.core.models.PurposeProtocolDns;
import com.garvefen.core.models.ChannelsModel;
import com.garvefen.core.models.CitiesModel;
import com.garvefen.core.models.CountryModel;
import com.garvefen.core.models.CustomAttributesModel;
import com.garvefen.core.models.DataCenterModel;
import com.garvefen.core.models.GroupModel;
import com.garvefen.core.models.PackagesModel;
import com.garvefen.core.models.ProtocolModel;
import com.garvefen.core.models.PurposeModel;
import com.garvefen.core.models.ServerProtocolModel;

import org.mapstruct.factory.Mappers;

import com.lorrovia.bpc.mapper.RealmListFactory;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps between three model families: bpc models (the ...Model classes), core models
 * (com.lorrovia.core.models) and Realm repository models (repoModels). Every method follows the same
 * order: look up the source in the context, return null for a null source, create the target,
 * register it with the context, then copy fields and map children. Every nested call receives the
 * same CycleAvoidingMappingContext. Passing a fresh one would map shared objects more than once
 * and could loop on cyclic graphs.
 */
public class GroupMapperImpl implements GroupMapper {

    /**
     * MapStruct's Mappers.getMapper returns the generated implementation of CountryMapper, created
     * once per GroupMapperImpl. Every Country conversion in all three directions goes through it,
     * and it is handed the same context as the rest of the graph. The country lists below
     * therefore stay inside the same mapping session instead of starting a new one.
     */
    private final CountryMapper countryMapper = Mappers.getMapper( CountryMapper.class );

    /**
     * Entry point from a bpc GroupModel to a core Group. The context lookup runs before the null
     * check, so it is queried even when groupModel is null. Registering group1 before any child
     * list is mapped means any nested lookup of this same groupModel returns group1, even though
     * it is only half filled. The active flag is not set on this path, unlike in fromRepo, so the
     * core Group keeps its constructor default. Protocols come from ProtocolModel here, while
     * channels, cities and purposes bring their own protocols from ServerProtocolModel.
     */
    @Override
    public Group bpcToCore(GroupModel groupModel, CycleAvoidingMappingContext context) {
        Group group = context.getMappedInstance( groupModel, Group.class );
        if ( group != null ) {
            return group;
        }

        if ( groupModel == null ) {
            return null;
        }

        Group group1 = new Group();

        context.storeMappedInstance( groupModel, group1 );

        group1.setId( groupModel.getId() );
        // If the same ChannelsModel object appears both here and inside one of the packages mapped
        // below, the second encounter finds the Channel already stored and reuses it. So two
        // references become one core object, not two copies.
        group1.setChannels( channelsModelListToChannelList( groupModel.getChannels(), context ) );
        group1.setParentGroupId( groupModel.getParentGroupId() );
        group1.setName( groupModel.getName() );
        group1.setCountries( countryModelListToCountryList( groupModel.getCountries(), context ) );
        // The package list is mapped after the group's own channels and countries. Any channel or
        // country a package shares with the group is therefore already in the context and is
        // reused rather than rebuilt.
        group1.setPackage( packagesModelListToPackageList( groupModel.getPackage(), context ) );
        group1.setPurpose( purposeModelListToPurposeList(groupModel.getPurpose(), context) );
        group1.setProtocols( protocolModelListToProtocolList( groupModel.getProtocols(), context ) );
        group1.setCustomAttributes( customAttributesModelListToCustomAttributeList( groupModel.getCustomAttributes(), context ) );
        group1.setCities( citiesModelListToCityList( groupModel.getCities(), context ) );

        return group1;
    }

    /**
     * Core channel list to a RealmList of repository Channels. This method makes no
     * storeMappedInstance call of its own. The context is handed to RealmListFactory.create
     * instead, so whether a second lookup of this same list finds the new RealmList depends on
     * that factory. Elements are appended in source order. A null element goes through
     * channelToChannels, gets null back and is appended as null.
     */
    public RealmList<Channels> channelListToChannelsRealmList(List<Channel> list, CycleAvoidingMappingContext context) {
        RealmList<Channels> realmList = context.getMappedInstance( list, RealmList.class );
        if ( realmList != null ) {
            return realmList;
        }

        if ( list == null ) {
            return null;
        }

        // The factory receives both the context and the source list. Building the RealmList
        // happens after the null check, so the factory is never called with a null list from here.
        realmList = RealmListFactory.create(context, list);
        for ( Channel node : list ) {
            realmList.add( channelToChannels( node, context ) );
        }

        return realmList;
    }

    /**
     * Core channel-protocol-DNS records to a RealmList. It is reached from channelToChannels. Each
     * record maps its channel back through channelToChannels, and that call finds the enclosing
     * channel already registered and returns it instead of recursing.
     */
    public RealmList<ChannelsProtocolDns> channelProtocolDnsListToChannelsProtocolDnsRealmList(List<ChannelProtocolDns> list, CycleAvoidingMappingContext context) {
        RealmList<ChannelsProtocolDns> realmList = context.getMappedInstance( list, RealmList.class );
        if ( realmList != null ) {
            return realmList;
        }

        if ( list == null ) {
            return null;
        }

        realmList = RealmListFactory.create(context, list);
        for ( ChannelProtocolDns node : list ) {
            realmList.add( channelProtocolDnsToChannelsProtocolDns( node, context ) );
        }

        return realmList;
    }

    /**
     * Core to repository form of a record that ties one channel, one protocol and one DNS entry to
     * port, multiport and configuration-version settings. This direction copies the id. The
     * reverse method, channelsProtocolDnsToChannelProtocolDns, sets no id.
     */
    public ChannelsProtocolDns channelProtocolDnsToChannelsProtocolDns(ChannelProtocolDns channelProtocolDns, CycleAvoidingMappingContext context) {
        ChannelsProtocolDns channelsProtocolDns = context.getMappedInstance( channelProtocolDns, ChannelsProtocolDns.class );
        if ( channelsProtocolDns != null ) {
            return channelsProtocolDns;
        }

        if ( channelProtocolDns == null ) {
            return null;
        }

        ChannelsProtocolDns channelsProtocolDns1 = new ChannelsProtocolDns();

        // The record is stored before its channel is mapped below. Cycle example: Channel C lists
        // record R, and R points back at C. Mapping C registers C, then maps R and registers it,
        // then maps R's channel. That lookup finds C and returns it, so R ends up pointing at the
        // same repository Channels that is still being filled.
        context.storeMappedInstance( channelProtocolDns, channelsProtocolDns1 );

        channelsProtocolDns1.setId( channelProtocolDns.getId() );
        channelsProtocolDns1.setChannel( channelToChannels( channelProtocolDns.getChannel(), context ) );
        // Protocol and DNS go through the context-aware helpers as well. A protocol or DNS entry
        // shared by several records, or also listed directly on the channel, becomes one
        // repository object.
        channelsProtocolDns1.setProtocol( protocolToProtocol1( channelProtocolDns.getProtocol(), context ) );
        channelsProtocolDns1.setDns( dnsToDns1( channelProtocolDns.getDns(), context ) );
        channelsProtocolDns1.setConfigurationVersion( channelProtocolDns.getConfigurationVersion() );
        channelsProtocolDns1.setMultiportEnabled( channelProtocolDns.getMultiportEnabled() );
        channelsProtocolDns1.setPortNumber( channelProtocolDns.getPortNumber() );
        channelsProtocolDns1.setActive( channelProtocolDns.getActive() );

        return channelsProtocolDns1;
    }

    /**
     * Core Channel to repository Channels. It copies identity, name, slug, country, URLs and the
     * three per-platform package names, then the protocol, custom-attribute and
     * channel-protocol-DNS lists, and sets active last. It is called from list mapping and from
     * channel-protocol-DNS records, so the same Channel can be reached along several paths and is
     * built only once per context.
     */
    public Channels channelToChannels(Channel channel,CycleAvoidingMappingContext context) {
        Channels channels = context.getMappedInstance( channel, Channels.class );
        if ( channels != null ) {
            return channels;
        }

        if ( channel == null ) {
            return null;
        }

        Channels channels1 = new Channels();

        // Registration has to come before the child lists. The channel-protocol-DNS list below
        // maps records whose channel is this same Channel, and without a stored entry that
        // back-reference would start mapping the channel again.
        context.storeMappedInstance( channel, channels1 );

        channels1.setId( channel.getId() );
        channels1.setName( channel.getName() );
        channels1.setSlug( channel.getSlug() );
        channels1.setCountry( channel.getCountry() );
        channels1.setIconUrl( channel.getIconUrl() );
        channels1.setUrl( channel.getUrl() );
        channels1.setPackageNameAndroid( channel.getPackageNameAndroid() );
        channels1.setPackageNameAndroidTv( channel.getPackageNameAndroidTv() );
        channels1.setPackageNameAmazonFireStick( channel.getPackageNameAmazonFireStick() );
        channels1.setProtocols( protocolListToProtocolRealmList( channel.getProtocols(), context ) );
        channels1.setCustomAttributes( customAttributeListToCustomAttributesRealmList( channel.getCustomAttributes(), context ) );
        channels1.setChannelProtocolDns( channelProtocolDnsListToChannelsProtocolDnsRealmList( channel.getChannelProtocolDns(), context ) );
        channels1.setActive( channel.getActive() );

        return channels1;
    }

    /**
     * bpc channel list to a core list. The ArrayList is sized to the source, so 3 models give a
     * list with capacity 3 that needs no regrowth. It is registered before the loop, so if an
     * element's mapping reaches this same list object again, it gets the list that is still being
     * filled. Null elements map to null entries.
     */
    public List<Channel> channelsModelListToChannelList(List<ChannelsModel> list,CycleAvoidingMappingContext context) {
        List<Channel> list1 = context.getMappedInstance( list, List.class );
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }

        list1 = new ArrayList<Channel> ( list.size() );

        context.storeMappedInstance( list, list1 );

        for ( ChannelsModel channelsModel : list ) {
            list1.add( channelsModelToChannel( channelsModel, context ) );
        }

        return list1;
    }

    /**
     * bpc ChannelsModel to core Channel. It sets fewer fields than the repository paths: no
     * channel-protocol-DNS list and no active flag. Protocols come from ServerProtocolModel
     * entries, which carry only the protocol value.
     */
    public Channel channelsModelToChannel(ChannelsModel channelsModel,CycleAvoidingMappingContext context) {
        Channel channel = context.getMappedInstance( channelsModel, Channel.class );
        if ( channel != null ) {
            return channel;
        }

        if ( channelsModel == null ) {
            return null;
        }

        Channel channel1 = new Channel();

        context.storeMappedInstance( channelsModel, channel1 );

        // The id is set only when the model has one. With a null id the Channel keeps whatever id
        // its constructor leaves, and setId is never called with null.
        if ( channelsModel.getId() != null ) {
            channel1.setId( channelsModel.getId() );
        }
        channel1.setName( channelsModel.getName() );
        channel1.setUrl( channelsModel.getUrl() );
        channel1.setIconUrl( channelsModel.getIconUrl() );
        channel1.setPackageNameAndroidTv( channelsModel.getPackageNameAndroidTv() );
        channel1.setPackageNameAndroid( channelsModel.getPackageNameAndroid() );
        channel1.setPackageNameAmazonFireStick( channelsModel.getPackageNameAmazonFireStick() );
        channel1.setCountry( channelsModel.getCountry() );
        channel1.setSlug( channelsModel.getSlug() );
        channel1.setProtocols( serverProtocolModelListToProtocolList( channelsModel.getProtocols(), context ) );
        channel1.setCustomAttributes( customAttributesModelListToCustomAttributeList( channelsModel.getCustomAttributes(), context ) );

        return channel1;
    }

    /**
     * Repository channel-protocol-DNS RealmList to a core ArrayList. Unlike the
     * RealmList-producing direction, this method registers the new list itself before filling it.
     * Iteration follows the RealmList's order, so the core list keeps the same order and size.
     */
    public List<ChannelProtocolDns> channelsProtocolDnsRealmListToChannelProtocolDnsList(RealmList<ChannelsProtocolDns> realmList,CycleAvoidingMappingContext context) {
        List<ChannelProtocolDns> list = context.getMappedInstance( realmList, List.class );
        if ( list != null ) {
            return list;
        }

        if ( realmList == null ) {
            return null;
        }

        list = new ArrayList<ChannelProtocolDns> ( realmList.size() );

        context.storeMappedInstance( realmList, list );

        for ( ChannelsProtocolDns channelsProtocolDns : realmList ) {
            list.add( channelsProtocolDnsToChannelProtocolDns( channelsProtocolDns, context ) );
        }

        return list;
    }

    /**
     * Repository to core channel-protocol-DNS record. No id is copied in this direction. Channel,
     * protocol and DNS all resolve through the context, so when this record is reached from
     * channelsToChannel its channel lookup returns the core Channel that is currently being built.
     */
    public ChannelProtocolDns channelsProtocolDnsToChannelProtocolDns(ChannelsProtocolDns channelsProtocolDns,CycleAvoidingMappingContext context) {
        ChannelProtocolDns channelProtocolDns = context.getMappedInstance( channelsProtocolDns, ChannelProtocolDns.class );
        if ( channelProtocolDns != null ) {
            return channelProtocolDns;
        }

        if ( channelsProtocolDns == null ) {
            return null;
        }

        ChannelProtocolDns channelProtocolDns1 = new ChannelProtocolDns();

        context.storeMappedInstance( channelsProtocolDns, channelProtocolDns1 );

        // This is the back-reference half of the Channel/record cycle. It relies on
        // channelsToChannel having stored its Channel before mapping its record list.
        channelProtocolDns1.setChannel( channelsToChannel( channelsProtocolDns.getChannel(),context ) );
        channelProtocolDns1.setProtocol( protocolToProtocol( channelsProtocolDns.getProtocol(),context ) );
        channelProtocolDns1.setDns( dnsToDns( channelsProtocolDns.getDns(),context ) );
        channelProtocolDns1.setConfigurationVersion( channelsProtocolDns.getConfigurationVersion() );
        channelProtocolDns1.setMultiportEnabled( channelsProtocolDns.getMultiportEnabled() );
        channelProtocolDns1.setPortNumber( channelsProtocolDns.getPortNumber() );
        channelProtocolDns1.setActive( channelsProtocolDns.getActive() );

        return channelProtocolDns1;
    }

    /**
     * Repository channel RealmList to a core list. It is used both for a group's channels in
     * fromRepo and for a package's channels in packagesToPackage. Each element is looked up in the
     * context before a new Channel is built.
     */
    public List<Channel> channelsRealmListToChannelList(RealmList<Channels> realmList,CycleAvoidingMappingContext context) {
        List<Channel> list = context.getMappedInstance( realmList, List.class );
        if ( list != null ) {
            return list;
        }

        if ( realmList == null ) {
            return null;
        }

        list = new ArrayList<Channel> ( realmList.size() );

        context.storeMappedInstance( realmList, list );

        for ( Channels channels : realmList ) {
            list.add( channelsToChannel( channels ,context) );
        }

        return list;
    }

    /**
     * Repository Channels to core Channel, the inverse of channelToChannels. It carries the same
     * fields, including active and the channel-protocol-DNS list, which the bpc path leaves unset.
     */
    public Channel channelsToChannel(Channels channels, CycleAvoidingMappingContext context) {
        Channel channel = context.getMappedInstance( channels, Channel.class );
        if ( channel != null ) {
            return channel;
        }

        if ( channels == null ) {
            return null;
        }

        Channel channel1 = new Channel();

        context.storeMappedInstance( channels, channel1 );

        // Same guard as on the bpc path: a null repository id is skipped, so the core default
        // stays instead of null being passed to setId.
        if ( channels.getId() != null ) {
            channel1.setId( channels.getId() );
        }
        channel1.setName( channels.getName() );
        channel1.setUrl( channels.getUrl() );
        channel1.setIconUrl( channels.getIconUrl() );
        channel1.setPackageNameAndroidTv( channels.getPackageNameAndroidTv() );
        channel1.setPackageNameAndroid( channels.getPackageNameAndroid() );
        channel1.setPackageNameAmazonFireStick( channels.getPackageNameAmazonFireStick() );
        channel1.setCountry( channels.getCountry() );
        channel1.setSlug( channels.getSlug() );
        channel1.setProtocols( protocolRealmListToProtocolList( channels.getProtocols(), context ) );
        channel1.setCustomAttributes( customAttributesRealmListToCustomAttributeList( channels.getCustomAttributes(), context ) );
        // Mapped after protocols and custom attributes. Each record's own protocol lookup can then
        // reuse a Protocol already mapped from this channel's protocol list, when both refer to
        // the same source object.
        channel1.setChannelProtocolDns( channelsProtocolDnsRealmListToChannelProtocolDnsList( channels.getChannelProtocolDns(), context ) );
        channel1.setActive( channels.getActive() );

        return channel1;
    }

    /**
     * bpc city list to a core City list. The new list is registered before its elements are
     * mapped, and each element is resolved through citiesModelToCity, so a CitiesModel listed
     * under both the group and a package becomes one City.
     */
    public List<City> citiesModelListToCityList(List<CitiesModel> list,CycleAvoidingMappingContext context) {
        List<City> list1 = context.getMappedInstance( list, List.class );
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }

        list1 = new ArrayList<City> ( list.size() );

        context.storeMappedInstance( list, list1 );

        for ( CitiesModel citiesModel : list ) {
            list1.add( citiesModelToCity( citiesModel, context ) );
        }

        return list1;
    }

    /**
     * bpc CitiesModel to core City. It copies name, country, data centers, protocols, custom
     * attributes and supported features. City-protocol-DNS records, the features list and the
     * active flag are not set on this path.
     */
    public City citiesModelToCity(CitiesModel citiesModel, CycleAvoidingMappingContext context) {
        City city = context.getMappedInstance( citiesModel, City.class );
        if ( city != null ) {
            return city;
        }

        if ( citiesModel == null ) {
            return null;
        }

        City city1 = new City();

        context.storeMappedInstance( citiesModel, city1 );

        // A null model id is skipped, so the City keeps its default id.
        if ( citiesModel.getId() != null ) {
            city1.setId( citiesModel.getId() );
        }
        city1.setName( citiesModel.getName() );
        city1.setDataCenters( dataCenterModelListToDataCenterList( citiesModel.getDataCenters(), context ) );
        city1.setCountry( citiesModel.getCountry() );
        city1.setProtocols( serverProtocolModelListToProtocolList( citiesModel.getProtocols(), context ) );
        city1.setCustomAttributes( customAttributesModelListToCustomAttributeList( citiesModel.getCustomAttributes(), context ) );

        // Supported features are copied into a new ArrayList, so later changes to the model's list
        // do not show up in the City. A null list leaves the City's field as the constructor set
        // it; it is not overwritten with null.
        List<String> list = citiesModel.getSupportedFeatures();
        if ( list != null ) {
            city1.setSupportedFeatures( new ArrayList<String>( list ) );
        }

        return city1;
    }

    /**
     * Core city list to a repository RealmList. As with the other RealmList builders, the context
     * goes to RealmListFactory.create and this method makes no store call of its own. Each city
     * goes through cityToCity1.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.City> cityListToCityRealmList(List<City> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.City> list1 = context.getMappedInstance( list, RealmList.class );
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }

        list1 = RealmListFactory.create(context, list);
        for ( City city : list ) {
            list1.add( cityToCity1( city, context ) );
        }

        return list1;
    }

    /**
     * Core city-protocol-DNS list to a repository RealmList. It is reached from cityToCity1. Each
     * record's city is mapped back through cityToCity1, which finds the city already registered.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.CityProtocolDns> cityProtocolDnsListToCityProtocolDnsRealmList(List<CityProtocolDns> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.CityProtocolDns> list1 = context.getMappedInstance( list, RealmList.class );
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }

        list1 = RealmListFactory.create(context, list);
        for ( CityProtocolDns cityProtocolDns : list ) {
            list1.add( cityProtocolDnsToCityProtocolDns1( cityProtocolDns, context ) );
        }

        return list1;
    }

    /**
     * Repository city-protocol-DNS RealmList to a core list. The list is registered before its
     * elements are mapped, and element order is kept.
     */
    public List<CityProtocolDns> cityProtocolDnsRealmListToCityProtocolDnsList(RealmList<com.lorrovia.bpc.repository.repoModels.CityProtocolDns> realmList,CycleAvoidingMappingContext context) {
        List<CityProtocolDns> list = context.getMappedInstance( realmList, List.class );
        if ( list != null ) {
            return list;
        }

        if ( realmList == null ) {
            return null;
        }

        list = new ArrayList<CityProtocolDns> ( realmList.size() );

        context.storeMappedInstance( realmList, list );

        for ( com.lorrovia.bpc.repository.repoModels.CityProtocolDns cityProtocolDns : realmList ) {
            list.add( cityProtocolDnsToCityProtocolDns( cityProtocolDns, context ) );
        }

        return list;
    }

    /**
     * Repository to core city-protocol-DNS record. No id is copied in this direction, while
     * cityProtocolDnsToCityProtocolDns1 copies one.
     */
    public CityProtocolDns cityProtocolDnsToCityProtocolDns(com.lorrovia.bpc.repository.repoModels.CityProtocolDns cityProtocolDns,CycleAvoidingMappingContext context) {
        CityProtocolDns cityProtocolDns1 = context.getMappedInstance( cityProtocolDns, CityProtocolDns.class );
        if ( cityProtocolDns1 != null ) {
            return cityProtocolDns1;
        }

        if ( cityProtocolDns == null ) {
            return null;
        }

        CityProtocolDns cityProtocolDns2 = new CityProtocolDns();

        context.storeMappedInstance( cityProtocolDns, cityProtocolDns2 );

        // The record's city resolves through cityToCity. When reached from a City's own record
        // list, this returns the City under construction rather than building a second one.
        cityProtocolDns2.setCity( cityToCity( cityProtocolDns.getCity(),context ) );
        cityProtocolDns2.setProtocol( protocolToProtocol( cityProtocolDns.getProtocol(),context ) );
        cityProtocolDns2.setDns( dnsToDns( cityProtocolDns.getDns(),context ) );
        cityProtocolDns2.setConfigurationVersion( cityProtocolDns.getConfigurationVersion() );
        cityProtocolDns2.setMultiportEnabled( cityProtocolDns.getMultiportEnabled() );
        cityProtocolDns2.setPortNumber( cityProtocolDns.getPortNumber() );
        cityProtocolDns2.setActive( cityProtocolDns.getActive() );

        return cityProtocolDns2;
    }

    /**
     * Core to repository city-protocol-DNS record, with the id. It is registered before its city
     * is mapped, which closes the City → record → City loop at the stored objects.
     */
    public com.lorrovia.bpc.repository.repoModels.CityProtocolDns cityProtocolDnsToCityProtocolDns1(CityProtocolDns cityProtocolDns,CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.CityProtocolDns cityProtocolDns1 = context.getMappedInstance( cityProtocolDns, com.lorrovia.bpc.repository.repoModels.CityProtocolDns.class );
        if ( cityProtocolDns1 != null ) {
            return cityProtocolDns1;
        }

        if ( cityProtocolDns == null ) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.CityProtocolDns cityProtocolDns2 = new com.lorrovia.bpc.repository.repoModels.CityProtocolDns();

        context.storeMappedInstance( cityProtocolDns, cityProtocolDns2 );

        cityProtocolDns2.setId( cityProtocolDns.getId() );
        cityProtocolDns2.setCity( cityToCity1( cityProtocolDns.getCity(),context ) );
        cityProtocolDns2.setProtocol( protocolToProtocol1( cityProtocolDns.getProtocol(),context ) );
        cityProtocolDns2.setDns( dnsToDns1( cityProtocolDns.getDns(),context ) );
        cityProtocolDns2.setConfigurationVersion( cityProtocolDns.getConfigurationVersion() );
        cityProtocolDns2.setMultiportEnabled( cityProtocolDns.getMultiportEnabled() );
        cityProtocolDns2.setPortNumber( cityProtocolDns.getPortNumber() );
        cityProtocolDns2.setActive( cityProtocolDns.getActive() );

        return cityProtocolDns2;
    }

    /**
     * Repository city RealmList to a core list. It is used by fromRepo and packagesToPackage. The
     * ArrayList is sized to the RealmList's size and registered before its elements are mapped.
     */
    public List<City> cityRealmListToCityList(RealmList<com.lorrovia.bpc.repository.repoModels.City> realmList,CycleAvoidingMappingContext context) {
        List<City> list = context.getMappedInstance( realmList, List.class );
        if ( list != null ) {
            return list;
        }

        if ( realmList == null ) {
            return null;
        }

        list = new ArrayList<City> ( realmList.size() );

        context.storeMappedInstance( realmList, list );

        for ( com.lorrovia.bpc.repository.repoModels.City city : realmList ) {
            list.add( cityToCity( city,context ) );
        }

        return list;
    }

    /**
     * Repository City to core City. This path carries the most city data: data centers, protocols,
     * custom attributes, city-protocol-DNS records, active, supported features and features.
     */
    public City cityToCity(com.lorrovia.bpc.repository.repoModels.City city, CycleAvoidingMappingContext context) {
        City city1 = context.getMappedInstance( city, City.class );
        if ( city1 != null ) {
            return city1;
        }

        if ( city == null ) {
            return null;
        }

        City city2 = new City();

        context.storeMappedInstance( city, city2 );

        // A null repository id is skipped, leaving the core default in place.
        if ( city.getId() != null ) {
            city2.setId( city.getId() );
        }
        city2.setName( city.getName() );
        city2.setDataCenters( dataCenterRealmListToDataCenterList( city.getDataCenters(), context ) );
        city2.setCountry( city.getCountry() );
        city2.setProtocols( protocolRealmListToProtocolList( city.getProtocols(), context ) );
        city2.setCustomAttributes( customAttributesRealmListToCustomAttributeList( city.getCustomAttributes(), context ) );
        // City-protocol-DNS records point back at this city. Because the city was stored above,
        // cityToCity returns this same city2 for each record.
        city2.setCityProtocolDns( cityProtocolDnsRealmListToCityProtocolDnsList( city.getCityProtocolDns(), context ) );
        city2.setActive( city.getActive() );

        // The RealmList of strings is copied element by element into a new ArrayList. The core
        // City therefore holds a standalone list that is not tied to the repository list. When the
        // source is null, the field is left at its default.
        RealmList<String> supportedFeatures = city.getSupportedFeatures();
        if ( supportedFeatures != null ) {
            city2.setSupportedFeatures( new ArrayList<String>( supportedFeatures ) );
        }

        city2.setFeatures( featureRealmListToFeatureList( city.getFeatures(), context ) );

        return city2;
    }

    /**
     * Core City to repository City. Unlike the repository-to-core direction, the id is copied
     * without a null check. Supported features go through stringListToStringRealmList rather than
     * a direct copy, and features through featureListToFeatureRealmList.
     */
    public com.lorrovia.bpc.repository.repoModels.City cityToCity1(City city,CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.City city1 = context.getMappedInstance( city, com.lorrovia.bpc.repository.repoModels.City.class );
        if ( city1 != null ) {
            return city1;
        }

        if ( city == null ) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.City city2 = new com.lorrovia.bpc.repository.repoModels.City();

        context.storeMappedInstance( city, city2 );

        city2.setId( city.getId() );
        city2.setDataCenters( dataCenterListToDataCenterRealmList( city.getDataCenters(), context ) );
        city2.setCountry( city.getCountry() );
        city2.setName( city.getName() );
        city2.setProtocols( protocolListToProtocolRealmList( city.getProtocols(), context ) );
        city2.setCustomAttributes( customAttributeListToCustomAttributesRealmList( city.getCustomAttributes(), context ) );
        city2.setCityProtocolDns( cityProtocolDnsListToCityProtocolDnsRealmList( city.getCityProtocolDns(), context ) );
        city2.setActive( city.getActive() );
        city2.setSupportedFeatures( stringListToStringRealmList( city.getSupportedFeatures(), context ) );
        city2.setFeatures( featureListToFeatureRealmList( city.getFeatures(), context ) );

        return city2;
    }

    /**
     * Entry point from a core Group to a repository Group. Every list becomes a RealmList through
     * its helper. Countries are delegated to countryMapper.coreToRepo, and cities and packages
     * repeat the same channel, protocol and purpose helpers. A shared child is therefore converted
     * once for the whole group.
     */
    @Override
    public com.lorrovia.bpc.repository.repoModels.Group coreToRepo(Group group,CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Group group1 = context.getMappedInstance( group, com.lorrovia.bpc.repository.repoModels.Group.class );
        if ( group1 != null ) {
            return group1;
        }

        if ( group == null ) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.Group group2 = new com.lorrovia.bpc.repository.repoModels.Group();

        context.storeMappedInstance( group, group2 );

        group2.setId( group.getId() );
        group2.setChannels( channelListToChannelsRealmList( group.getChannels(), context ) );
        group2.setParentGroupId( group.getParentGroupId() );
        group2.setName( group.getName() );
        group2.setCountries( countryListToCountryRealmList( group.getCountries(), context ) );
        // Packages come after the group's channels and countries. Channel or country objects that
        // a package shares with the group are already in the context and are reused instead of
        // being built again.
        group2.setPackage( packageListToPackagesRealmList( group.getPackage(), context ) );
        group2.setProtocols( protocolListToProtocolRealmList( group.getProtocols(), context ) );
        group2.setPurpose( purposeListToPurposeRealmList( group.getPurpose(), context ) );
        group2.setCustomAttributes( customAttributeListToCustomAttributesRealmList( group.getCustomAttributes(), context ) );
        group2.setCities( cityListToCityRealmList( group.getCities(), context ) );
        group2.setActive( group.getActive() );

        return group2;
    }

    /**
     * Core country list to a RealmList. The conversion of each country is done by
     * countryMapper.coreToRepo with this same context, so this class does not decide which Country
     * fields are copied.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Country> countryListToCountryRealmList(List<Country> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Country> list1 = context.getMappedInstance( list, RealmList.class );
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }

        list1 = RealmListFactory.create(context, list );
        for ( Country country : list ) {
            list1.add( countryMapper.coreToRepo( country,context ) );
        }

        return list1;
    }

    /**
     * bpc country list to a core list. It is used by bpcToCore, packagesModelToPackage and
     * purposeModelToPurpose. Each element is converted by countryMapper.bpcToCore with the shared
     * context, and the new list is registered first.
     */
    public List<Country> countryModelListToCountryList(List<CountryModel> list, CycleAvoidingMappingContext context) {
        List<Country> list1 = context.getMappedInstance( list, List.class );
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }

        list1 =  new ArrayList<Country>( list.size() );

        context.storeMappedInstance( list, list1);

        for ( CountryModel countryModel : list ) {
            list1.add( countryMapper.bpcToCore( countryModel,context ) );
        }

        return list1;
    }

    /**
     * Repository country RealmList to a core list. Each element is converted by
     * countryMapper.fromRepo. The list is registered before the loop, in the same way as the
     * class's other list helpers.
     */
    public List<Country> countryRealmListToCountryList(RealmList<com.lorrovia.bpc.repository.repoModels.Country> realmList, CycleAvoidingMappingContext context) {
        List<Country> list = context.getMappedInstance( realmList, List.class );
        if ( list != null ) {
            return list;
        }

        if ( realmList == null ) {
            return null;
        }

        list = new ArrayList<Country>( realmList.size() );

        context.storeMappedInstance( realmList, list );

        for ( com.lorrovia.bpc.repository.repoModels.Country country : realmList ) {
            list.add( countryMapper.fromRepo( country ,context) );
        }

        return list;
    }

    /**
     * Core custom attributes to a repository RealmList. It is called from every object type that
     * carries custom attributes, so one attribute object shared by, say, a channel and a protocol
     * becomes one repository CustomAttributes.
     */
    public RealmList<CustomAttributes> customAttributeListToCustomAttributesRealmList(List<CustomAttribute> list, CycleAvoidingMappingContext context) {
        RealmList<CustomAttributes> list1 = context.getMappedInstance(list, RealmList.class);
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }

        list1 = RealmListFactory.create(context, list);
        for ( CustomAttribute customAttribute : list ) {
            list1.add( customAttributeToCustomAttributes( customAttribute,context ) );
        }

        return list1;
    }

    /**
     * Core CustomAttribute to repository CustomAttributes. It copies the attribute id, value and
     * active flag, and maps the master attribute through
     * masterCustomAttributeToMasterCustomAttribute1. Attributes that share one master object end
     * up sharing one repository master.
     */
    public CustomAttributes customAttributeToCustomAttributes(CustomAttribute customAttribute, CycleAvoidingMappingContext context) {
        CustomAttributes customAttributes = context.getMappedInstance( customAttribute, CustomAttributes.class );
        if ( customAttributes != null ) {
            return customAttributes;
        }

        if ( customAttribute == null ) {
            return null;
        }

        CustomAttributes customAttributes1 = new CustomAttributes();

        context.storeMappedInstance( customAttribute, customAttributes1 );

        customAttributes1.setCustomAttributeId( customAttribute.getCustomAttributeId() );
        customAttributes1.setMasterCustomAttribute( masterCustomAttributeToMasterCustomAttribute1( customAttribute.getMasterCustomAttribute(),context ) );
        customAttributes1.setValue( customAttribute.getValue() );
        customAttributes1.setActive( customAttribute.getActive() );

        return customAttributes1;
    }


    /**
     * bpc custom-attribute list to a core list. It is registered before the loop. A null list
     * returns null, so the owning object's custom-attribute field becomes null rather than empty.
     */
    public List<CustomAttribute> customAttributesModelListToCustomAttributeList(List<CustomAttributesModel> list, CycleAvoidingMappingContext context) {
        List<CustomAttribute> list1 = context.getMappedInstance(list, List.class);
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }

        list1 = new ArrayList<CustomAttribute> ( list.size() );
        context.storeMappedInstance( list,list1 );

        for ( CustomAttributesModel customAttributesModel : list ) {
            list1.add( customAttributesModelToCustomAttribute( customAttributesModel,context ) );
        }


        return list1;
    }

    /**
     * bpc custom attribute to core. Only the value is copied; the id, master attribute and active
     * flag stay at whatever the new CustomAttribute defaults to. It is still registered, so a
     * model listed twice yields one CustomAttribute.
     */
    public CustomAttribute customAttributesModelToCustomAttribute(CustomAttributesModel customAttributesModel, CycleAvoidingMappingContext context) {
        CustomAttribute customAttribute = context.getMappedInstance(customAttributesModel, CustomAttribute.class);
        if ( customAttribute != null ) {
            return customAttribute;
        }

        if ( customAttributesModel == null ) {
            return null;
        }

        CustomAttribute customAttribute1 = new CustomAttribute();

        context.storeMappedInstance( customAttributesModel, customAttribute1 );

        customAttribute1.setValue( customAttributesModel.getValue() );

        return customAttribute1;
    }

    /**
     * Repository custom-attribute RealmList to a core list. It is used by every repository-to-core
     * method that carries custom attributes. Each element is resolved through the context.
     */
    public List<CustomAttribute> customAttributesRealmListToCustomAttributeList(RealmList<CustomAttributes> realmList, CycleAvoidingMappingContext context) {
        List<CustomAttribute> list = context.getMappedInstance( realmList, List.class );
        if ( list != null ) {
            return list;
        }

        if ( realmList == null ) {
            return null;
        }


        list = new ArrayList<CustomAttribute> ( realmList.size() );
        context.storeMappedInstance( realmList,list );

        for ( CustomAttributes customAttributes : realmList ) {
            list.add( customAttributesToCustomAttribute( customAttributes,context ) );
        }

        return list;
    }

    /**
     * Repository to core custom attribute. The id, master attribute, value and active flag are
     * set here.
     */
    public CustomAttribute customAttributesToCustomAttribute(CustomAttributes customAttributes, CycleAvoidingMappingContext context) {
        CustomAttribute customAttribute = context.getMappedInstance( customAttributes, CustomAttribute.class );
        if ( customAttribute != null ) {
            return customAttribute;
        }

        if ( customAttributes == null ) {
            return null;
        }

        CustomAttribute customAttribute1 = new CustomAttribute();

        context.storeMappedInstance( customAttributes, customAttribute1 );

        customAttribute1.setCustomAttributeId( customAttributes.getCustomAttributeId() );
        // Master attributes are looked up in the context. Many custom attributes pointing at one
        // master record produce one core MasterCustomAttribute.
        customAttribute1.setMasterCustomAttribute( masterCustomAttributeToMasterCustomAttribute( customAttributes.getMasterCustomAttribute(),context ) );
        customAttribute1.setValue( customAttributes.getValue() );
        customAttribute1.setActive( customAttributes.getActive() );

        return customAttribute1;
    }

    /**
     * Core data-center list to a repository RealmList. It is reached only through cityToCity1, and
     * each element goes through dataCenterToDataCenter1.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.DataCenter> dataCenterListToDataCenterRealmList(List<DataCenter> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.DataCenter> list1 = context.getMappedInstance( list, RealmList.class );
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }

        list1 = RealmListFactory.create(context, list);
        for ( DataCenter dataCenter : list ) {
            list1.add( dataCenterToDataCenter1( dataCenter,context ) );
        }

        return list1;
    }

    /**
     * bpc data-center list to a core list, reached through citiesModelToCity. The list is
     * registered before its elements are mapped.
     */
    public List<DataCenter> dataCenterModelListToDataCenterList(List<DataCenterModel> list, CycleAvoidingMappingContext context) {
        List<DataCenter> list1 = context.getMappedInstance( list, List.class );
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }

        list1 = new ArrayList<DataCenter> ( list.size() );
        context.storeMappedInstance( list, list1 );

        for ( DataCenterModel dataCenterModel : list ) {
            list1.add( dataCenterModelToDataCenter( dataCenterModel, context ) );
        }

        return list1;
    }

    /**
     * bpc DataCenterModel to core DataCenter. Only id, name and custom attributes are copied. Host
     * name, ping IP address and the active flag are not set on this path, while both repository
     * directions copy them.
     */
    public DataCenter dataCenterModelToDataCenter(DataCenterModel dataCenterModel, CycleAvoidingMappingContext context) {
        DataCenter dataCenter = context.getMappedInstance( dataCenterModel, DataCenter.class );
        if ( dataCenter != null ) {
            return dataCenter;
        }

        if ( dataCenterModel == null ) {
            return null;
        }

        DataCenter dataCenter1 = new DataCenter();

        context.storeMappedInstance( dataCenterModel, dataCenter1 );

        dataCenter1.setId( dataCenterModel.getId() );
        dataCenter1.setName( dataCenterModel.getName() );
        dataCenter1.setCustomAttributes( customAttributesModelListToCustomAttributeList( dataCenterModel.getCustomAttributes(), context ) );

        return dataCenter1;
    }

    /**
     * Repository data-center RealmList to a core list, reached through cityToCity. Order and size
     * follow the RealmList.
     */
    public List<DataCenter> dataCenterRealmListToDataCenterList(RealmList<com.lorrovia.bpc.repository.repoModels.DataCenter> realmList, CycleAvoidingMappingContext context) {
        List<DataCenter> list = context.getMappedInstance( realmList, List.class );
        if ( list != null ) {
            return list;
        }

        if ( realmList == null ) {
            return null;
        }

        list = new ArrayList<DataCenter> ( realmList.size() );
        context.storeMappedInstance( realmList, list );

        for ( com.lorrovia.bpc.repository.repoModels.DataCenter dataCenter : realmList ) {
            list.add( dataCenterToDataCenter( dataCenter,context ) );
        }

        return list;
    }

    /**
     * Repository DataCenter to core, copying host name, ping IP, name, custom attributes and
     * active. Data centers hold no reference back to their city, so this mapping does not loop.
     */
    public DataCenter dataCenterToDataCenter(com.lorrovia.bpc.repository.repoModels.DataCenter dataCenter, CycleAvoidingMappingContext context) {
        DataCenter dataCenter1 = context.getMappedInstance( dataCenter, DataCenter.class );
        if ( dataCenter1 != null ) {
            return dataCenter1;
        }

        if ( dataCenter == null ) {
            return null;
        }

        DataCenter dataCenter2 = new DataCenter();

        context.storeMappedInstance( dataCenter, dataCenter2 );

        dataCenter2.setId( dataCenter.getId() );
        dataCenter2.setHostName( dataCenter.getHostName() );
        dataCenter2.setPingIpAddress( dataCenter.getPingIpAddress() );
        dataCenter2.setName( dataCenter.getName() );
        dataCenter2.setCustomAttributes( customAttributesRealmListToCustomAttributeList( dataCenter.getCustomAttributes(), context ) );
        dataCenter2.setActive( dataCenter.getActive() );

        return dataCenter2;
    }

    /**
     * Core DataCenter to repository, the mirror of dataCenterToDataCenter with the same fields.
     * Its custom attributes become a RealmList through the shared helper.
     */
    public com.lorrovia.bpc.repository.repoModels.DataCenter dataCenterToDataCenter1(DataCenter dataCenter,
                                                                                 CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.DataCenter dataCenter1 = context.getMappedInstance( dataCenter, com.lorrovia.bpc.repository.repoModels.DataCenter.class );
        if ( dataCenter1 != null ) {
            return dataCenter1;
        }

        if ( dataCenter == null ) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.DataCenter dataCenter2 = new com.lorrovia.bpc.repository.repoModels.DataCenter();

        context.storeMappedInstance( dataCenter, dataCenter2 );

        dataCenter2.setId( dataCenter.getId() );
        dataCenter2.setHostName( dataCenter.getHostName() );
        dataCenter2.setPingIpAddress( dataCenter.getPingIpAddress() );
        dataCenter2.setName( dataCenter.getName() );
        dataCenter2.setCustomAttributes( customAttributeListToCustomAttributesRealmList( dataCenter.getCustomAttributes(), context ) );
        dataCenter2.setActive( dataCenter.getActive() );

        return dataCenter2;
    }

    /**
     * Core DNS list to a repository RealmList, used for a protocol's DNS entries. Each entry goes
     * through dnsToDns1, which also serves the protocol-DNS records. A DNS object listed under a
     * protocol and also referenced by a record maps once.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Dns> dnsListToDnsRealmList(List<Dns> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Dns> list1 = context.getMappedInstance( list, RealmList.class );
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }

        list1 = RealmListFactory.create(context, list);
        for ( Dns dns : list ) {
            list1.add( dnsToDns1( dns ,context) );
        }

        return list1;
    }

    /**
     * Repository DNS RealmList to a core list, reached from protocolToProtocol. It is registered
     * before its elements are mapped.
     */
    public List<Dns> dnsRealmListToDnsList(RealmList<com.lorrovia.bpc.repository.repoModels.Dns> realmList, CycleAvoidingMappingContext context) {
        List<Dns> list = context.getMappedInstance( realmList, List.class );
        if ( list != null ) {
            return list;
        }

        if ( realmList == null ) {
            return null;
        }

        list = new ArrayList<Dns> ( realmList.size() );
        context.storeMappedInstance( realmList, list );

        for ( com.lorrovia.bpc.repository.repoModels.Dns dns : realmList ) {
            list.add( dnsToDns( dns ,context) );
        }

        return list;
    }

    /**
     * Repository Dns to core, with four scalar fields and no children. It is still cached, so one
     * DNS record referenced by a protocol and by several protocol-DNS records becomes one core
     * Dns.
     */
    public Dns dnsToDns(com.lorrovia.bpc.repository.repoModels.Dns dns, CycleAvoidingMappingContext context) {
        Dns dns1 = context.getMappedInstance( dns, Dns.class );
        if ( dns1 != null ) {
            return dns1;
        }

        if ( dns == null ) {
            return null;
        }

        Dns dns2 = new Dns();

        context.storeMappedInstance( dns, dns2 );

        dns2.setId( dns.getId() );
        dns2.setHostname( dns.getHostname() );
        dns2.setType( dns.getType() );
        dns2.setActive( dns.getActive() );

        return dns2;
    }

    /**
     * Core Dns to repository, with the same four fields as dnsToDns. The target is registered
     * before the fields are set, so it follows the same pattern as the mappers that have children.
     */
    public com.lorrovia.bpc.repository.repoModels.Dns dnsToDns1(Dns dns, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Dns dns1 = context.getMappedInstance( dns, com.lorrovia.bpc.repository.repoModels.Dns.class );
        if ( dns1 != null ) {
            return dns1;
        }

        if ( dns == null ) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.Dns dns2 = new com.lorrovia.bpc.repository.repoModels.Dns();

        context.storeMappedInstance( dns, dns2 );

        dns2.setId( dns.getId() );
        dns2.setHostname( dns.getHostname() );
        dns2.setType( dns.getType() );
        dns2.setActive( dns.getActive() );

        return dns2;
    }

    /**
     * Core feature list to a repository RealmList, reached only from cityToCity1.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Feature> featureListToFeatureRealmList(List<Feature> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Feature> list1 = context.getMappedInstance( list, RealmList.class );
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }

        list1 = RealmListFactory.create(context, list);
        for ( Feature feature : list ) {
            list1.add( featureToFeature1( feature ,context) );
        }

        return list1;
    }

    /**
     * Repository feature RealmList to a core list, reached only from cityToCity. The bpc city path
     * sets no features at all.
     */
    public List<Feature> featureRealmListToFeatureList(RealmList<com.lorrovia.bpc.repository.repoModels.Feature> realmList, CycleAvoidingMappingContext context) {
        List<Feature> list = context.getMappedInstance( realmList, List.class );
        if ( list != null ) {
            return list;
        }

        if ( realmList == null ) {
            return null;
        }

        list = new ArrayList<Feature> ( realmList.size() );
        context.storeMappedInstance( realmList, list );

        for ( com.lorrovia.bpc.repository.repoModels.Feature feature : realmList ) {
            list.add( featureToFeature( feature ,context) );
        }

        return list;
    }

    /**
     * Repository Feature to core, copying id, name, type and active. It is cached, so a feature
     * shared by several cities is built once.
     */
    public Feature featureToFeature(com.lorrovia.bpc.repository.repoModels.Feature feature, CycleAvoidingMappingContext context) {
        Feature feature1 = context.getMappedInstance( feature, Feature.class );
        if ( feature1 != null ) {
            return feature1;
        }

        if ( feature == null ) {
            return null;
        }

        Feature feature2 = new Feature();

        context.storeMappedInstance( feature, feature2 );

        feature2.setId( feature.getId() );
        feature2.setName( feature.getName() );
        feature2.setType( feature.getType() );
        feature2.setActive( feature.getActive() );

        return feature2;
    }

    /**
     * Core Feature to repository, with the same four fields as featureToFeature.
     */
    public com.lorrovia.bpc.repository.repoModels.Feature featureToFeature1(Feature feature,CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Feature feature1 = context.getMappedInstance( feature, com.lorrovia.bpc.repository.repoModels.Feature.class );
        if ( feature1 != null ) {
            return feature1;
        }

        if ( feature == null ) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.Feature feature2 = new com.lorrovia.bpc.repository.repoModels.Feature();

        context.storeMappedInstance( feature, feature2 );

        feature2.setId( feature.getId() );
        feature2.setName( feature.getName() );
        feature2.setType( feature.getType() );
        feature2.setActive( feature.getActive() );

        return feature2;
    }

    /**
     * Entry point from a repository Group to a core Group. Unlike bpcToCore it sets active, and
     * its cities, channels and protocols carry the repository-only lists such as city- and
     * channel-protocol-DNS records, DNS and features. Cities are mapped last here, after packages
     * that may already have mapped the same cities.
     */
    @Override
    public Group fromRepo(com.lorrovia.bpc.repository.repoModels.Group group,CycleAvoidingMappingContext context) {
        Group group1 = context.getMappedInstance( group, Group.class );
        if ( group1 != null ) {
            return group1;
        }

        if ( group == null ) {
            return null;
        }

        Group group2 = new Group();

        context.storeMappedInstance( group, group2 );

        group2.setId( group.getId() );
        group2.setChannels( channelsRealmListToChannelList( group.getChannels(), context ) );
        group2.setParentGroupId( group.getParentGroupId() );
        group2.setName( group.getName() );
        group2.setCountries( countryRealmListToCountryList( group.getCountries(), context ) );
        // The package helper maps each package's channels, countries, cities and protocols too.
        // Any of those also listed directly on the group are found in the context when the later
        // list helpers reach them.
        group2.setPackage( packagesRealmListToPackageList( group.getPackage(), context ) );
        group2.setPurpose( purposeRealmListToPurposeList( group.getPurpose(), context ) );
        group2.setProtocols( protocolRealmListToProtocolList( group.getProtocols(), context ) );
        group2.setCustomAttributes( customAttributesRealmListToCustomAttributeList( group.getCustomAttributes(), context ) );
        group2.setActive( group.getActive() );
        group2.setCities( cityRealmListToCityList( group.getCities(), context ) );

        return group2;
    }

    /**
     * Repository MasterCustomAttribute to core, copying id, attribute, type and active. It has no
     * children, but it is cached so that many custom attributes share one master.
     */
    public MasterCustomAttribute masterCustomAttributeToMasterCustomAttribute(com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute masterCustomAttribute, CycleAvoidingMappingContext context) {
        MasterCustomAttribute masterCustomAttribute1 = context.getMappedInstance( masterCustomAttribute, MasterCustomAttribute.class );
        if ( masterCustomAttribute1 != null ) {
            return masterCustomAttribute1;
        }

        if ( masterCustomAttribute == null ) {
            return null;
        }

        MasterCustomAttribute masterCustomAttribute2 = new MasterCustomAttribute();

        context.storeMappedInstance( masterCustomAttribute, masterCustomAttribute2 );

        masterCustomAttribute2.setId( masterCustomAttribute.getId() );
        masterCustomAttribute2.setAttribute( masterCustomAttribute.getAttribute() );
        masterCustomAttribute2.setType( masterCustomAttribute.getType() );
        masterCustomAttribute2.setActive( masterCustomAttribute.getActive() );

        return masterCustomAttribute2;
    }


    /**
     * Core MasterCustomAttribute to repository, the mirror of the method above, with the same four
     * fields.
     */
    public com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute masterCustomAttributeToMasterCustomAttribute1(MasterCustomAttribute masterCustomAttribute,CycleAvoidingMappingContext context){
        com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute masterCustomAttribute1 = context.getMappedInstance( masterCustomAttribute,com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute.class );
        if ( masterCustomAttribute1 != null ) {
            return masterCustomAttribute1;
        }

        if ( masterCustomAttribute == null ) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute masterCustomAttribute2 = new com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute();

        context.storeMappedInstance( masterCustomAttribute,masterCustomAttribute2 );

        masterCustomAttribute2.setId( masterCustomAttribute.getId() );
        masterCustomAttribute2.setAttribute( masterCustomAttribute.getAttribute() );
        masterCustomAttribute2.setType( masterCustomAttribute.getType() );
        masterCustomAttribute2.setActive( masterCustomAttribute.getActive() );

        return masterCustomAttribute2;
    }

    /**
     * Core package list to a repository RealmList, reached from coreToRepo. Each element goes
     * through packageToPackages with the shared context.
     */
    public RealmList<Packages> packageListToPackagesRealmList(List<Package> list, CycleAvoidingMappingContext context) {
        RealmList<Packages> list1 = context.getMappedInstance( list, RealmList.class );
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }

        list1 = RealmListFactory.create(context, list);
        for ( Package package1 : list ) {
            list1.add( packageToPackages( package1,context) );
        }

        return list1;
    }

    /**
     * Core Package to repository Packages. It copies id, name, active, session limit, concurrent
     * users, multi-login and accounts, and maps the channel, country, city, protocol,
     * custom-attribute and purpose lists. Bandwidth is not set in this direction.
     */
    public Packages packageToPackages(Package package1, CycleAvoidingMappingContext context) {
        Packages packages = context.getMappedInstance( package1, Packages.class );
        if ( packages != null ) {
            return packages;
        }

        if ( package1 == null ) {
            return null;
        }

        Packages packages1 = new Packages();

        // Registered before the nested lists. Those lists call the same helpers as coreToRepo, so
        // any channel, city or purpose shared between packages, or with the group, is built once.
        context.storeMappedInstance( package1, packages1 );

        packages1.setId( package1.getId() );
        packages1.setChannels( channelListToChannelsRealmList( package1.getChannels(), context ) );
        packages1.setName( package1.getName() );
        packages1.setCountries( countryListToCountryRealmList( package1.getCountries(), context ) );
        packages1.setCities( cityListToCityRealmList( package1.getCities(), context ) );
        packages1.setProtocols( protocolListToProtocolRealmList( package1.getProtocols(), context ) );
        packages1.setCustomAttributes( customAttributeListToCustomAttributesRealmList( package1.getCustomAttributes(), context ) );
        packages1.setActive( package1.getActive() );
        packages1.setPurpose( purposeListToPurposeRealmList( package1.getPurpose(), context ) );
        packages1.setSessionLimit( package1.getSessionLimit() );
        packages1.setConcurrentUsers( package1.getConcurrentUsers() );
        packages1.setMultiLogin( package1.getMultiLogin() );
        packages1.setAccounts( package1.getAccounts() );

        return packages1;
    }

    /**
     * bpc package list to a core list. The group's package field receives a list, so each group
     * maps to many packages here. The new list is registered first.
     */
    public List<Package> packagesModelListToPackageList(List<PackagesModel> list, CycleAvoidingMappingContext context) {
        List<Package> list1 = context.getMappedInstance( list, List.class );
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }
        list1 = new ArrayList<Package> ( list.size() );
        context.storeMappedInstance( list, list1);

        for ( PackagesModel packagesModel : list ) {
            list1.add( packagesModelToPackage( packagesModel ,context) );
        }

        return list1;
    }

    /**
     * bpc PackagesModel to core Package. This is the one package path that sets bandwidth. It does
     * not set active. The package1 variable holds the lookup result first and is reused for the
     * new object once the lookup and null checks have passed.
     */
    public Package packagesModelToPackage(PackagesModel packagesModel,CycleAvoidingMappingContext context) {
        Package package1 = context.getMappedInstance( packagesModel, Package.class );
        if ( package1 != null ) {
            return package1;
        }

        if ( packagesModel == null ) {
            return null;
        }
        package1 = new Package();

        context.storeMappedInstance( packagesModel, package1 );

        package1.setId( packagesModel.getId() );
        // Channels, countries, protocols and cities go through the same helpers that bpcToCore
        // uses. Objects shared between the group and its packages are reused from the context.
        package1.setChannels( channelsModelListToChannelList( packagesModel.getChannels(), context) );
        package1.setBandwidth( packagesModel.getBandwidth() );
        package1.setName( packagesModel.getName() );
        package1.setCountries( countryModelListToCountryList( packagesModel.getCountries(), context ) );
        package1.setProtocols( protocolModelListToProtocolList( packagesModel.getProtocols(), context ) );
        package1.setCities( citiesModelListToCityList( packagesModel.getCities(), context ) );
        package1.setSessionLimit( packagesModel.getSessionLimit() );
        package1.setConcurrentUsers( packagesModel.getConcurrentUsers() );
        package1.setMultiLogin( packagesModel.getMultiLogin() );
        package1.setAccounts( packagesModel.getAccounts() );
        package1.setCustomAttributes( customAttributesModelListToCustomAttributeList( packagesModel.getCustomAttributes(), context ) );
        package1.setPurpose( purposeModelListToPurposeList( packagesModel.getPurpose(), context ) );

        return package1;
    }

    /**
     * Repository package RealmList to a core list, reached from fromRepo. It is registered before
     * the loop, and order is kept.
     */
    public List<Package> packagesRealmListToPackageList(RealmList<Packages> realmList, CycleAvoidingMappingContext context) {
        List<Package> list = context.getMappedInstance( realmList, List.class );
        if ( list != null ) {
            return list;
        }

        if ( realmList == null ) {
            return null;
        }

        list = new ArrayList<Package>(realmList.size());
        context.storeMappedInstance(realmList, list);
        for (Packages packages : realmList) {
            list.add(packagesToPackage(packages, context));
        }

        return list;
    }

    /**
     * Repository Packages to core Package, copying the same scalar fields as packageToPackages,
     * including active. Bandwidth is not set here either. Registration happens before any nested
     * list is mapped.
     */
    public Package packagesToPackage(Packages packages,CycleAvoidingMappingContext context) {
        Package package1 = context.getMappedInstance( packages, Package.class );
        if ( package1 != null ) {
            return package1;
        }

        if ( packages == null ) {
            return null;
        }

        package1 = new Package();
        context.storeMappedInstance( packages, package1 );
        package1.setId( packages.getId() );
        package1.setChannels( channelsRealmListToChannelList( packages.getChannels(), context ) );
        package1.setName( packages.getName() );
        package1.setCountries( countryRealmListToCountryList( packages.getCountries(), context ) );
        package1.setProtocols( protocolRealmListToProtocolList( packages.getProtocols(), context ) );
        package1.setCities( cityRealmListToCityList( packages.getCities(), context ) );
        package1.setSessionLimit( packages.getSessionLimit() );
        package1.setConcurrentUsers( packages.getConcurrentUsers() );
        package1.setMultiLogin( packages.getMultiLogin() );
        package1.setAccounts( packages.getAccounts() );
        package1.setCustomAttributes( customAttributesRealmListToCustomAttributeList( packages.getCustomAttributes(), context ) );
        package1.setPurpose( purposeRealmListToPurposeList( packages.getPurpose(), context ) );
        package1.setActive( packages.getActive() );

        return package1;
    }

    /**
     * Core protocol list to a repository RealmList. It serves groups, packages, purposes, channels
     * and cities, and also a protocol's own switch list through protocolToProtocol1, which makes
     * it reentrant.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> protocolListToProtocolRealmList(List<Protocol> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> list1 = context.getMappedInstance( list, RealmList.class );
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }

        list1 = RealmListFactory.create(context, list);
        for ( Protocol protocol : list ) {
            list1.add( protocolToProtocol1( protocol,context ) );
        }

        return list1;
    }

    /**
     * bpc protocol list to a core list. It calls protocolModelToProtocol, which calls back into
     * this method for protocol switches. Registering the list before the loop lets a switch list
     * that reaches itself again stop at the stored list.
     */
    public List<Protocol> protocolModelListToProtocolList(List<ProtocolModel> list, CycleAvoidingMappingContext context) {
        List<Protocol> list1 = context.getMappedInstance( list, List.class );
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }

        list1 = new ArrayList<Protocol> ( list.size() );
        context.storeMappedInstance( list, list1);

        for ( ProtocolModel protocolModel : list ) {
            list1.add( protocolModelToProtocol( protocolModel, context ) );
        }

        return list1;
    }

    /**
     * bpc ProtocolModel to core Protocol, with a recursive switch list. Cycle example: A switches
     * to [B] and B switches to [A]. Mapping A stores A, then maps B and stores it. B's switch list
     * then finds A stored and returns it. The result is A.switches = [B] and B.switches = [A],
     * with no endless recursion.
     */
    public Protocol protocolModelToProtocol(ProtocolModel protocolModel, CycleAvoidingMappingContext context) {
        Protocol protocol = context.getMappedInstance( protocolModel, Protocol.class );
        if ( protocol != null ) {
            return protocol;
        }

        if ( protocolModel == null ) {
            return null;
        }

        Protocol protocol1 = new Protocol();

        context.storeMappedInstance( protocolModel, protocol1 );

        protocol1.setProtocol( protocolModel.getProtocol() );
        protocol1.setProtocolSwitches( protocolModelListToProtocolList( protocolModel.getProtocolSwitches(), context ) );
        protocol1.setDefaultPortNumber( protocolModel.getDefaultPortNumber() );
        protocol1.setMultiportRange( protocolModel.getMultiportRange() );
        // setMultiport is called only with a non-null value. With a null model value the Protocol
        // keeps its default.
        if ( protocolModel.isMultiport() != null ) {
            protocol1.setMultiport( protocolModel.isMultiport() );
        }
        protocol1.setCustomAttributes( customAttributesModelListToCustomAttributeList( protocolModel.getCustomAttributes(), context ) );

        return protocol1;
    }

    /**
     * Repository protocol RealmList to a core list. It is used for object protocols and, through
     * protocolToProtocol, for protocol switches. It is registered before the loop for the same
     * cycle reason as the bpc version.
     */
    public List<Protocol> protocolRealmListToProtocolList(RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> realmList,CycleAvoidingMappingContext context) {
        List<Protocol> list = context.getMappedInstance( realmList, List.class );
        if ( list != null ) {
            return list;
        }

        if ( realmList == null ) {
            return null;
        }

        list = new ArrayList<Protocol>( realmList.size() );
        context.storeMappedInstance( realmList, list);

        for ( com.lorrovia.bpc.repository.repoModels.Protocol protocol : realmList ) {
            list.add( protocolToProtocol( protocol,context ) );
        }

        return list;
    }

    /**
     * Repository Protocol to core. Beyond the bpc fields it also maps the DNS list and the active
     * flag. Switches recurse through protocolRealmListToProtocolList, and the stored protocol1
     * stops any switch cycle.
     */
    public Protocol protocolToProtocol(com.lorrovia.bpc.repository.repoModels.Protocol protocol,CycleAvoidingMappingContext context) {
        Protocol protocol1 = context.getMappedInstance( protocol, Protocol.class );
        if ( protocol1 != null ) {
            return protocol1;
        }

        if ( protocol == null ) {
            return null;
        }

        protocol1 = new Protocol();
        context.storeMappedInstance( protocol, protocol1);

        protocol1.setProtocol( protocol.getProtocol() );
        protocol1.setProtocolSwitches( protocolRealmListToProtocolList( protocol.getProtocolSwitches(), context ) );
        protocol1.setDefaultPortNumber( protocol.getDefaultPortNumber() );
        protocol1.setMultiportRange( protocol.getMultiportRange() );
        // Same presence check as on the bpc path: a null multiport value leaves the core default
        // untouched.
        if ( protocol.isMultiport() != null ) {
            protocol1.setMultiport( protocol.isMultiport() );
        }
        protocol1.setCustomAttributes( customAttributesRealmListToCustomAttributeList( protocol.getCustomAttributes(), context ) );
        protocol1.setDns( dnsRealmListToDnsList( protocol.getDns(), context ) );
        protocol1.setActive( protocol.getActive() );

        return protocol1;
    }

    /**
     * Core Protocol to repository. It is registered before the switch list recurses back through
     * protocolListToProtocolRealmList. Multiport is copied after the DNS list, and active is set
     * last.
     */
    public com.lorrovia.bpc.repository.repoModels.Protocol protocolToProtocol1(Protocol protocol,CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Protocol protocol1 = context.getMappedInstance( protocol, com.lorrovia.bpc.repository.repoModels.Protocol.class );
        if ( protocol1 != null ) {
            return protocol1;
        }

        if ( protocol == null ) {
            return null;
        }

        protocol1 = new com.lorrovia.bpc.repository.repoModels.Protocol();
        context.storeMappedInstance( protocol, protocol1);

        protocol1.setProtocol( protocol.getProtocol() );
        protocol1.setProtocolSwitches( protocolListToProtocolRealmList( protocol.getProtocolSwitches(), context ) );
        protocol1.setDefaultPortNumber( protocol.getDefaultPortNumber() );
        protocol1.setMultiportRange( protocol.getMultiportRange() );
        protocol1.setCustomAttributes( customAttributeListToCustomAttributesRealmList( protocol.getCustomAttributes(), context ) );
        protocol1.setDns( dnsListToDnsRealmList( protocol.getDns(), context ) );
        protocol1.setMultiport( protocol.isMultiport() );
        protocol1.setActive( protocol.getActive() );

        return protocol1;
    }

    /**
     * Core purpose list to a repository RealmList, used by coreToRepo and packageToPackages. Each
     * element goes through purposeToPurpose1.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Purpose> purposeListToPurposeRealmList(List<Purpose> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Purpose> list1 = context.getMappedInstance( list, RealmList.class );
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }


        list1 = RealmListFactory.create(context, list);
        for ( Purpose purpose : list ) {
            list1.add( purposeToPurpose1( purpose,context ) );
        }

        return list1;
    }

    /**
     * bpc purpose list to a core list, used by bpcToCore and packagesModelToPackage. It is
     * registered first, so a purpose shared by the group and a package maps once.
     */
    public List<Purpose> purposeModelListToPurposeList(List<PurposeModel> list, CycleAvoidingMappingContext context) {
        List<Purpose> list1 = context.getMappedInstance( list, List.class );
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }

        list1 = new ArrayList<Purpose>( list.size() );
        context.storeMappedInstance( list, list1);

        for ( PurposeModel purposeModel : list ) {
            list1.add( purposeModelToPurpose( purposeModel, context ) );
        }

        return list1;
    }

    /**
     * bpc PurposeModel to core Purpose. Name, id, countries, protocols and custom attributes are
     * copied. Protocols come from ServerProtocolModel, so each carries only its protocol value.
     * Purpose-protocol-DNS records and active are not set on this path.
     */
    public Purpose purposeModelToPurpose(PurposeModel purposeModel, CycleAvoidingMappingContext context) {
        Purpose purpose = context.getMappedInstance( purposeModel, Purpose.class );
        if ( purpose != null ) {
            return purpose;
        }

        if ( purposeModel == null ) {
            return null;
        }

        Purpose purpose1 = new Purpose();

        context.storeMappedInstance( purposeModel, purpose1 );

        purpose1.setName( purposeModel.getName() );
        purpose1.setId( purposeModel.getId() );
        purpose1.setCountries( countryModelListToCountryList( purposeModel.getCountries(), context ) );
        purpose1.setProtocols( serverProtocolModelListToProtocolList( purposeModel.getProtocols(), context ) );
        purpose1.setCustomAttributes( customAttributesModelListToCustomAttributeList( purposeModel.getCustomAttributes(), context ) );

        return purpose1;
    }

    /**
     * Core purpose-protocol-DNS list to a repository RealmList, reached from purposeToPurpose1.
     * Each record's purpose maps back to the purpose being built.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns> purposeProtocolDnsListToPurposeProtocolDnsRealmList(List<PurposeProtocolDns> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns> list1 = context.getMappedInstance( list, RealmList.class );
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }

        list1 = RealmListFactory.create(context, list);
        for ( PurposeProtocolDns purposeProtocolDns : list ) {
            list1.add( purposeProtocolDnsToPurposeProtocolDns1( purposeProtocolDns,context ) );
        }

        return list1;
    }

    /**
     * Repository purpose-protocol-DNS RealmList to a core list. It is registered before the loop,
     * and its elements point back at the enclosing purpose.
     */
    public List<PurposeProtocolDns> purposeProtocolDnsRealmListToPurposeProtocolDnsList(RealmList<com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns> realmList,CycleAvoidingMappingContext context) {
        List<PurposeProtocolDns> list = context.getMappedInstance( realmList, List.class );
        if ( list != null ) {
            return list;
        }

        if ( realmList == null ) {
            return null;
        }

        list = new ArrayList<PurposeProtocolDns> ( realmList.size() );
        context.storeMappedInstance( realmList, list);

        for ( com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns purposeProtocolDns : realmList ) {
            list.add( purposeProtocolDnsToPurposeProtocolDns( purposeProtocolDns ,context) );
        }

        return list;
    }

    /**
     * Repository to core purpose-protocol-DNS record. Unlike the city and channel record mappers,
     * neither direction of this record copies an id.
     */
    public PurposeProtocolDns purposeProtocolDnsToPurposeProtocolDns(com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns purposeProtocolDns,CycleAvoidingMappingContext context) {
        PurposeProtocolDns purposeProtocolDns1 = context.getMappedInstance( purposeProtocolDns, PurposeProtocolDns.class );
        if ( purposeProtocolDns1 != null ) {
            return purposeProtocolDns1;
        }

        if ( purposeProtocolDns == null ) {
            return null;
        }

        purposeProtocolDns1 = new PurposeProtocolDns();

        context.storeMappedInstance( purposeProtocolDns, purposeProtocolDns1);

        // The purpose lookup returns the Purpose currently being built by purposeToPurpose,
        // because it was stored before its record list was mapped.
        purposeProtocolDns1.setPurpose( purposeToPurpose( purposeProtocolDns.getPurpose(),context ) );
        purposeProtocolDns1.setProtocol( protocolToProtocol( purposeProtocolDns.getProtocol(),context ) );
        purposeProtocolDns1.setDns( dnsToDns( purposeProtocolDns.getDns(),context ) );
        purposeProtocolDns1.setConfigurationVersion( purposeProtocolDns.getConfigurationVersion() );
        purposeProtocolDns1.setMultiportEnabled( purposeProtocolDns.getMultiportEnabled() );
        purposeProtocolDns1.setPortNumber( purposeProtocolDns.getPortNumber() );
        purposeProtocolDns1.setActive( purposeProtocolDns.getActive() );

        return purposeProtocolDns1;
    }

    /**
     * Core to repository purpose-protocol-DNS record. Purpose, protocol and DNS go through the
     * context-aware helpers, so the back-reference to the enclosing purpose resolves to its stored
     * repository object.
     */
    public com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns purposeProtocolDnsToPurposeProtocolDns1(PurposeProtocolDns purposeProtocolDns,CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns purposeProtocolDns1 = context.getMappedInstance( purposeProtocolDns, com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns.class );
        if ( purposeProtocolDns1 != null ) {
            return purposeProtocolDns1;
        }

        if ( purposeProtocolDns == null ) {
            return null;
        }

        purposeProtocolDns1 = new com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns();

        context.storeMappedInstance( purposeProtocolDns, purposeProtocolDns1);

        purposeProtocolDns1.setPurpose( purposeToPurpose1( purposeProtocolDns.getPurpose(),context ) );
        purposeProtocolDns1.setProtocol( protocolToProtocol1( purposeProtocolDns.getProtocol(),context ) );
        purposeProtocolDns1.setDns( dnsToDns1( purposeProtocolDns.getDns(),context ) );
        purposeProtocolDns1.setConfigurationVersion( purposeProtocolDns.getConfigurationVersion() );
        purposeProtocolDns1.setMultiportEnabled( purposeProtocolDns.getMultiportEnabled() );
        purposeProtocolDns1.setPortNumber( purposeProtocolDns.getPortNumber() );
        purposeProtocolDns1.setActive( purposeProtocolDns.getActive() );

        return purposeProtocolDns1;
    }

    /**
     * Repository purpose RealmList to a core list, used by fromRepo and packagesToPackage.
     * Registration before the loop keeps shared purposes single.
     */
    public List<Purpose> purposeRealmListToPurposeList(RealmList<com.lorrovia.bpc.repository.repoModels.Purpose> realmList,CycleAvoidingMappingContext context) {
        List<Purpose> list = context.getMappedInstance( realmList, List.class );
        if ( list != null ) {
            return list;
        }

        if ( realmList == null ) {
            return null;
        }

        list = new ArrayList<Purpose> ( realmList.size() );
        context.storeMappedInstance( realmList, list);

        for ( com.lorrovia.bpc.repository.repoModels.Purpose purpose : realmList ) {
            list.add( purposeToPurpose( purpose,context ) );
        }

        return list;
    }

    /**
     * Repository Purpose to core. It copies name, id, countries, protocols, custom attributes,
     * purpose-protocol-DNS records and active. It is stored before the record list, whose entries
     * point back to this purpose.
     */
    public Purpose purposeToPurpose(com.lorrovia.bpc.repository.repoModels.Purpose purpose,CycleAvoidingMappingContext context) {
        Purpose purpose1 = context.getMappedInstance( purpose, Purpose.class );
        if ( purpose1 != null ) {
            return purpose1;
        }

        if ( purpose == null ) {
            return null;
        }

        purpose1 = new Purpose();

        context.storeMappedInstance( purpose, purpose1);

        purpose1.setName( purpose.getName() );
        purpose1.setId( purpose.getId() );
        purpose1.setCountries( countryRealmListToCountryList( purpose.getCountries(), context ) );
        purpose1.setProtocols( protocolRealmListToProtocolList( purpose.getProtocols(), context ) );
        purpose1.setCustomAttributes( customAttributesRealmListToCustomAttributeList( purpose.getCustomAttributes(), context ) );
        purpose1.setPurposeProtocolDns( purposeProtocolDnsRealmListToPurposeProtocolDnsList( purpose.getPurposeProtocolDns(), context ) );
        purpose1.setActive( purpose.getActive() );

        return purpose1;
    }

    /**
     * Core Purpose to repository, the mirror of purposeToPurpose. Countries go to
     * countryMapper.coreToRepo, and records go through purposeProtocolDnsToPurposeProtocolDns1.
     */
    public com.lorrovia.bpc.repository.repoModels.Purpose purposeToPurpose1(Purpose purpose,CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Purpose purpose1 = context.getMappedInstance( purpose, com.lorrovia.bpc.repository.repoModels.Purpose.class );
        if ( purpose1 != null ) {
            return purpose1;
        }

        if ( purpose == null ) {
            return null;
        }

        purpose1 = new com.lorrovia.bpc.repository.repoModels.Purpose();

        context.storeMappedInstance( purpose, purpose1);

        purpose1.setName( purpose.getName() );
        purpose1.setId( purpose.getId() );
        purpose1.setCountries( countryListToCountryRealmList( purpose.getCountries(), context ) );
        purpose1.setProtocols( protocolListToProtocolRealmList( purpose.getProtocols(), context ) );
        purpose1.setCustomAttributes( customAttributeListToCustomAttributesRealmList( purpose.getCustomAttributes(), context ) );
        purpose1.setPurposeProtocolDns( purposeProtocolDnsListToPurposeProtocolDnsRealmList( purpose.getPurposeProtocolDns(), context ) );
        purpose1.setActive( purpose.getActive() );

        return purpose1;
    }

    /**
     * bpc ServerProtocolModel list to core protocols, used for channels, cities and purposes. The
     * result shares the Protocol type with protocolModelListToProtocolList but comes from a
     * different source type.
     */
    public List<Protocol> serverProtocolModelListToProtocolList(List<ServerProtocolModel> list,CycleAvoidingMappingContext context) {
        List<Protocol> list1 = context.getMappedInstance( list, List.class );
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }

        list1 = new ArrayList<Protocol> ( list.size() );
        context.storeMappedInstance( list, list1);

        for ( ServerProtocolModel serverProtocolModel : list ) {
            list1.add( serverProtocolModelToProtocol( serverProtocolModel, context ) );
        }

        return list1;
    }

    /**
     * ServerProtocolModel to core Protocol. Only the protocol value is copied; switches, ports,
     * multiport, custom attributes and DNS stay at their defaults. The result is still registered,
     * so one model object listed twice gives one Protocol.
     */
    public Protocol serverProtocolModelToProtocol(ServerProtocolModel serverProtocolModel, CycleAvoidingMappingContext context) {
        Protocol protocol = context.getMappedInstance( serverProtocolModel, Protocol.class );
        if ( protocol != null ) {
            return protocol;
        }

        if ( serverProtocolModel == null ) {
            return null;
        }

        Protocol protocol1 = new Protocol();

        context.storeMappedInstance( serverProtocolModel, protocol1 );

        protocol1.setProtocol( serverProtocolModel.getProtocol() );

        return protocol1;
    }

    /**
     * Copies a plain string list into a RealmList for repository cities. Each string reference is
     * added as it is, with no context lookup per element, because strings are immutable and need
     * no mapping.
     */
    public RealmList<String> stringListToStringRealmList(List<String> list,CycleAvoidingMappingContext context) {
        RealmList<String> list1 = context.getMappedInstance( list, RealmList.class );
        if ( list1 != null ) {
            return list1;
        }

        if ( list == null ) {
            return null;
        }


        list1 = RealmListFactory.create(context, list);
        for ( String string : list ) {
            list1.add( string );
        }

        return list1;
    }

}
