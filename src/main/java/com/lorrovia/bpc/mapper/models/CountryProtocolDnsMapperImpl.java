/*
 * Converts location and protocol data between three model families: the garvefen API models, the
 * lorrovia core models and the Realm-backed repository models. City data only flows from API to
 * core, while CountryProtocolDns and its protocols, DNS entries and custom attributes flow both
 * ways between core and repository. Every method first asks the shared CycleAvoidingMappingContext
 * for a target already built from the same source, and registers each new target before filling
 * its fields. Because of this, nested and self-referencing graphs, such as protocols whose
 * switches point back to them, map to one target per source instead of recursing forever. One
 * context should be passed through a whole conversion so that all nested calls, including those
 * into CountryMapper, see the same registry.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.bpc.repository.repoModels.CountryProtocolDns;
import com.lorrovia.bpc.repository.repoModels.CustomAttributes;
import com.lorrovia.core.models.City;
import com.lorrovia.core.models.CustomAttribute;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.Dns;
import com.lorrovia.core.models.MasterCustomAttribute;
import com.lorrovia.core.models.Protocol;
import com.garvefen.core.models.CitiesModel;
import com.garvefen.core.models.CustomAttributesModel;
import com.garvefen.core.models.DataCenterModel;
import com.garvefen.core.models.ServerProtocolModel;

import org.mapstruct.factory.Mappers;

import com.lorrovia.bpc.mapper.RealmListFactory;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Hand-written mapper that follows the generated MapStruct shape: each method answers from the
 * context cache, returns null for null input, registers a fresh target, then copies fields.
 * Methods whose names end in 1 go from core to repository types; their unsuffixed twins go the
 * other way.
 */
public class CountryProtocolDnsMapperImpl implements CountryProtocolDnsMapper {

    /**
     * Country conversion is delegated to the MapStruct-provided CountryMapper, and this mapper
     * passes it the same context so that objects reached through a country are not duplicated.
     */
    private final CountryMapper countryMapper = Mappers.getMapper(CountryMapper.class);

    @Override
    public City bpcToCore(CitiesModel citiesModel, CycleAvoidingMappingContext context) {
        // The cache lookup comes first, so a CitiesModel already converted earlier in this context
        // returns the very same City, including one that is still being filled further up the call
        // stack.
        City mappedCity = context.getMappedInstance(citiesModel, City.class);
        if (mappedCity != null) {
            return mappedCity;
        }

        // Null input yields null, not an empty City.
        if ( citiesModel == null ) {
            return null;
        }

        City city_ = new City();

        // Registering the City before its children are mapped lets any nested reference back to
        // this CitiesModel resolve to this same object instead of starting a new conversion.
        context.storeMappedInstance(citiesModel, city_);

        // The id is copied only when present, so a missing id leaves whatever default a new City
        // already holds rather than writing null into it.
        if ( citiesModel.getId() != null ) {
            city_.setId( citiesModel.getId() );
        }
        city_.setName( citiesModel.getName() );
        // The data centers, protocols and custom attributes below all go through the list helpers,
        // so each source list and each element is converted at most once per context.
        city_.setDataCenters( dataCenterModelListToDataCenterList( citiesModel.getDataCenters(), context ) );
        // The country value is handed over as it is, with no conversion step, unlike the
        // repository mapping, which routes country through CountryMapper.
        city_.setCountry( citiesModel.getCountry() );
        city_.setProtocols( serverProtocolModelListToProtocolList( citiesModel.getProtocols(), context ) );
        city_.setCustomAttributes( customAttributesModelListToCustomAttributeList( citiesModel.getCustomAttributes(), context ) );
        // Supported features are copied into a new ArrayList, so later changes to the API list do
        // not show in the City. When the source is null, the setter is skipped and the City keeps
        // its own default.
        List list = citiesModel.getSupportedFeatures();
        if ( list != null ) {
            city_.setSupportedFeatures( new ArrayList( list ) );
        }

        return city_;
    }

    /**
     * Converts a core CountryProtocolDns into its repository form, following the same cache, null,
     * register, copy sequence as every other method here.
     */
    @Override
    public CountryProtocolDns coreToRepo(com.lorrovia.core.models.CountryProtocolDns countryProtocolDns, CycleAvoidingMappingContext context) {
        CountryProtocolDns mappedCountryProtocolDns = context.getMappedInstance(countryProtocolDns, CountryProtocolDns.class);
        if (mappedCountryProtocolDns != null) {
            return mappedCountryProtocolDns;
        }

        if (countryProtocolDns == null) {
            return null;
        }

        CountryProtocolDns countryProtocolDns1 = new CountryProtocolDns();

        // Registration happens before country, protocol and DNS are converted, because any of
        // those graphs could lead back to this same entry.
        context.storeMappedInstance(countryProtocolDns, countryProtocolDns1);

        countryProtocolDns1.setId( countryProtocolDns.getId() );
        // Country goes through the shared CountryMapper with this context, so a country met again
        // inside the protocol or DNS graph maps to the same repository object.
        countryProtocolDns1.setCountry( countryMapper.coreToRepo( countryProtocolDns.getCountry(), context ) );
        // Protocol conversion may recurse through protocol switches, custom attributes and DNS
        // lists. Each of those steps consults the same context.
        countryProtocolDns1.setProtocol( protocolToProtocol1( countryProtocolDns.getProtocol(), context ) );
        countryProtocolDns1.setDns( dnsToDns1( countryProtocolDns.getDns(), context ) );
        countryProtocolDns1.setConfigurationVersion( countryProtocolDns.getConfigurationVersion() );
        countryProtocolDns1.setMultiportEnabled( countryProtocolDns.getMultiportEnabled() );
        countryProtocolDns1.setPortNumber( countryProtocolDns.getPortNumber() );
        countryProtocolDns1.setActive( countryProtocolDns.getActive() );

        return countryProtocolDns1;
    }

    /**
     * Inverse of coreToRepo: rebuilds a core CountryProtocolDns from a repository one, copying the
     * same eight properties.
     */
    @Override
    public com.lorrovia.core.models.CountryProtocolDns fromRepo(CountryProtocolDns repoCountryProtocolDns, CycleAvoidingMappingContext context) {
        com.lorrovia.core.models.CountryProtocolDns mappedCountryProtocolDns = context.getMappedInstance(repoCountryProtocolDns, com.lorrovia.core.models.CountryProtocolDns.class);
        if (mappedCountryProtocolDns != null) {
            return mappedCountryProtocolDns;
        }

        if (repoCountryProtocolDns == null) {
            return null;
        }

        com.lorrovia.core.models.CountryProtocolDns countryProtocolDns = new com.lorrovia.core.models.CountryProtocolDns();

        context.storeMappedInstance(repoCountryProtocolDns, countryProtocolDns);

        countryProtocolDns.setId( repoCountryProtocolDns.getId() );
        // Country goes through the repository-to-core side of CountryMapper, with the same
        // context, so cycles that pass through a country are resolved.
        countryProtocolDns.setCountry( countryMapper.fromRepo( repoCountryProtocolDns.getCountry(), context ) );
        countryProtocolDns.setProtocol( protocolToProtocol( repoCountryProtocolDns.getProtocol(), context ) );
        countryProtocolDns.setDns( dnsToDns( repoCountryProtocolDns.getDns(), context ) );
        countryProtocolDns.setConfigurationVersion( repoCountryProtocolDns.getConfigurationVersion() );
        countryProtocolDns.setMultiportEnabled( repoCountryProtocolDns.getMultiportEnabled() );
        countryProtocolDns.setPortNumber( repoCountryProtocolDns.getPortNumber() );
        countryProtocolDns.setActive( repoCountryProtocolDns.getActive() );

        return countryProtocolDns;
    }

    /**
     * Builds a RealmList of repository CustomAttributes from a core list. The cache key is the
     * source list object, so passing the same list object twice in one context returns the same
     * RealmList both times.
     */
    public RealmList<CustomAttributes> customAttributeListToCustomAttributesRealmList(List<CustomAttribute> list, CycleAvoidingMappingContext context) {
        RealmList<CustomAttributes> mappedCustomAttributesList = context.getMappedInstance(list, RealmList.class);
        if (mappedCustomAttributesList != null) {
            return mappedCustomAttributesList;
        }

        if (list == null) {
            return null;
        }

        // This method makes no storeMappedInstance call of its own, unlike the ArrayList-producing
        // helpers. The factory receives both the context and the source list to create the target.
        RealmList<CustomAttributes> realmList = RealmListFactory.create(context, list);

        // Elements keep source order. A source element that occurs twice maps to the same
        // CustomAttributes object twice, because the element mapper answers from the cache the
        // second time.
        for ( CustomAttribute customAttribute : list ) {
            realmList.add( customAttributeToCustomAttributes( customAttribute, context ) );
        }

        return realmList;
    }

    /**
     * Core to repository for one custom attribute. It copies id, master attribute, value and
     * active flag.
     */
    public CustomAttributes customAttributeToCustomAttributes(CustomAttribute customAttribute, CycleAvoidingMappingContext context) {
        CustomAttributes mappedCustomAttributes = context.getMappedInstance(customAttribute, CustomAttributes.class);
        if (mappedCustomAttributes != null) {
            return mappedCustomAttributes;
        }

        if (customAttribute == null) {
            return null;
        }

        CustomAttributes customAttributes = new CustomAttributes();

        context.storeMappedInstance(customAttribute, customAttributes);

        customAttributes.setCustomAttributeId( customAttribute.getCustomAttributeId() );
        // The master attribute is itself cached in the context, so many attributes sharing one
        // core master end up pointing at one repository master.
        customAttributes.setMasterCustomAttribute( masterCustomAttributeToMasterCustomAttribute1( customAttribute.getMasterCustomAttribute(), context ) );
        customAttributes.setValue( customAttribute.getValue() );
        customAttributes.setActive( customAttribute.getActive() );

        return customAttributes;
    }

    /**
     * Converts API custom-attribute models into core CustomAttribute objects. City and DataCenter
     * both use this, and an empty input gives an empty list rather than null.
     */
    public List<CustomAttribute> customAttributesModelListToCustomAttributeList(List<CustomAttributesModel> list, CycleAvoidingMappingContext context) {
        List<CustomAttribute> mappedCustomAttributesList = context.getMappedInstance(list, List.class);
        if (mappedCustomAttributesList != null) {
            return mappedCustomAttributesList;
        }

        if (list == null) {
            return null;
        }

        // The capacity is set to the source size. For a list of 3 models, the result holds 3
        // entries in the same order, and any null entry maps to a null element.
        List<CustomAttribute> customAttributeList = new ArrayList<CustomAttribute>(list.size());

        // The list is registered before its elements are mapped, so a nested path that reaches the
        // same source list gets this partly filled list back.
        context.storeMappedInstance(list, customAttributeList);

        for ( CustomAttributesModel customAttributesModel : list ) {
            customAttributeList.add( customAttributesModelToCustomAttribute( customAttributesModel, context ) );
        }

        return customAttributeList;
    }

    /**
     * API to core for one custom attribute.
     */
    public CustomAttribute customAttributesModelToCustomAttribute(CustomAttributesModel customAttributesModel, CycleAvoidingMappingContext context) {
        CustomAttribute mappedCustomAttribute = context.getMappedInstance(customAttributesModel, CustomAttribute.class);
        if (mappedCustomAttribute != null) {
            return mappedCustomAttribute;
        }

        if (customAttributesModel == null) {
            return null;
        }

        CustomAttribute customAttribute = new CustomAttribute();

        context.storeMappedInstance(customAttributesModel, customAttribute);

        // Only the value is carried over. The id, master attribute and active flag of the result
        // stay at whatever a new CustomAttribute holds.
        customAttribute.setValue( customAttributesModel.getValue() );

        return customAttribute;
    }

    /**
     * Repository RealmList to a plain core ArrayList. The Realm list is read by iterating it, and
     * the result has the same size and order.
     */
    public List<CustomAttribute> customAttributesRealmListToCustomAttributeList(RealmList<CustomAttributes> realmList, CycleAvoidingMappingContext context) {
        List<CustomAttribute> mappedCustomAttributesList = context.getMappedInstance(realmList, List.class);
        if (mappedCustomAttributesList != null) {
            return mappedCustomAttributesList;
        }

        if (realmList == null) {
            return null;
        }

        List<CustomAttribute> customAttributeList = new ArrayList<CustomAttribute>(realmList.size());

        context.storeMappedInstance(realmList, customAttributeList);

        // Each element goes through customAttributesToCustomAttribute, which is cached, so
        // repeated repository objects yield the same core object.
        for ( CustomAttributes customAttributes : realmList ) {
            customAttributeList.add( customAttributesToCustomAttribute( customAttributes, context ) );
        }

        return customAttributeList;
    }

    /**
     * Repository to core. The custom attribute id is copied in this direction too.
     */
    public CustomAttribute customAttributesToCustomAttribute(CustomAttributes customAttributes, CycleAvoidingMappingContext context) {
        // The result is keyed under the repository object with target class CustomAttribute. A
        // core object built from an API model is stored under that API model instead, so the two
        // never collide in the cache.
        CustomAttribute mappedCustomAttribute = context.getMappedInstance(customAttributes, CustomAttribute.class);
        if (mappedCustomAttribute != null) {
            return mappedCustomAttribute;
        }

        if (customAttributes == null) {
            return null;
        }

        CustomAttribute customAttribute = new CustomAttribute();

        context.storeMappedInstance(customAttributes, customAttribute);

        customAttribute.setCustomAttributeId( customAttributes.getCustomAttributeId() );
        customAttribute.setMasterCustomAttribute( masterCustomAttributeToMasterCustomAttribute( customAttributes.getMasterCustomAttribute(), context ) );
        customAttribute.setValue( customAttributes.getValue() );
        customAttribute.setActive( customAttributes.getActive() );

        return customAttribute;
    }

    /**
     * API data-center list to core list. It follows the same register-before-fill rule as the
     * other ArrayList helpers.
     */
    public List<DataCenter> dataCenterModelListToDataCenterList(List<DataCenterModel> list, CycleAvoidingMappingContext context) {
        List<DataCenter> mappedDataCenterList = context.getMappedInstance(list, List.class);
        if (mappedDataCenterList != null) {
            return mappedDataCenterList;
        }

        if (list == null) {
            return null;
        }

        List<DataCenter> dataCenterList = new ArrayList<DataCenter>(list.size());

        context.storeMappedInstance(list, dataCenterList);

        for ( DataCenterModel dataCenterModel : list ) {
            dataCenterList.add( dataCenterModelToDataCenter( dataCenterModel, context ) );
        }

        return dataCenterList;
    }

    /**
     * API to core for one data center. It copies id, name and the nested custom attributes.
     */
    public DataCenter dataCenterModelToDataCenter(DataCenterModel dataCenterModel, CycleAvoidingMappingContext context) {
        DataCenter mappedDataCenter = context.getMappedInstance(dataCenterModel, DataCenter.class);
        if (mappedDataCenter != null) {
            return mappedDataCenter;
        }

        if (dataCenterModel == null) {
            return null;
        }

        DataCenter dataCenter = new DataCenter();

        context.storeMappedInstance(dataCenterModel, dataCenter);

        dataCenter.setId( dataCenterModel.getId() );
        dataCenter.setName( dataCenterModel.getName() );
        // Data centers reuse the same custom-attribute list helper as City. A list object shared
        // between a city and a data center is therefore converted only once.
        dataCenter.setCustomAttributes( customAttributesModelListToCustomAttributeList( dataCenterModel.getCustomAttributes(), context ) );

        return dataCenter;
    }

    /**
     * Core DNS list to repository RealmList. As with the other RealmList helpers, creation goes
     * through RealmListFactory with the context and source list.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Dns> dnsListToDnsRealmList(List<Dns> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Dns> mappedDnsList = context.getMappedInstance(list, RealmList.class);
        if (mappedDnsList != null) {
            return mappedDnsList;
        }

        if (list == null) {
            return null;
        }

        // Each element is converted by dnsToDns1, so a Dns that appears both here and directly on
        // a CountryProtocolDns becomes one repository object.
        RealmList<com.lorrovia.bpc.repository.repoModels.Dns> coreDns = RealmListFactory.create(context, list);

        for ( Dns dns : list ) {
            coreDns.add( dnsToDns1( dns, context ) );
        }

        return coreDns;
    }

    /**
     * Repository DNS RealmList to a core ArrayList, registered before its elements are filled in.
     */
    public List<Dns> dnsRealmListToDnsList(RealmList<com.lorrovia.bpc.repository.repoModels.Dns> realmList, CycleAvoidingMappingContext context) {
        List<Dns> mappedDnsList = context.getMappedInstance(realmList, List.class);
        if (mappedDnsList != null) {
            return mappedDnsList;
        }

        if (realmList == null) {
            return null;
        }

        List<Dns> dnsList = new ArrayList<Dns>(realmList.size());

        context.storeMappedInstance(realmList, dnsList);

        for ( com.lorrovia.bpc.repository.repoModels.Dns dnsModel : realmList ) {
            dnsList.add( dnsToDns( dnsModel, context ) );
        }

        return dnsList;
    }

    /**
     * Repository to core for one DNS entry. It copies id, hostname, type and active flag, with no
     * nested objects.
     */
    public Dns dnsToDns(com.lorrovia.bpc.repository.repoModels.Dns dns, CycleAvoidingMappingContext context) {
        Dns mappedDns = context.getMappedInstance(dns, Dns.class);
        if (mappedDns != null) {
            return mappedDns;
        }

        if (dns == null) {
            return null;
        }

        Dns coreDns = new Dns();

        context.storeMappedInstance(dns, coreDns);

        coreDns.setId( dns.getId() );
        coreDns.setHostname( dns.getHostname() );
        coreDns.setType( dns.getType() );
        coreDns.setActive( dns.getActive() );

        return coreDns;
    }

    /**
     * Core to repository for one DNS entry, the mirror of dnsToDns, copying the same four fields.
     */
    public com.lorrovia.bpc.repository.repoModels.Dns dnsToDns1(Dns dns, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Dns mappedDns = context.getMappedInstance(dns, com.lorrovia.bpc.repository.repoModels.Dns.class);
        if (mappedDns != null) {
            return mappedDns;
        }

        if (dns == null) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.Dns repoDns = new com.lorrovia.bpc.repository.repoModels.Dns();

        context.storeMappedInstance(dns, repoDns);

        repoDns.setId( dns.getId() );
        repoDns.setHostname( dns.getHostname() );
        repoDns.setType( dns.getType() );
        repoDns.setActive( dns.getActive() );

        return repoDns;
    }

    /**
     * Repository to core for a master custom attribute. It copies id, attribute, type and active
     * flag.
     */
    public MasterCustomAttribute masterCustomAttributeToMasterCustomAttribute(com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute masterCustomAttribute, CycleAvoidingMappingContext context) {
        MasterCustomAttribute mappedMasterCustomAttribute = context.getMappedInstance(masterCustomAttribute, MasterCustomAttribute.class);
        if (mappedMasterCustomAttribute != null) {
            return mappedMasterCustomAttribute;
        }

        if (masterCustomAttribute == null) {
            return null;
        }

        MasterCustomAttribute coreCustomAttribute = new MasterCustomAttribute();

        context.storeMappedInstance(masterCustomAttribute, coreCustomAttribute);

        coreCustomAttribute.setId( masterCustomAttribute.getId() );
        coreCustomAttribute.setAttribute( masterCustomAttribute.getAttribute() );
        coreCustomAttribute.setType( masterCustomAttribute.getType() );
        coreCustomAttribute.setActive( masterCustomAttribute.getActive() );

        return coreCustomAttribute;
    }

    /**
     * Core to repository for a master custom attribute, copying the same four fields as its
     * inverse.
     */
    public com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute masterCustomAttributeToMasterCustomAttribute1(MasterCustomAttribute masterCustomAttribute, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute mappedMasterCustomAttribute = context.getMappedInstance(masterCustomAttribute, com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute.class);
        if (mappedMasterCustomAttribute != null) {
            return mappedMasterCustomAttribute;
        }

        if (masterCustomAttribute == null) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute repoCustomAttribute = new com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute();

        context.storeMappedInstance(masterCustomAttribute, repoCustomAttribute);

        repoCustomAttribute.setId( masterCustomAttribute.getId() );
        repoCustomAttribute.setAttribute( masterCustomAttribute.getAttribute() );
        repoCustomAttribute.setType( masterCustomAttribute.getType() );
        repoCustomAttribute.setActive( masterCustomAttribute.getActive() );

        return repoCustomAttribute;
    }

    /**
     * Core protocol list to repository RealmList. It is used both for protocol switches and
     * wherever a list of core protocols must be stored.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> protocolListToProtocolRealmList(List<Protocol> protocols, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> mappedProtocolList = context.getMappedInstance(protocols, RealmList.class);
        if (mappedProtocolList != null) {
            return mappedProtocolList;
        }

        if (protocols == null) {
            return null;
        }

        // The RealmList is created through the factory with the context. The elements are then
        // converted one by one by protocolToProtocol1.
        RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> repoProtocoList = RealmListFactory.create(context, protocols);

        for ( Protocol protocolModel : protocols ) {
            repoProtocoList.add( protocolToProtocol1( protocolModel, context ) );
        }

        return repoProtocoList;
    }

    /**
     * Repository protocol RealmList to a core list. protocolToProtocol calls it for protocol
     * switches, so the two methods recurse into each other.
     */
    public List<Protocol> protocolRealmListToProtocolList(RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> realmList, CycleAvoidingMappingContext context) {
        List<Protocol> mappedProtocolList = context.getMappedInstance(realmList, List.class);
        if (mappedProtocolList != null) {
            return mappedProtocolList;
        }

        if (realmList == null) {
            return null;
        }

        List<Protocol> protocolList = new ArrayList<Protocol>(realmList.size());

        context.storeMappedInstance(realmList, protocolList);

        for ( com.lorrovia.bpc.repository.repoModels.Protocol protocolModel : realmList ) {
            protocolList.add( protocolToProtocol( protocolModel, context ) );
        }

        return protocolList;
    }

    /**
     * Repository to core for one protocol, including its nested switches, custom attributes and
     * DNS list.
     */
    public Protocol protocolToProtocol(com.lorrovia.bpc.repository.repoModels.Protocol protocol, CycleAvoidingMappingContext context) {
        Protocol mappedProtocol = context.getMappedInstance(protocol, Protocol.class);
        if (mappedProtocol != null) {
            return mappedProtocol;
        }

        if (protocol == null) {
            return null;
        }

        Protocol coreProtocol = new Protocol();

        context.storeMappedInstance(protocol, coreProtocol);

        coreProtocol.setProtocol( protocol.getProtocol() );
        // Switches are themselves protocols. If protocol A lists A among its switches, the inner
        // lookup finds A already registered and returns the half-built core object, which ends the
        // recursion.
        coreProtocol.setProtocolSwitches( protocolRealmListToProtocolList( protocol.getProtocolSwitches(), context ) );
        coreProtocol.setDefaultPortNumber( protocol.getDefaultPortNumber() );
        coreProtocol.setMultiportRange( protocol.getMultiportRange() );
        // A null multiport value is skipped, leaving whatever the new core Protocol holds for it.
        // The core-to-repository direction copies this value without such a check.
        if ( protocol.isMultiport() != null ) {
            coreProtocol.setMultiport( protocol.isMultiport() );
        }
        // Custom attributes and DNS entries go through cached list helpers, so lists shared
        // between protocols are converted once per context.
        coreProtocol.setCustomAttributes( customAttributesRealmListToCustomAttributeList( protocol.getCustomAttributes(), context ) );
        coreProtocol.setDns( dnsRealmListToDnsList( protocol.getDns(), context ) );
        coreProtocol.setActive( protocol.getActive() );

        return coreProtocol;
    }

    /**
     * Core to repository for one protocol, the mirror of protocolToProtocol, recursing through
     * protocolListToProtocolRealmList for switches.
     */
    public com.lorrovia.bpc.repository.repoModels.Protocol protocolToProtocol1(Protocol protocol, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Protocol mappedProtocol = context.getMappedInstance(protocol, com.lorrovia.bpc.repository.repoModels.Protocol.class);
        if (mappedProtocol != null) {
            return mappedProtocol;
        }

        if (protocol == null) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.Protocol repoProtocol = new com.lorrovia.bpc.repository.repoModels.Protocol();

        context.storeMappedInstance(protocol, repoProtocol);

        repoProtocol.setProtocol( protocol.getProtocol() );
        // The same self-reference rule applies here: a switch that points back to a protocol being
        // converted returns the already registered repository object.
        repoProtocol.setProtocolSwitches( protocolListToProtocolRealmList( protocol.getProtocolSwitches(), context ) );
        repoProtocol.setDefaultPortNumber( protocol.getDefaultPortNumber() );
        repoProtocol.setMultiportRange( protocol.getMultiportRange() );
        repoProtocol.setCustomAttributes( customAttributeListToCustomAttributesRealmList( protocol.getCustomAttributes(), context ) );
        repoProtocol.setDns( dnsListToDnsRealmList( protocol.getDns(), context ) );
        // Multiport is copied as it is, with no null check, unlike the repository-to-core
        // direction.
        repoProtocol.setMultiport( protocol.isMultiport() );
        repoProtocol.setActive( protocol.getActive() );

        return repoProtocol;
    }

    /**
     * API server-protocol list to core protocol list, as used by bpcToCore for a city's protocols.
     */
    public List<Protocol> serverProtocolModelListToProtocolList(List<ServerProtocolModel> list, CycleAvoidingMappingContext context) {
        List<Protocol> mappedProtocolList = context.getMappedInstance(list, List.class);
        if (mappedProtocolList != null) {
            return mappedProtocolList;
        }

        if (list == null) {
            return null;
        }

        List<Protocol> protocolList = new ArrayList<Protocol>(list.size());

        context.storeMappedInstance(list, protocolList);

        for ( ServerProtocolModel serverProtocolModel : list ) {
            protocolList.add( serverProtocolModelToProtocol( serverProtocolModel, context ) );
        }

        return protocolList;
    }

    /**
     * API to core for one protocol, reusing the cached result when this model was converted
     * before.
     */
    public Protocol serverProtocolModelToProtocol(ServerProtocolModel serverProtocolModel, CycleAvoidingMappingContext context) {
        Protocol mappedProtocol = context.getMappedInstance(serverProtocolModel, Protocol.class);
        if (mappedProtocol != null) {
            return mappedProtocol;
        }

        if (serverProtocolModel == null) {
            return null;
        }

        Protocol protocol = new Protocol();

        context.storeMappedInstance(serverProtocolModel, protocol);

        // Only the protocol value is set. Switches, ports, multiport data, custom attributes, DNS
        // and the active flag stay at the defaults of a new Protocol.
        protocol.setProtocol( serverProtocolModel.getProtocol() );

        return protocol;
    }
}
