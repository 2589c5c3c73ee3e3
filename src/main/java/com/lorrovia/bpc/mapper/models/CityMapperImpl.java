/*
 * Converts city data between wire models (CitiesModel and its parts), core models and Realm-backed
 * repository models: bpcToCore goes wire to core, coreToRepo core to repository, and fromRepo
 * repository back to core, each relying on per-type helpers for data centers, protocols, DNS
 * entries, features, custom attributes and city-protocol-DNS links. Every method first asks the
 * shared CycleAvoidingMappingContext for an earlier result for the same source and returns it when
 * found. Single-object methods register their new target before copying fields, so a
 * back-reference met during copying can be answered with the object already under construction.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.bpc.repository.repoModels.CustomAttributes;
import com.lorrovia.core.models.City;
import com.lorrovia.core.models.CityProtocolDns;
import com.lorrovia.core.models.CustomAttribute;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.Dns;
import com.lorrovia.core.models.Feature;
import com.lorrovia.core.models.MasterCustomAttribute;
import com.lorrovia.core.models.Protocol;
import com.garvefen.core.models.CitiesModel;
import com.garvefen.core.models.CustomAttributesModel;
import com.garvefen.core.models.DataCenterModel;
import com.garvefen.core.models.ServerProtocolModel;

import com.lorrovia.bpc.mapper.RealmListFactory;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields of its own; everything tied to one mapping run lives in the context argument,
 * and every nested call here passes that same context along, which is what lets objects reached
 * twice in one run map to one shared target.
 */
public class CityMapperImpl implements CityMapper {

    /**
     * Builds a core City from a wire CitiesModel. Only id, name, data centers, country, protocols,
     * custom attributes and supported features come from the model; active, features and
     * city-protocol-DNS links are not set here, so they keep whatever a new City holds. The
     * context lookup runs before the null check, so a null source is passed to getMappedInstance
     * before null is returned.
     */
    @Override
    public City bpcToCore(CitiesModel citiesModel, CycleAvoidingMappingContext context) {
        City target = context.getMappedInstance( citiesModel, City.class );
        if ( target != null ) {
            return target;
        }

        if ( citiesModel == null ) {
            return null;
        }

        City city = new City();
        context.storeMappedInstance( citiesModel, city );

        // The id is set only when the model carries one; a null id leaves the City's default in
        // place instead of passing null to setId.
        if ( citiesModel.getId() != null ) {
            city.setId( citiesModel.getId() );
        }
        city.setName( citiesModel.getName() );
        city.setDataCenters( dataCenterModelListToDataCenterList( citiesModel.getDataCenters(), context ) );
        city.setCountry( citiesModel.getCountry() );
        city.setProtocols( serverProtocolModelListToProtocolList( citiesModel.getProtocols(), context ) );
        city.setCustomAttributes( customAttributesModelListToCustomAttributeList( citiesModel.getCustomAttributes(), context ) );
        // Supported features are copied into a new ArrayList, so later changes to the model's list
        // do not show up in the City; a null list skips the setter entirely and the City keeps its
        // default.
        List<String> list = citiesModel.getSupportedFeatures();
        if ( list != null ) {
            city.setSupportedFeatures( new ArrayList<String>( list ) );
        }

        return city;
    }

    /**
     * Turns core city-protocol-DNS links into a RealmList of repository links, one converted entry
     * per source entry, in source order. The RealmList comes from RealmListFactory.create with the
     * context and source list; unlike the ArrayList-building methods here, this method makes no
     * storeMappedInstance call of its own.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.CityProtocolDns> cityProtocolDnsListToCityProtocolDnsRealmList(List<CityProtocolDns> cityProtocolDnsList, CycleAvoidingMappingContext context) {
        // The lookup is keyed on the list object itself, so handing the same list instance in
        // twice within one context yields the first result.
        RealmList<com.lorrovia.bpc.repository.repoModels.CityProtocolDns> target = context.getMappedInstance( cityProtocolDnsList, RealmList.class );
        if ( target != null ) {
            return target;
        }

        if ( cityProtocolDnsList == null ) {
            return null;
        }

        RealmList<com.lorrovia.bpc.repository.repoModels.CityProtocolDns> realmList = RealmListFactory.create( context, cityProtocolDnsList );

        for ( CityProtocolDns cityProtocolDns : cityProtocolDnsList ) {
            // A null entry reaches cityProtocolDnsToCityProtocolDns1, which returns null for it,
            // and that null is what gets added.
            realmList.add( cityProtocolDnsToCityProtocolDns1( cityProtocolDns, context ) );
        }

        return realmList;
    }

    /**
     * Converts a RealmList of repository links into an ArrayList of core links presized to the
     * source. The new list is registered before any element is converted, so an element whose
     * mapping leads back to this same RealmList can be handed this list from the context, possibly
     * still partly filled.
     */
    public List<CityProtocolDns> cityProtocolDnsRealmListToCityProtocolDnsList(RealmList<com.lorrovia.bpc.repository.repoModels.CityProtocolDns> realmList, CycleAvoidingMappingContext context) {
        List<CityProtocolDns> target = context.getMappedInstance( realmList, List.class );
        if ( target != null ) {
            return target;
        }

        if ( realmList == null ) {
            return null;
        }

        List<CityProtocolDns> list = new ArrayList<CityProtocolDns>( realmList.size() );
        context.storeMappedInstance( realmList, list );

        for ( com.lorrovia.bpc.repository.repoModels.CityProtocolDns cityProtocolDns : realmList ) {
            list.add( cityProtocolDnsToCityProtocolDns( cityProtocolDns, context ) );
        }

        return list;
    }

    /**
     * Maps one repository link to a core link. Its city goes through fromRepo, which may already
     * be mapping that city: fromRepo(A) registers its new City, reaches A's links, and an entry
     * whose getCity() is A gets that registered City back instead of starting a second copy of A.
     * The id is not copied in this direction; configuration version, multiport flag, port number
     * and active flag are copied as is.
     */
    public CityProtocolDns cityProtocolDnsToCityProtocolDns(com.lorrovia.bpc.repository.repoModels.CityProtocolDns cityProtocolDns, CycleAvoidingMappingContext context) {
        CityProtocolDns target = context.getMappedInstance( cityProtocolDns, CityProtocolDns.class );
        if ( target != null ) {
            return target;
        }

        if ( cityProtocolDns == null ) {
            return null;
        }

        CityProtocolDns cityProtocolDns1 = new CityProtocolDns();
        context.storeMappedInstance( cityProtocolDns, cityProtocolDns1 );

        cityProtocolDns1.setCity( fromRepo( cityProtocolDns.getCity(), context ) );
        cityProtocolDns1.setProtocol( protocolToProtocol( cityProtocolDns.getProtocol(), context ) );
        cityProtocolDns1.setDns( dnsToDns( cityProtocolDns.getDns(), context ) );
        cityProtocolDns1.setConfigurationVersion( cityProtocolDns.getConfigurationVersion() );
        cityProtocolDns1.setMultiportEnabled( cityProtocolDns.getMultiportEnabled() );
        cityProtocolDns1.setPortNumber( cityProtocolDns.getPortNumber() );
        cityProtocolDns1.setActive( cityProtocolDns.getActive() );

        return cityProtocolDns1;
    }

    /**
     * Core-to-repository counterpart of cityProtocolDnsToCityProtocolDns: it also copies the id,
     * and maps city, protocol and DNS through coreToRepo, protocolToProtocol1 and dnsToDns1, so a
     * link whose city is the one coreToRepo is converting resolves to that same repository City
     * through the context.
     */
    public com.lorrovia.bpc.repository.repoModels.CityProtocolDns cityProtocolDnsToCityProtocolDns1(CityProtocolDns cityProtocolDns, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.CityProtocolDns target = context.getMappedInstance( cityProtocolDns, com.lorrovia.bpc.repository.repoModels.CityProtocolDns.class );
        if ( target != null ) {
            return target;
        }

        if ( cityProtocolDns == null ) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.CityProtocolDns cityProtocolDns1 = new com.lorrovia.bpc.repository.repoModels.CityProtocolDns();
        context.storeMappedInstance( cityProtocolDns, cityProtocolDns1 );

        cityProtocolDns1.setId( cityProtocolDns.getId() );
        cityProtocolDns1.setCity( coreToRepo( cityProtocolDns.getCity(), context ) );
        cityProtocolDns1.setProtocol( protocolToProtocol1( cityProtocolDns.getProtocol(), context ) );
        cityProtocolDns1.setDns( dnsToDns1( cityProtocolDns.getDns(), context ) );
        cityProtocolDns1.setConfigurationVersion( cityProtocolDns.getConfigurationVersion() );
        cityProtocolDns1.setMultiportEnabled( cityProtocolDns.getMultiportEnabled() );
        cityProtocolDns1.setPortNumber( cityProtocolDns.getPortNumber() );
        cityProtocolDns1.setActive( cityProtocolDns.getActive() );

        return cityProtocolDns1;
    }

    /**
     * Builds a repository City from a core City, turning each list field into a RealmList through
     * the helpers below. Unlike bpcToCore and fromRepo, the id is copied without a null check, and
     * supported features go through stringListToStringRealmList rather than an ArrayList copy.
     */
    @Override
    public com.lorrovia.bpc.repository.repoModels.City coreToRepo(City city, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.City target = context.getMappedInstance( city, com.lorrovia.bpc.repository.repoModels.City.class );
        if ( target != null ) {
            return target;
        }

        if ( city == null ) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.City city1 = new com.lorrovia.bpc.repository.repoModels.City();
        context.storeMappedInstance( city, city1 );

        city1.setId( city.getId() );
        city1.setDataCenters( dataCenterListToDataCenterRealmList( city.getDataCenters(), context ) );
        city1.setCountry( city.getCountry() );
        city1.setName( city.getName() );
        city1.setProtocols( protocolListToProtocolRealmList( city.getProtocols(), context ) );
        city1.setCustomAttributes( customAttributeListToCustomAttributesRealmList( city.getCustomAttributes(), context ) );
        // Links are mapped after data centers, protocols and custom attributes, so a protocol or
        // DNS object that a link shares with the city's own protocol tree has already been
        // registered and can be reused rather than duplicated.
        city1.setCityProtocolDns( cityProtocolDnsListToCityProtocolDnsRealmList( city.getCityProtocolDns(), context ) );
        city1.setActive( city.getActive() );
        city1.setSupportedFeatures( stringListToStringRealmList( city.getSupportedFeatures(), context ) );
        city1.setFeatures( featureListToFeatureRealmList( city.getFeatures(), context ) );

        return city1;
    }

    /**
     * Converts core custom attributes into a RealmList of repository CustomAttributes, in order.
     * Besides a city's own attributes, it serves data centers through dataCenterToDataCenter1 and
     * protocols through protocolToProtocol1.
     */
    public RealmList<CustomAttributes> customAttributeListToCustomAttributesRealmList(List<CustomAttribute> list, CycleAvoidingMappingContext context) {
        RealmList<CustomAttributes> target = context.getMappedInstance( list, RealmList.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        RealmList<CustomAttributes> realmList = RealmListFactory.create( context, list );

        for ( CustomAttribute customAttribute : list ) {
            realmList.add( customAttributeToCustomAttributes( customAttribute, context ) );
        }

        return realmList;
    }

    /**
     * Copies id, value and active flag, and maps the master attribute through
     * masterCustomAttributeToMasterCustomAttribute1; several attributes pointing at one core
     * master attribute object can end up sharing one repository master attribute within a context.
     */
    public CustomAttributes customAttributeToCustomAttributes(CustomAttribute customAttribute, CycleAvoidingMappingContext context) {
        CustomAttributes target = context.getMappedInstance( customAttribute, CustomAttributes.class );
        if ( target != null ) {
            return target;
        }

        if ( customAttribute == null ) {
            return null;
        }

        CustomAttributes customAttributes = new CustomAttributes();
        context.storeMappedInstance( customAttribute, customAttributes );

        customAttributes.setCustomAttributeId( customAttribute.getCustomAttributeId() );
        customAttributes.setMasterCustomAttribute( masterCustomAttributeToMasterCustomAttribute1( customAttribute.getMasterCustomAttribute(), context ) );
        customAttributes.setValue( customAttribute.getValue() );
        customAttributes.setActive( customAttribute.getActive() );

        return customAttributes;
    }

    /**
     * Converts wire custom-attribute models into core attributes for both cities and data centers
     * in bpcToCore. An empty source yields an empty ArrayList, not null; only a null source gives
     * null.
     */
    public List<CustomAttribute> customAttributesModelListToCustomAttributeList(List<CustomAttributesModel> list, CycleAvoidingMappingContext context) {
        List<CustomAttribute> target = context.getMappedInstance( list, List.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        List<CustomAttribute> list1 = new ArrayList<CustomAttribute>( list.size() );
        context.storeMappedInstance( list, list1 );

        for ( CustomAttributesModel customAttributesModel : list ) {
            list1.add( customAttributesModelToCustomAttribute( customAttributesModel, context ) );
        }

        return list1;
    }

    /**
     * Only the value is taken from the wire model; the id, master attribute and active flag of the
     * resulting CustomAttribute are left unset.
     */
    public CustomAttribute customAttributesModelToCustomAttribute(CustomAttributesModel customAttributesModel, CycleAvoidingMappingContext context) {
        CustomAttribute target = context.getMappedInstance( customAttributesModel, CustomAttribute.class );
        if ( target != null ) {
            return target;
        }

        if ( customAttributesModel == null ) {
            return null;
        }

        CustomAttribute customAttribute = new CustomAttribute();
        context.storeMappedInstance( customAttributesModel, customAttribute );

        customAttribute.setValue( customAttributesModel.getValue() );

        return customAttribute;
    }

    /**
     * Repository-to-core attribute list, used for cities, data centers and protocols within
     * fromRepo's tree; the ArrayList is registered before its elements are converted.
     */
    public List<CustomAttribute> customAttributesRealmListToCustomAttributeList(RealmList<CustomAttributes> realmList, CycleAvoidingMappingContext context) {
        List<CustomAttribute> target = context.getMappedInstance( realmList, List.class );
        if ( target != null ) {
            return target;
        }

        if ( realmList == null ) {
            return null;
        }

        List<CustomAttribute> list = new ArrayList<CustomAttribute>( realmList.size() );
        context.storeMappedInstance( realmList, list );

        for ( CustomAttributes customAttributes : realmList ) {
            list.add( customAttributesToCustomAttribute( customAttributes, context ) );
        }

        return list;
    }

    /**
     * Mirror of customAttributeToCustomAttributes: the same four fields, with the master attribute
     * mapped the other way through masterCustomAttributeToMasterCustomAttribute.
     */
    public CustomAttribute customAttributesToCustomAttribute(CustomAttributes customAttributes, CycleAvoidingMappingContext context) {
        CustomAttribute target = context.getMappedInstance( customAttributes, CustomAttribute.class );
        if ( target != null ) {
            return target;
        }

        if ( customAttributes == null ) {
            return null;
        }

        CustomAttribute customAttribute = new CustomAttribute();
        context.storeMappedInstance( customAttributes, customAttribute );

        customAttribute.setCustomAttributeId( customAttributes.getCustomAttributeId() );
        customAttribute.setMasterCustomAttribute( masterCustomAttributeToMasterCustomAttribute( customAttributes.getMasterCustomAttribute(), context ) );
        customAttribute.setValue( customAttributes.getValue() );
        customAttribute.setActive( customAttributes.getActive() );

        return customAttribute;
    }

    /**
     * Core data centers into a repository RealmList, each converted by dataCenterToDataCenter1;
     * used only by coreToRepo.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.DataCenter> dataCenterListToDataCenterRealmList(List<DataCenter> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.DataCenter> target = context.getMappedInstance( list, RealmList.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        RealmList<com.lorrovia.bpc.repository.repoModels.DataCenter> realmList = RealmListFactory.create( context, list );

        for ( DataCenter dataCenter : list ) {
            realmList.add( dataCenterToDataCenter1( dataCenter, context ) );
        }

        return realmList;
    }

    /**
     * Wire data centers into core ones, used only by bpcToCore.
     */
    public List<DataCenter> dataCenterModelListToDataCenterList(List<DataCenterModel> list, CycleAvoidingMappingContext context) {
        List<DataCenter> target = context.getMappedInstance( list, List.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        List<DataCenter> list1 = new ArrayList<DataCenter>( list.size() );
        context.storeMappedInstance( list, list1 );

        for ( DataCenterModel dataCenterModel : list ) {
            list1.add( dataCenterModelToDataCenter( dataCenterModel, context ) );
        }

        return list1;
    }

    /**
     * From the wire model only id, name and custom attributes are copied; host name, ping address
     * and active flag stay unset, whereas the repository conversions below carry all six fields.
     */
    public DataCenter dataCenterModelToDataCenter(DataCenterModel dataCenterModel, CycleAvoidingMappingContext context) {
        DataCenter target = context.getMappedInstance( dataCenterModel, DataCenter.class );
        if ( target != null ) {
            return target;
        }

        if ( dataCenterModel == null ) {
            return null;
        }

        DataCenter dataCenter = new DataCenter();
        context.storeMappedInstance( dataCenterModel, dataCenter );

        dataCenter.setId( dataCenterModel.getId() );
        dataCenter.setName( dataCenterModel.getName() );
        dataCenter.setCustomAttributes( customAttributesModelListToCustomAttributeList( dataCenterModel.getCustomAttributes(), context ) );

        return dataCenter;
    }

    /**
     * Repository data centers into an ArrayList of core ones, used by fromRepo; registered before
     * elements are converted, like the other list mappers of this shape.
     */
    public List<DataCenter> dataCenterRealmListToDataCenterList(RealmList<com.lorrovia.bpc.repository.repoModels.DataCenter> realmList, CycleAvoidingMappingContext context) {
        List<DataCenter> target = context.getMappedInstance( realmList, List.class );
        if ( target != null ) {
            return target;
        }

        if ( realmList == null ) {
            return null;
        }

        List<DataCenter> list = new ArrayList<DataCenter>( realmList.size() );
        context.storeMappedInstance( realmList, list );

        for ( com.lorrovia.bpc.repository.repoModels.DataCenter dataCenter : realmList ) {
            list.add( dataCenterToDataCenter( dataCenter, context ) );
        }

        return list;
    }

    /**
     * Copies id, host name, ping address, name and active flag as is; only the custom attributes
     * need their own conversion, through customAttributesRealmListToCustomAttributeList.
     */
    public DataCenter dataCenterToDataCenter(com.lorrovia.bpc.repository.repoModels.DataCenter dataCenter, CycleAvoidingMappingContext context) {
        DataCenter target = context.getMappedInstance( dataCenter, DataCenter.class );
        if ( target != null ) {
            return target;
        }

        if ( dataCenter == null ) {
            return null;
        }

        DataCenter dataCenter1 = new DataCenter();
        context.storeMappedInstance( dataCenter, dataCenter1 );

        dataCenter1.setId( dataCenter.getId() );
        dataCenter1.setHostName( dataCenter.getHostName() );
        dataCenter1.setPingIpAddress( dataCenter.getPingIpAddress() );
        dataCenter1.setName( dataCenter.getName() );
        dataCenter1.setCustomAttributes( customAttributesRealmListToCustomAttributeList( dataCenter.getCustomAttributes(), context ) );
        dataCenter1.setActive( dataCenter.getActive() );

        return dataCenter1;
    }

    /**
     * Same six fields as dataCenterToDataCenter in the opposite direction, with custom attributes
     * turned into a RealmList.
     */
    public com.lorrovia.bpc.repository.repoModels.DataCenter dataCenterToDataCenter1(DataCenter dataCenter, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.DataCenter target = context.getMappedInstance( dataCenter, com.lorrovia.bpc.repository.repoModels.DataCenter.class );
        if ( target != null ) {
            return target;
        }

        if ( dataCenter == null ) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.DataCenter dataCenter1 = new com.lorrovia.bpc.repository.repoModels.DataCenter();
        context.storeMappedInstance( dataCenter, dataCenter1 );

        dataCenter1.setId( dataCenter.getId() );
        dataCenter1.setHostName( dataCenter.getHostName() );
        dataCenter1.setPingIpAddress( dataCenter.getPingIpAddress() );
        dataCenter1.setName( dataCenter.getName() );
        dataCenter1.setCustomAttributes( customAttributeListToCustomAttributesRealmList( dataCenter.getCustomAttributes(), context ) );
        dataCenter1.setActive( dataCenter.getActive() );

        return dataCenter1;
    }

    /**
     * DNS lists are reached only through protocolToProtocol1, for a protocol's DNS entries; a
     * link's single DNS entry goes straight to dnsToDns1.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Dns> dnsListToDnsRealmList(List<Dns> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Dns> target = context.getMappedInstance( list, RealmList.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        RealmList<com.lorrovia.bpc.repository.repoModels.Dns> realmList = RealmListFactory.create( context, list );

        for ( Dns dns : list ) {
            realmList.add( dnsToDns1( dns, context ) );
        }

        return realmList;
    }

    /**
     * Repository DNS entries of a protocol into a core ArrayList, used by protocolToProtocol.
     */
    public List<Dns> dnsRealmListToDnsList(RealmList<com.lorrovia.bpc.repository.repoModels.Dns> realmList, CycleAvoidingMappingContext context) {
        List<Dns> target = context.getMappedInstance( realmList, List.class );
        if ( target != null ) {
            return target;
        }

        if ( realmList == null ) {
            return null;
        }

        List<Dns> list = new ArrayList<Dns>( realmList.size() );
        context.storeMappedInstance( realmList, list );

        for ( com.lorrovia.bpc.repository.repoModels.Dns dns : realmList ) {
            list.add( dnsToDns( dns, context ) );
        }

        return list;
    }

    /**
     * Copies id, hostname, type and active flag. Because one context is shared, a DNS object
     * listed under a protocol and also referenced by a link maps to a single core Dns.
     */
    public Dns dnsToDns(com.lorrovia.bpc.repository.repoModels.Dns dns, CycleAvoidingMappingContext context) {
        Dns target = context.getMappedInstance( dns, Dns.class );
        if ( target != null ) {
            return target;
        }

        if ( dns == null ) {
            return null;
        }

        Dns dns1 = new Dns();
        context.storeMappedInstance( dns, dns1 );

        dns1.setId( dns.getId() );
        dns1.setHostname( dns.getHostname() );
        dns1.setType( dns.getType() );
        dns1.setActive( dns.getActive() );

        return dns1;
    }

    /**
     * Same four fields in the core-to-repository direction; called both from dnsListToDnsRealmList
     * and from cityProtocolDnsToCityProtocolDns1.
     */
    public com.lorrovia.bpc.repository.repoModels.Dns dnsToDns1(Dns dns, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Dns target = context.getMappedInstance( dns, com.lorrovia.bpc.repository.repoModels.Dns.class );
        if ( target != null ) {
            return target;
        }

        if ( dns == null ) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.Dns dns1 = new com.lorrovia.bpc.repository.repoModels.Dns();
        context.storeMappedInstance( dns, dns1 );

        dns1.setId( dns.getId() );
        dns1.setHostname( dns.getHostname() );
        dns1.setType( dns.getType() );
        dns1.setActive( dns.getActive() );

        return dns1;
    }

    /**
     * Features travel only between core and repository models; bpcToCore sets none, so a city
     * coming from the wire model has none to convert here.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Feature> featureListToFeatureRealmList(List<Feature> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Feature> target = context.getMappedInstance( list, RealmList.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        RealmList<com.lorrovia.bpc.repository.repoModels.Feature> realmList = RealmListFactory.create( context, list );

        for ( Feature feature : list ) {
            realmList.add( featureToFeature1( feature, context ) );
        }

        return realmList;
    }

    /**
     * Repository features into a core ArrayList, used only by fromRepo.
     */
    public List<Feature> featureRealmListToFeatureList(RealmList<com.lorrovia.bpc.repository.repoModels.Feature> realmList, CycleAvoidingMappingContext context) {
        List<Feature> target = context.getMappedInstance( realmList, List.class );
        if ( target != null ) {
            return target;
        }

        if ( realmList == null ) {
            return null;
        }

        List<Feature> list = new ArrayList<Feature>( realmList.size() );
        context.storeMappedInstance( realmList, list );

        for ( com.lorrovia.bpc.repository.repoModels.Feature feature : realmList ) {
            list.add( featureToFeature( feature, context ) );
        }

        return list;
    }

    /**
     * Copies id, name, type and active flag unchanged.
     */
    public Feature featureToFeature(com.lorrovia.bpc.repository.repoModels.Feature feature, CycleAvoidingMappingContext context) {
        Feature target = context.getMappedInstance( feature, Feature.class );
        if ( target != null ) {
            return target;
        }

        if ( feature == null ) {
            return null;
        }

        Feature feature1 = new Feature();
        context.storeMappedInstance( feature, feature1 );

        feature1.setId( feature.getId() );
        feature1.setName( feature.getName() );
        feature1.setType( feature.getType() );
        feature1.setActive( feature.getActive() );

        return feature1;
    }

    /**
     * Same four fields as featureToFeature, written into a new repository Feature.
     */
    public com.lorrovia.bpc.repository.repoModels.Feature featureToFeature1(Feature feature, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Feature target = context.getMappedInstance( feature, com.lorrovia.bpc.repository.repoModels.Feature.class );
        if ( target != null ) {
            return target;
        }

        if ( feature == null ) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.Feature feature1 = new com.lorrovia.bpc.repository.repoModels.Feature();
        context.storeMappedInstance( feature, feature1 );

        feature1.setId( feature.getId() );
        feature1.setName( feature.getName() );
        feature1.setType( feature.getType() );
        feature1.setActive( feature.getActive() );

        return feature1;
    }

    /**
     * Builds a core City from a repository City and carries every field coreToRepo writes, so a
     * core-to-repository-to-core round trip keeps them. The id guard and the supported-features
     * copy follow the same rules as in bpcToCore.
     */
    @Override
    public City fromRepo(com.lorrovia.bpc.repository.repoModels.City city, CycleAvoidingMappingContext context) {
        City target = context.getMappedInstance( city, City.class );
        if ( target != null ) {
            return target;
        }

        if ( city == null ) {
            return null;
        }

        City city1 = new City();
        context.storeMappedInstance( city, city1 );

        if ( city.getId() != null ) {
            city1.setId( city.getId() );
        }
        city1.setName( city.getName() );
        city1.setDataCenters( dataCenterRealmListToDataCenterList( city.getDataCenters(), context ) );
        city1.setCountry( city.getCountry() );
        city1.setProtocols( protocolRealmListToProtocolList( city.getProtocols(), context ) );
        city1.setCustomAttributes( customAttributesRealmListToCustomAttributeList( city.getCustomAttributes(), context ) );
        // Links are mapped after protocols, so a protocol a link shares with the city's protocol
        // list can come back from the context as the same core object.
        city1.setCityProtocolDns( cityProtocolDnsRealmListToCityProtocolDnsList( city.getCityProtocolDns(), context ) );
        city1.setActive( city.getActive() );
        // Copied into a plain ArrayList so the core City does not hold the RealmList itself; a
        // null RealmList skips the setter.
        RealmList<String> realmList = city.getSupportedFeatures();
        if ( realmList != null ) {
            city1.setSupportedFeatures( new ArrayList<String>( realmList ) );
        }
        city1.setFeatures( featureRealmListToFeatureList( city.getFeatures(), context ) );

        return city1;
    }

    /**
     * Copies id, attribute, type and active flag from a repository master attribute; several
     * custom attributes sharing one master attribute object can get one core object.
     */
    public MasterCustomAttribute masterCustomAttributeToMasterCustomAttribute(com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute masterCustomAttribute, CycleAvoidingMappingContext context) {
        MasterCustomAttribute target = context.getMappedInstance( masterCustomAttribute, MasterCustomAttribute.class );
        if ( target != null ) {
            return target;
        }

        if ( masterCustomAttribute == null ) {
            return null;
        }

        MasterCustomAttribute masterCustomAttribute1 = new MasterCustomAttribute();
        context.storeMappedInstance( masterCustomAttribute, masterCustomAttribute1 );

        masterCustomAttribute1.setId( masterCustomAttribute.getId() );
        masterCustomAttribute1.setAttribute( masterCustomAttribute.getAttribute() );
        masterCustomAttribute1.setType( masterCustomAttribute.getType() );
        masterCustomAttribute1.setActive( masterCustomAttribute.getActive() );

        return masterCustomAttribute1;
    }

    /**
     * Reverse of masterCustomAttributeToMasterCustomAttribute with the same four fields.
     */
    public com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute masterCustomAttributeToMasterCustomAttribute1(MasterCustomAttribute masterCustomAttribute, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute target = context.getMappedInstance( masterCustomAttribute, com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute.class );
        if ( target != null ) {
            return target;
        }

        if ( masterCustomAttribute == null ) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute masterCustomAttribute1 = new com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute();
        context.storeMappedInstance( masterCustomAttribute, masterCustomAttribute1 );

        masterCustomAttribute1.setId( masterCustomAttribute.getId() );
        masterCustomAttribute1.setAttribute( masterCustomAttribute.getAttribute() );
        masterCustomAttribute1.setType( masterCustomAttribute.getType() );
        masterCustomAttribute1.setActive( masterCustomAttribute.getActive() );

        return masterCustomAttribute1;
    }

    /**
     * Used both for a city's protocols and, recursively through protocolToProtocol1, for each
     * protocol's switches.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> protocolListToProtocolRealmList(List<Protocol> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> target = context.getMappedInstance( list, RealmList.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> realmList = RealmListFactory.create( context, list );

        for ( Protocol protocol : list ) {
            realmList.add( protocolToProtocol1( protocol, context ) );
        }

        return realmList;
    }

    /**
     * Used for a city's protocols and for each protocol's switches; registering the list first
     * lets a switch list that loops back be answered from the context.
     */
    public List<Protocol> protocolRealmListToProtocolList(RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> realmList, CycleAvoidingMappingContext context) {
        List<Protocol> target = context.getMappedInstance( realmList, List.class );
        if ( target != null ) {
            return target;
        }

        if ( realmList == null ) {
            return null;
        }

        List<Protocol> list = new ArrayList<Protocol>( realmList.size() );
        context.storeMappedInstance( realmList, list );

        for ( com.lorrovia.bpc.repository.repoModels.Protocol protocol : realmList ) {
            list.add( protocolToProtocol( protocol, context ) );
        }

        return list;
    }

    /**
     * Maps a repository protocol to core, including its switches, which are themselves protocols
     * sent through protocolRealmListToProtocolList and back into this method. The new Protocol is
     * registered before the switches are mapped, so a switch chain that returns to this protocol
     * can get this object from the context instead of descending again.
     */
    public Protocol protocolToProtocol(com.lorrovia.bpc.repository.repoModels.Protocol protocol, CycleAvoidingMappingContext context) {
        Protocol target = context.getMappedInstance( protocol, Protocol.class );
        if ( target != null ) {
            return target;
        }

        if ( protocol == null ) {
            return null;
        }

        Protocol protocol1 = new Protocol();
        context.storeMappedInstance( protocol, protocol1 );

        protocol1.setProtocol( protocol.getProtocol() );
        protocol1.setProtocolSwitches( protocolRealmListToProtocolList( protocol.getProtocolSwitches(), context ) );
        protocol1.setDefaultPortNumber( protocol.getDefaultPortNumber() );
        protocol1.setMultiportRange( protocol.getMultiportRange() );
        // The multiport flag is set only when the repository value is non-null, so a null leaves
        // the core Protocol's default; protocolToProtocol1 passes the value on without this check.
        if ( protocol.isMultiport() != null ) {
            protocol1.setMultiport( protocol.isMultiport() );
        }
        protocol1.setCustomAttributes( customAttributesRealmListToCustomAttributeList( protocol.getCustomAttributes(), context ) );
        protocol1.setDns( dnsRealmListToDnsList( protocol.getDns(), context ) );
        protocol1.setActive( protocol.getActive() );

        return protocol1;
    }

    /**
     * Core to repository with the same fields as protocolToProtocol; switches, custom attributes
     * and DNS entries become RealmLists through their list mappers.
     */
    public com.lorrovia.bpc.repository.repoModels.Protocol protocolToProtocol1(Protocol protocol, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Protocol target = context.getMappedInstance( protocol, com.lorrovia.bpc.repository.repoModels.Protocol.class );
        if ( target != null ) {
            return target;
        }

        if ( protocol == null ) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.Protocol protocol1 = new com.lorrovia.bpc.repository.repoModels.Protocol();
        context.storeMappedInstance( protocol, protocol1 );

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
     * Wire protocol models into core protocols for bpcToCore; an empty source gives an empty list.
     */
    public List<Protocol> serverProtocolModelListToProtocolList(List<ServerProtocolModel> list, CycleAvoidingMappingContext context) {
        List<Protocol> target = context.getMappedInstance( list, List.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        List<Protocol> list1 = new ArrayList<Protocol>( list.size() );
        context.storeMappedInstance( list, list1 );

        for ( ServerProtocolModel serverProtocolModel : list ) {
            list1.add( serverProtocolModelToProtocol( serverProtocolModel, context ) );
        }

        return list1;
    }

    /**
     * Only the protocol value is copied from the wire model; switches, ports, DNS, attributes and
     * flags stay unset.
     */
    public Protocol serverProtocolModelToProtocol(ServerProtocolModel serverProtocolModel, CycleAvoidingMappingContext context) {
        Protocol target = context.getMappedInstance( serverProtocolModel, Protocol.class );
        if ( target != null ) {
            return target;
        }

        if ( serverProtocolModel == null ) {
            return null;
        }

        Protocol protocol = new Protocol();
        context.storeMappedInstance( serverProtocolModel, protocol );

        protocol.setProtocol( serverProtocolModel.getProtocol() );

        return protocol;
    }

    /**
     * Fills a RealmList from RealmListFactory with the strings as they are, each element, null
     * included, added unchanged; used for supported features in coreToRepo.
     */
    public RealmList<String> stringListToStringRealmList(List<String> list, CycleAvoidingMappingContext context) {
        RealmList<String> target = context.getMappedInstance( list, RealmList.class );
        if ( target != null ) {
            return target;
        }

        if ( list == null ) {
            return null;
        }

        RealmList<String> realmList = RealmListFactory.create( context, list );

        for ( String string : list ) {
            realmList.add( string );
        }

        return realmList;
    }
}
