/*
 * Converts purpose data between three shapes: PurposeModel, the core Purpose, and the Realm-backed
 * repository Purpose. bpcToCore goes from model to core, coreToRepo from core to repository, and
 * fromRepo from repository back to core. Each entry point walks the object graph through the
 * helpers below, which cover countries (handed to the country mapper), protocols, custom
 * attributes, DNS entries and purpose-protocol-DNS links. One CycleAvoidingMappingContext is
 * passed down every call. A method first returns any target already recorded for its source;
 * otherwise it records its new target before filling it, so shared or circular references map to
 * one instance and recursion stops.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.bpc.repository.repoModels.CustomAttributes;
import com.lorrovia.core.models.Country;
import com.lorrovia.core.models.CustomAttribute;
import com.lorrovia.core.models.Dns;
import com.lorrovia.core.models.MasterCustomAttribute;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.core.models.Purpose;
import com.lorrovia.core.models.PurposeProtocolDns;
import com.garvefen.core.models.CountryModel;
import com.garvefen.core.models.CustomAttributesModel;
import com.garvefen.core.models.PurposeModel;
import com.garvefen.core.models.ServerProtocolModel;

import org.mapstruct.factory.Mappers;

import com.lorrovia.bpc.mapper.RealmListFactory;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-call state of its own; the only field is the country mapper, and everything that
 * must be remembered during one conversion lives in the context argument supplied by the caller.
 */
public class PurposeMapperImpl implements PurposeMapper {

    /**
     * Country conversions are delegated to this mapper, obtained once through MapStruct's
     * Mappers.getMapper; the same context object is handed to it so identity tracking can span
     * both mappers.
     */
    private final CountryMapper countryMapper = Mappers.getMapper(CountryMapper.class);

    /**
     * Builds a core Purpose from a PurposeModel, copying name, id, countries, protocols and custom
     * attributes; purposeProtocolDns and active are not set here, so they keep whatever a new
     * Purpose starts with.
     */
    @Override
    public Purpose bpcToCore(PurposeModel model, CycleAvoidingMappingContext context) {
        // The lookup runs before the null check, so a model mapped earlier, even by a call still
        // in progress higher up the stack, yields the existing Purpose instead of a second copy.
        Purpose mapped = context.getMappedInstance(model, Purpose.class);
        if (mapped != null) {
            return mapped;
        }
        if (model == null) {
            return null;
        }

        Purpose purpose_ = new Purpose();
        // Registering the empty target before any field is filled is what breaks cycles: a nested
        // call that reaches this same model finds this instance in the context and returns it
        // rather than recursing again.
        context.storeMappedInstance(model, purpose_);

        purpose_.setName(model.getName());
        purpose_.setId(model.getId());
        purpose_.setCountries(countryModelListToCountryList(model.getCountries(), context));
        purpose_.setProtocols(serverProtocolModelListToProtocolList(model.getProtocols(), context));
        purpose_.setCustomAttributes(customAttributesModelListToCustomAttributeList(model.getCustomAttributes(), context));

        return purpose_;
    }

    /**
     * Builds the repository Purpose from a core Purpose, turning each nested list into a RealmList
     * and copying name, id and the active flag along with the purpose-protocol-DNS links.
     */
    @Override
    public com.lorrovia.bpc.repository.repoModels.Purpose coreToRepo(Purpose purpose, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Purpose mapped = context.getMappedInstance(purpose, com.lorrovia.bpc.repository.repoModels.Purpose.class);
        if (mapped != null) {
            return mapped;
        }
        if (purpose == null) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.Purpose purpose_ = new com.lorrovia.bpc.repository.repoModels.Purpose();
        // Stored before setPurposeProtocolDns runs, because each link converted there calls
        // coreToRepo on its own purpose; when that purpose is this one, the lookup returns this
        // half-filled object and the link points back at it.
        context.storeMappedInstance(purpose, purpose_);

        purpose_.setName(purpose.getName());
        purpose_.setId(purpose.getId());
        purpose_.setCountries(countryListToCountryRealmList(purpose.getCountries(), context));
        purpose_.setProtocols(protocolListToProtocolRealmList(purpose.getProtocols(), context));
        purpose_.setCustomAttributes(customAttributeListToCustomAttributesRealmList(purpose.getCustomAttributes(), context));
        purpose_.setPurposeProtocolDns(purposeProtocolDnsListToPurposeProtocolDnsRealmList(purpose.getPurposeProtocolDns(), context));
        purpose_.setActive(purpose.getActive());

        return purpose_;
    }

    /**
     * Reverse of coreToRepo: reads a repository Purpose back into a core Purpose with the same
     * fields, including the links and the active flag, converting every RealmList into an
     * ArrayList.
     */
    @Override
    public Purpose fromRepo(com.lorrovia.bpc.repository.repoModels.Purpose purpose, CycleAvoidingMappingContext context) {
        Purpose mapped = context.getMappedInstance(purpose, Purpose.class);
        if (mapped != null) {
            return mapped;
        }
        if (purpose == null) {
            return null;
        }

        Purpose purpose_ = new Purpose();
        context.storeMappedInstance(purpose, purpose_);

        purpose_.setName(purpose.getName());
        purpose_.setId(purpose.getId());
        purpose_.setCountries(countryRealmListToCountryList(purpose.getCountries(), context));
        purpose_.setProtocols(protocolRealmListToProtocolList(purpose.getProtocols(), context));
        purpose_.setCustomAttributes(customAttributesRealmListToCustomAttributeList(purpose.getCustomAttributes(), context));
        // Example: repository Purpose P holds one link L whose purpose is P again. fromRepo(P) has
        // already stored P to P', so converting L calls fromRepo(P), finds P' in the context and
        // returns it; L' then refers to the same P' being filled here, with no second Purpose and
        // no endless recursion.
        purpose_.setPurposeProtocolDns(purposeProtocolDnsRealmListToPurposeProtocolDnsList(purpose.getPurposeProtocolDns(), context));
        purpose_.setActive(purpose.getActive());

        return purpose_;
    }

    /**
     * Converts core countries to repository countries element by element in source order; a list
     * already seen in this context is returned as it is, and null gives null.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Country> countryListToCountryRealmList(List<Country> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Country> mapped = context.getMappedInstance(list, RealmList.class);
        if (mapped != null) {
            return mapped;
        }
        if (list == null) {
            return null;
        }

        // the factory also registers the new list with the context
        RealmList<com.lorrovia.bpc.repository.repoModels.Country> list_ = RealmListFactory.create(context, list);
        // Each element goes through the country mapper with the same context, so a country
        // appearing in several lists can map to a single repository object.
        for (Country country : list) {
            list_.add(countryMapper.coreToRepo(country, context));
        }

        return list_;
    }

    /**
     * Model-to-core country list; the ArrayList is sized to the source up front and stored in the
     * context before any element is converted, so a later lookup of this same source list gets
     * this list rather than a fresh one.
     */
    public List<Country> countryModelListToCountryList(List<CountryModel> list, CycleAvoidingMappingContext context) {
        List<Country> mapped = context.getMappedInstance(list, List.class);
        if (mapped != null) {
            return mapped;
        }
        if (list == null) {
            return null;
        }

        List<Country> list_ = new ArrayList<Country>(list.size());
        context.storeMappedInstance(list, list_);

        for (CountryModel countryModel : list) {
            list_.add(countryMapper.bpcToCore(countryModel, context));
        }

        return list_;
    }

    /**
     * Repository-to-core country list, iterating the RealmList in order and passing each element
     * to countryMapper.fromRepo; an empty RealmList produces an empty ArrayList.
     */
    public List<Country> countryRealmListToCountryList(RealmList<com.lorrovia.bpc.repository.repoModels.Country> realmList, CycleAvoidingMappingContext context) {
        List<Country> mapped = context.getMappedInstance(realmList, List.class);
        if (mapped != null) {
            return mapped;
        }
        if (realmList == null) {
            return null;
        }

        List<Country> list = new ArrayList<Country>(realmList.size());
        context.storeMappedInstance(realmList, list);

        for (com.lorrovia.bpc.repository.repoModels.Country country : realmList) {
            list.add(countryMapper.fromRepo(country, context));
        }

        return list;
    }

    /**
     * Core-to-repository custom attributes; the RealmList comes from RealmListFactory with the
     * context, and each element is converted by customAttributeToCustomAttributes in source order.
     */
    public RealmList<CustomAttributes> customAttributeListToCustomAttributesRealmList(List<CustomAttribute> list, CycleAvoidingMappingContext context) {
        RealmList<CustomAttributes> mapped = context.getMappedInstance(list, RealmList.class);
        if (mapped != null) {
            return mapped;
        }
        if (list == null) {
            return null;
        }

        RealmList<CustomAttributes> realmList = RealmListFactory.create(context, list);
        for (CustomAttribute customAttribute : list) {
            realmList.add(customAttributeToCustomAttributes(customAttribute, context));
        }

        return realmList;
    }

    /**
     * Copies id, value and active onto a repository CustomAttributes and converts the attached
     * master through masterCustomAttributeToMasterCustomAttribute1, so attributes that share one
     * master end up sharing one repository master within this context.
     */
    public CustomAttributes customAttributeToCustomAttributes(CustomAttribute customAttribute, CycleAvoidingMappingContext context) {
        CustomAttributes mapped = context.getMappedInstance(customAttribute, CustomAttributes.class);
        if (mapped != null) {
            return mapped;
        }
        if (customAttribute == null) {
            return null;
        }

        CustomAttributes customAttributes = new CustomAttributes();
        context.storeMappedInstance(customAttribute, customAttributes);

        customAttributes.setCustomAttributeId(customAttribute.getCustomAttributeId());
        customAttributes.setMasterCustomAttribute(masterCustomAttributeToMasterCustomAttribute1(customAttribute.getMasterCustomAttribute(), context));
        customAttributes.setValue(customAttribute.getValue());
        customAttributes.setActive(customAttribute.getActive());

        return customAttributes;
    }

    /**
     * Model-to-core custom attributes, one CustomAttribute per model in the same order, with the
     * result list registered before the elements are converted.
     */
    public List<CustomAttribute> customAttributesModelListToCustomAttributeList(List<CustomAttributesModel> list, CycleAvoidingMappingContext context) {
        List<CustomAttribute> mapped = context.getMappedInstance(list, List.class);
        if (mapped != null) {
            return mapped;
        }
        if (list == null) {
            return null;
        }

        List<CustomAttribute> list_ = new ArrayList<CustomAttribute>(list.size());
        context.storeMappedInstance(list, list_);

        for (CustomAttributesModel customAttributesModel : list) {
            list_.add(customAttributesModelToCustomAttribute(customAttributesModel, context));
        }

        return list_;
    }

    public CustomAttribute customAttributesModelToCustomAttribute(CustomAttributesModel model, CycleAvoidingMappingContext context) {
        CustomAttribute mapped = context.getMappedInstance(model, CustomAttribute.class);
        if (mapped != null) {
            return mapped;
        }
        if (model == null) {
            return null;
        }

        CustomAttribute customAttribute = new CustomAttribute();
        context.storeMappedInstance(model, customAttribute);

        // Only the value is copied from the model; id, master attribute and active stay unset on
        // the new CustomAttribute.
        customAttribute.setValue(model.getValue());

        return customAttribute;
    }

    /**
     * Repository-to-core custom attributes; each element goes through
     * customAttributesToCustomAttribute, so the result has the same length and order as the
     * RealmList.
     */
    public List<CustomAttribute> customAttributesRealmListToCustomAttributeList(RealmList<CustomAttributes> realmList, CycleAvoidingMappingContext context) {
        List<CustomAttribute> mapped = context.getMappedInstance(realmList, List.class);
        if (mapped != null) {
            return mapped;
        }
        if (realmList == null) {
            return null;
        }

        List<CustomAttribute> list = new ArrayList<CustomAttribute>(realmList.size());
        context.storeMappedInstance(realmList, list);

        for (CustomAttributes customAttributes : realmList) {
            list.add(customAttributesToCustomAttribute(customAttributes, context));
        }

        return list;
    }

    public CustomAttribute customAttributesToCustomAttribute(CustomAttributes customAttributes, CycleAvoidingMappingContext context) {
        CustomAttribute mapped = context.getMappedInstance(customAttributes, CustomAttribute.class);
        if (mapped != null) {
            return mapped;
        }
        if (customAttributes == null) {
            return null;
        }

        CustomAttribute customAttribute = new CustomAttribute();
        context.storeMappedInstance(customAttributes, customAttribute);

        customAttribute.setCustomAttributeId(customAttributes.getCustomAttributeId());
        // The master is converted in the repository-to-core direction; the plain and 1-suffixed
        // master methods differ only in which side is source and which is target.
        customAttribute.setMasterCustomAttribute(masterCustomAttributeToMasterCustomAttribute(customAttributes.getMasterCustomAttribute(), context));
        customAttribute.setValue(customAttributes.getValue());
        customAttribute.setActive(customAttributes.getActive());

        return customAttribute;
    }

    /**
     * Core DNS list to RealmList, each entry converted by dnsToDns1, the core-to-repository
     * element method.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Dns> dnsListToDnsRealmList(List<Dns> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Dns> mapped = context.getMappedInstance(list, RealmList.class);
        if (mapped != null) {
            return mapped;
        }
        if (list == null) {
            return null;
        }

        RealmList<com.lorrovia.bpc.repository.repoModels.Dns> realmList = RealmListFactory.create(context, list);
        for (Dns dns : list) {
            realmList.add(dnsToDns1(dns, context));
        }

        return realmList;
    }

    /**
     * Repository DNS RealmList to ArrayList, each entry converted by dnsToDns; among the DNS
     * methods, the suffix-less and 1-suffixed names pick the direction, not the type.
     */
    public List<Dns> dnsRealmListToDnsList(RealmList<com.lorrovia.bpc.repository.repoModels.Dns> realmList, CycleAvoidingMappingContext context) {
        List<Dns> mapped = context.getMappedInstance(realmList, List.class);
        if (mapped != null) {
            return mapped;
        }
        if (realmList == null) {
            return null;
        }

        List<Dns> list = new ArrayList<Dns>(realmList.size());
        context.storeMappedInstance(realmList, list);

        for (com.lorrovia.bpc.repository.repoModels.Dns dns : realmList) {
            list.add(dnsToDns(dns, context));
        }

        return list;
    }

    /**
     * Copies id, hostname, type and active from a repository Dns onto a new core Dns; with no
     * nested objects, the context entry only serves reuse when the same Dns is reached from
     * several protocols or links.
     */
    public Dns dnsToDns(com.lorrovia.bpc.repository.repoModels.Dns dns, CycleAvoidingMappingContext context) {
        Dns mapped = context.getMappedInstance(dns, Dns.class);
        if (mapped != null) {
            return mapped;
        }
        if (dns == null) {
            return null;
        }

        Dns dns_ = new Dns();
        context.storeMappedInstance(dns, dns_);

        dns_.setId(dns.getId());
        dns_.setHostname(dns.getHostname());
        dns_.setType(dns.getType());
        dns_.setActive(dns.getActive());

        return dns_;
    }

    /**
     * Mirror of dnsToDns for the core-to-repository direction, copying the same four fields.
     */
    public com.lorrovia.bpc.repository.repoModels.Dns dnsToDns1(Dns dns, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Dns mapped = context.getMappedInstance(dns, com.lorrovia.bpc.repository.repoModels.Dns.class);
        if (mapped != null) {
            return mapped;
        }
        if (dns == null) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.Dns dns_ = new com.lorrovia.bpc.repository.repoModels.Dns();
        context.storeMappedInstance(dns, dns_);

        dns_.setId(dns.getId());
        dns_.setHostname(dns.getHostname());
        dns_.setType(dns.getType());
        dns_.setActive(dns.getActive());

        return dns_;
    }

    /**
     * Repository master attribute to core, copying id, attribute, type and active; used by
     * customAttributesToCustomAttribute.
     */
    public MasterCustomAttribute masterCustomAttributeToMasterCustomAttribute(com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute customAttribute, CycleAvoidingMappingContext context) {
        MasterCustomAttribute mapped = context.getMappedInstance(customAttribute, MasterCustomAttribute.class);
        if (mapped != null) {
            return mapped;
        }
        if (customAttribute == null) {
            return null;
        }

        MasterCustomAttribute masterCustomAttribute = new MasterCustomAttribute();
        context.storeMappedInstance(customAttribute, masterCustomAttribute);

        masterCustomAttribute.setId(customAttribute.getId());
        masterCustomAttribute.setAttribute(customAttribute.getAttribute());
        masterCustomAttribute.setType(customAttribute.getType());
        masterCustomAttribute.setActive(customAttribute.getActive());

        return masterCustomAttribute;
    }

    /**
     * Core master attribute to repository, copying the same four fields; used by
     * customAttributeToCustomAttributes.
     */
    public com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute masterCustomAttributeToMasterCustomAttribute1(MasterCustomAttribute masterCustomAttribute, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute mapped = context.getMappedInstance(masterCustomAttribute, com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute.class);
        if (mapped != null) {
            return mapped;
        }
        if (masterCustomAttribute == null) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute masterCustomAttribute_ = new com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute();
        context.storeMappedInstance(masterCustomAttribute, masterCustomAttribute_);

        masterCustomAttribute_.setId(masterCustomAttribute.getId());
        masterCustomAttribute_.setAttribute(masterCustomAttribute.getAttribute());
        masterCustomAttribute_.setType(masterCustomAttribute.getType());
        masterCustomAttribute_.setActive(masterCustomAttribute.getActive());

        return masterCustomAttribute_;
    }

    /**
     * Core protocols to a RealmList via protocolToProtocol1; protocolToProtocol1 also calls this
     * for protocol switches, so the two recurse along the switch graph.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> protocolListToProtocolRealmList(List<Protocol> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> mapped = context.getMappedInstance(list, RealmList.class);
        if (mapped != null) {
            return mapped;
        }
        if (list == null) {
            return null;
        }

        RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> realmList = RealmListFactory.create(context, list);
        for (Protocol protocol : list) {
            realmList.add(protocolToProtocol1(protocol, context));
        }

        return realmList;
    }

    /**
     * Repository protocols to core via protocolToProtocol, which likewise calls back here for its
     * protocol switches.
     */
    public List<Protocol> protocolRealmListToProtocolList(RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> realmList, CycleAvoidingMappingContext context) {
        List<Protocol> mapped = context.getMappedInstance(realmList, List.class);
        if (mapped != null) {
            return mapped;
        }
        if (realmList == null) {
            return null;
        }

        List<Protocol> list = new ArrayList<Protocol>(realmList.size());
        context.storeMappedInstance(realmList, list);

        for (com.lorrovia.bpc.repository.repoModels.Protocol protocol : realmList) {
            list.add(protocolToProtocol(protocol, context));
        }

        return list;
    }

    /**
     * Builds a core Protocol from a repository Protocol, copying the scalar fields and converting
     * the nested switch, custom attribute and DNS lists.
     */
    public Protocol protocolToProtocol(com.lorrovia.bpc.repository.repoModels.Protocol protocol, CycleAvoidingMappingContext context) {
        Protocol mapped = context.getMappedInstance(protocol, Protocol.class);
        if (mapped != null) {
            return mapped;
        }
        if (protocol == null) {
            return null;
        }

        Protocol protocol_ = new Protocol();
        context.storeMappedInstance(protocol, protocol_);

        protocol_.setProtocol(protocol.getProtocol());
        // Switches are protocols themselves, so this recurses. Example: A lists B as a switch and
        // B lists A; mapping A stores A', maps B, and B's switch list reaches A in the context and
        // gets A', the instance still under construction.
        protocol_.setProtocolSwitches(protocolRealmListToProtocolList(protocol.getProtocolSwitches(), context));
        protocol_.setDefaultPortNumber(protocol.getDefaultPortNumber());
        protocol_.setMultiportRange(protocol.getMultiportRange());
        // The multiport flag is copied only when the repository object holds a value; when it is
        // null, the new Protocol keeps its default.
        if (protocol.isMultiport() != null) {
            protocol_.setMultiport(protocol.isMultiport());
        }
        protocol_.setCustomAttributes(customAttributesRealmListToCustomAttributeList(protocol.getCustomAttributes(), context));
        protocol_.setDns(dnsRealmListToDnsList(protocol.getDns(), context));
        protocol_.setActive(protocol.getActive());

        return protocol_;
    }

    /**
     * Core-to-repository Protocol with the same fields as protocolToProtocol; here the multiport
     * flag is copied without a null check and is set after the DNS list.
     */
    public com.lorrovia.bpc.repository.repoModels.Protocol protocolToProtocol1(Protocol protocol, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Protocol mapped = context.getMappedInstance(protocol, com.lorrovia.bpc.repository.repoModels.Protocol.class);
        if (mapped != null) {
            return mapped;
        }
        if (protocol == null) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.Protocol protocol_ = new com.lorrovia.bpc.repository.repoModels.Protocol();
        context.storeMappedInstance(protocol, protocol_);

        protocol_.setProtocol(protocol.getProtocol());
        protocol_.setProtocolSwitches(protocolListToProtocolRealmList(protocol.getProtocolSwitches(), context));
        protocol_.setDefaultPortNumber(protocol.getDefaultPortNumber());
        protocol_.setMultiportRange(protocol.getMultiportRange());
        protocol_.setCustomAttributes(customAttributeListToCustomAttributesRealmList(protocol.getCustomAttributes(), context));
        protocol_.setDns(dnsListToDnsRealmList(protocol.getDns(), context));
        protocol_.setMultiport(protocol.isMultiport());
        protocol_.setActive(protocol.getActive());

        return protocol_;
    }

    /**
     * Core links to a RealmList via purposeProtocolDnsToPurposeProtocolDns1; reached from
     * coreToRepo.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns> purposeProtocolDnsListToPurposeProtocolDnsRealmList(List<PurposeProtocolDns> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns> mapped = context.getMappedInstance(list, RealmList.class);
        if (mapped != null) {
            return mapped;
        }
        if (list == null) {
            return null;
        }

        RealmList<com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns> realmList = RealmListFactory.create(context, list);
        for (PurposeProtocolDns purposeProtocolDns : list) {
            realmList.add(purposeProtocolDnsToPurposeProtocolDns1(purposeProtocolDns, context));
        }

        return realmList;
    }

    /**
     * Repository links to a core list via purposeProtocolDnsToPurposeProtocolDns; reached from
     * fromRepo.
     */
    public List<PurposeProtocolDns> purposeProtocolDnsRealmListToPurposeProtocolDnsList(RealmList<com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns> realmList, CycleAvoidingMappingContext context) {
        List<PurposeProtocolDns> mapped = context.getMappedInstance(realmList, List.class);
        if (mapped != null) {
            return mapped;
        }
        if (realmList == null) {
            return null;
        }

        List<PurposeProtocolDns> list = new ArrayList<PurposeProtocolDns>(realmList.size());
        context.storeMappedInstance(realmList, list);

        for (com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns purposeProtocolDns : realmList) {
            list.add(purposeProtocolDnsToPurposeProtocolDns(purposeProtocolDns, context));
        }

        return list;
    }

    /**
     * Builds a core link from a repository link, converting its purpose, protocol and DNS through
     * this class's repository-to-core methods and copying configuration version, multiport flag,
     * port number and active.
     */
    public PurposeProtocolDns purposeProtocolDnsToPurposeProtocolDns(com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns purposeProtocolDns, CycleAvoidingMappingContext context) {
        PurposeProtocolDns mapped = context.getMappedInstance(purposeProtocolDns, PurposeProtocolDns.class);
        if (mapped != null) {
            return mapped;
        }
        if (purposeProtocolDns == null) {
            return null;
        }

        PurposeProtocolDns purposeProtocolDns_ = new PurposeProtocolDns();
        context.storeMappedInstance(purposeProtocolDns, purposeProtocolDns_);

        // Re-enters fromRepo, closing the loop from Purpose to links and back to Purpose; the
        // entries already stored in the context stop it from repeating.
        purposeProtocolDns_.setPurpose(fromRepo(purposeProtocolDns.getPurpose(), context));
        purposeProtocolDns_.setProtocol(protocolToProtocol(purposeProtocolDns.getProtocol(), context));
        purposeProtocolDns_.setDns(dnsToDns(purposeProtocolDns.getDns(), context));
        purposeProtocolDns_.setConfigurationVersion(purposeProtocolDns.getConfigurationVersion());
        purposeProtocolDns_.setMultiportEnabled(purposeProtocolDns.getMultiportEnabled());
        purposeProtocolDns_.setPortNumber(purposeProtocolDns.getPortNumber());
        purposeProtocolDns_.setActive(purposeProtocolDns.getActive());

        return purposeProtocolDns_;
    }

    /**
     * Core-to-repository link, mirroring the method above through coreToRepo, protocolToProtocol1
     * and dnsToDns1.
     */
    public com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns purposeProtocolDnsToPurposeProtocolDns1(PurposeProtocolDns purposeProtocolDns, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns mapped = context.getMappedInstance(purposeProtocolDns, com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns.class);
        if (mapped != null) {
            return mapped;
        }
        if (purposeProtocolDns == null) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns purposeProtocolDns_ = new com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns();
        context.storeMappedInstance(purposeProtocolDns, purposeProtocolDns_);

        // Calls back into coreToRepo; when the link belongs to the purpose being converted, that
        // purpose is already in the context and its partly filled repository object is reused.
        purposeProtocolDns_.setPurpose(coreToRepo(purposeProtocolDns.getPurpose(), context));
        purposeProtocolDns_.setProtocol(protocolToProtocol1(purposeProtocolDns.getProtocol(), context));
        purposeProtocolDns_.setDns(dnsToDns1(purposeProtocolDns.getDns(), context));
        purposeProtocolDns_.setConfigurationVersion(purposeProtocolDns.getConfigurationVersion());
        purposeProtocolDns_.setMultiportEnabled(purposeProtocolDns.getMultiportEnabled());
        purposeProtocolDns_.setPortNumber(purposeProtocolDns.getPortNumber());
        purposeProtocolDns_.setActive(purposeProtocolDns.getActive());

        return purposeProtocolDns_;
    }

    /**
     * Model protocols to core protocols, one per model in source order; the context entry is keyed
     * on the source list object.
     */
    public List<Protocol> serverProtocolModelListToProtocolList(List<ServerProtocolModel> list, CycleAvoidingMappingContext context) {
        List<Protocol> mapped = context.getMappedInstance(list, List.class);
        if (mapped != null) {
            return mapped;
        }
        if (list == null) {
            return null;
        }

        List<Protocol> list_ = new ArrayList<Protocol>(list.size());
        context.storeMappedInstance(list, list_);

        for (ServerProtocolModel serverProtocolModel : list) {
            list_.add(serverProtocolModelToProtocol(serverProtocolModel, context));
        }

        return list_;
    }

    public Protocol serverProtocolModelToProtocol(ServerProtocolModel model, CycleAvoidingMappingContext context) {
        Protocol mapped = context.getMappedInstance(model, Protocol.class);
        if (mapped != null) {
            return mapped;
        }
        if (model == null) {
            return null;
        }

        Protocol protocol = new Protocol();
        context.storeMappedInstance(model, protocol);

        // Only the protocol value is copied; switches, ports, multiport range, attributes, DNS and
        // flags on the new Protocol are left unset.
        protocol.setProtocol(model.getProtocol());

        return protocol;
    }
}
