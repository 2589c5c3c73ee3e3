/*
 * Converts a LocalData aggregate between three shapes: the LocalDataModel form, the core LocalData
 * model, and the repository LocalData whose collections are Realm RealmLists. The entry points
 * bpcToCore, coreToRepo and fromRepo each fill a fresh target by calling one list helper per
 * collection in this class. Each helper loops over its source and hands every element either to an
 * element mapper held in a field or to a local element method. Every method passes along the same
 * CycleAvoidingMappingContext. Each method first asks the context for an existing result for its
 * source and returns it if found; otherwise it registers the new target before filling it, so an
 * object reached twice or cyclically within one conversion maps to one result.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.bpc.repository.repoModels.Channels;
import com.lorrovia.bpc.repository.repoModels.Packages;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.City;
import com.lorrovia.core.models.Country;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.DefaultAccount;
import com.lorrovia.core.models.Dns;
import com.lorrovia.core.models.Feature;
import com.lorrovia.core.models.Group;
import com.lorrovia.core.models.LocalData;
import com.lorrovia.core.models.MasterCustomAttribute;
import com.lorrovia.core.models.OvpnConfiguration;
import com.lorrovia.core.models.OvpnConfigurationProtocol;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.core.models.Purpose;
import com.garvefen.core.models.ChannelsModel;
import com.garvefen.core.models.CitiesModel;
import com.garvefen.core.models.CountryModel;
import com.garvefen.core.models.DataCenterModel;
import com.garvefen.core.models.DefaultAccountModel;
import com.garvefen.core.models.DnsModel;
import com.garvefen.core.models.FeatureModel;
import com.garvefen.core.models.GroupModel;
import com.garvefen.core.models.LocalDataModel;
import com.garvefen.core.models.MasterCustomAttributesModel;
import com.garvefen.core.models.OvpnConfigurationModel;
import com.garvefen.core.models.PackagesModel;
import com.garvefen.core.models.ProtocolModel;
import com.garvefen.core.models.PurposeModel;

import org.mapstruct.factory.Mappers;

import com.lorrovia.bpc.mapper.RealmListFactory;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * The only fields are the element mappers below. All per-conversion bookkeeping lives in the
 * context argument that every method, list helpers included, forwards unchanged to each call it
 * makes.
 */
public class LocalDataMapperImpl implements LocalDataMapper {
    /**
     * Each element mapper is obtained once, when this class is instantiated, through MapStruct's
     * Mappers.getMapper, which loads an implementation of the given interface. If one cannot be
     * found, constructing LocalDataMapperImpl fails rather than a later mapping call.
     */
    private final ChannelMapper channelMapper = Mappers.getMapper(ChannelMapper.class);
    private final CityMapper cityMapper = Mappers.getMapper(CityMapper.class);
    private final CountryMapper countryMapper = Mappers.getMapper(CountryMapper.class);
    private final DataCenterMapper dataCenterMapper = Mappers.getMapper(DataCenterMapper.class);
    private final DnsMapper dnsMapper = Mappers.getMapper(DnsMapper.class);
    private final GroupMapper groupMapper = Mappers.getMapper(GroupMapper.class);
    private final MasterCustomAttributeMapper masterCustomAttributeMapper = Mappers.getMapper(MasterCustomAttributeMapper.class);
    private final PackageMapper packageMapper = Mappers.getMapper(PackageMapper.class);
    private final ProtocolMapper protocolMapper = Mappers.getMapper(ProtocolMapper.class);
    private final PurposeMapper purposeMapper = Mappers.getMapper(PurposeMapper.class);
    /**
     * resellerMapper converts the single reseller object in all three directions, with no list
     * helper around it.
     */
    private final ResellerMapper resellerMapper = Mappers.getMapper(ResellerMapper.class);
    /**
     * timestampMapper is used only by coreToRepo and fromRepo; bpcToCore never reads or sets a
     * timestamp.
     */
    private final TimestampMapper timestampMapper = Mappers.getMapper(TimestampMapper.class);
    /**
     * defaultAccountMapper serves only the LocalDataModel direction. Between core and repository,
     * default accounts are converted by defaultAccountToDefaultAccount and
     * defaultAccountToDefaultAccount1 in this class.
     */
    private final DefaultAccountMapper defaultAccountMapper = Mappers.getMapper(DefaultAccountMapper.class);
    /**
     * ovpnConfigurationMapper likewise serves only the LocalDataModel direction. Core and
     * repository configurations, and their nested protocol entries, go through the
     * ovpnConfiguration methods in this class.
     */
    private final OvpnConfigurationMapper ovpnConfigurationMapper = Mappers.getMapper(OvpnConfigurationMapper.class);
    private final FeatureMapper featureMapper = Mappers.getMapper(FeatureMapper.class);

    /**
     * Builds a core LocalData from a LocalDataModel by running each collection through its
     * ModelList helper and the reseller through resellerMapper, then copying code. It sets no
     * timestamp and no active flag, so those two fields keep whatever a freshly constructed
     * LocalData holds.
     */
    @Override
    public LocalData bpcToCore(LocalDataModel value, CycleAvoidingMappingContext context) {
        // The context is queried before the null check, so even a null value is looked up. A hit
        // returns the object already built for this value in the current conversion and skips
        // every setter below.
        LocalData outResult = context.getMappedInstance(value, LocalData.class);
        if (outResult != null) {
            return outResult;
        }

        if (value == null) {
            return null;
        }

        LocalData localData1 = new LocalData();
        // Storing the empty target before any child is mapped is what stops cycles: if a nested
        // element leads back to this same model, the lookup above returns localData1 at once.
        // Placing this call after the setters would let such a cycle recurse until the stack
        // overflows.
        context.storeMappedInstance(value, localData1);

        // The model's packages list feeds the core inventoryPackages field; coreToRepo and
        // fromRepo map inventoryPackages back to a field called packages.
        localData1.setInventoryPackages(packagesModelListToPackageList(value.getPackages(), context));
        localData1.setCountries(countryModelListToCountryList(value.getCountries(), context));
        // All setters share one context, so a source object reached twice anywhere in this graph
        // is converted once, and both places receive the same result object.
        localData1.setReseller(resellerMapper.bpcToCore(value.getReseller(), context));
        localData1.setDns(dnsModelListToDnsList(value.getDns(), context));
        localData1.setGroups(groupModelListToGroupList(value.getGroups(), context));
        localData1.setCities(citiesModelListToCityList(value.getCities(), context));
        localData1.setDefaultAccount(defaultAccountModelListToDefaultAccountList(value.getDefaultAccount(), context));
        localData1.setDataCenters(dataCenterModelListToDataCenterList(value.getDataCenters(), context));
        localData1.setChannels(channelsModelListToChannelList(value.getChannels(), context));
        localData1.setPurposes(purposeModelListToPurposeList(value.getPurposes(), context));
        localData1.setOvpnConfiguration(ovpnConfigurationModelListToOvpnConfigurationList(value.getOvpnConfiguration(), context));
        localData1.setProtocols(protocolModelListToProtocolList(value.getProtocols(), context));
        localData1.setCustomAttributes(masterCustomAttributesModelListToMasterCustomAttributeList(value.getCustomAttributes(), context));
        localData1.setFeatures(featureModelListToFeatureList(value.getFeatures(), context));
        // code is passed straight from getter to setter with no conversion.
        localData1.setCode(value.getCode());

        outResult = localData1;
        return outResult;
    }

    /**
     * Converts core channels to the RealmList of repository Channels that coreToRepo stores, using
     * one channelMapper.coreToRepo call per element. The result keeps source order and holds
     * exactly source.size() entries: three channels in give three entries out.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Channels> channelListToChannelsRealmList(List<Channel> source,
                                                                                CycleAvoidingMappingContext context) {
        // The type token is the raw RealmList class, so the element type of a cached hit is not
        // checked here. The assignment is unchecked and relies on the context holding a Channels
        // list for this source.
        RealmList<com.lorrovia.bpc.repository.repoModels.Channels> resultRealmList = context.getMappedInstance(source, RealmList.class);
        if (resultRealmList != null) {
            return resultRealmList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultRealmList = RealmListFactory.create(context,source);

        // Map
        for (Channel value : source) {
            // Unlike the ArrayList helpers, this method makes no storeMappedInstance call of its
            // own before the loop. The list comes from RealmListFactory.create, which is handed
            // the context and source, so whether an element leading back here finds this list
            // depends on that factory.
            resultRealmList.add(channelMapper.coreToRepo(value, context));
        }

        return resultRealmList;
    }

    /**
     * Feeds bpcToCore by turning LocalDataModel channel entries into core Channel objects through
     * channelMapper.bpcToCore, keeping order and count.
     */
    public List<Channel> channelsModelListToChannelList(List<ChannelsModel> source,
                                                        CycleAvoidingMappingContext context) {
        List<Channel> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        // Registering the list before the loop means an element whose own mapping reaches this
        // same source list again gets back this partly filled list instead of starting a second
        // copy.
        context.storeMappedInstance(source, resultList);

        // Map
        for (ChannelsModel value : source) {
            // Whatever channelMapper returns is added as is, so the result has one entry per
            // source entry even where a mapped entry is null.
            resultList.add(channelMapper.bpcToCore(value, context));
        }

        return resultList;
    }

    /**
     * Feeds fromRepo by reading a Realm list of repository Channels into a plain list of core
     * Channel. The returned container is a new ArrayList, not the RealmList itself.
     */
    public List<Channel> channelsRealmListToChannelList(RealmList<com.lorrovia.bpc.repository.repoModels.Channels> source,
                                                        CycleAvoidingMappingContext context) {
        List<Channel> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        // The list is presized to source.size(). An empty RealmList therefore gives a new empty
        // ArrayList, never null; only a null source returns null.
        context.storeMappedInstance(source, resultList);

        // Map
        for (com.lorrovia.bpc.repository.repoModels.Channels value : source) {
            // channelMapper.fromRepo receives the same context as every other call in this
            // fromRepo conversion.
            resultList.add(channelMapper.fromRepo(value, context));
        }

        return resultList;
    }

    /**
     * Feeds bpcToCore with core City objects built by cityMapper.bpcToCore. A source of two cities
     * yields an ArrayList created with capacity 2 and filled by two calls, in order.
     */
    public List<City> citiesModelListToCityList(List<CitiesModel> source,
                                                CycleAvoidingMappingContext context) {
        List<City> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        // Stored before filling, like the other list helpers. Without this line, acyclic input
        // still converts to the same content, but a graph that loops back to this list would
        // recurse without end.
        context.storeMappedInstance(source, resultList);

        // Map
        for (CitiesModel value : source) {
            resultList.add(cityMapper.bpcToCore(value, context));
        }

        return resultList;
    }

    /**
     * Feeds coreToRepo with repository City entries built by cityMapper.coreToRepo. A null core
     * list gives a null repository field rather than an empty RealmList.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.City> cityListToCityRealmList(List<City> source,
                                                                                      CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.City> resultRealmList = context.getMappedInstance(source, RealmList.class);
        if (resultRealmList != null) {
            return resultRealmList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultRealmList = RealmListFactory.create(context,source);

        // Map
        for (City value : source) {
            // Each element goes through cityMapper.coreToRepo with the shared context, and the
            // loop adds one entry per source element with no de-duplication.
            resultRealmList.add(cityMapper.coreToRepo(value, context));
        }

        return resultRealmList;
    }

    /**
     * Feeds fromRepo by copying a RealmList of repository cities into a new ArrayList of core City
     * via cityMapper.fromRepo.
     */
    public List<City> cityRealmListToCityList(RealmList<com.lorrovia.bpc.repository.repoModels.City> source,
                                              CycleAvoidingMappingContext context) {
        // A cached hit returns the earlier list object itself, so two lookups of the same
        // RealmList in one context hand out one shared core list.
        List<City> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (com.lorrovia.bpc.repository.repoModels.City value : source) {
            resultList.add(cityMapper.fromRepo(value, context));
        }

        return resultList;
    }

    /**
     * Builds the repository LocalData from a core LocalData. Each collection becomes a RealmList
     * through its RealmList helper, the reseller and timestamp go through their own mappers, and
     * code and active are copied directly.
     */
    @Override
    public com.lorrovia.bpc.repository.repoModels.LocalData coreToRepo(LocalData source,
                                                                   CycleAvoidingMappingContext context) {
        // A hit means this core object was already converted in the current context, so its
        // existing repository object is returned and no second one is created.
        com.lorrovia.bpc.repository.repoModels.LocalData outResult = context.getMappedInstance(source, com.lorrovia.bpc.repository.repoModels.LocalData.class);
        if (outResult != null) {
            return outResult;
        }

        if (source == null) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.LocalData localData = new com.lorrovia.bpc.repository.repoModels.LocalData();
        // Registered before any setter runs, so a nested element that points back to this core
        // LocalData resolves to this instance while it is still being filled.
        context.storeMappedInstance(source, localData);

        // Core inventoryPackages is written to the repository packages field, the reverse of the
        // renaming in fromRepo.
        localData.setPackages(packageListToPackagesRealmList(source.getInventoryPackages(), context));
        localData.setCountries(countryListToCountryRealmList(source.getCountries(), context));
        localData.setReseller(resellerMapper.coreToRepo(source.getReseller(), context));
        localData.setDns(dnsListToDnsRealmList(source.getDns(), context));
        localData.setGroups(groupListToGroupRealmList(source.getGroups(), context));
        localData.setCities(cityListToCityRealmList(source.getCities(), context));
        // Default accounts use the local defaultAccountListToDefaultAccountRealmList, which
        // converts each element with defaultAccountToDefaultAccount1 rather than
        // defaultAccountMapper.
        localData.setDefaultAccount(defaultAccountListToDefaultAccountRealmList(source.getDefaultAccount(), context));
        localData.setDataCenters(dataCenterListToDataCenterRealmList(source.getDataCenters(), context));
        localData.setChannels(channelListToChannelsRealmList(source.getChannels(), context));
        localData.setPurposes(purposeListToPurposeRealmList(source.getPurposes(), context));
        // Configurations go through a nested chain in this class. The list helper calls
        // ovpnConfigurationToOvpnConfiguration1, which converts that configuration's protocols
        // list, and each of those entries in turn uses protocolMapper.coreToRepo.
        localData.setOvpnConfiguration(ovpnConfigurationListToOvpnConfigurationRealmList(source.getOvpnConfiguration(), context));
        localData.setProtocols(protocolListToProtocolRealmList(source.getProtocols(), context));
        localData.setCustomAttributes(masterCustomAttributeListToMasterCustomAttributeRealmList(source.getCustomAttributes(), context));
        localData.setFeatures(featureListToFeatureRealmList(source.getFeatures(), context));
        // timestamp and active are set here and in fromRepo, but not in bpcToCore.
        localData.setTimestamp(timestampMapper.coreToRepo(source.getTimestamp(), context));
        localData.setCode(source.getCode());
        localData.setActive(source.getActive());

        outResult = localData;
        return outResult;
    }

    /**
     * Feeds coreToRepo with repository Country entries from countryMapper.coreToRepo. For an empty
     * core list the loop has nothing to add, and a null one returns null.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Country> countryListToCountryRealmList(List<Country> source,
                                                                                CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Country> resultRealmList = context.getMappedInstance(source, RealmList.class);
        if (resultRealmList != null) {
            return resultRealmList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultRealmList = RealmListFactory.create(context,source);

        // Map
        for (Country value : source) {
            // The loop does no de-duplication: a Country appearing twice in source is passed to
            // countryMapper twice, and two entries are added.
            resultRealmList.add(countryMapper.coreToRepo(value, context));
        }

        return resultRealmList;
    }

    /**
     * Feeds bpcToCore with core Country objects from countryMapper.bpcToCore, keeping order. A
     * list of four CountryModel entries becomes an ArrayList of capacity 4 holding four entries.
     */
    public List<Country> countryModelListToCountryList(List<CountryModel> source,
                                                       CycleAvoidingMappingContext context) {
        List<Country> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        // Because the list is stored before the loop, any lookup of this source list made while
        // its elements are being mapped already returns the partly filled result.
        context.storeMappedInstance(source, resultList);

        // Map
        for (CountryModel value : source) {
            resultList.add(countryMapper.bpcToCore(value, context));
        }

        return resultList;
    }

    /**
     * Feeds fromRepo by copying a RealmList of repository countries into a new ArrayList of core
     * Country through countryMapper.fromRepo.
     */
    public List<Country> countryRealmListToCountryList(RealmList<com.lorrovia.bpc.repository.repoModels.Country> source,
                                                       CycleAvoidingMappingContext context) {
        List<Country> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (com.lorrovia.bpc.repository.repoModels.Country value : source) {
            // Iteration follows the RealmList's own order, and results are appended in that order.
            resultList.add(countryMapper.fromRepo(value, context));
        }

        return resultList;
    }

    /**
     * Feeds coreToRepo with repository DataCenter entries from dataCenterMapper.coreToRepo.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.DataCenter> dataCenterListToDataCenterRealmList(List<DataCenter> source,
                                                                                        CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.DataCenter> resultRealmList = context.getMappedInstance(source, RealmList.class);
        if (resultRealmList != null) {
            return resultRealmList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultRealmList = RealmListFactory.create(context,source);

        // Map
        for (DataCenter value : source) {
            // There is one add per source element, so a list of five data centers ends with five
            // RealmList entries, including any null results the element mapper returns.
            resultRealmList.add(dataCenterMapper.coreToRepo(value, context));
        }

        return resultRealmList;
    }

    /**
     * Feeds bpcToCore with core DataCenter objects from dataCenterMapper.bpcToCore.
     */
    public List<DataCenter> dataCenterModelListToDataCenterList(List<DataCenterModel> source,
                                                                CycleAvoidingMappingContext context) {
        List<DataCenter> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (DataCenterModel value : source) {
            resultList.add(dataCenterMapper.bpcToCore(value, context));
        }

        return resultList;
    }

    /**
     * Feeds fromRepo with core DataCenter objects from dataCenterMapper.fromRepo. Only a null
     * RealmList returns null; an empty one gives an empty ArrayList.
     */
    public List<DataCenter> dataCenterRealmListToDataCenterList(RealmList<com.lorrovia.bpc.repository.repoModels.DataCenter> source,
                                                                CycleAvoidingMappingContext context) {
        List<DataCenter> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (com.lorrovia.bpc.repository.repoModels.DataCenter value : source) {
            resultList.add(dataCenterMapper.fromRepo(value, context));
        }

        return resultList;
    }

    /**
     * Feeds coreToRepo. Elements are converted by defaultAccountToDefaultAccount1 in this class,
     * not by defaultAccountMapper, so the repository-direction field copying for default accounts
     * lives in that method.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.DefaultAccount> defaultAccountListToDefaultAccountRealmList(List<DefaultAccount> source,
                                                                                                    CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.DefaultAccount> resultRealmList = context.getMappedInstance(source, RealmList.class);
        if (resultRealmList != null) {
            return resultRealmList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultRealmList = RealmListFactory.create(context,source);

        // Map
        for (DefaultAccount value : source) {
            // A null element reaches defaultAccountToDefaultAccount1, which returns null once the
            // context lookup misses, and that null is added as an entry.
            resultRealmList.add(defaultAccountToDefaultAccount1(value, context));
        }

        return resultRealmList;
    }

    /**
     * Feeds bpcToCore and is the only use of defaultAccountMapper in this class, calling its
     * bpcToCore for each DefaultAccountModel.
     */
    public List<DefaultAccount> defaultAccountModelListToDefaultAccountList(List<DefaultAccountModel> source,
                                                                            CycleAvoidingMappingContext context) {
        List<DefaultAccount> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (DefaultAccountModel value : source) {
            resultList.add(defaultAccountMapper.bpcToCore(value, context));
        }

        return resultList;
    }

    /**
     * Feeds fromRepo, converting each repository DefaultAccount with the local
     * defaultAccountToDefaultAccount.
     */
    public List<DefaultAccount> defaultAccountRealmListToDefaultAccountList(RealmList<com.lorrovia.bpc.repository.repoModels.DefaultAccount> source,
                                                                            CycleAvoidingMappingContext context) {
        List<DefaultAccount> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (com.lorrovia.bpc.repository.repoModels.DefaultAccount value : source) {
            resultList.add(defaultAccountToDefaultAccount(value, context));
        }

        return resultList;
    }

    /**
     * Converts one default account from repository to core. It copies vpnPassword, vpnUsername and
     * active as they are, using the same lookup, null check and store-before-fill order as the
     * other object methods.
     */
    public DefaultAccount defaultAccountToDefaultAccount(com.lorrovia.bpc.repository.repoModels.DefaultAccount source,
                                                         CycleAvoidingMappingContext context) {
        DefaultAccount outResult = context.getMappedInstance(source, DefaultAccount.class);
        if (outResult != null) {
            return outResult;
        }

        if (source == null) {
            return null;
        }

        DefaultAccount defaultAccount = new DefaultAccount();
        // Stored before copying even though the fields are plain values, which keeps one core
        // object per repository account: a second lookup for the same account in this context gets
        // this instance back.
        context.storeMappedInstance(source, defaultAccount);

        defaultAccount.setVpnPassword(source.getVpnPassword());
        defaultAccount.setVpnUsername(source.getVpnUsername());
        defaultAccount.setActive(source.getActive());

        outResult = defaultAccount;
        return outResult;
    }

    /**
     * Core-to-repository twin of defaultAccountToDefaultAccount, copying the same three fields in
     * the other direction. In this class the 1 suffix marks the core-to-repository direction, as
     * it does for the OvpnConfiguration methods.
     */
    public com.lorrovia.bpc.repository.repoModels.DefaultAccount defaultAccountToDefaultAccount1(DefaultAccount source,
                                                                           CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.DefaultAccount outResult = context.getMappedInstance(source, com.lorrovia.bpc.repository.repoModels.DefaultAccount.class);
        if (outResult != null) {
            return outResult;
        }

        if (source == null) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.DefaultAccount defaultAccount = new com.lorrovia.bpc.repository.repoModels.DefaultAccount();
        context.storeMappedInstance(source, defaultAccount);

        // No conversion is applied, so the repository entry holds the same password, username and
        // active values the core object returned.
        defaultAccount.setVpnPassword(source.getVpnPassword());
        defaultAccount.setVpnUsername(source.getVpnUsername());
        defaultAccount.setActive(source.getActive());

        outResult = defaultAccount;
        return outResult;
    }

    /**
     * Feeds coreToRepo with repository Dns entries from dnsMapper.coreToRepo.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Dns> dnsListToDnsRealmList(List<Dns> source,
                                                                      CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Dns> resultRealmList = context.getMappedInstance(source, RealmList.class);
        if (resultRealmList != null) {
            return resultRealmList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultRealmList = RealmListFactory.create(context,source);

        // Map
        for (Dns value : source) {
            resultRealmList.add(dnsMapper.coreToRepo(value, context));
        }

        return resultRealmList;
    }

    /**
     * Feeds bpcToCore with core Dns objects from dnsMapper.bpcToCore. A two-entry model list gives
     * a two-entry core list in the same order.
     */
    public List<Dns> dnsModelListToDnsList(List<DnsModel> source,
                                           CycleAvoidingMappingContext context) {
        List<Dns> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        // Without this store, a second reference to this same source list in the graph would
        // produce a separate list with equal content instead of the shared one.
        context.storeMappedInstance(source, resultList);

        // Map
        for (DnsModel value : source) {
            resultList.add(dnsMapper.bpcToCore(value, context));
        }

        return resultList;
    }

    /**
     * Feeds fromRepo with core Dns objects read from the RealmList by dnsMapper.fromRepo.
     */
    public List<Dns> dnsRealmListToDnsList(RealmList<com.lorrovia.bpc.repository.repoModels.Dns> source,
                                           CycleAvoidingMappingContext context) {
        List<Dns> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (com.lorrovia.bpc.repository.repoModels.Dns value : source) {
            resultList.add(dnsMapper.fromRepo(value, context));
        }

        return resultList;
    }

    /**
     * Feeds coreToRepo with repository Feature entries from featureMapper.coreToRepo.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Feature> featureListToFeatureRealmList(List<Feature> source,
                                                                           CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Feature> resultRealmList = context.getMappedInstance(source, RealmList.class);
        if (resultRealmList != null) {
            return resultRealmList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultRealmList = RealmListFactory.create(context,source);

        // Map
        for (Feature value : source) {
            // An exception thrown by the element mapper leaves this method at once, aborting the
            // whole conversion; the partly filled list is never returned to the caller.
            resultRealmList.add(featureMapper.coreToRepo(value, context));
        }

        return resultRealmList;
    }

    /**
     * Feeds bpcToCore with core Feature objects from featureMapper.bpcToCore.
     */
    public List<Feature> featureModelListToFeatureList(List<FeatureModel> source,
                                                       CycleAvoidingMappingContext context) {
        List<Feature> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (FeatureModel value : source) {
            resultList.add(featureMapper.bpcToCore(value, context));
        }

        return resultList;
    }

    /**
     * Feeds fromRepo with core Feature objects from featureMapper.fromRepo.
     */
    public List<Feature> featureRealmListToFeatureList(RealmList<com.lorrovia.bpc.repository.repoModels.Feature> source,
                                                       CycleAvoidingMappingContext context) {
        List<Feature> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        // If an element mapping throws after this point, nothing here removes the partly filled
        // list from the context.
        context.storeMappedInstance(source, resultList);

        // Map
        for (com.lorrovia.bpc.repository.repoModels.Feature value : source) {
            resultList.add(featureMapper.fromRepo(value, context));
        }

        return resultList;
    }

    /**
     * Builds a core LocalData from the repository LocalData, the inverse of coreToRepo. Each
     * RealmList becomes an ArrayList through its RealmList helper, the reseller and timestamp go
     * through their mappers, and code and active are copied.
     */
    @Override
    public LocalData fromRepo(com.lorrovia.bpc.repository.repoModels.LocalData source,
                              CycleAvoidingMappingContext context) {
        // Lookup comes first, as in coreToRepo, so a second fromRepo for the same repository
        // object within one context returns the first result.
        LocalData outResult = context.getMappedInstance(source, LocalData.class);
        if (outResult != null) {
            return outResult;
        }

        if (source == null) {
            return null;
        }

        LocalData localData = new LocalData();
        // Registered before the collections are read, so elements whose repository objects link
        // back to this LocalData get this instance.
        context.storeMappedInstance(source, localData);

        // Repository packages maps to core inventoryPackages, mirroring coreToRepo.
        localData.setInventoryPackages(packagesRealmListToPackageList(source.getPackages(), context));
        localData.setCountries(countryRealmListToCountryList(source.getCountries(), context));
        localData.setReseller(resellerMapper.fromRepo(source.getReseller(), context));
        localData.setDns(dnsRealmListToDnsList(source.getDns(), context));
        localData.setGroups(groupRealmListToGroupList(source.getGroups(), context));
        localData.setCities(cityRealmListToCityList(source.getCities(), context));
        // Default accounts and configurations use local element methods here too; see
        // defaultAccountToDefaultAccount and ovpnConfigurationToOvpnConfiguration.
        localData.setDefaultAccount(defaultAccountRealmListToDefaultAccountList(source.getDefaultAccount(), context));
        localData.setDataCenters(dataCenterRealmListToDataCenterList(source.getDataCenters(), context));
        localData.setChannels(channelsRealmListToChannelList(source.getChannels(), context));
        localData.setPurposes(purposeRealmListToPurposeList(source.getPurposes(), context));
        localData.setOvpnConfiguration(ovpnConfigurationRealmListToOvpnConfigurationList(source.getOvpnConfiguration(), context));
        localData.setProtocols(protocolRealmListToProtocolList(source.getProtocols(), context));
        localData.setCustomAttributes(masterCustomAttributeRealmListToMasterCustomAttributeList(source.getCustomAttributes(), context));
        localData.setFeatures(featureRealmListToFeatureList(source.getFeatures(), context));
        // Timestamp conversion is delegated to timestampMapper.fromRepo with the same context.
        localData.setTimestamp(timestampMapper.fromRepo(source.getTimestamp(), context));
        localData.setCode(source.getCode());
        localData.setActive(source.getActive());

        outResult = localData;
        return outResult;
    }

    /**
     * Feeds coreToRepo with repository Group entries from groupMapper.coreToRepo.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Group> groupListToGroupRealmList(List<Group> source,
                                                                        CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Group> resultRealmList = context.getMappedInstance(source, RealmList.class);
        if (resultRealmList != null) {
            return resultRealmList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultRealmList = RealmListFactory.create(context,source);

        // Map
        for (Group value : source) {
            resultRealmList.add(groupMapper.coreToRepo(value, context));
        }

        return resultRealmList;
    }

    /**
     * Feeds bpcToCore with core Group objects from groupMapper.bpcToCore.
     */
    public List<Group> groupModelListToGroupList(List<GroupModel> source,
                                                 CycleAvoidingMappingContext context) {
        List<Group> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (GroupModel value : source) {
            // For a source of g1, g2, g3 the result holds the mapped g1, g2, g3 in that order:
            // index i of the output always comes from index i of the source.
            resultList.add(groupMapper.bpcToCore(value, context));
        }

        return resultList;
    }

    /**
     * Feeds fromRepo with core Group objects from groupMapper.fromRepo.
     */
    public List<Group> groupRealmListToGroupList(RealmList<com.lorrovia.bpc.repository.repoModels.Group> source,
                                                 CycleAvoidingMappingContext context) {
        List<Group> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (com.lorrovia.bpc.repository.repoModels.Group value : source) {
            resultList.add(groupMapper.fromRepo(value, context));
        }

        return resultList;
    }

    /**
     * Feeds coreToRepo with repository MasterCustomAttribute entries from
     * masterCustomAttributeMapper.coreToRepo.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute> masterCustomAttributeListToMasterCustomAttributeRealmList(List<MasterCustomAttribute> source,
                                                                CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute> resultRealmList = context.getMappedInstance(source, RealmList.class);
        if (resultRealmList != null) {
            return resultRealmList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultRealmList = RealmListFactory.create(context,source);

        // Map
        for (MasterCustomAttribute value : source) {
            resultRealmList.add(masterCustomAttributeMapper.coreToRepo(value, context));
        }

        return resultRealmList;
    }

    /**
     * Feeds fromRepo with core MasterCustomAttribute objects from
     * masterCustomAttributeMapper.fromRepo.
     */
    public List<MasterCustomAttribute> masterCustomAttributeRealmListToMasterCustomAttributeList(RealmList<com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute> source,
                                                                        CycleAvoidingMappingContext context) {
        List<MasterCustomAttribute> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute value : source) {
            resultList.add(masterCustomAttributeMapper.fromRepo(value, context));
        }

        return resultList;
    }

    /**
     * Feeds bpcToCore by converting each MasterCustomAttributesModel element to a core
     * MasterCustomAttribute through masterCustomAttributeMapper.bpcToCore.
     */
    public List<MasterCustomAttribute> masterCustomAttributesModelListToMasterCustomAttributeList(List<MasterCustomAttributesModel> source,
                                                                                                  CycleAvoidingMappingContext context) {
        List<MasterCustomAttribute> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (MasterCustomAttributesModel value : source) {
            resultList.add(masterCustomAttributeMapper.bpcToCore(value, context));
        }

        return resultList;
    }

    /**
     * Feeds coreToRepo as the outer level of the configuration chain. Each configuration goes
     * through ovpnConfigurationToOvpnConfiguration1, which converts its own protocol entries down
     * to protocolMapper.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.OvpnConfiguration> ovpnConfigurationListToOvpnConfigurationRealmList(List<OvpnConfiguration> source,
                                                                CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.OvpnConfiguration> resultRealmList = context.getMappedInstance(source, RealmList.class);
        if (resultRealmList != null) {
            return resultRealmList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultRealmList = RealmListFactory.create(context,source);

        // Map
        for (OvpnConfiguration value : source) {
            // For example, a core list with one configuration holding two protocol entries leads
            // to one ovpnConfigurationToOvpnConfiguration1 call, one inner RealmList with two
            // entries, and two protocolMapper.coreToRepo calls.
            resultRealmList.add(ovpnConfigurationToOvpnConfiguration1(value, context));
        }

        return resultRealmList;
    }

    /**
     * Feeds bpcToCore and is the only use of ovpnConfigurationMapper in this class. Each
     * OvpnConfigurationModel goes to its bpcToCore, and nothing in this class handles nested
     * protocols on that path.
     */
    public List<OvpnConfiguration> ovpnConfigurationModelListToOvpnConfigurationList(List<OvpnConfigurationModel> source,
                                                                        CycleAvoidingMappingContext context) {
        List<OvpnConfiguration> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (OvpnConfigurationModel value : source) {
            resultList.add(ovpnConfigurationMapper.bpcToCore(value, context));
        }

        return resultList;
    }

    /**
     * Converts one configuration's core protocol entries to a RealmList of repository entries. It
     * is called from ovpnConfigurationToOvpnConfiguration1, not from coreToRepo directly.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.OvpnConfigurationProtocol> ovpnConfigurationProtocolListToOvpnConfigurationProtocolRealmList(List<OvpnConfigurationProtocol> source,
                                                                CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.OvpnConfigurationProtocol> resultRealmList = context.getMappedInstance(source, RealmList.class);
        if (resultRealmList != null) {
            return resultRealmList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultRealmList = RealmListFactory.create(context,source);

        // Map
        for (OvpnConfigurationProtocol value : source) {
            // Elements use the local ovpnConfigurationProtocolToOvpnConfigurationProtocol1, so
            // each entry's nested protocol is converted as well.
            resultRealmList.add(ovpnConfigurationProtocolToOvpnConfigurationProtocol1(value, context));
        }

        return resultRealmList;
    }

    /**
     * Reverse of the previous helper, called from ovpnConfigurationToOvpnConfiguration for the
     * protocols of one repository configuration.
     */
    public List<OvpnConfigurationProtocol> ovpnConfigurationProtocolRealmListToOvpnConfigurationProtocolList(RealmList<com.lorrovia.bpc.repository.repoModels.OvpnConfigurationProtocol> source,
                                                                        CycleAvoidingMappingContext context) {
        List<OvpnConfigurationProtocol> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (com.lorrovia.bpc.repository.repoModels.OvpnConfigurationProtocol value : source) {
            resultList.add(ovpnConfigurationProtocolToOvpnConfigurationProtocol(value, context));
        }

        return resultList;
    }

    /**
     * Converts one repository protocol entry to core. It copies configuration and active and
     * passes the nested protocol through protocolMapper.fromRepo with the shared context.
     */
    public OvpnConfigurationProtocol ovpnConfigurationProtocolToOvpnConfigurationProtocol(com.lorrovia.bpc.repository.repoModels.OvpnConfigurationProtocol source,
                                                    CycleAvoidingMappingContext context) {
        OvpnConfigurationProtocol outResult = context.getMappedInstance(source, OvpnConfigurationProtocol.class);
        if (outResult != null) {
            return outResult;
        }

        if (source == null) {
            return null;
        }

        OvpnConfigurationProtocol ovpnConfigurationProtocol = new OvpnConfigurationProtocol();
        // Stored before protocolMapper is called, so if the protocol's mapping leads back to this
        // entry it receives this instance.
        context.storeMappedInstance(source, ovpnConfigurationProtocol);

        ovpnConfigurationProtocol.setConfiguration(source.getConfiguration());
        ovpnConfigurationProtocol.setProtocol(protocolMapper.fromRepo(source.getProtocol(), context));
        ovpnConfigurationProtocol.setActive(source.getActive());

        outResult = ovpnConfigurationProtocol;
        return outResult;
    }

    /**
     * Core-to-repository twin of the previous method: the same three fields, with the nested
     * protocol converted through protocolMapper.coreToRepo.
     */
    public com.lorrovia.bpc.repository.repoModels.OvpnConfigurationProtocol ovpnConfigurationProtocolToOvpnConfigurationProtocol1(OvpnConfigurationProtocol source,
                                                        CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.OvpnConfigurationProtocol outResult = context.getMappedInstance(source, com.lorrovia.bpc.repository.repoModels.OvpnConfigurationProtocol.class);
        if (outResult != null) {
            return outResult;
        }

        if (source == null) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.OvpnConfigurationProtocol ovpnConfigurationProtocol = new com.lorrovia.bpc.repository.repoModels.OvpnConfigurationProtocol();
        context.storeMappedInstance(source, ovpnConfigurationProtocol);

        ovpnConfigurationProtocol.setConfiguration(source.getConfiguration());
        ovpnConfigurationProtocol.setProtocol(protocolMapper.coreToRepo(source.getProtocol(), context));
        ovpnConfigurationProtocol.setActive(source.getActive());

        outResult = ovpnConfigurationProtocol;
        return outResult;
    }

    /**
     * Feeds fromRepo with core configurations built by the local
     * ovpnConfigurationToOvpnConfiguration.
     */
    public List<OvpnConfiguration> ovpnConfigurationRealmListToOvpnConfigurationList(RealmList<com.lorrovia.bpc.repository.repoModels.OvpnConfiguration> source,
                                                                        CycleAvoidingMappingContext context) {
        List<OvpnConfiguration> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (com.lorrovia.bpc.repository.repoModels.OvpnConfiguration value : source) {
            resultList.add(ovpnConfigurationToOvpnConfiguration(value, context));
        }

        return resultList;
    }

    /**
     * Converts one repository configuration. It copies configurationVersion and active, and turns
     * its protocols RealmList into a core list through
     * ovpnConfigurationProtocolRealmListToOvpnConfigurationProtocolList.
     */
    public OvpnConfiguration ovpnConfigurationToOvpnConfiguration(com.lorrovia.bpc.repository.repoModels.OvpnConfiguration source,
                                                                  CycleAvoidingMappingContext context) {
        OvpnConfiguration outResult = context.getMappedInstance(source, OvpnConfiguration.class);
        if (outResult != null) {
            return outResult;
        }

        if (source == null) {
            return null;
        }

        OvpnConfiguration ovpnConfiguration = new OvpnConfiguration();
        // Registered before the protocols are converted, so any lookup of this configuration made
        // while its entries are being mapped finds this instance.
        context.storeMappedInstance(source, ovpnConfiguration);

        ovpnConfiguration.setConfigurationVersion(source.getConfigurationVersion());
        // A null protocols RealmList leaves the core protocols null rather than empty, because the
        // list helper returns null for null input.
        ovpnConfiguration.setProtocols(ovpnConfigurationProtocolRealmListToOvpnConfigurationProtocolList(source.getProtocols(), context));
        ovpnConfiguration.setActive(source.getActive());

        outResult = ovpnConfiguration;
        return outResult;
    }

    /**
     * Core-to-repository twin of ovpnConfigurationToOvpnConfiguration. The protocols list is
     * converted through ovpnConfigurationProtocolListToOvpnConfigurationProtocolRealmList.
     */
    public com.lorrovia.bpc.repository.repoModels.OvpnConfiguration ovpnConfigurationToOvpnConfiguration1(OvpnConfiguration source,
                                                       CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.OvpnConfiguration outResult = context.getMappedInstance(source, com.lorrovia.bpc.repository.repoModels.OvpnConfiguration.class);
        if (outResult != null) {
            return outResult;
        }

        if (source == null) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.OvpnConfiguration ovpnConfiguration = new com.lorrovia.bpc.repository.repoModels.OvpnConfiguration();
        context.storeMappedInstance(source, ovpnConfiguration);

        ovpnConfiguration.setConfigurationVersion(source.getConfigurationVersion());
        ovpnConfiguration.setProtocols(ovpnConfigurationProtocolListToOvpnConfigurationProtocolRealmList(source.getProtocols(), context));
        ovpnConfiguration.setActive(source.getActive());

        outResult = ovpnConfiguration;
        return outResult;
    }

    /**
     * Feeds coreToRepo with repository Packages from packageMapper.coreToRepo. The core Package
     * type is written fully qualified because this file does not import it, and the bare name
     * Package would mean java.lang.Package.
     */
    public RealmList<Packages> packageListToPackagesRealmList(List<com.lorrovia.core.models.Package> source,
                                                              CycleAvoidingMappingContext context) {
        RealmList<Packages> resultRealmList = context.getMappedInstance(source, RealmList.class);
        if (resultRealmList != null) {
            return resultRealmList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultRealmList = RealmListFactory.create(context,source);

        // Map
        for (com.lorrovia.core.models.Package value : source) {
            resultRealmList.add(packageMapper.coreToRepo(value, context));
        }

        return resultRealmList;
    }

    /**
     * Feeds bpcToCore, building the list that bpcToCore stores as inventoryPackages.
     */
    public List<com.lorrovia.core.models.Package> packagesModelListToPackageList(List<PackagesModel> source,
                                                        CycleAvoidingMappingContext context) {
        List<com.lorrovia.core.models.Package> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (PackagesModel value : source) {
            resultList.add(packageMapper.bpcToCore(value, context));
        }

        return resultList;
    }

    /**
     * Feeds fromRepo, building the list that fromRepo stores as inventoryPackages from the
     * repository packages RealmList.
     */
    public List<com.lorrovia.core.models.Package> packagesRealmListToPackageList(RealmList<Packages> source,
                                                        CycleAvoidingMappingContext context) {
        List<com.lorrovia.core.models.Package> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (Packages value : source) {
            resultList.add(packageMapper.fromRepo(value, context));
        }

        return resultList;
    }

    /**
     * Feeds coreToRepo with repository Protocol entries. protocolMapper is also used, with the
     * same context, for the single protocol inside each configuration protocol entry.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> protocolListToProtocolRealmList(List<Protocol> source,
                                                                      CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> resultRealmList = context.getMappedInstance(source, RealmList.class);
        if (resultRealmList != null) {
            return resultRealmList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultRealmList = RealmListFactory.create(context,source);

        // Map
        for (Protocol value : source) {
            resultRealmList.add(protocolMapper.coreToRepo(value, context));
        }

        return resultRealmList;
    }

    /**
     * Feeds bpcToCore with core Protocol objects from protocolMapper.bpcToCore.
     */
    public List<Protocol> protocolModelListToProtocolList(List<ProtocolModel> source,
                                                          CycleAvoidingMappingContext context) {
        List<Protocol> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (ProtocolModel value : source) {
            resultList.add(protocolMapper.bpcToCore(value, context));
        }

        return resultList;
    }

    /**
     * Feeds fromRepo with core Protocol objects from protocolMapper.fromRepo.
     */
    public List<Protocol> protocolRealmListToProtocolList(RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> source,
                                                          CycleAvoidingMappingContext context) {
        List<Protocol> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (com.lorrovia.bpc.repository.repoModels.Protocol value : source) {
            resultList.add(protocolMapper.fromRepo(value, context));
        }

        return resultList;
    }

    /**
     * Feeds coreToRepo with repository Purpose entries from purposeMapper.coreToRepo.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Purpose> purposeListToPurposeRealmList(List<Purpose> source,
                                                                    CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Purpose> resultRealmList = context.getMappedInstance(source, RealmList.class);
        if (resultRealmList != null) {
            return resultRealmList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultRealmList = RealmListFactory.create(context,source);

        // Map
        for (Purpose value : source) {
            resultRealmList.add(purposeMapper.coreToRepo(value, context));
        }

        return resultRealmList;
    }

    /**
     * Feeds bpcToCore with core Purpose objects from purposeMapper.bpcToCore.
     */
    public List<Purpose> purposeModelListToPurposeList(List<PurposeModel> source,
                                                       CycleAvoidingMappingContext context) {
        List<Purpose> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (PurposeModel value : source) {
            resultList.add(purposeMapper.bpcToCore(value, context));
        }

        return resultList;
    }

    /**
     * Feeds fromRepo with core Purpose objects. Like every list helper here, it returns the cached
     * list on a context hit, null for a null source, and otherwise a new list with one entry per
     * source element.
     */
    public List<Purpose> purposeRealmListToPurposeList(RealmList<com.lorrovia.bpc.repository.repoModels.Purpose> source,
                                                       CycleAvoidingMappingContext context) {
        List<Purpose> resultList = context.getMappedInstance(source, List.class);
        if (resultList != null) {
            return resultList;
        }

        if (source == null) {
            return null; // source is NULL
        }

        // Create list
        resultList = new ArrayList<>(source.size());
        context.storeMappedInstance(source, resultList);

        // Map
        for (com.lorrovia.bpc.repository.repoModels.Purpose value : source) {
            resultList.add(purposeMapper.fromRepo(value, context));
        }

        return resultList;
    }
}
