/*
 * Translates country object graphs between three model families. bpcToCore turns the com.garvefen
 * models into core models, coreToRepo turns core models into Realm repository objects, and
 * fromRepo turns repository objects back into core models. Each entry point walks the nested data
 * centers, protocols, cities, DNS entries, features and custom attributes, using one helper per
 * type and per direction. The class has no fields, so the only shared state is the
 * CycleAvoidingMappingContext passed down the whole walk. Collections become ArrayList on the core
 * side and RealmList on the repository side.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.bpc.repository.repoModels.CustomAttributes;
import com.lorrovia.core.models.City;
import com.lorrovia.core.models.CityProtocolDns;
import com.lorrovia.core.models.Country;
import com.lorrovia.core.models.CountryProtocolDns;
import com.lorrovia.core.models.CustomAttribute;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.Dns;
import com.lorrovia.core.models.Feature;
import com.lorrovia.core.models.MasterCustomAttribute;
import com.lorrovia.core.models.Protocol;
import com.garvefen.core.models.CountryModel;
import com.garvefen.core.models.CustomAttributesModel;
import com.garvefen.core.models.DataCenterModel;
import com.garvefen.core.models.ServerProtocolModel;

import com.lorrovia.bpc.mapper.RealmListFactory;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Converts country graphs between three model families: the com.garvefen.core models, the core models
 * in com.lorrovia.core.models, and the Realm models in the repository package. A method whose name
 * ends in 1 takes a core object and builds a repository object. Its unsuffixed twin goes from
 * repository to core. Every method first asks the context for a target already built from the same
 * source object and returns it if found. So a source reached twice through the graph yields one
 * shared target, and back-references such as a protocol DNS entry pointing at its country end at
 * an existing object instead of recursing.
 */
public class CountryMapperImpl implements CountryMapper {

    /**
     * Entry point from the com.garvefen CountryModel to a core Country. It fills name, country,
     * data centers, acknowledgement server, latitude, longitude, smart dialing, protocols, custom
     * attributes, rank, supported features and the virtual flag. The nested protocol and custom
     * attribute helpers on this side each copy a single field, so the core objects built here are
     * thinner than those built by fromRepo.
     */
    @Override
    public Country bpcToCore(CountryModel model, CycleAvoidingMappingContext context) {
        Country mappedInstance = context.getMappedInstance(model, Country.class);
        if (mappedInstance != null) {
            return mappedInstance;
        } else if (model == null) {
            return null;
        } else {
            Country country = new Country();
            // The empty Country is registered before any nested mapping runs. A nested object that
            // leads back to this model then receives this same instance, even though its fields
            // are still being filled. If this call moved below the setters, such a back-reference
            // would build a second Country and the graph would no longer share it.
            context.storeMappedInstance(model, country);
            country.setName(model.getName());
            country.setCountry(model.getCountry());
            country.setDataCenters(this.dataCenterModelListToDataCenterList(model.getDataCenters(), context));
            country.setAcknowledgementServer(model.getAcknowledgementServer());
            // Latitude, longitude, smart dialing and rank are only copied when the model holds a
            // value. On null the setter is never called, so the new Country keeps its initial
            // value rather than receiving a null.
            if (model.getLatitude() != null) {
                country.setLatitude(model.getLatitude());
            }

            if (model.getLongitude() != null) {
                country.setLongitude(model.getLongitude());
            }

            if (model.isSmartDialingSupported() != null) {
                country.setSmartDialingSupported(model.isSmartDialingSupported());
            }

            country.setProtocols(this.serverProtocolModelListToProtocolList(model.getProtocols(), context));
            country.setCustomAttributes(this.customAttributesModelListToCustomAttributeList(model.getCustomAttributes(), context));
            if (model.getRank() != null) {
                country.setRank(model.getRank());
            }

            // The supported feature strings are copied into a new ArrayList, so later changes to
            // the model's list do not show up in the Country. A null list leaves the field unset.
            List supportedFeatures = model.getSupportedFeatures();
            if (supportedFeatures != null) {
                country.setSupportedFeatures(new ArrayList(supportedFeatures));
            }

            // the model stores the virtual flag as an integer, 1 meaning virtual
            boolean virtual = model.isVirtual() != null && model.isVirtual() == 1;
            // Trace: isVirtual() of 1 gives true, while 0, 2 or null all give false. The null test
            // has to come first so that a missing value is never compared with 1.
            country.setVirtual(virtual);
            return country;
        }
    }

    /**
     * Builds a RealmList of repository cities from core cities, converting each element with
     * cityToCity1. A null list gives null and an empty list gives an empty RealmList. This method
     * makes no storeMappedInstance call itself. Whether a later visit to the same list finds this
     * result depends on what RealmListFactory.create does with the context it receives.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.City> cityListToCityRealmList(List<City> list, CycleAvoidingMappingContext context) {
        RealmList result = context.getMappedInstance(list, RealmList.class);
        if (result != null) {
            return result;
        } else if (list == null) {
            return null;
        } else {
            result = RealmListFactory.create(context, list);
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                City city = (City)iterator.next();
                // If one City object appears twice in the list, the second visit returns the
                // cached repository City. The RealmList therefore holds the same target twice
                // instead of two separate copies.
                result.add(this.cityToCity1(city, context));
            }

            return result;
        }
    }

    /**
     * Core city-protocol DNS entries to a RealmList, converting each element with
     * cityProtocolDnsToCityProtocolDns1. It follows the same null, empty and factory rules as
     * cityListToCityRealmList.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.CityProtocolDns> cityProtocolDnsListToCityProtocolDnsRealmList(List<CityProtocolDns> list, CycleAvoidingMappingContext context) {
        RealmList result = context.getMappedInstance(list, RealmList.class);
        if (result != null) {
            return result;
        } else if (list == null) {
            return null;
        } else {
            result = RealmListFactory.create(context, list);
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                CityProtocolDns dns = (CityProtocolDns)iterator.next();
                result.add(this.cityProtocolDnsToCityProtocolDns1(dns, context));
            }

            return result;
        }
    }

    /**
     * Repository city-protocol DNS entries to a core ArrayList, sized up front to the RealmList's
     * size.
     */
    public List<CityProtocolDns> cityProtocolDnsRealmListToCityProtocolDnsList(RealmList<com.lorrovia.bpc.repository.repoModels.CityProtocolDns> realmList, CycleAvoidingMappingContext context) {
        List result = context.getMappedInstance(realmList, List.class);
        if (result != null) {
            return result;
        } else if (realmList == null) {
            return null;
        } else {
            result = new ArrayList(realmList.size());
            // The ArrayList is stored under the RealmList before the loop runs. If an element
            // leads back to this same RealmList, the caller gets this list, possibly while it is
            // still being filled, instead of starting a second copy.
            context.storeMappedInstance(realmList, result);
            Iterator iterator = realmList.iterator();

            while(iterator.hasNext()) {
                com.lorrovia.bpc.repository.repoModels.CityProtocolDns dns = (com.lorrovia.bpc.repository.repoModels.CityProtocolDns)iterator.next();
                result.add(this.cityProtocolDnsToCityProtocolDns(dns, context));
            }

            return result;
        }
    }

    /**
     * Repository city-protocol DNS entry to its core form. City, protocol and DNS links each go
     * through their own repo-to-core helper. No id is copied in this direction, while
     * cityProtocolDnsToCityProtocolDns1 does copy it.
     */
    public CityProtocolDns cityProtocolDnsToCityProtocolDns(com.lorrovia.bpc.repository.repoModels.CityProtocolDns dns, CycleAvoidingMappingContext context) {
        CityProtocolDns result = context.getMappedInstance(dns, CityProtocolDns.class);
        if (result != null) {
            return result;
        } else if (dns == null) {
            return null;
        } else {
            result = new CityProtocolDns();
            context.storeMappedInstance(dns, result);
            // Trace: cityToCity registers city C, then maps C's DNS list, which reaches this
            // entry. Here dns.getCity() is C again, so cityToCity returns the already registered
            // core City instead of recursing.
            result.setCity(this.cityToCity(dns.getCity(), context));
            result.setProtocol(this.protocolToProtocol(dns.getProtocol(), context));
            result.setDns(this.dnsToDns(dns.getDns(), context));
            result.setConfigurationVersion(dns.getConfigurationVersion());
            result.setMultiportEnabled(dns.getMultiportEnabled());
            result.setPortNumber(dns.getPortNumber());
            result.setActive(dns.getActive());
            return result;
        }
    }

    /**
     * Core city-protocol DNS entry to its repository form, copying the id along with the links and
     * the plain fields.
     */
    public com.lorrovia.bpc.repository.repoModels.CityProtocolDns cityProtocolDnsToCityProtocolDns1(CityProtocolDns dns, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.CityProtocolDns result = context.getMappedInstance(dns, com.lorrovia.bpc.repository.repoModels.CityProtocolDns.class);
        if (result != null) {
            return result;
        } else if (dns == null) {
            return null;
        } else {
            result = new com.lorrovia.bpc.repository.repoModels.CityProtocolDns();
            context.storeMappedInstance(dns, result);
            result.setId(dns.getId());
            // Because the owning city has already been stored in the context, this call returns
            // the repository City under construction rather than building another.
            result.setCity(this.cityToCity1(dns.getCity(), context));
            result.setProtocol(this.protocolToProtocol1(dns.getProtocol(), context));
            result.setDns(this.dnsToDns1(dns.getDns(), context));
            result.setConfigurationVersion(dns.getConfigurationVersion());
            result.setMultiportEnabled(dns.getMultiportEnabled());
            result.setPortNumber(dns.getPortNumber());
            result.setActive(dns.getActive());
            return result;
        }
    }

    /**
     * Repository cities to a core ArrayList, converting each element with cityToCity. The list is
     * stored in the context before the loop.
     */
    public List<City> cityRealmListToCityList(RealmList<com.lorrovia.bpc.repository.repoModels.City> realmList, CycleAvoidingMappingContext context) {
        List result = context.getMappedInstance(realmList, List.class);
        if (result != null) {
            return result;
        } else if (realmList == null) {
            return null;
        } else {
            result = new ArrayList(realmList.size());
            context.storeMappedInstance(realmList, result);
            Iterator iterator = realmList.iterator();

            while(iterator.hasNext()) {
                com.lorrovia.bpc.repository.repoModels.City city = (com.lorrovia.bpc.repository.repoModels.City)iterator.next();
                result.add(this.cityToCity(city, context));
            }

            return result;
        }
    }

    /**
     * Repository City to core City. It is the only mapping of cities into core form and is reached
     * both from fromRepo and from each city-protocol DNS entry's city link.
     */
    public City cityToCity(com.lorrovia.bpc.repository.repoModels.City city, CycleAvoidingMappingContext context) {
        City result = context.getMappedInstance(city, City.class);
        if (result != null) {
            return result;
        } else if (city == null) {
            return null;
        } else {
            result = new City();
            context.storeMappedInstance(city, result);
            // The id is copied only when present, so a repository city without an id leaves the
            // core City's id at its starting value.
            if (city.getId() != null) {
                result.setId(city.getId());
            }

            result.setName(city.getName());
            result.setDataCenters(this.dataCenterRealmListToDataCenterList(city.getDataCenters(), context));
            // The country value is passed through unchanged, with no mapper call, unlike the
            // collections around it.
            result.setCountry(city.getCountry());
            result.setProtocols(this.protocolRealmListToProtocolList(city.getProtocols(), context));
            result.setCustomAttributes(this.customAttributesRealmListToCustomAttributeList(city.getCustomAttributes(), context));
            // The city's protocol DNS list is mapped after the city has been stored. Each entry's
            // city link therefore resolves to this result.
            result.setCityProtocolDns(this.cityProtocolDnsRealmListToCityProtocolDnsList(city.getCityProtocolDns(), context));
            result.setActive(city.getActive());
            // Supported features are copied out of the RealmList into a plain ArrayList. A null
            // list leaves the field unset.
            RealmList supportedFeatures = city.getSupportedFeatures();
            if (supportedFeatures != null) {
                result.setSupportedFeatures(new ArrayList(supportedFeatures));
            }

            result.setFeatures(this.featureRealmListToFeatureList(city.getFeatures(), context));
            return result;
        }
    }

    /**
     * Core City to repository City. Unlike cityToCity, the id is copied unconditionally. It does
     * not check for null first.
     */
    public com.lorrovia.bpc.repository.repoModels.City cityToCity1(City city, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.City result = context.getMappedInstance(city, com.lorrovia.bpc.repository.repoModels.City.class);
        if (result != null) {
            return result;
        } else if (city == null) {
            return null;
        } else {
            result = new com.lorrovia.bpc.repository.repoModels.City();
            context.storeMappedInstance(city, result);
            result.setId(city.getId());
            result.setDataCenters(this.dataCenterListToDataCenterRealmList(city.getDataCenters(), context));
            result.setCountry(city.getCountry());
            result.setName(city.getName());
            result.setProtocols(this.protocolListToProtocolRealmList(city.getProtocols(), context));
            result.setCustomAttributes(this.customAttributeListToCustomAttributesRealmList(city.getCustomAttributes(), context));
            result.setCityProtocolDns(this.cityProtocolDnsListToCityProtocolDnsRealmList(city.getCityProtocolDns(), context));
            result.setActive(city.getActive());
            // Supported features go through stringListToStringRealmList, because the repository
            // side holds them in a RealmList rather than a List.
            result.setSupportedFeatures(this.stringListToStringRealmList(city.getSupportedFeatures(), context));
            result.setFeatures(this.featureListToFeatureRealmList(city.getFeatures(), context));
            return result;
        }
    }

    /**
     * Entry point from a core Country to a repository Country. It maps every nested collection,
     * including cities and country-protocol DNS entries, with the core-to-repo helpers.
     */
    @Override
    public com.lorrovia.bpc.repository.repoModels.Country coreToRepo(Country country, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Country result = context.getMappedInstance(country, com.lorrovia.bpc.repository.repoModels.Country.class);
        if (result != null) {
            return result;
        } else if (country == null) {
            return null;
        } else {
            result = new com.lorrovia.bpc.repository.repoModels.Country();
            // Registering before the nested calls is what stops the back-reference from recursing.
            // Trace: coreToRepo(C) stores C to R. It then maps C's DNS list, which calls
            // countryProtocolDnsToCountryProtocolDns1(D). That calls coreToRepo(D.getCountry()),
            // which is C, and gets R straight from the context.
            context.storeMappedInstance(country, result);
            result.setCountry(country.getCountry());
            result.setDataCenters(this.dataCenterListToDataCenterRealmList(country.getDataCenters(), context));
            result.setAcknowledgementServer(country.getAcknowledgementServer());
            // Latitude, longitude, smart dialing and rank are copied without null checks here.
            // fromRepo guards each of them on the way back.
            result.setLatitude(country.getLatitude());
            result.setName(country.getName());
            result.setSmartDialingSupported(country.isSmartDialingSupported());
            result.setRank(country.getRank());
            result.setProtocols(this.protocolListToProtocolRealmList(country.getProtocols(), context));
            result.setCities(this.cityListToCityRealmList(country.getCities(), context));
            result.setLongitude(country.getLongitude());
            result.setCustomAttributes(this.customAttributeListToCustomAttributesRealmList(country.getCustomAttributes(), context));
            result.setActive(country.getActive());
            result.setCountryProtocolDns(this.countryProtocolDnsListToCountryProtocolDnsRealmList(country.getCountryProtocolDns(), context));
            result.setSupportedFeatures(this.stringListToStringRealmList(country.getSupportedFeatures(), context));
            result.setFeatures(this.featureListToFeatureRealmList(country.getFeatures(), context));
            // The boolean becomes an integer: true is stored as 1 and false as 0. This is the
            // inverse of the test in fromRepo, so a core-to-repo-to-core round trip keeps the
            // flag.
            result.setVirtual(country.isVirtual() ? 1 : 0);
            return result;
        }
    }

    /**
     * Core country-protocol DNS entries to a RealmList, converting each element with
     * countryProtocolDnsToCountryProtocolDns1. A null list gives null, and the list is created
     * through RealmListFactory.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.CountryProtocolDns> countryProtocolDnsListToCountryProtocolDnsRealmList(List<CountryProtocolDns> list, CycleAvoidingMappingContext context) {
        RealmList result = context.getMappedInstance(list, RealmList.class);
        if (result != null) {
            return result;
        } else if (list == null) {
            return null;
        } else {
            result = RealmListFactory.create(context, list);
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                CountryProtocolDns dns = (CountryProtocolDns)iterator.next();
                result.add(this.countryProtocolDnsToCountryProtocolDns1(dns, context));
            }

            return result;
        }
    }

    /**
     * Repository country-protocol DNS entries to a core ArrayList, stored in the context before
     * the loop so that any re-entry receives this list.
     */
    public List<CountryProtocolDns> countryProtocolDnsRealmListToCountryProtocolDnsList(RealmList<com.lorrovia.bpc.repository.repoModels.CountryProtocolDns> realmList, CycleAvoidingMappingContext context) {
        List result = context.getMappedInstance(realmList, List.class);
        if (result != null) {
            return result;
        } else if (realmList == null) {
            return null;
        } else {
            result = new ArrayList(realmList.size());
            context.storeMappedInstance(realmList, result);
            Iterator iterator = realmList.iterator();

            while(iterator.hasNext()) {
                com.lorrovia.bpc.repository.repoModels.CountryProtocolDns dns = (com.lorrovia.bpc.repository.repoModels.CountryProtocolDns)iterator.next();
                result.add(this.countryProtocolDnsToCountryProtocolDns(dns, context));
            }

            return result;
        }
    }

    /**
     * Core entry from a repository entry, id included.
     */
    public CountryProtocolDns countryProtocolDnsToCountryProtocolDns(com.lorrovia.bpc.repository.repoModels.CountryProtocolDns dns, CycleAvoidingMappingContext context) {
        // Called both from fromRepo's DNS list and directly. The stored result means one
        // repository entry always yields the same core entry within a single context.
        CountryProtocolDns result = context.getMappedInstance(dns, CountryProtocolDns.class);
        if (result != null) {
            return result;
        } else if (dns == null) {
            return null;
        } else {
            result = new CountryProtocolDns();
            context.storeMappedInstance(dns, result);
            result.setId(dns.getId());
            // The country link goes back through fromRepo. When the walk started at fromRepo for
            // this same country, the registered core Country is returned and nothing is rebuilt.
            result.setCountry(this.fromRepo(dns.getCountry(), context));
            result.setProtocol(this.protocolToProtocol(dns.getProtocol(), context));
            result.setDns(this.dnsToDns(dns.getDns(), context));
            result.setConfigurationVersion(dns.getConfigurationVersion());
            result.setMultiportEnabled(dns.getMultiportEnabled());
            result.setPortNumber(dns.getPortNumber());
            result.setActive(dns.getActive());
            return result;
        }
    }

    /**
     * Core country-protocol DNS entry to its repository form, the mirror of
     * countryProtocolDnsToCountryProtocolDns.
     */
    public com.lorrovia.bpc.repository.repoModels.CountryProtocolDns countryProtocolDnsToCountryProtocolDns1(CountryProtocolDns dns, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.CountryProtocolDns result = context.getMappedInstance(dns, com.lorrovia.bpc.repository.repoModels.CountryProtocolDns.class);
        if (result != null) {
            return result;
        } else if (dns == null) {
            return null;
        } else {
            result = new com.lorrovia.bpc.repository.repoModels.CountryProtocolDns();
            context.storeMappedInstance(dns, result);
            result.setId(dns.getId());
            // Reached from coreToRepo, this returns the repository Country already under
            // construction. Reached on its own, it starts a full coreToRepo of the owning country.
            result.setCountry(this.coreToRepo(dns.getCountry(), context));
            result.setProtocol(this.protocolToProtocol1(dns.getProtocol(), context));
            result.setDns(this.dnsToDns1(dns.getDns(), context));
            result.setConfigurationVersion(dns.getConfigurationVersion());
            result.setMultiportEnabled(dns.getMultiportEnabled());
            result.setPortNumber(dns.getPortNumber());
            result.setActive(dns.getActive());
            return result;
        }
    }

    /**
     * Core custom attributes to a RealmList of repository CustomAttributes, converting each
     * element with customAttributeToCustomAttributes.
     */
    public RealmList<CustomAttributes> customAttributeListToCustomAttributesRealmList(List<CustomAttribute> list, CycleAvoidingMappingContext context) {
        RealmList result = context.getMappedInstance(list, RealmList.class);
        if (result != null) {
            return result;
        } else if (list == null) {
            return null;
        } else {
            result = RealmListFactory.create(context, list);
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                CustomAttribute attribute = (CustomAttribute)iterator.next();
                result.add(this.customAttributeToCustomAttributes(attribute, context));
            }

            return result;
        }
    }

    /**
     * Core custom attribute to repository form. The custom attribute id is carried over here, and
     * customAttributesToCustomAttribute copies it back.
     */
    public CustomAttributes customAttributeToCustomAttributes(CustomAttribute attribute, CycleAvoidingMappingContext context) {
        // The cache key is the core attribute object, so the same attribute reached from a
        // country, a data center and a protocol becomes one repository object.
        CustomAttributes result = context.getMappedInstance(attribute, CustomAttributes.class);
        if (result != null) {
            return result;
        } else if (attribute == null) {
            return null;
        } else {
            result = new CustomAttributes();
            context.storeMappedInstance(attribute, result);
            result.setCustomAttributeId(attribute.getCustomAttributeId());
            // The master attribute is also looked up in the context first. Attributes that share
            // one MasterCustomAttribute therefore share one repository master.
            result.setMasterCustomAttribute(this.masterCustomAttributeToMasterCustomAttribute1(attribute.getMasterCustomAttribute(), context));
            result.setValue(attribute.getValue());
            result.setActive(attribute.getActive());
            return result;
        }
    }

    /**
     * Model-side custom attributes to a core ArrayList, used for countries and data centers coming
     * from the com.garvefen models.
     */
    public List<CustomAttribute> customAttributesModelListToCustomAttributeList(List<CustomAttributesModel> list, CycleAvoidingMappingContext context) {
        List result = context.getMappedInstance(list, List.class);
        if (result != null) {
            return result;
        } else if (list == null) {
            return null;
        } else {
            result = new ArrayList(list.size());
            context.storeMappedInstance(list, result);
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                CustomAttributesModel model = (CustomAttributesModel)iterator.next();
                result.add(this.customAttributesModelToCustomAttribute(model, context));
            }

            return result;
        }
    }

    /**
     * Only the value is copied. The id, master attribute and active flag of the core attribute
     * stay unset for data coming from this model.
     */
    public CustomAttribute customAttributesModelToCustomAttribute(CustomAttributesModel model, CycleAvoidingMappingContext context) {
        CustomAttribute result = context.getMappedInstance(model, CustomAttribute.class);
        if (result != null) {
            return result;
        } else if (model == null) {
            return null;
        } else {
            result = new CustomAttribute();
            context.storeMappedInstance(model, result);
            result.setValue(model.getValue());
            return result;
        }
    }

    /**
     * Repository custom attributes to a core ArrayList, stored in the context before its elements
     * are converted.
     */
    public List<CustomAttribute> customAttributesRealmListToCustomAttributeList(RealmList<CustomAttributes> realmList, CycleAvoidingMappingContext context) {
        List result = context.getMappedInstance(realmList, List.class);
        if (result != null) {
            return result;
        } else if (realmList == null) {
            return null;
        } else {
            result = new ArrayList(realmList.size());
            context.storeMappedInstance(realmList, result);
            Iterator iterator = realmList.iterator();

            while(iterator.hasNext()) {
                CustomAttributes attributes = (CustomAttributes)iterator.next();
                result.add(this.customAttributesToCustomAttribute(attributes, context));
            }

            return result;
        }
    }

    /**
     * Repository custom attribute to its core form, copying id, master attribute, value and active
     * flag.
     */
    public CustomAttribute customAttributesToCustomAttribute(CustomAttributes attributes, CycleAvoidingMappingContext context) {
        CustomAttribute result = context.getMappedInstance(attributes, CustomAttribute.class);
        if (result != null) {
            return result;
        } else if (attributes == null) {
            return null;
        } else {
            result = new CustomAttribute();
            context.storeMappedInstance(attributes, result);
            result.setCustomAttributeId(attributes.getCustomAttributeId());
            result.setMasterCustomAttribute(this.masterCustomAttributeToMasterCustomAttribute(attributes.getMasterCustomAttribute(), context));
            result.setValue(attributes.getValue());
            result.setActive(attributes.getActive());
            return result;
        }
    }

    /**
     * Core data centers to a RealmList of repository data centers, converting each element with
     * dataCenterToDataCenter1.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.DataCenter> dataCenterListToDataCenterRealmList(List<DataCenter> list, CycleAvoidingMappingContext context) {
        RealmList result = context.getMappedInstance(list, RealmList.class);
        if (result != null) {
            return result;
        } else if (list == null) {
            return null;
        } else {
            result = RealmListFactory.create(context, list);
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                DataCenter center = (DataCenter)iterator.next();
                result.add(this.dataCenterToDataCenter1(center, context));
            }

            return result;
        }
    }

    /**
     * Model-side data centers to a core ArrayList, used by bpcToCore.
     */
    public List<DataCenter> dataCenterModelListToDataCenterList(List<DataCenterModel> list, CycleAvoidingMappingContext context) {
        List result = context.getMappedInstance(list, List.class);
        if (result != null) {
            return result;
        } else if (list == null) {
            return null;
        } else {
            result = new ArrayList(list.size());
            context.storeMappedInstance(list, result);
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                DataCenterModel model = (DataCenterModel)iterator.next();
                result.add(this.dataCenterModelToDataCenter(model, context));
            }

            return result;
        }
    }

    /**
     * Only id, name and custom attributes come across from the model. Host name, ping address and
     * active flag are not set on this path.
     */
    public DataCenter dataCenterModelToDataCenter(DataCenterModel model, CycleAvoidingMappingContext context) {
        DataCenter result = context.getMappedInstance(model, DataCenter.class);
        if (result != null) {
            return result;
        } else if (model == null) {
            return null;
        } else {
            result = new DataCenter();
            context.storeMappedInstance(model, result);
            result.setId(model.getId());
            result.setName(model.getName());
            result.setCustomAttributes(this.customAttributesModelListToCustomAttributeList(model.getCustomAttributes(), context));
            return result;
        }
    }

    /**
     * Repository data centers to a core ArrayList. Both fromRepo and cityToCity use it, so a data
     * center list shared by two owners maps once.
     */
    public List<DataCenter> dataCenterRealmListToDataCenterList(RealmList<com.lorrovia.bpc.repository.repoModels.DataCenter> realmList, CycleAvoidingMappingContext context) {
        List result = context.getMappedInstance(realmList, List.class);
        if (result != null) {
            return result;
        } else if (realmList == null) {
            return null;
        } else {
            result = new ArrayList(realmList.size());
            context.storeMappedInstance(realmList, result);
            Iterator iterator = realmList.iterator();

            while(iterator.hasNext()) {
                com.lorrovia.bpc.repository.repoModels.DataCenter center = (com.lorrovia.bpc.repository.repoModels.DataCenter)iterator.next();
                result.add(this.dataCenterToDataCenter(center, context));
            }

            return result;
        }
    }

    /**
     * Repository data center to core, copying host name and ping address along with id, name,
     * attributes and active flag.
     */
    public DataCenter dataCenterToDataCenter(com.lorrovia.bpc.repository.repoModels.DataCenter center, CycleAvoidingMappingContext context) {
        DataCenter result = context.getMappedInstance(center, DataCenter.class);
        if (result != null) {
            return result;
        } else if (center == null) {
            return null;
        } else {
            result = new DataCenter();
            context.storeMappedInstance(center, result);
            result.setId(center.getId());
            result.setHostName(center.getHostName());
            result.setPingIpAddress(center.getPingIpAddress());
            result.setName(center.getName());
            result.setCustomAttributes(this.customAttributesRealmListToCustomAttributeList(center.getCustomAttributes(), context));
            result.setActive(center.getActive());
            return result;
        }
    }

    /**
     * Core data center to repository. Its custom attributes go through the cached attribute
     * helpers, so attributes shared with other objects stay shared.
     */
    public com.lorrovia.bpc.repository.repoModels.DataCenter dataCenterToDataCenter1(DataCenter center, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.DataCenter result = context.getMappedInstance(center, com.lorrovia.bpc.repository.repoModels.DataCenter.class);
        if (result != null) {
            return result;
        } else if (center == null) {
            return null;
        } else {
            result = new com.lorrovia.bpc.repository.repoModels.DataCenter();
            context.storeMappedInstance(center, result);
            result.setId(center.getId());
            result.setHostName(center.getHostName());
            result.setPingIpAddress(center.getPingIpAddress());
            result.setName(center.getName());
            result.setCustomAttributes(this.customAttributeListToCustomAttributesRealmList(center.getCustomAttributes(), context));
            result.setActive(center.getActive());
            return result;
        }
    }

    /**
     * Core DNS entries to a RealmList, converting each element with dnsToDns1. Protocols use it
     * for their DNS lists.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Dns> dnsListToDnsRealmList(List<Dns> list, CycleAvoidingMappingContext context) {
        RealmList result = context.getMappedInstance(list, RealmList.class);
        if (result != null) {
            return result;
        } else if (list == null) {
            return null;
        } else {
            result = RealmListFactory.create(context, list);
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                Dns dns = (Dns)iterator.next();
                result.add(this.dnsToDns1(dns, context));
            }

            return result;
        }
    }

    /**
     * Repository DNS entries to a core ArrayList, stored in the context first.
     */
    public List<Dns> dnsRealmListToDnsList(RealmList<com.lorrovia.bpc.repository.repoModels.Dns> realmList, CycleAvoidingMappingContext context) {
        List result = context.getMappedInstance(realmList, List.class);
        if (result != null) {
            return result;
        } else if (realmList == null) {
            return null;
        } else {
            result = new ArrayList(realmList.size());
            context.storeMappedInstance(realmList, result);
            Iterator iterator = realmList.iterator();

            while(iterator.hasNext()) {
                com.lorrovia.bpc.repository.repoModels.Dns dns = (com.lorrovia.bpc.repository.repoModels.Dns)iterator.next();
                result.add(this.dnsToDns(dns, context));
            }

            return result;
        }
    }

    /**
     * Repository DNS to core. DNS entries have no nested objects, so the registration here only
     * serves to share one result among every protocol and protocol DNS entry that points to the
     * same source.
     */
    public Dns dnsToDns(com.lorrovia.bpc.repository.repoModels.Dns dns, CycleAvoidingMappingContext context) {
        Dns result = context.getMappedInstance(dns, Dns.class);
        if (result != null) {
            return result;
        } else if (dns == null) {
            return null;
        } else {
            result = new Dns();
            context.storeMappedInstance(dns, result);
            result.setId(dns.getId());
            result.setHostname(dns.getHostname());
            result.setType(dns.getType());
            result.setActive(dns.getActive());
            return result;
        }
    }

    /**
     * Core DNS to repository, with the same four fields as dnsToDns. The protocol DNS helpers and
     * dnsListToDnsRealmList therefore produce the same repository object for one core DNS entry.
     */
    public com.lorrovia.bpc.repository.repoModels.Dns dnsToDns1(Dns dns, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Dns result = context.getMappedInstance(dns, com.lorrovia.bpc.repository.repoModels.Dns.class);
        if (result != null) {
            return result;
        } else if (dns == null) {
            return null;
        } else {
            result = new com.lorrovia.bpc.repository.repoModels.Dns();
            context.storeMappedInstance(dns, result);
            result.setId(dns.getId());
            result.setHostname(dns.getHostname());
            result.setType(dns.getType());
            result.setActive(dns.getActive());
            return result;
        }
    }

    /**
     * Core features to a RealmList of repository features, used for both countries and cities.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Feature> featureListToFeatureRealmList(List<Feature> list, CycleAvoidingMappingContext context) {
        RealmList result = context.getMappedInstance(list, RealmList.class);
        if (result != null) {
            return result;
        } else if (list == null) {
            return null;
        } else {
            result = RealmListFactory.create(context, list);
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                Feature feature = (Feature)iterator.next();
                result.add(this.featureToFeature1(feature, context));
            }

            return result;
        }
    }

    /**
     * Repository features to a core ArrayList, stored in the context before the loop.
     */
    public List<Feature> featureRealmListToFeatureList(RealmList<com.lorrovia.bpc.repository.repoModels.Feature> realmList, CycleAvoidingMappingContext context) {
        List result = context.getMappedInstance(realmList, List.class);
        if (result != null) {
            return result;
        } else if (realmList == null) {
            return null;
        } else {
            result = new ArrayList(realmList.size());
            context.storeMappedInstance(realmList, result);
            Iterator iterator = realmList.iterator();

            while(iterator.hasNext()) {
                com.lorrovia.bpc.repository.repoModels.Feature feature = (com.lorrovia.bpc.repository.repoModels.Feature)iterator.next();
                result.add(this.featureToFeature(feature, context));
            }

            return result;
        }
    }

    /**
     * Repository Feature to core, copying id, name, type and active flag.
     */
    public Feature featureToFeature(com.lorrovia.bpc.repository.repoModels.Feature feature, CycleAvoidingMappingContext context) {
        Feature result = context.getMappedInstance(feature, Feature.class);
        if (result != null) {
            return result;
        } else if (feature == null) {
            return null;
        } else {
            result = new Feature();
            context.storeMappedInstance(feature, result);
            result.setId(feature.getId());
            result.setName(feature.getName());
            result.setType(feature.getType());
            result.setActive(feature.getActive());
            return result;
        }
    }

    /**
     * Core Feature to repository, copying the same four fields.
     */
    public com.lorrovia.bpc.repository.repoModels.Feature featureToFeature1(Feature feature, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Feature result = context.getMappedInstance(feature, com.lorrovia.bpc.repository.repoModels.Feature.class);
        if (result != null) {
            return result;
        } else if (feature == null) {
            return null;
        } else {
            result = new com.lorrovia.bpc.repository.repoModels.Feature();
            context.storeMappedInstance(feature, result);
            result.setId(feature.getId());
            result.setName(feature.getName());
            result.setType(feature.getType());
            result.setActive(feature.getActive());
            return result;
        }
    }

    /**
     * Entry point from a repository Country to a core Country. Unlike bpcToCore, it also maps
     * cities, country-protocol DNS entries, the active flag and features, all through the
     * repo-to-core helpers.
     */
    @Override
    public Country fromRepo(com.lorrovia.bpc.repository.repoModels.Country country, CycleAvoidingMappingContext context) {
        Country result = context.getMappedInstance(country, Country.class);
        if (result != null) {
            return result;
        } else if (country == null) {
            return null;
        } else {
            result = new Country();
            // Storing here, before cities and DNS entries are mapped, lets each country-protocol
            // DNS entry's country link resolve to this result through the lookup in fromRepo.
            context.storeMappedInstance(country, result);
            result.setName(country.getName());
            result.setCountry(country.getCountry());
            result.setDataCenters(this.dataCenterRealmListToDataCenterList(country.getDataCenters(), context));
            result.setAcknowledgementServer(country.getAcknowledgementServer());
            // The guards match bpcToCore: a null latitude, longitude, smart dialing or rank leaves
            // the core field at its starting value.
            if (country.getLatitude() != null) {
                result.setLatitude(country.getLatitude());
            }

            if (country.getLongitude() != null) {
                result.setLongitude(country.getLongitude());
            }

            if (country.isSmartDialingSupported() != null) {
                result.setSmartDialingSupported(country.isSmartDialingSupported());
            }

            result.setProtocols(this.protocolRealmListToProtocolList(country.getProtocols(), context));
            result.setCities(this.cityRealmListToCityList(country.getCities(), context));
            result.setCustomAttributes(this.customAttributesRealmListToCustomAttributeList(country.getCustomAttributes(), context));
            result.setCountryProtocolDns(this.countryProtocolDnsRealmListToCountryProtocolDnsList(country.getCountryProtocolDns(), context));
            result.setActive(country.getActive());
            if (country.getRank() != null) {
                result.setRank(country.getRank());
            }

            // Supported features are copied out of the RealmList into a new ArrayList, so the core
            // Country holds its own list.
            RealmList supportedFeatures = country.getSupportedFeatures();
            if (supportedFeatures != null) {
                result.setSupportedFeatures(new ArrayList(supportedFeatures));
            }

            result.setFeatures(this.featureRealmListToFeatureList(country.getFeatures(), context));
            // the repository stores the virtual flag as an integer, 1 meaning virtual
            boolean virtual = country.isVirtual() != null && country.isVirtual() == 1;
            // Trace: 1 gives true, and 0 or null give false. The integer coreToRepo writes is 1 or
            // 0, so values it produced always come back correctly.
            result.setVirtual(virtual);
            return result;
        }
    }

    /**
     * Repository master custom attribute to core, copying id, attribute, type and active flag.
     */
    public MasterCustomAttribute masterCustomAttributeToMasterCustomAttribute(com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute attribute, CycleAvoidingMappingContext context) {
        MasterCustomAttribute result = context.getMappedInstance(attribute, MasterCustomAttribute.class);
        if (result != null) {
            return result;
        } else if (attribute == null) {
            return null;
        } else {
            result = new MasterCustomAttribute();
            context.storeMappedInstance(attribute, result);
            result.setId(attribute.getId());
            result.setAttribute(attribute.getAttribute());
            result.setType(attribute.getType());
            result.setActive(attribute.getActive());
            return result;
        }
    }

    /**
     * Core master custom attribute to repository. The context makes every custom attribute that
     * refers to one master share the result.
     */
    public com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute masterCustomAttributeToMasterCustomAttribute1(MasterCustomAttribute attribute, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute result = context.getMappedInstance(attribute, com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute.class);
        if (result != null) {
            return result;
        } else if (attribute == null) {
            return null;
        } else {
            result = new com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute();
            context.storeMappedInstance(attribute, result);
            result.setId(attribute.getId());
            result.setAttribute(attribute.getAttribute());
            result.setType(attribute.getType());
            result.setActive(attribute.getActive());
            return result;
        }
    }

    /**
     * Core protocols to a RealmList of repository protocols. It is used for country, city and
     * protocol-switch lists alike.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> protocolListToProtocolRealmList(List<Protocol> list, CycleAvoidingMappingContext context) {
        RealmList result = context.getMappedInstance(list, RealmList.class);
        if (result != null) {
            return result;
        } else if (list == null) {
            return null;
        } else {
            result = RealmListFactory.create(context, list);
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                Protocol protocol = (Protocol)iterator.next();
                result.add(this.protocolToProtocol1(protocol, context));
            }

            return result;
        }
    }

    /**
     * Repository protocols to a core ArrayList, stored in the context before its elements are
     * converted.
     */
    public List<Protocol> protocolRealmListToProtocolList(RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> realmList, CycleAvoidingMappingContext context) {
        List result = context.getMappedInstance(realmList, List.class);
        if (result != null) {
            return result;
        } else if (realmList == null) {
            return null;
        } else {
            result = new ArrayList(realmList.size());
            context.storeMappedInstance(realmList, result);
            Iterator iterator = realmList.iterator();

            while(iterator.hasNext()) {
                com.lorrovia.bpc.repository.repoModels.Protocol protocol = (com.lorrovia.bpc.repository.repoModels.Protocol)iterator.next();
                result.add(this.protocolToProtocol(protocol, context));
            }

            return result;
        }
    }

    /**
     * Repository Protocol to core. Protocol switches are themselves protocols and are mapped
     * recursively.
     */
    public Protocol protocolToProtocol(com.lorrovia.bpc.repository.repoModels.Protocol protocol, CycleAvoidingMappingContext context) {
        Protocol result = context.getMappedInstance(protocol, Protocol.class);
        if (result != null) {
            return result;
        } else if (protocol == null) {
            return null;
        } else {
            result = new Protocol();
            context.storeMappedInstance(protocol, result);
            result.setProtocol(protocol.getProtocol());
            // The protocol is already registered, so a protocol listed among its own switches, or
            // one reached again through a chain of switches, resolves to this instance rather than
            // recursing without end.
            result.setProtocolSwitches(this.protocolRealmListToProtocolList(protocol.getProtocolSwitches(), context));
            result.setDefaultPortNumber(protocol.getDefaultPortNumber());
            result.setMultiportRange(protocol.getMultiportRange());
            // The multiport flag is copied only when present. The core-to-repo direction copies it
            // unconditionally.
            if (protocol.isMultiport() != null) {
                result.setMultiport(protocol.isMultiport());
            }

            result.setCustomAttributes(this.customAttributesRealmListToCustomAttributeList(protocol.getCustomAttributes(), context));
            result.setDns(this.dnsRealmListToDnsList(protocol.getDns(), context));
            result.setActive(protocol.getActive());
            return result;
        }
    }

    /**
     * Core Protocol to repository, with switches mapped recursively through
     * protocolListToProtocolRealmList and guarded by the registration made just before.
     */
    public com.lorrovia.bpc.repository.repoModels.Protocol protocolToProtocol1(Protocol protocol, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Protocol result = context.getMappedInstance(protocol, com.lorrovia.bpc.repository.repoModels.Protocol.class);
        if (result != null) {
            return result;
        } else if (protocol == null) {
            return null;
        } else {
            result = new com.lorrovia.bpc.repository.repoModels.Protocol();
            context.storeMappedInstance(protocol, result);
            result.setProtocol(protocol.getProtocol());
            result.setProtocolSwitches(this.protocolListToProtocolRealmList(protocol.getProtocolSwitches(), context));
            result.setDefaultPortNumber(protocol.getDefaultPortNumber());
            result.setMultiportRange(protocol.getMultiportRange());
            result.setCustomAttributes(this.customAttributeListToCustomAttributesRealmList(protocol.getCustomAttributes(), context));
            result.setDns(this.dnsListToDnsRealmList(protocol.getDns(), context));
            result.setMultiport(protocol.isMultiport());
            result.setActive(protocol.getActive());
            return result;
        }
    }

    /**
     * Model-side server protocols to core protocols, used by bpcToCore.
     */
    public List<Protocol> serverProtocolModelListToProtocolList(List<ServerProtocolModel> list, CycleAvoidingMappingContext context) {
        List result = context.getMappedInstance(list, List.class);
        if (result != null) {
            return result;
        } else if (list == null) {
            return null;
        } else {
            result = new ArrayList(list.size());
            context.storeMappedInstance(list, result);
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                ServerProtocolModel model = (ServerProtocolModel)iterator.next();
                result.add(this.serverProtocolModelToProtocol(model, context));
            }

            return result;
        }
    }

    /**
     * Only the protocol name comes across from the model. Switches, ports, DNS, custom attributes
     * and the flags stay unset.
     */
    public Protocol serverProtocolModelToProtocol(ServerProtocolModel model, CycleAvoidingMappingContext context) {
        Protocol result = context.getMappedInstance(model, Protocol.class);
        if (result != null) {
            return result;
        } else if (model == null) {
            return null;
        } else {
            result = new Protocol();
            context.storeMappedInstance(model, result);
            result.setProtocol(model.getProtocol());
            return result;
        }
    }

    /**
     * Core strings to a RealmList of strings, used for supported features. Strings are added as
     * they are, with no per-element mapping. A null list gives null.
     */
    public RealmList<String> stringListToStringRealmList(List<String> list, CycleAvoidingMappingContext context) {
        RealmList result = context.getMappedInstance(list, RealmList.class);
        if (result != null) {
            return result;
        } else if (list == null) {
            return null;
        } else {
            result = RealmListFactory.create(context, list);
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                String value = (String)iterator.next();
                result.add(value);
            }

            return result;
        }
    }
}
