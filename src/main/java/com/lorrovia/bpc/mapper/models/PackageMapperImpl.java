/*
 * Converts a package and the objects it references between Realm-backed repository records and
 * core domain objects in both directions, and from incoming *Model objects into core objects. Each
 * entry point copies scalar fields and passes every nested collection to a list helper. That
 * helper calls a per-element helper, which may call further list helpers, so control walks the
 * graph depth first. All helpers share one CycleAvoidingMappingContext: each first asks it for a
 * target already mapped from the same source. Object helpers also register their new target before
 * setting fields, so a back-reference to an object still being built resolves to that object.
 * Countries go through a separate CountryMapper given the same context.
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
 * Implements PackageMapper with one method per pair of source and target types. Where both sides
 * share a simple name, the method whose name ends in 1 goes from the core type to the repository
 * type (cityToCity1, dnsToDns1, protocolToProtocol1 and the like), and the unsuffixed one goes the
 * other way. The helpers are public, but each expects the same context the entry point received,
 * since reuse of mapped instances depends on it.
 */
public class PackageMapperImpl implements PackageMapper {

    /**
     * Used by the three country list helpers; Mappers.getMapper returns MapStruct's implementation
     * of CountryMapper. Each call below passes the current context along instead of creating a new
     * one.
     */
    private final CountryMapper countryMapper = Mappers.getMapper(CountryMapper.class);

    /**
     * Builds a core Package from a repository Packages record. It converts the channels,
     * countries, protocols, cities, custom attributes and purposes into core lists, and copies the
     * remaining fields as they are.
     */
    @Override
    public Package fromRepo(Packages packages, CycleAvoidingMappingContext context) {
        // The context lookup comes before the null test, so a Packages already converted with this
        // context returns the very same Package rather than a second copy. For example, calling
        // fromRepo twice on one record with one context yields one object.
        Package result_ = context.getMappedInstance(packages, Package.class);
        if (result_ != null) {
            return result_;
        }
        // A null record gives null, and nothing is registered with the context for it.
        if (packages == null) {
            return null;
        }
        Package package_ = new Package();
        // Registering the empty Package before any nested mapping runs is what breaks cycles. If a
        // nested conversion reaches this same record again, its lookup returns package_ with only
        // the fields set so far, instead of recursing without end.
        context.storeMappedInstance(packages, package_);
        package_.setId(packages.getId());
        // A null channels RealmList leaves the core field null, not empty; an empty one gives an
        // empty ArrayList.
        package_.setChannels(channelsRealmListToChannelList(packages.getChannels(), context));
        package_.setName(packages.getName());
        // Countries are converted one by one by countryMapper.fromRepo inside
        // countryRealmListToCountryList.
        package_.setCountries(countryRealmListToCountryList(packages.getCountries(), context));
        package_.setProtocols(protocolRealmListToProtocolList(packages.getProtocols(), context));
        package_.setCities(cityRealmListToCityList(packages.getCities(), context));
        // Session limit, concurrent users, multi-login, accounts and the active flag below are
        // copied as they are, without conversion.
        package_.setSessionLimit(packages.getSessionLimit());
        package_.setConcurrentUsers(packages.getConcurrentUsers());
        package_.setMultiLogin(packages.getMultiLogin());
        package_.setAccounts(packages.getAccounts());
        // Purposes are mapped after channels, protocols and cities. Any Protocol, Country or
        // CustomAttribute a purpose shares with them, when it is the same source instance, is
        // found in the context and reused.
        package_.setCustomAttributes(customAttributesRealmListToCustomAttributeList(packages.getCustomAttributes(), context));
        package_.setPurpose(purposeRealmListToPurposeList(packages.getPurpose(), context));
        package_.setActive(packages.getActive());
        return package_;
    }

    /**
     * Builds a repository Packages from a core Package, the reverse of fromRepo. Each core list
     * becomes a RealmList of new repository objects, and scalar fields are copied as they are.
     */
    @Override
    public Packages coreToRepo(Package corePackage, CycleAvoidingMappingContext context) {
        // Returns the Packages already built for this same core Package in this context, if there
        // is one.
        Packages result_ = context.getMappedInstance(corePackage, Packages.class);
        if (result_ != null) {
            return result_;
        }
        if (corePackage == null) {
            return null;
        }
        Packages packages = new Packages();
        // Registered before the lists are built, so nested conversions that lead back to
        // corePackage get this instance.
        context.storeMappedInstance(corePackage, packages);
        packages.setId(corePackage.getId());
        // Each Channel goes through channelToChannels, which also converts the channel's
        // protocols, custom attributes and channel-protocol-DNS entries.
        packages.setChannels(channelListToChannelsRealmList(corePackage.getChannels(), context));
        packages.setName(corePackage.getName());
        packages.setCountries(countryListToCountryRealmList(corePackage.getCountries(), context));
        // Channels and cities are converted before the package's own protocols. A core Protocol
        // object they share is therefore first converted during those passes, and the package's
        // protocol RealmList then receives the same repository Protocol from the context.
        packages.setCities(cityListToCityRealmList(corePackage.getCities(), context));
        packages.setProtocols(protocolListToProtocolRealmList(corePackage.getProtocols(), context));
        packages.setCustomAttributes(customAttributeListToCustomAttributesRealmList(corePackage.getCustomAttributes(), context));
        packages.setActive(corePackage.getActive());
        // Purpose conversion also reaches countries, protocols and purpose-protocol-DNS entries,
        // reusing any already registered in the context.
        packages.setPurpose(purposeListToPurposeRealmList(corePackage.getPurpose(), context));
        packages.setSessionLimit(corePackage.getSessionLimit());
        packages.setConcurrentUsers(corePackage.getConcurrentUsers());
        packages.setMultiLogin(corePackage.getMultiLogin());
        packages.setAccounts(corePackage.getAccounts());

        return packages;
    }

    /**
     * Builds a core Package from an incoming PackagesModel. Channels, cities and purposes inside
     * the model carry their protocols as ServerProtocolModel, which brings only the protocol value
     * across. The package's own protocols use ProtocolModel and also get switches, ports and
     * custom attributes.
     */
    @Override
    public Package bpcToCore(PackagesModel packagesModel, CycleAvoidingMappingContext context) {
        Package result_ = context.getMappedInstance(packagesModel, Package.class);
        if (result_ != null) {
            return result_;
        }
        if (packagesModel == null) {
            return null;
        }
        Package package_ = new Package();
        // Same register-then-fill order as fromRepo, with the model object as the key.
        context.storeMappedInstance(packagesModel, package_);
        package_.setId(packagesModel.getId());
        // Model channels are converted element by element by channelsModelToChannel.
        package_.setChannels(channelsModelListToChannelList(packagesModel.getChannels(), context));
        package_.setBandwidth(packagesModel.getBandwidth());
        package_.setName(packagesModel.getName());
        package_.setCountries(countryModelListToCountryList(packagesModel.getCountries(), context));
        package_.setProtocols(protocolModelListToProtocolList(packagesModel.getProtocols(), context));
        // Cities come from CitiesModel through citiesModelToCity, which also converts their data
        // centers.
        package_.setCities(citiesModelListToCityList(packagesModel.getCities(), context));
        package_.setSessionLimit(packagesModel.getSessionLimit());
        package_.setConcurrentUsers(packagesModel.getConcurrentUsers());
        package_.setMultiLogin(packagesModel.getMultiLogin());
        package_.setAccounts(packagesModel.getAccounts());
        package_.setCustomAttributes(customAttributesModelListToCustomAttributeList(packagesModel.getCustomAttributes(), context));
        // Purposes from the model convert their countries through countryMapper.bpcToCore.
        package_.setPurpose(purposeModelListToPurposeList(packagesModel.getPurpose(), context));
        return package_;
    }

    /**
     * Turns a core channel list into a RealmList, keeping source order. Unlike the
     * ArrayList-building helpers, this method makes no storeMappedInstance call of its own. It
     * obtains the new list from RealmListFactory.create, which is given the context and the source
     * list. Every RealmList helper below follows the same pattern.
     */
    public RealmList<Channels> channelListToChannelsRealmList(List<Channel> list, CycleAvoidingMappingContext context) {
        RealmList<Channels> realmList_ = context.getMappedInstance(list, RealmList.class);
        if (realmList_ != null) {
            return realmList_;
        }
        if (list == null) {
            return null;
        }
        realmList_ = RealmListFactory.create(context, list);
        // Each element goes through channelToChannels, so a channel already converted elsewhere in
        // this context is added as the existing Channels object, not a copy.
        for (Channel channel : list) {
            realmList_.add(channelToChannels(channel, context));
        }
        return realmList_;
    }

    /**
     * Converts a channel's DNS bindings into a RealmList. It is called from channelToChannels
     * while the owning Channels is registered but not yet complete.
     */
    public RealmList<ChannelsProtocolDns> channelProtocolDnsListToChannelsProtocolDnsRealmList(List<ChannelProtocolDns> list, CycleAvoidingMappingContext context) {
        RealmList<ChannelsProtocolDns> realmList_ = context.getMappedInstance(list, RealmList.class);
        if (realmList_ != null) {
            return realmList_;
        }
        if (list == null) {
            return null;
        }
        realmList_ = RealmListFactory.create(context, list);
        for (ChannelProtocolDns channelProtocolDns : list) {
            realmList_.add(channelProtocolDnsToChannelsProtocolDns(channelProtocolDns, context));
        }
        return realmList_;
    }

    /**
     * Core-to-repository form of one channel/protocol/DNS binding. Converting core channel C
     * registers Channels C2 first, then reaches this method for an entry whose channel is C. The
     * channelToChannels call below finds C2 in the context and returns it, so the entry points
     * back at C2 instead of starting a fresh conversion of C.
     */
    public ChannelsProtocolDns channelProtocolDnsToChannelsProtocolDns(ChannelProtocolDns channelProtocolDns, CycleAvoidingMappingContext context) {
        ChannelsProtocolDns result_ = context.getMappedInstance(channelProtocolDns, ChannelsProtocolDns.class);
        if (result_ != null) {
            return result_;
        }
        if (channelProtocolDns == null) {
            return null;
        }
        ChannelsProtocolDns channelsProtocolDns = new ChannelsProtocolDns();
        // Must come before the nested calls, so an entry reached again through its channel's list
        // resolves to this object.
        context.storeMappedInstance(channelProtocolDns, channelsProtocolDns);
        channelsProtocolDns.setId(channelProtocolDns.getId());
        channelsProtocolDns.setChannel(channelToChannels(channelProtocolDns.getChannel(), context));
        // Protocol and DNS are mapped with the core-to-repository helpers protocolToProtocol1 and
        // dnsToDns1.
        channelsProtocolDns.setProtocol(protocolToProtocol1(channelProtocolDns.getProtocol(), context));
        channelsProtocolDns.setDns(dnsToDns1(channelProtocolDns.getDns(), context));
        // Configuration version, multiport flag, port number and the active flag are copied
        // without change.
        channelsProtocolDns.setConfigurationVersion(channelProtocolDns.getConfigurationVersion());
        channelsProtocolDns.setMultiportEnabled(channelProtocolDns.getMultiportEnabled());
        channelsProtocolDns.setPortNumber(channelProtocolDns.getPortNumber());
        channelsProtocolDns.setActive(channelProtocolDns.getActive());
        return channelsProtocolDns;
    }

    /**
     * Core Channel to repository Channels: the scalar fields plus three nested lists, namely
     * protocols, custom attributes and channel-protocol-DNS entries.
     */
    public Channels channelToChannels(Channel channel, CycleAvoidingMappingContext context) {
        Channels result_ = context.getMappedInstance(channel, Channels.class);
        if (result_ != null) {
            return result_;
        }
        if (channel == null) {
            return null;
        }
        Channels channels = new Channels();
        // Registered before the nested lists. Entries converted below whose channel is this same
        // source object pick up channels from the context.
        context.storeMappedInstance(channel, channels);
        channels.setId(channel.getId());
        channels.setName(channel.getName());
        channels.setSlug(channel.getSlug());
        channels.setCountry(channel.getCountry());
        channels.setIconUrl(channel.getIconUrl());
        channels.setUrl(channel.getUrl());
        channels.setPackageNameAndroid(channel.getPackageNameAndroid());
        channels.setPackageNameAndroidTv(channel.getPackageNameAndroidTv());
        channels.setPackageNameAmazonFireStick(channel.getPackageNameAmazonFireStick());
        channels.setProtocols(protocolListToProtocolRealmList(channel.getProtocols(), context));
        channels.setCustomAttributes(customAttributeListToCustomAttributesRealmList(channel.getCustomAttributes(), context));
        // Converted last among the lists. Any entry protocol that is the same object as one in the
        // channel's protocol list is therefore reused from the context.
        channels.setChannelProtocolDns(channelProtocolDnsListToChannelsProtocolDnsRealmList(channel.getChannelProtocolDns(), context));
        channels.setActive(channel.getActive());
        return channels;
    }

    /**
     * Converts incoming channel models to core channels. The new ArrayList is sized to the source
     * and registered under the source list before its elements are converted. A second request for
     * the same list object in this context therefore returns this list.
     */
    public List<Channel> channelsModelListToChannelList(List<ChannelsModel> list, CycleAvoidingMappingContext context) {
        List<Channel> list_ = context.getMappedInstance(list, List.class);
        if (list_ != null) {
            return list_;
        }
        if (list == null) {
            return null;
        }
        list_ = new ArrayList<Channel>(list.size());
        context.storeMappedInstance(list, list_);
        for (ChannelsModel channelsModel : list) {
            list_.add(channelsModelToChannel(channelsModel, context));
        }
        return list_;
    }

    /**
     * Incoming ChannelsModel to a core Channel; copies the descriptive fields, protocols and
     * custom attributes.
     */
    public Channel channelsModelToChannel(ChannelsModel channelsModel, CycleAvoidingMappingContext context) {
        Channel result_ = context.getMappedInstance(channelsModel, Channel.class);
        if (result_ != null) {
            return result_;
        }
        if (channelsModel == null) {
            return null;
        }
        Channel channel = new Channel();
        context.storeMappedInstance(channelsModel, channel);
        // The id is set only when the model has one; otherwise the new Channel keeps whatever id
        // it starts with.
        if (channelsModel.getId() != null) {
            channel.setId(channelsModel.getId());
        }
        channel.setName(channelsModel.getName());
        channel.setUrl(channelsModel.getUrl());
        channel.setIconUrl(channelsModel.getIconUrl());
        channel.setPackageNameAndroidTv(channelsModel.getPackageNameAndroidTv());
        channel.setPackageNameAndroid(channelsModel.getPackageNameAndroid());
        channel.setPackageNameAmazonFireStick(channelsModel.getPackageNameAmazonFireStick());
        channel.setCountry(channelsModel.getCountry());
        channel.setSlug(channelsModel.getSlug());
        // Protocols arrive as ServerProtocolModel, so each resulting Protocol carries only its
        // protocol value.
        channel.setProtocols(serverProtocolModelListToProtocolList(channelsModel.getProtocols(), context));
        channel.setCustomAttributes(customAttributesModelListToCustomAttributeList(channelsModel.getCustomAttributes(), context));
        return channel;
    }

    /**
     * Converts repository channel-protocol-DNS entries to core ones; called from channelsToChannel
     * for the channel being built.
     */
    public List<ChannelProtocolDns> channelsProtocolDnsRealmListToChannelProtocolDnsList(RealmList<ChannelsProtocolDns> realmList, CycleAvoidingMappingContext context) {
        List<ChannelProtocolDns> list_ = context.getMappedInstance(realmList, List.class);
        if (list_ != null) {
            return list_;
        }
        if (realmList == null) {
            return null;
        }
        list_ = new ArrayList<ChannelProtocolDns>(realmList.size());
        context.storeMappedInstance(realmList, list_);
        for (ChannelsProtocolDns channelsProtocolDns : realmList) {
            list_.add(channelsProtocolDnsToChannelProtocolDns(channelsProtocolDns, context));
        }
        return list_;
    }

    /**
     * Repository binding to a core ChannelProtocolDns, the reverse of
     * channelProtocolDnsToChannelsProtocolDns. It uses the unsuffixed repository-to-core helpers
     * for channel, protocol and DNS.
     */
    public ChannelProtocolDns channelsProtocolDnsToChannelProtocolDns(ChannelsProtocolDns channelsProtocolDns, CycleAvoidingMappingContext context) {
        ChannelProtocolDns result_ = context.getMappedInstance(channelsProtocolDns, ChannelProtocolDns.class);
        if (result_ != null) {
            return result_;
        }
        if (channelsProtocolDns == null) {
            return null;
        }
        ChannelProtocolDns channelProtocolDns = new ChannelProtocolDns();
        context.storeMappedInstance(channelsProtocolDns, channelProtocolDns);
        // When the owning channel was registered by channelsToChannel, this returns that same
        // Channel.
        channelProtocolDns.setChannel(channelsToChannel(channelsProtocolDns.getChannel(), context));
        channelProtocolDns.setProtocol(protocolToProtocol(channelsProtocolDns.getProtocol(), context));
        channelProtocolDns.setDns(dnsToDns(channelsProtocolDns.getDns(), context));
        channelProtocolDns.setConfigurationVersion(channelsProtocolDns.getConfigurationVersion());
        channelProtocolDns.setMultiportEnabled(channelsProtocolDns.getMultiportEnabled());
        channelProtocolDns.setPortNumber(channelsProtocolDns.getPortNumber());
        channelProtocolDns.setActive(channelsProtocolDns.getActive());
        return channelProtocolDns;
    }

    /**
     * Converts repository channels to core channels; used for a package's channels.
     */
    public List<Channel> channelsRealmListToChannelList(RealmList<Channels> realmList, CycleAvoidingMappingContext context) {
        List<Channel> list_ = context.getMappedInstance(realmList, List.class);
        if (list_ != null) {
            return list_;
        }
        if (realmList == null) {
            return null;
        }
        list_ = new ArrayList<Channel>(realmList.size());
        context.storeMappedInstance(realmList, list_);
        for (Channels channels : realmList) {
            list_.add(channelsToChannel(channels, context));
        }
        return list_;
    }

    /**
     * Repository Channels to core Channel, with its protocols, custom attributes and DNS bindings
     * converted to core lists.
     */
    public Channel channelsToChannel(Channels channels, CycleAvoidingMappingContext context) {
        Channel result_ = context.getMappedInstance(channels, Channel.class);
        if (result_ != null) {
            return result_;
        }
        if (channels == null) {
            return null;
        }
        Channel channel = new Channel();
        context.storeMappedInstance(channels, channel);
        // Same null-id guard as channelsModelToChannel.
        if (channels.getId() != null) {
            channel.setId(channels.getId());
        }
        channel.setName(channels.getName());
        channel.setUrl(channels.getUrl());
        channel.setIconUrl(channels.getIconUrl());
        channel.setPackageNameAndroidTv(channels.getPackageNameAndroidTv());
        channel.setPackageNameAndroid(channels.getPackageNameAndroid());
        channel.setPackageNameAmazonFireStick(channels.getPackageNameAmazonFireStick());
        channel.setCountry(channels.getCountry());
        channel.setSlug(channels.getSlug());
        channel.setProtocols(protocolRealmListToProtocolList(channels.getProtocols(), context));
        channel.setCustomAttributes(customAttributesRealmListToCustomAttributeList(channels.getCustomAttributes(), context));
        // Bindings are converted after the channel is registered, so a binding whose channel is
        // this source resolves to this Channel.
        channel.setChannelProtocolDns(channelsProtocolDnsRealmListToChannelProtocolDnsList(channels.getChannelProtocolDns(), context));
        channel.setActive(channels.getActive());
        return channel;
    }

    /**
     * Converts incoming city models to core cities, registered under the source list before
     * elements are converted.
     */
    public List<City> citiesModelListToCityList(List<CitiesModel> list, CycleAvoidingMappingContext context) {
        List<City> list_ = context.getMappedInstance(list, List.class);
        if (list_ != null) {
            return list_;
        }
        if (list == null) {
            return null;
        }
        list_ = new ArrayList<City>(list.size());
        context.storeMappedInstance(list, list_);
        for (CitiesModel citiesModel : list) {
            list_.add(citiesModelToCity(citiesModel, context));
        }
        return list_;
    }

    /**
     * Incoming CitiesModel to a core City, with data centers, protocols as bare
     * ServerProtocolModel values, and custom attributes.
     */
    public City citiesModelToCity(CitiesModel citiesModel, CycleAvoidingMappingContext context) {
        City result_ = context.getMappedInstance(citiesModel, City.class);
        if (result_ != null) {
            return result_;
        }
        if (citiesModel == null) {
            return null;
        }
        City city = new City();
        context.storeMappedInstance(citiesModel, city);
        // The id is set only when present.
        if (citiesModel.getId() != null) {
            city.setId(citiesModel.getId());
        }
        city.setName(citiesModel.getName());
        city.setDataCenters(dataCenterModelListToDataCenterList(citiesModel.getDataCenters(), context));
        city.setCountry(citiesModel.getCountry());
        city.setProtocols(serverProtocolModelListToProtocolList(citiesModel.getProtocols(), context));
        city.setCustomAttributes(customAttributesModelListToCustomAttributeList(citiesModel.getCustomAttributes(), context));
        // Supported features are copied into a new ArrayList, so later adds or removes on the
        // model's list do not reach the City. A null list leaves the City's field untouched.
        List<String> list = citiesModel.getSupportedFeatures();
        if (list != null) {
            city.setSupportedFeatures(new ArrayList<String>(list));
        }
        return city;
    }

    /**
     * Converts core cities to a repository RealmList through cityToCity1.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.City> cityListToCityRealmList(List<City> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.City> realmList_ = context.getMappedInstance(list, RealmList.class);
        if (realmList_ != null) {
            return realmList_;
        }
        if (list == null) {
            return null;
        }
        realmList_ = RealmListFactory.create(context, list);
        for (City city : list) {
            realmList_.add(cityToCity1(city, context));
        }
        return realmList_;
    }

    /**
     * Converts core city bindings to repository ones; called from cityToCity1 after the owning
     * city has been registered.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.CityProtocolDns> cityProtocolDnsListToCityProtocolDnsRealmList(List<CityProtocolDns> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.CityProtocolDns> realmList_ = context.getMappedInstance(list, RealmList.class);
        if (realmList_ != null) {
            return realmList_;
        }
        if (list == null) {
            return null;
        }
        realmList_ = RealmListFactory.create(context, list);
        for (CityProtocolDns cityProtocolDns : list) {
            realmList_.add(cityProtocolDnsToCityProtocolDns1(cityProtocolDns, context));
        }
        return realmList_;
    }

    /**
     * Converts repository city bindings to core ones; called from cityToCity for the city being
     * built.
     */
    public List<CityProtocolDns> cityProtocolDnsRealmListToCityProtocolDnsList(RealmList<com.lorrovia.bpc.repository.repoModels.CityProtocolDns> realmList, CycleAvoidingMappingContext context) {
        List<CityProtocolDns> list_ = context.getMappedInstance(realmList, List.class);
        if (list_ != null) {
            return list_;
        }
        if (realmList == null) {
            return null;
        }
        list_ = new ArrayList<CityProtocolDns>(realmList.size());
        context.storeMappedInstance(realmList, list_);
        for (com.lorrovia.bpc.repository.repoModels.CityProtocolDns cityProtocolDns : realmList) {
            list_.add(cityProtocolDnsToCityProtocolDns(cityProtocolDns, context));
        }
        return list_;
    }

    /**
     * Repository city binding to core. For example, cityToCity registers core city K for
     * repository city R, then converts R's bindings. For a binding whose city is R, cityToCity
     * below finds K in the context, so the binding's city is K itself.
     */
    public CityProtocolDns cityProtocolDnsToCityProtocolDns(com.lorrovia.bpc.repository.repoModels.CityProtocolDns cityProtocolDns, CycleAvoidingMappingContext context) {
        CityProtocolDns result_ = context.getMappedInstance(cityProtocolDns, CityProtocolDns.class);
        if (result_ != null) {
            return result_;
        }
        if (cityProtocolDns == null) {
            return null;
        }
        CityProtocolDns cityProtocolDns1 = new CityProtocolDns();
        context.storeMappedInstance(cityProtocolDns, cityProtocolDns1);
        cityProtocolDns1.setCity(cityToCity(cityProtocolDns.getCity(), context));
        cityProtocolDns1.setProtocol(protocolToProtocol(cityProtocolDns.getProtocol(), context));
        cityProtocolDns1.setDns(dnsToDns(cityProtocolDns.getDns(), context));
        cityProtocolDns1.setConfigurationVersion(cityProtocolDns.getConfigurationVersion());
        cityProtocolDns1.setMultiportEnabled(cityProtocolDns.getMultiportEnabled());
        cityProtocolDns1.setPortNumber(cityProtocolDns.getPortNumber());
        cityProtocolDns1.setActive(cityProtocolDns.getActive());
        return cityProtocolDns1;
    }

    /**
     * Core city binding to repository. It copies the id along with the city, protocol and DNS
     * references, which go through the suffix-1 helpers.
     */
    public com.lorrovia.bpc.repository.repoModels.CityProtocolDns cityProtocolDnsToCityProtocolDns1(CityProtocolDns cityProtocolDns, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.CityProtocolDns result_ = context.getMappedInstance(cityProtocolDns, com.lorrovia.bpc.repository.repoModels.CityProtocolDns.class);
        if (result_ != null) {
            return result_;
        }
        if (cityProtocolDns == null) {
            return null;
        }
        com.lorrovia.bpc.repository.repoModels.CityProtocolDns cityProtocolDns1 = new com.lorrovia.bpc.repository.repoModels.CityProtocolDns();
        context.storeMappedInstance(cityProtocolDns, cityProtocolDns1);
        cityProtocolDns1.setId(cityProtocolDns.getId());
        cityProtocolDns1.setCity(cityToCity1(cityProtocolDns.getCity(), context));
        cityProtocolDns1.setProtocol(protocolToProtocol1(cityProtocolDns.getProtocol(), context));
        cityProtocolDns1.setDns(dnsToDns1(cityProtocolDns.getDns(), context));
        cityProtocolDns1.setConfigurationVersion(cityProtocolDns.getConfigurationVersion());
        cityProtocolDns1.setMultiportEnabled(cityProtocolDns.getMultiportEnabled());
        cityProtocolDns1.setPortNumber(cityProtocolDns.getPortNumber());
        cityProtocolDns1.setActive(cityProtocolDns.getActive());
        return cityProtocolDns1;
    }

    /**
     * Converts repository cities to core cities; used for a package's cities.
     */
    public List<City> cityRealmListToCityList(RealmList<com.lorrovia.bpc.repository.repoModels.City> realmList, CycleAvoidingMappingContext context) {
        List<City> list_ = context.getMappedInstance(realmList, List.class);
        if (list_ != null) {
            return list_;
        }
        if (realmList == null) {
            return null;
        }
        list_ = new ArrayList<City>(realmList.size());
        context.storeMappedInstance(realmList, list_);
        for (com.lorrovia.bpc.repository.repoModels.City city : realmList) {
            list_.add(cityToCity(city, context));
        }
        return list_;
    }

    /**
     * Repository City to core City: scalar fields, data centers, protocols, custom attributes,
     * bindings, supported feature strings and features.
     */
    public City cityToCity(com.lorrovia.bpc.repository.repoModels.City city, CycleAvoidingMappingContext context) {
        City result_ = context.getMappedInstance(city, City.class);
        if (result_ != null) {
            return result_;
        }
        if (city == null) {
            return null;
        }
        City city1 = new City();
        context.storeMappedInstance(city, city1);
        // Same id guard as the other helpers that check it.
        if (city.getId() != null) {
            city1.setId(city.getId());
        }
        city1.setName(city.getName());
        city1.setDataCenters(dataCenterRealmListToDataCenterList(city.getDataCenters(), context));
        city1.setCountry(city.getCountry());
        city1.setProtocols(protocolRealmListToProtocolList(city.getProtocols(), context));
        city1.setCustomAttributes(customAttributesRealmListToCustomAttributeList(city.getCustomAttributes(), context));
        // City bindings are converted after this City is registered, so bindings that point back
        // at the city resolve to city1.
        city1.setCityProtocolDns(cityProtocolDnsRealmListToCityProtocolDnsList(city.getCityProtocolDns(), context));
        city1.setActive(city.getActive());
        // The RealmList of feature strings is copied into a new ArrayList, so the City holds a
        // plain list separate from the RealmList. A null list leaves the field as the City was
        // created.
        RealmList<String> realmList = city.getSupportedFeatures();
        if (realmList != null) {
            city1.setSupportedFeatures(new ArrayList<String>(realmList));
        }
        city1.setFeatures(featureRealmListToFeatureList(city.getFeatures(), context));
        return city1;
    }

    /**
     * Core City to repository City, the mirror of cityToCity.
     */
    public com.lorrovia.bpc.repository.repoModels.City cityToCity1(City city, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.City result_ = context.getMappedInstance(city, com.lorrovia.bpc.repository.repoModels.City.class);
        if (result_ != null) {
            return result_;
        }
        if (city == null) {
            return null;
        }
        com.lorrovia.bpc.repository.repoModels.City city1 = new com.lorrovia.bpc.repository.repoModels.City();
        context.storeMappedInstance(city, city1);
        city1.setId(city.getId());
        city1.setDataCenters(dataCenterListToDataCenterRealmList(city.getDataCenters(), context));
        city1.setCountry(city.getCountry());
        city1.setName(city.getName());
        city1.setProtocols(protocolListToProtocolRealmList(city.getProtocols(), context));
        city1.setCustomAttributes(customAttributeListToCustomAttributesRealmList(city.getCustomAttributes(), context));
        city1.setCityProtocolDns(cityProtocolDnsListToCityProtocolDnsRealmList(city.getCityProtocolDns(), context));
        city1.setActive(city.getActive());
        // Feature strings go into a RealmList through stringListToStringRealmList, which adds the
        // same String instances.
        city1.setSupportedFeatures(stringListToStringRealmList(city.getSupportedFeatures(), context));
        city1.setFeatures(featureListToFeatureRealmList(city.getFeatures(), context));
        return city1;
    }

    /**
     * Converts incoming country models to core countries through countryMapper.bpcToCore; called
     * for the package and for each purpose.
     */
    public List<Country> countryModelListToCountryList(List<CountryModel> list, CycleAvoidingMappingContext context) {
        List<Country> list_ = context.getMappedInstance(list, List.class);
        if (list_ != null) {
            return list_;
        }
        if (list == null) {
            return null;
        }
        list_ = new ArrayList<Country>(list.size());
        context.storeMappedInstance(list, list_);
        for (CountryModel countryModel : list) {
            list_.add(countryMapper.bpcToCore(countryModel, context));
        }
        return list_;
    }

    /**
     * Converts core countries to a repository RealmList through countryMapper.coreToRepo.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Country> countryListToCountryRealmList(List<Country> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Country> realmList_ = context.getMappedInstance(list, RealmList.class);
        if (realmList_ != null) {
            return realmList_;
        }
        if (list == null) {
            return null;
        }
        realmList_ = RealmListFactory.create(context, list);
        for (Country country : list) {
            realmList_.add(countryMapper.coreToRepo(country, context));
        }
        return realmList_;
    }

    /**
     * Converts repository countries to core countries through countryMapper.fromRepo.
     */
    public List<Country> countryRealmListToCountryList(RealmList<com.lorrovia.bpc.repository.repoModels.Country> realmList, CycleAvoidingMappingContext context) {
        List<Country> list_ = context.getMappedInstance(realmList, List.class);
        if (list_ != null) {
            return list_;
        }
        if (realmList == null) {
            return null;
        }
        list_ = new ArrayList<Country>(realmList.size());
        context.storeMappedInstance(realmList, list_);
        for (com.lorrovia.bpc.repository.repoModels.Country country : realmList) {
            // The context is handed to countryMapper as it is, rather than replaced with a new
            // one.
            list_.add(countryMapper.fromRepo(country, context));
        }
        return list_;
    }

    /**
     * Converts core custom attributes to a repository RealmList, each through
     * customAttributeToCustomAttributes.
     */
    public RealmList<CustomAttributes> customAttributeListToCustomAttributesRealmList(List<CustomAttribute> list, CycleAvoidingMappingContext context) {
        RealmList<CustomAttributes> realmList_ = context.getMappedInstance(list, RealmList.class);
        if (realmList_ != null) {
            return realmList_;
        }
        if (list == null) {
            return null;
        }
        realmList_ = RealmListFactory.create(context, list);
        for (CustomAttribute customAttribute : list) {
            realmList_.add(customAttributeToCustomAttributes(customAttribute, context));
        }
        return realmList_;
    }

    /**
     * Core CustomAttribute to repository CustomAttributes, including its master attribute.
     */
    public CustomAttributes customAttributeToCustomAttributes(CustomAttribute customAttribute, CycleAvoidingMappingContext context) {
        CustomAttributes result_ = context.getMappedInstance(customAttribute, CustomAttributes.class);
        if (result_ != null) {
            return result_;
        }
        if (customAttribute == null) {
            return null;
        }
        CustomAttributes customAttributes = new CustomAttributes();
        context.storeMappedInstance(customAttribute, customAttributes);
        // customAttributeId is written here and read back by customAttributesToCustomAttribute.
        customAttributes.setCustomAttributeId(customAttribute.getCustomAttributeId());
        // The master attribute goes through masterCustomAttributeToMasterCustomAttribute1. Several
        // attributes sharing one core master object therefore end up sharing one repository
        // master.
        customAttributes.setMasterCustomAttribute(masterCustomAttributeToMasterCustomAttribute1(customAttribute.getMasterCustomAttribute(), context));
        customAttributes.setValue(customAttribute.getValue());
        customAttributes.setActive(customAttribute.getActive());
        return customAttributes;
    }

    /**
     * Converts incoming custom attribute models to core ones; used for packages, channels, cities,
     * data centers, protocols and purposes.
     */
    public List<CustomAttribute> customAttributesModelListToCustomAttributeList(List<CustomAttributesModel> list, CycleAvoidingMappingContext context) {
        List<CustomAttribute> list_ = context.getMappedInstance(list, List.class);
        if (list_ != null) {
            return list_;
        }
        if (list == null) {
            return null;
        }
        list_ = new ArrayList<CustomAttribute>(list.size());
        context.storeMappedInstance(list, list_);
        for (CustomAttributesModel customAttributesModel : list) {
            list_.add(customAttributesModelToCustomAttribute(customAttributesModel, context));
        }
        return list_;
    }

    /**
     * Incoming model to core CustomAttribute.
     */
    public CustomAttribute customAttributesModelToCustomAttribute(CustomAttributesModel customAttributesModel, CycleAvoidingMappingContext context) {
        CustomAttribute result_ = context.getMappedInstance(customAttributesModel, CustomAttribute.class);
        if (result_ != null) {
            return result_;
        }
        if (customAttributesModel == null) {
            return null;
        }
        CustomAttribute customAttribute = new CustomAttribute();
        context.storeMappedInstance(customAttributesModel, customAttribute);
        // Only the value is carried over from the model; id, master attribute and active keep the
        // CustomAttribute's initial values.
        customAttribute.setValue(customAttributesModel.getValue());
        return customAttribute;
    }

    /**
     * Converts repository custom attributes to core ones.
     */
    public List<CustomAttribute> customAttributesRealmListToCustomAttributeList(RealmList<CustomAttributes> realmList, CycleAvoidingMappingContext context) {
        List<CustomAttribute> list_ = context.getMappedInstance(realmList, List.class);
        if (list_ != null) {
            return list_;
        }
        if (realmList == null) {
            return null;
        }
        list_ = new ArrayList<CustomAttribute>(realmList.size());
        context.storeMappedInstance(realmList, list_);
        for (CustomAttributes customAttributes : realmList) {
            list_.add(customAttributesToCustomAttribute(customAttributes, context));
        }
        return list_;
    }

    /**
     * Repository CustomAttributes to core, reading back the id, master attribute, value and active
     * flag.
     */
    public CustomAttribute customAttributesToCustomAttribute(CustomAttributes customAttributes, CycleAvoidingMappingContext context) {
        CustomAttribute result_ = context.getMappedInstance(customAttributes, CustomAttribute.class);
        if (result_ != null) {
            return result_;
        }
        if (customAttributes == null) {
            return null;
        }
        CustomAttribute customAttribute = new CustomAttribute();
        context.storeMappedInstance(customAttributes, customAttribute);
        customAttribute.setCustomAttributeId(customAttributes.getCustomAttributeId());
        // Uses the unsuffixed master helper, which runs in the repository-to-core direction.
        customAttribute.setMasterCustomAttribute(masterCustomAttributeToMasterCustomAttribute(customAttributes.getMasterCustomAttribute(), context));
        customAttribute.setValue(customAttributes.getValue());
        customAttribute.setActive(customAttributes.getActive());
        return customAttribute;
    }

    /**
     * Converts core data centers to a repository RealmList through dataCenterToDataCenter1.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.DataCenter> dataCenterListToDataCenterRealmList(List<DataCenter> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.DataCenter> realmList_ = context.getMappedInstance(list, RealmList.class);
        if (realmList_ != null) {
            return realmList_;
        }
        if (list == null) {
            return null;
        }
        realmList_ = RealmListFactory.create(context, list);
        for (DataCenter dataCenter : list) {
            realmList_.add(dataCenterToDataCenter1(dataCenter, context));
        }
        return realmList_;
    }

    /**
     * Converts incoming data center models to core ones; called from citiesModelToCity.
     */
    public List<DataCenter> dataCenterModelListToDataCenterList(List<DataCenterModel> list, CycleAvoidingMappingContext context) {
        List<DataCenter> list_ = context.getMappedInstance(list, List.class);
        if (list_ != null) {
            return list_;
        }
        if (list == null) {
            return null;
        }
        list_ = new ArrayList<DataCenter>(list.size());
        context.storeMappedInstance(list, list_);
        for (DataCenterModel dataCenterModel : list) {
            list_.add(dataCenterModelToDataCenter(dataCenterModel, context));
        }
        return list_;
    }

    /**
     * Copies id, name and custom attributes from the model.
     */
    public DataCenter dataCenterModelToDataCenter(DataCenterModel dataCenterModel, CycleAvoidingMappingContext context) {
        DataCenter result_ = context.getMappedInstance(dataCenterModel, DataCenter.class);
        if (result_ != null) {
            return result_;
        }
        if (dataCenterModel == null) {
            return null;
        }
        DataCenter dataCenter = new DataCenter();
        context.storeMappedInstance(dataCenterModel, dataCenter);
        dataCenter.setId(dataCenterModel.getId());
        dataCenter.setName(dataCenterModel.getName());
        dataCenter.setCustomAttributes(customAttributesModelListToCustomAttributeList(dataCenterModel.getCustomAttributes(), context));
        return dataCenter;
    }

    /**
     * Converts repository data centers to core ones; called from cityToCity.
     */
    public List<DataCenter> dataCenterRealmListToDataCenterList(RealmList<com.lorrovia.bpc.repository.repoModels.DataCenter> realmList, CycleAvoidingMappingContext context) {
        List<DataCenter> list_ = context.getMappedInstance(realmList, List.class);
        if (list_ != null) {
            return list_;
        }
        if (realmList == null) {
            return null;
        }
        list_ = new ArrayList<DataCenter>(realmList.size());
        context.storeMappedInstance(realmList, list_);
        for (com.lorrovia.bpc.repository.repoModels.DataCenter dataCenter : realmList) {
            list_.add(dataCenterToDataCenter(dataCenter, context));
        }
        return list_;
    }

    /**
     * Repository DataCenter to core, with host name, ping address, name, custom attributes and
     * active flag.
     */
    public DataCenter dataCenterToDataCenter(com.lorrovia.bpc.repository.repoModels.DataCenter dataCenter, CycleAvoidingMappingContext context) {
        DataCenter result_ = context.getMappedInstance(dataCenter, DataCenter.class);
        if (result_ != null) {
            return result_;
        }
        if (dataCenter == null) {
            return null;
        }
        DataCenter dataCenter1 = new DataCenter();
        context.storeMappedInstance(dataCenter, dataCenter1);
        dataCenter1.setId(dataCenter.getId());
        dataCenter1.setHostName(dataCenter.getHostName());
        dataCenter1.setPingIpAddress(dataCenter.getPingIpAddress());
        dataCenter1.setName(dataCenter.getName());
        dataCenter1.setCustomAttributes(customAttributesRealmListToCustomAttributeList(dataCenter.getCustomAttributes(), context));
        dataCenter1.setActive(dataCenter.getActive());
        return dataCenter1;
    }

    /**
     * Core DataCenter to repository, field for field the mirror of dataCenterToDataCenter.
     */
    public com.lorrovia.bpc.repository.repoModels.DataCenter dataCenterToDataCenter1(DataCenter dataCenter, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.DataCenter result_ = context.getMappedInstance(dataCenter, com.lorrovia.bpc.repository.repoModels.DataCenter.class);
        if (result_ != null) {
            return result_;
        }
        if (dataCenter == null) {
            return null;
        }
        com.lorrovia.bpc.repository.repoModels.DataCenter dataCenter1 = new com.lorrovia.bpc.repository.repoModels.DataCenter();
        context.storeMappedInstance(dataCenter, dataCenter1);
        dataCenter1.setId(dataCenter.getId());
        dataCenter1.setHostName(dataCenter.getHostName());
        dataCenter1.setPingIpAddress(dataCenter.getPingIpAddress());
        dataCenter1.setName(dataCenter.getName());
        dataCenter1.setCustomAttributes(customAttributeListToCustomAttributesRealmList(dataCenter.getCustomAttributes(), context));
        dataCenter1.setActive(dataCenter.getActive());
        return dataCenter1;
    }

    /**
     * Converts core DNS entries to a repository RealmList; used for a protocol's DNS list.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Dns> dnsListToDnsRealmList(List<Dns> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Dns> realmList_ = context.getMappedInstance(list, RealmList.class);
        if (realmList_ != null) {
            return realmList_;
        }
        if (list == null) {
            return null;
        }
        realmList_ = RealmListFactory.create(context, list);
        for (Dns dns : list) {
            realmList_.add(dnsToDns1(dns, context));
        }
        return realmList_;
    }

    /**
     * Converts repository DNS entries to core ones; used for a protocol's DNS list.
     */
    public List<Dns> dnsRealmListToDnsList(RealmList<com.lorrovia.bpc.repository.repoModels.Dns> realmList, CycleAvoidingMappingContext context) {
        List<Dns> list_ = context.getMappedInstance(realmList, List.class);
        if (list_ != null) {
            return list_;
        }
        if (realmList == null) {
            return null;
        }
        list_ = new ArrayList<Dns>(realmList.size());
        context.storeMappedInstance(realmList, list_);
        for (com.lorrovia.bpc.repository.repoModels.Dns dns : realmList) {
            list_.add(dnsToDns(dns, context));
        }
        return list_;
    }

    /**
     * Repository Dns to core Dns: id, hostname, type and active. Bindings and protocols that share
     * one Dns source object receive the same core Dns through the context.
     */
    public Dns dnsToDns(com.lorrovia.bpc.repository.repoModels.Dns dns, CycleAvoidingMappingContext context) {
        Dns result_ = context.getMappedInstance(dns, Dns.class);
        if (result_ != null) {
            return result_;
        }
        if (dns == null) {
            return null;
        }
        Dns dns1 = new Dns();
        context.storeMappedInstance(dns, dns1);
        dns1.setId(dns.getId());
        dns1.setHostname(dns.getHostname());
        dns1.setType(dns.getType());
        dns1.setActive(dns.getActive());
        return dns1;
    }

    /**
     * Core Dns to repository Dns, with the same four fields.
     */
    public com.lorrovia.bpc.repository.repoModels.Dns dnsToDns1(Dns dns, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Dns result_ = context.getMappedInstance(dns, com.lorrovia.bpc.repository.repoModels.Dns.class);
        if (result_ != null) {
            return result_;
        }
        if (dns == null) {
            return null;
        }
        com.lorrovia.bpc.repository.repoModels.Dns dns1 = new com.lorrovia.bpc.repository.repoModels.Dns();
        context.storeMappedInstance(dns, dns1);
        dns1.setId(dns.getId());
        dns1.setHostname(dns.getHostname());
        dns1.setType(dns.getType());
        dns1.setActive(dns.getActive());
        return dns1;
    }

    /**
     * Converts core features to a repository RealmList; called from cityToCity1.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Feature> featureListToFeatureRealmList(List<Feature> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Feature> realmList_ = context.getMappedInstance(list, RealmList.class);
        if (realmList_ != null) {
            return realmList_;
        }
        if (list == null) {
            return null;
        }
        realmList_ = RealmListFactory.create(context, list);
        for (Feature feature : list) {
            realmList_.add(featureToFeature1(feature, context));
        }
        return realmList_;
    }

    /**
     * Converts repository features to core ones; called from cityToCity.
     */
    public List<Feature> featureRealmListToFeatureList(RealmList<com.lorrovia.bpc.repository.repoModels.Feature> realmList, CycleAvoidingMappingContext context) {
        List<Feature> list_ = context.getMappedInstance(realmList, List.class);
        if (list_ != null) {
            return list_;
        }
        if (realmList == null) {
            return null;
        }
        list_ = new ArrayList<Feature>(realmList.size());
        context.storeMappedInstance(realmList, list_);
        for (com.lorrovia.bpc.repository.repoModels.Feature feature : realmList) {
            list_.add(featureToFeature(feature, context));
        }
        return list_;
    }

    /**
     * Repository Feature to core Feature: id, name, type and active.
     */
    public Feature featureToFeature(com.lorrovia.bpc.repository.repoModels.Feature feature, CycleAvoidingMappingContext context) {
        Feature result_ = context.getMappedInstance(feature, Feature.class);
        if (result_ != null) {
            return result_;
        }
        if (feature == null) {
            return null;
        }
        Feature feature1 = new Feature();
        context.storeMappedInstance(feature, feature1);
        feature1.setId(feature.getId());
        feature1.setName(feature.getName());
        feature1.setType(feature.getType());
        feature1.setActive(feature.getActive());
        return feature1;
    }

    /**
     * Core Feature to repository Feature, with the same four fields.
     */
    public com.lorrovia.bpc.repository.repoModels.Feature featureToFeature1(Feature feature, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Feature result_ = context.getMappedInstance(feature, com.lorrovia.bpc.repository.repoModels.Feature.class);
        if (result_ != null) {
            return result_;
        }
        if (feature == null) {
            return null;
        }
        com.lorrovia.bpc.repository.repoModels.Feature feature1 = new com.lorrovia.bpc.repository.repoModels.Feature();
        context.storeMappedInstance(feature, feature1);
        feature1.setId(feature.getId());
        feature1.setName(feature.getName());
        feature1.setType(feature.getType());
        feature1.setActive(feature.getActive());
        return feature1;
    }

    /**
     * Repository master attribute to core; called from customAttributesToCustomAttribute.
     */
    public MasterCustomAttribute masterCustomAttributeToMasterCustomAttribute(com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute masterCustomAttribute, CycleAvoidingMappingContext context) {
        MasterCustomAttribute result_ = context.getMappedInstance(masterCustomAttribute, MasterCustomAttribute.class);
        if (result_ != null) {
            return result_;
        }
        if (masterCustomAttribute == null) {
            return null;
        }
        MasterCustomAttribute masterCustomAttribute1 = new MasterCustomAttribute();
        context.storeMappedInstance(masterCustomAttribute, masterCustomAttribute1);
        masterCustomAttribute1.setId(masterCustomAttribute.getId());
        masterCustomAttribute1.setAttribute(masterCustomAttribute.getAttribute());
        masterCustomAttribute1.setType(masterCustomAttribute.getType());
        masterCustomAttribute1.setActive(masterCustomAttribute.getActive());
        return masterCustomAttribute1;
    }

    /**
     * Core master attribute to repository; called from customAttributeToCustomAttributes.
     */
    public com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute masterCustomAttributeToMasterCustomAttribute1(MasterCustomAttribute masterCustomAttribute, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute result_ = context.getMappedInstance(masterCustomAttribute, com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute.class);
        if (result_ != null) {
            return result_;
        }
        if (masterCustomAttribute == null) {
            return null;
        }
        com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute masterCustomAttribute1 = new com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute();
        context.storeMappedInstance(masterCustomAttribute, masterCustomAttribute1);
        masterCustomAttribute1.setId(masterCustomAttribute.getId());
        masterCustomAttribute1.setAttribute(masterCustomAttribute.getAttribute());
        masterCustomAttribute1.setType(masterCustomAttribute.getType());
        masterCustomAttribute1.setActive(masterCustomAttribute.getActive());
        return masterCustomAttribute1;
    }

    /**
     * Converts core protocols to a repository RealmList. It is also used for protocol switches, so
     * it and protocolToProtocol1 call each other.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> protocolListToProtocolRealmList(List<Protocol> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> realmList_ = context.getMappedInstance(list, RealmList.class);
        if (realmList_ != null) {
            return realmList_;
        }
        if (list == null) {
            return null;
        }
        realmList_ = RealmListFactory.create(context, list);
        for (Protocol protocol : list) {
            realmList_.add(protocolToProtocol1(protocol, context));
        }
        return realmList_;
    }

    /**
     * Converts incoming protocol models to core protocols; it recurses with
     * protocolModelToProtocol through protocol switches.
     */
    public List<Protocol> protocolModelListToProtocolList(List<ProtocolModel> list, CycleAvoidingMappingContext context) {
        List<Protocol> list_ = context.getMappedInstance(list, List.class);
        if (list_ != null) {
            return list_;
        }
        if (list == null) {
            return null;
        }
        list_ = new ArrayList<Protocol>(list.size());
        context.storeMappedInstance(list, list_);
        for (ProtocolModel protocolModel : list) {
            list_.add(protocolModelToProtocol(protocolModel, context));
        }
        return list_;
    }

    /**
     * Incoming ProtocolModel to a core Protocol with switches, default port, multiport range,
     * multiport flag and custom attributes.
     */
    public Protocol protocolModelToProtocol(ProtocolModel protocolModel, CycleAvoidingMappingContext context) {
        Protocol result_ = context.getMappedInstance(protocolModel, Protocol.class);
        if (result_ != null) {
            return result_;
        }
        if (protocolModel == null) {
            return null;
        }
        Protocol protocol = new Protocol();
        context.storeMappedInstance(protocolModel, protocol);
        protocol.setProtocol(protocolModel.getProtocol());
        // Switches are converted after this Protocol is registered. For example, models A and B
        // list each other as switches. Mapping A registers A2 and converts A's switches [B], which
        // registers B2 and converts B's switches [A]. The lookup finds A2, so B2's switches are
        // [A2], A2's are [B2], and the recursion stops.
        protocol.setProtocolSwitches(protocolModelListToProtocolList(protocolModel.getProtocolSwitches(), context));
        protocol.setDefaultPortNumber(protocolModel.getDefaultPortNumber());
        protocol.setMultiportRange(protocolModel.getMultiportRange());
        // The multiport flag is set only when the model has one, leaving the Protocol's initial
        // value otherwise.
        if (protocolModel.isMultiport() != null) {
            protocol.setMultiport(protocolModel.isMultiport());
        }
        protocol.setCustomAttributes(customAttributesModelListToCustomAttributeList(protocolModel.getCustomAttributes(), context));
        return protocol;
    }

    /**
     * Converts repository protocols to core ones; used for packages, channels, cities, purposes
     * and protocol switches.
     */
    public List<Protocol> protocolRealmListToProtocolList(RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> realmList, CycleAvoidingMappingContext context) {
        List<Protocol> list_ = context.getMappedInstance(realmList, List.class);
        if (list_ != null) {
            return list_;
        }
        if (realmList == null) {
            return null;
        }
        list_ = new ArrayList<Protocol>(realmList.size());
        context.storeMappedInstance(realmList, list_);
        for (com.lorrovia.bpc.repository.repoModels.Protocol protocol : realmList) {
            list_.add(protocolToProtocol(protocol, context));
        }
        return list_;
    }

    /**
     * Repository Protocol to core Protocol: the same fields as protocolModelToProtocol plus DNS
     * entries and the active flag.
     */
    public Protocol protocolToProtocol(com.lorrovia.bpc.repository.repoModels.Protocol protocol, CycleAvoidingMappingContext context) {
        Protocol result_ = context.getMappedInstance(protocol, Protocol.class);
        if (result_ != null) {
            return result_;
        }
        if (protocol == null) {
            return null;
        }
        Protocol protocol1 = new Protocol();
        context.storeMappedInstance(protocol, protocol1);
        protocol1.setProtocol(protocol.getProtocol());
        // Same mutual recursion through switches as protocolModelToProtocol, stopped by the
        // registration above.
        protocol1.setProtocolSwitches(protocolRealmListToProtocolList(protocol.getProtocolSwitches(), context));
        protocol1.setDefaultPortNumber(protocol.getDefaultPortNumber());
        protocol1.setMultiportRange(protocol.getMultiportRange());
        if (protocol.isMultiport() != null) {
            protocol1.setMultiport(protocol.isMultiport());
        }
        protocol1.setCustomAttributes(customAttributesRealmListToCustomAttributeList(protocol.getCustomAttributes(), context));
        // DNS entries are mapped through dnsRealmListToDnsList, so a Dns object shared with a
        // binding becomes one core object.
        protocol1.setDns(dnsRealmListToDnsList(protocol.getDns(), context));
        protocol1.setActive(protocol.getActive());
        return protocol1;
    }

    /**
     * Core Protocol to repository Protocol.
     */
    public com.lorrovia.bpc.repository.repoModels.Protocol protocolToProtocol1(Protocol protocol, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Protocol result_ = context.getMappedInstance(protocol, com.lorrovia.bpc.repository.repoModels.Protocol.class);
        if (result_ != null) {
            return result_;
        }
        if (protocol == null) {
            return null;
        }
        com.lorrovia.bpc.repository.repoModels.Protocol protocol1 = new com.lorrovia.bpc.repository.repoModels.Protocol();
        context.storeMappedInstance(protocol, protocol1);
        protocol1.setProtocol(protocol.getProtocol());
        // Switches recurse through protocolListToProtocolRealmList after this object is
        // registered, as in the other directions.
        protocol1.setProtocolSwitches(protocolListToProtocolRealmList(protocol.getProtocolSwitches(), context));
        protocol1.setDefaultPortNumber(protocol.getDefaultPortNumber());
        protocol1.setMultiportRange(protocol.getMultiportRange());
        protocol1.setCustomAttributes(customAttributeListToCustomAttributesRealmList(protocol.getCustomAttributes(), context));
        protocol1.setDns(dnsListToDnsRealmList(protocol.getDns(), context));
        protocol1.setMultiport(protocol.isMultiport());
        protocol1.setActive(protocol.getActive());
        return protocol1;
    }

    /**
     * Converts core purposes to a repository RealmList through purposeToPurpose1.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Purpose> purposeListToPurposeRealmList(List<Purpose> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Purpose> realmList_ = context.getMappedInstance(list, RealmList.class);
        if (realmList_ != null) {
            return realmList_;
        }
        if (list == null) {
            return null;
        }
        realmList_ = RealmListFactory.create(context, list);
        for (Purpose purpose : list) {
            realmList_.add(purposeToPurpose1(purpose, context));
        }
        return realmList_;
    }

    /**
     * Converts incoming purpose models to core purposes.
     */
    public List<Purpose> purposeModelListToPurposeList(List<PurposeModel> list, CycleAvoidingMappingContext context) {
        List<Purpose> list_ = context.getMappedInstance(list, List.class);
        if (list_ != null) {
            return list_;
        }
        if (list == null) {
            return null;
        }
        list_ = new ArrayList<Purpose>(list.size());
        context.storeMappedInstance(list, list_);
        for (PurposeModel purposeModel : list) {
            list_.add(purposeModelToPurpose(purposeModel, context));
        }
        return list_;
    }

    /**
     * Incoming PurposeModel to a core Purpose with name, id, countries, protocols and custom
     * attributes.
     */
    public Purpose purposeModelToPurpose(PurposeModel purposeModel, CycleAvoidingMappingContext context) {
        Purpose result_ = context.getMappedInstance(purposeModel, Purpose.class);
        if (result_ != null) {
            return result_;
        }
        if (purposeModel == null) {
            return null;
        }
        Purpose purpose = new Purpose();
        context.storeMappedInstance(purposeModel, purpose);
        purpose.setName(purposeModel.getName());
        purpose.setId(purposeModel.getId());
        purpose.setCountries(countryModelListToCountryList(purposeModel.getCountries(), context));
        // Purpose protocols arrive as ServerProtocolModel, carrying only the protocol value.
        purpose.setProtocols(serverProtocolModelListToProtocolList(purposeModel.getProtocols(), context));
        purpose.setCustomAttributes(customAttributesModelListToCustomAttributeList(purposeModel.getCustomAttributes(), context));
        return purpose;
    }

    /**
     * Converts core purpose bindings to repository ones; called from purposeToPurpose1 after the
     * purpose is registered.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns> purposeProtocolDnsListToPurposeProtocolDnsRealmList(List<PurposeProtocolDns> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns> realmList_ = context.getMappedInstance(list, RealmList.class);
        if (realmList_ != null) {
            return realmList_;
        }
        if (list == null) {
            return null;
        }
        realmList_ = RealmListFactory.create(context, list);
        for (PurposeProtocolDns purposeProtocolDns : list) {
            realmList_.add(purposeProtocolDnsToPurposeProtocolDns1(purposeProtocolDns, context));
        }
        return realmList_;
    }

    /**
     * Converts repository purpose bindings to core ones; called from purposeToPurpose.
     */
    public List<PurposeProtocolDns> purposeProtocolDnsRealmListToPurposeProtocolDnsList(RealmList<com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns> realmList, CycleAvoidingMappingContext context) {
        List<PurposeProtocolDns> list_ = context.getMappedInstance(realmList, List.class);
        if (list_ != null) {
            return list_;
        }
        if (realmList == null) {
            return null;
        }
        list_ = new ArrayList<PurposeProtocolDns>(realmList.size());
        context.storeMappedInstance(realmList, list_);
        for (com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns purposeProtocolDns : realmList) {
            list_.add(purposeProtocolDnsToPurposeProtocolDns(purposeProtocolDns, context));
        }
        return list_;
    }

    /**
     * Repository purpose binding to core. When its purpose is the same source that
     * purposeToPurpose registered before converting this list, that Purpose is returned from the
     * context.
     */
    public PurposeProtocolDns purposeProtocolDnsToPurposeProtocolDns(com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns purposeProtocolDns, CycleAvoidingMappingContext context) {
        PurposeProtocolDns result_ = context.getMappedInstance(purposeProtocolDns, PurposeProtocolDns.class);
        if (result_ != null) {
            return result_;
        }
        if (purposeProtocolDns == null) {
            return null;
        }
        PurposeProtocolDns purposeProtocolDns1 = new PurposeProtocolDns();
        context.storeMappedInstance(purposeProtocolDns, purposeProtocolDns1);
        purposeProtocolDns1.setPurpose(purposeToPurpose(purposeProtocolDns.getPurpose(), context));
        purposeProtocolDns1.setProtocol(protocolToProtocol(purposeProtocolDns.getProtocol(), context));
        purposeProtocolDns1.setDns(dnsToDns(purposeProtocolDns.getDns(), context));
        purposeProtocolDns1.setConfigurationVersion(purposeProtocolDns.getConfigurationVersion());
        purposeProtocolDns1.setMultiportEnabled(purposeProtocolDns.getMultiportEnabled());
        purposeProtocolDns1.setPortNumber(purposeProtocolDns.getPortNumber());
        purposeProtocolDns1.setActive(purposeProtocolDns.getActive());
        return purposeProtocolDns1;
    }

    /**
     * Core purpose binding to repository, with the same fields as its reverse, mapped through the
     * suffix-1 helpers.
     */
    public com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns purposeProtocolDnsToPurposeProtocolDns1(PurposeProtocolDns purposeProtocolDns, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns result_ = context.getMappedInstance(purposeProtocolDns, com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns.class);
        if (result_ != null) {
            return result_;
        }
        if (purposeProtocolDns == null) {
            return null;
        }
        com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns purposeProtocolDns1 = new com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns();
        context.storeMappedInstance(purposeProtocolDns, purposeProtocolDns1);
        purposeProtocolDns1.setPurpose(purposeToPurpose1(purposeProtocolDns.getPurpose(), context));
        purposeProtocolDns1.setProtocol(protocolToProtocol1(purposeProtocolDns.getProtocol(), context));
        purposeProtocolDns1.setDns(dnsToDns1(purposeProtocolDns.getDns(), context));
        purposeProtocolDns1.setConfigurationVersion(purposeProtocolDns.getConfigurationVersion());
        purposeProtocolDns1.setMultiportEnabled(purposeProtocolDns.getMultiportEnabled());
        purposeProtocolDns1.setPortNumber(purposeProtocolDns.getPortNumber());
        purposeProtocolDns1.setActive(purposeProtocolDns.getActive());
        return purposeProtocolDns1;
    }

    /**
     * Converts repository purposes to core ones; used for a package's purposes.
     */
    public List<Purpose> purposeRealmListToPurposeList(RealmList<com.lorrovia.bpc.repository.repoModels.Purpose> realmList, CycleAvoidingMappingContext context) {
        List<Purpose> list_ = context.getMappedInstance(realmList, List.class);
        if (list_ != null) {
            return list_;
        }
        if (realmList == null) {
            return null;
        }
        list_ = new ArrayList<Purpose>(realmList.size());
        context.storeMappedInstance(realmList, list_);
        for (com.lorrovia.bpc.repository.repoModels.Purpose purpose : realmList) {
            list_.add(purposeToPurpose(purpose, context));
        }
        return list_;
    }

    /**
     * Repository Purpose to core Purpose: name, id, countries, protocols, custom attributes,
     * bindings and active flag.
     */
    public Purpose purposeToPurpose(com.lorrovia.bpc.repository.repoModels.Purpose purpose, CycleAvoidingMappingContext context) {
        Purpose result_ = context.getMappedInstance(purpose, Purpose.class);
        if (result_ != null) {
            return result_;
        }
        if (purpose == null) {
            return null;
        }
        Purpose purpose1 = new Purpose();
        context.storeMappedInstance(purpose, purpose1);
        purpose1.setName(purpose.getName());
        purpose1.setId(purpose.getId());
        purpose1.setCountries(countryRealmListToCountryList(purpose.getCountries(), context));
        purpose1.setProtocols(protocolRealmListToProtocolList(purpose.getProtocols(), context));
        purpose1.setCustomAttributes(customAttributesRealmListToCustomAttributeList(purpose.getCustomAttributes(), context));
        // Bindings come last, so their purpose and protocol references can find objects already
        // registered.
        purpose1.setPurposeProtocolDns(purposeProtocolDnsRealmListToPurposeProtocolDnsList(purpose.getPurposeProtocolDns(), context));
        purpose1.setActive(purpose.getActive());
        return purpose1;
    }

    /**
     * Core Purpose to repository Purpose, the mirror of purposeToPurpose.
     */
    public com.lorrovia.bpc.repository.repoModels.Purpose purposeToPurpose1(Purpose purpose, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Purpose result_ = context.getMappedInstance(purpose, com.lorrovia.bpc.repository.repoModels.Purpose.class);
        if (result_ != null) {
            return result_;
        }
        if (purpose == null) {
            return null;
        }
        com.lorrovia.bpc.repository.repoModels.Purpose purpose1 = new com.lorrovia.bpc.repository.repoModels.Purpose();
        context.storeMappedInstance(purpose, purpose1);
        purpose1.setName(purpose.getName());
        purpose1.setId(purpose.getId());
        purpose1.setCountries(countryListToCountryRealmList(purpose.getCountries(), context));
        purpose1.setProtocols(protocolListToProtocolRealmList(purpose.getProtocols(), context));
        purpose1.setCustomAttributes(customAttributeListToCustomAttributesRealmList(purpose.getCustomAttributes(), context));
        purpose1.setPurposeProtocolDns(purposeProtocolDnsListToPurposeProtocolDnsRealmList(purpose.getPurposeProtocolDns(), context));
        purpose1.setActive(purpose.getActive());
        return purpose1;
    }

    /**
     * Converts server protocol models to core protocols; used for channel, city and purpose
     * models.
     */
    public List<Protocol> serverProtocolModelListToProtocolList(List<ServerProtocolModel> list, CycleAvoidingMappingContext context) {
        List<Protocol> list_ = context.getMappedInstance(list, List.class);
        if (list_ != null) {
            return list_;
        }
        if (list == null) {
            return null;
        }
        list_ = new ArrayList<Protocol>(list.size());
        context.storeMappedInstance(list, list_);
        for (ServerProtocolModel serverProtocolModel : list) {
            list_.add(serverProtocolModelToProtocol(serverProtocolModel, context));
        }
        return list_;
    }

    /**
     * Builds a Protocol that holds only the protocol value; every other Protocol field stays at
     * its initial value.
     */
    public Protocol serverProtocolModelToProtocol(ServerProtocolModel serverProtocolModel, CycleAvoidingMappingContext context) {
        Protocol result_ = context.getMappedInstance(serverProtocolModel, Protocol.class);
        if (result_ != null) {
            return result_;
        }
        if (serverProtocolModel == null) {
            return null;
        }
        Protocol protocol = new Protocol();
        context.storeMappedInstance(serverProtocolModel, protocol);
        protocol.setProtocol(serverProtocolModel.getProtocol());
        return protocol;
    }

    /**
     * Converts a core string list to a RealmList of strings.
     */
    public RealmList<String> stringListToStringRealmList(List<String> list, CycleAvoidingMappingContext context) {
        RealmList<String> realmList_ = context.getMappedInstance(list, RealmList.class);
        if (realmList_ != null) {
            return realmList_;
        }
        if (list == null) {
            return null;
        }
        realmList_ = RealmListFactory.create(context, list);
        // Each string is added in source order, duplicates included, with no conversion.
        for (String string : list) {
            realmList_.add(string);
        }
        return realmList_;
    }
}
