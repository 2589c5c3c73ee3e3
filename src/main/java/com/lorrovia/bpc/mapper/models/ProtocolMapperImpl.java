/*
 * Converts Protocol objects, with their protocol switches, DNS entries and custom attributes,
 * among the garvefen ProtocolModel, the core Protocol and the Realm-backed repository Protocol.
 * Protocol switches are themselves protocols, so bpcToCore, fromRepo and coreToRepo recurse
 * through protocolModelListToProtocolList, protocolRealmListToProtocolList and
 * protocolListToProtocolRealmList. Every method shares one CycleAvoidingMappingContext: it looks
 * up an existing target first, returns null for a null source, and registers a new target before
 * copying fields. As a result, a protocol reached again through its own switches is answered from
 * the context instead of being rebuilt. The attribute helpers have the same shape as those in the
 * data-center mapper.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.bpc.repository.repoModels.CustomAttributes;
import com.lorrovia.core.models.CustomAttribute;
import com.lorrovia.core.models.Dns;
import com.lorrovia.core.models.MasterCustomAttribute;
import com.lorrovia.core.models.Protocol;
import com.garvefen.core.models.CustomAttributesModel;
import com.garvefen.core.models.ProtocolModel;

import com.lorrovia.bpc.mapper.RealmListFactory;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Apart from the three entry points, the public methods are helpers for protocol lists, DNS
 * entries and attributes; the protocol-list helpers call back into the entry points.
 */
public class ProtocolMapperImpl implements ProtocolMapper {

    /**
     * Takes protocol, switches, default port, multiport range, multiport and custom attributes
     * from the model; dns and active are not set in this direction.
     */
    @Override
    public Protocol bpcToCore(ProtocolModel protocolModel, CycleAvoidingMappingContext context) {
        Protocol mappedInstance = context.getMappedInstance( protocolModel, Protocol.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( protocolModel == null ) {
            return null;
        }

        Protocol protocol = new Protocol();

        // Stored before the switches are mapped. Example: model A has switches [B] and B has
        // switches [A]. Mapping A creates A' and stores it, then maps B to B', and B's list maps A
        // again, where the lookup returns A'. The result is A'.switches = [B'] and B'.switches =
        // [A'].
        context.storeMappedInstance( protocolModel, protocol );

        protocol.setProtocol( protocolModel.getProtocol() );
        protocol.setProtocolSwitches( protocolModelListToProtocolList( protocolModel.getProtocolSwitches(), context ) );
        protocol.setDefaultPortNumber( protocolModel.getDefaultPortNumber() );
        protocol.setMultiportRange( protocolModel.getMultiportRange() );
        // isMultiport is checked for null first, so a missing value leaves the new Protocol's own
        // default in place instead of being passed to the setter.
        if ( protocolModel.isMultiport() != null ) {
            protocol.setMultiport( protocolModel.isMultiport() );
        }
        protocol.setCustomAttributes( customAttributesModelListToCustomAttributeList( protocolModel.getCustomAttributes(), context ) );

        return protocol;
    }

    /**
     * Copies everything bpcToCore does, plus dns and active.
     */
    @Override
    public Protocol fromRepo(com.lorrovia.bpc.repository.repoModels.Protocol protocol, CycleAvoidingMappingContext context) {
        Protocol mappedInstance = context.getMappedInstance( protocol, Protocol.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( protocol == null ) {
            return null;
        }

        Protocol protocol1 = new Protocol();

        // Registered early for the same reason as in bpcToCore; here
        // protocolRealmListToProtocolList calls back into fromRepo for each switch.
        context.storeMappedInstance( protocol, protocol1 );

        protocol1.setProtocol( protocol.getProtocol() );
        protocol1.setProtocolSwitches( protocolRealmListToProtocolList( protocol.getProtocolSwitches(), context ) );
        protocol1.setDefaultPortNumber( protocol.getDefaultPortNumber() );
        protocol1.setMultiportRange( protocol.getMultiportRange() );
        if ( protocol.isMultiport() != null ) {
            protocol1.setMultiport( protocol.isMultiport() );
        }
        protocol1.setCustomAttributes( customAttributesRealmListToCustomAttributeList( protocol.getCustomAttributes(), context ) );
        protocol1.setDns( dnsRealmListToDnsList( protocol.getDns(), context ) );
        protocol1.setActive( protocol.getActive() );

        return protocol1;
    }

    /**
     * Copies the same fields as fromRepo in the other direction; multiport is passed to the
     * repository setter without a null check.
     */
    @Override
    public com.lorrovia.bpc.repository.repoModels.Protocol coreToRepo(Protocol protocol, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Protocol mappedInstance = context.getMappedInstance( protocol, com.lorrovia.bpc.repository.repoModels.Protocol.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( protocol == null ) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.Protocol protocol1 = new com.lorrovia.bpc.repository.repoModels.Protocol();

        // Registered before protocolListToProtocolRealmList runs, because that helper calls
        // coreToRepo for each switch and may reach this protocol again.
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
     * Looks the source list up under RealmList.class and returns null for null. Otherwise it takes
     * a target from RealmListFactory.create with the context and source list, and appends each
     * converted attribute in order.
     */
    public RealmList<CustomAttributes> customAttributeListToCustomAttributesRealmList(List<CustomAttribute> list, CycleAvoidingMappingContext context) {
        RealmList<CustomAttributes> mappedInstance = context.getMappedInstance( list, RealmList.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( list == null ) {
            return null;
        }

        RealmList<CustomAttributes> target = RealmListFactory.create(context,  list );
        for ( CustomAttribute customAttribute : list ) {
            target.add(customAttributeToCustomAttributes( customAttribute, context ));
        }

        return target;
    }

    /**
     * Copies id, master attribute, value and active; the master attribute goes through the
     * core-to-repository variant ending in 1.
     */
    public CustomAttributes customAttributeToCustomAttributes(CustomAttribute customAttribute, CycleAvoidingMappingContext context) {
        CustomAttributes mappedInstance = context.getMappedInstance( customAttribute, CustomAttributes.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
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
     * Fills an ArrayList presized to the source with one core attribute per model, in order; null
     * gives null and an empty list gives an empty list.
     */
    public List<CustomAttribute> customAttributesModelListToCustomAttributeList(List<CustomAttributesModel> list, CycleAvoidingMappingContext context) {
        List<CustomAttribute> mappedInstance = context.getMappedInstance( list, List.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( list == null ) {
            return null;
        }

        List<CustomAttribute> list1 = new ArrayList<>( list.size() );
        // Registered before the loop, so an element that leads back to this source list gets the
        // partly filled list.
        context.storeMappedInstance( list, list1 );

        for ( CustomAttributesModel customAttributesModel : list ) {
            list1.add( customAttributesModelToCustomAttribute( customAttributesModel, context ) );
        }

        return list1;
    }

    /**
     * Only value is taken from the model; customAttributeId, master attribute and active keep the
     * defaults of a new CustomAttribute.
     */
    public CustomAttribute customAttributesModelToCustomAttribute(CustomAttributesModel customAttributesModel, CycleAvoidingMappingContext context) {
        CustomAttribute mappedInstance = context.getMappedInstance( customAttributesModel, CustomAttribute.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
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
     * Turns a repository RealmList into an ArrayList of the same size, converting each element
     * through customAttributesToCustomAttribute in order; null gives null.
     */
    public List<CustomAttribute> customAttributesRealmListToCustomAttributeList(RealmList<CustomAttributes> list, CycleAvoidingMappingContext context) {
        List<CustomAttribute> mappedInstance = context.getMappedInstance( list, List.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( list == null ) {
            return null;
        }

        List<CustomAttribute> list1 = new ArrayList<>( list.size() );
        context.storeMappedInstance( list, list1 );

        for ( CustomAttributes customAttributes : list ) {
            list1.add( customAttributesToCustomAttribute( customAttributes, context ) );
        }

        return list1;
    }

    /**
     * customAttributeId is copied in this repository-to-core direction, as
     * customAttributeToCustomAttributes copies it the other way.
     */
    public CustomAttribute customAttributesToCustomAttribute(CustomAttributes customAttributes, CycleAvoidingMappingContext context) {
        CustomAttribute mappedInstance = context.getMappedInstance( customAttributes, CustomAttribute.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( customAttributes == null ) {
            return null;
        }

        CustomAttribute customAttribute = new CustomAttribute();

        context.storeMappedInstance( customAttributes, customAttribute );

        customAttribute.setCustomAttributeId( customAttributes.getCustomAttributeId() );
        // Uses the same context, so attributes that share one repository master attribute can
        // share one core copy.
        customAttribute.setMasterCustomAttribute( masterCustomAttributeToMasterCustomAttribute( customAttributes.getMasterCustomAttribute(), context ) );
        customAttribute.setValue( customAttributes.getValue() );
        customAttribute.setActive( customAttributes.getActive() );

        return customAttribute;
    }

    /**
     * Converts a core DNS list into a RealmList taken from RealmListFactory.create, mapping each
     * entry through dnsToDns1 in order; a null list gives null.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Dns> dnsListToDnsRealmList(List<Dns> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Dns> mappedInstance = context.getMappedInstance( list, RealmList.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( list == null ) {
            return null;
        }

        RealmList<com.lorrovia.bpc.repository.repoModels.Dns> target = RealmListFactory.create(context,  list );
        for ( Dns dns : list ) {
            target.add(dnsToDns1( dns, context ));
        }

        return target;
    }

    /**
     * Converts a repository DNS RealmList into an ArrayList presized to it and registered before
     * the loop, mapping each entry through dnsToDns; null gives null.
     */
    public List<Dns> dnsRealmListToDnsList(RealmList<com.lorrovia.bpc.repository.repoModels.Dns> list, CycleAvoidingMappingContext context) {
        List<Dns> mappedInstance = context.getMappedInstance( list, List.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( list == null ) {
            return null;
        }

        List<Dns> list1 = new ArrayList<>( list.size() );
        context.storeMappedInstance( list, list1 );

        for ( com.lorrovia.bpc.repository.repoModels.Dns dns : list ) {
            list1.add( dnsToDns( dns, context ) );
        }

        return list1;
    }

    /**
     * Copies id, hostname, type and active from a repository Dns into a new core Dns.
     */
    public Dns dnsToDns(com.lorrovia.bpc.repository.repoModels.Dns dns, CycleAvoidingMappingContext context) {
        Dns mappedInstance = context.getMappedInstance( dns, Dns.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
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
     * Counterpart of dnsToDns with parameter and return types swapped, copying the same four
     * fields from core to repository.
     */
    public com.lorrovia.bpc.repository.repoModels.Dns dnsToDns1(Dns dns, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Dns mappedInstance = context.getMappedInstance( dns, com.lorrovia.bpc.repository.repoModels.Dns.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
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
     * Copies id, attribute, type and active from repository to core; a null master attribute
     * yields null.
     */
    public MasterCustomAttribute masterCustomAttributeToMasterCustomAttribute(com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute masterCustomAttribute, CycleAvoidingMappingContext context) {
        MasterCustomAttribute mappedInstance = context.getMappedInstance( masterCustomAttribute, MasterCustomAttribute.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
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
     * Counterpart of masterCustomAttributeToMasterCustomAttribute with types swapped, copying the
     * same four fields from core to repository.
     */
    public com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute masterCustomAttributeToMasterCustomAttribute1(MasterCustomAttribute masterCustomAttribute, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute mappedInstance = context.getMappedInstance( masterCustomAttribute, com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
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
     * Each switch goes through coreToRepo with the shared context, so a protocol already converted
     * in this mapping is returned from the lookup rather than rebuilt; a null list gives null.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> protocolListToProtocolRealmList(List<Protocol> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> mappedInstance = context.getMappedInstance( list, RealmList.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( list == null ) {
            return null;
        }

        RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> target = RealmListFactory.create(context,  list );
        for ( Protocol protocol : list ) {
            target.add(coreToRepo( protocol, context ));
        }

        return target;
    }

    /**
     * Fills an ArrayList presized to the source, registered before the loop; each switch goes
     * through bpcToCore, which recurses into that switch's own switches.
     */
    public List<Protocol> protocolModelListToProtocolList(List<ProtocolModel> list, CycleAvoidingMappingContext context) {
        List<Protocol> mappedInstance = context.getMappedInstance( list, List.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( list == null ) {
            return null;
        }

        List<Protocol> list1 = new ArrayList<>( list.size() );
        context.storeMappedInstance( list, list1 );

        for ( ProtocolModel protocolModel : list ) {
            list1.add( bpcToCore( protocolModel, context ) );
        }

        return list1;
    }

    /**
     * Same as the model-list helper but for repository switches, each converted through fromRepo,
     * which recurses in the same way.
     */
    public List<Protocol> protocolRealmListToProtocolList(RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> list, CycleAvoidingMappingContext context) {
        List<Protocol> mappedInstance = context.getMappedInstance( list, List.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( list == null ) {
            return null;
        }

        List<Protocol> list1 = new ArrayList<>( list.size() );
        context.storeMappedInstance( list, list1 );

        for ( com.lorrovia.bpc.repository.repoModels.Protocol protocol : list ) {
            list1.add( fromRepo( protocol, context ) );
        }

        return list1;
    }
}
