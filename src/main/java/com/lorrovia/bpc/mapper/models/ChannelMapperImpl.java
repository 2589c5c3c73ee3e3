/*
 * Converts channel data between three shapes: the garvefen ChannelsModel family, the core Channel
 * family and the Realm-backed repository Channels family. The entry points bpcToCore, coreToRepo
 * and fromRepo each build a new target field by field. They reach protocols, DNS entries, custom
 * attributes and channel-protocol-DNS links through one helper per type and direction. Every
 * method first asks the CycleAvoidingMappingContext for a target already built from the same
 * source object, and most register a new target before mapping its children. Shared or circular
 * references therefore come out as one shared target instead of recursing without end. For that
 * reuse to hold, one context instance has to be passed unchanged through a whole conversion.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.bpc.repository.repoModels.Channels;
import com.lorrovia.bpc.repository.repoModels.ChannelsProtocolDns;
import com.lorrovia.bpc.repository.repoModels.CustomAttributes;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.ChannelProtocolDns;
import com.lorrovia.core.models.CustomAttribute;
import com.lorrovia.core.models.Dns;
import com.lorrovia.core.models.MasterCustomAttribute;
import com.lorrovia.core.models.Protocol;
import com.garvefen.core.models.ChannelsModel;
import com.garvefen.core.models.CustomAttributesModel;
import com.garvefen.core.models.ServerProtocolModel;

import com.lorrovia.bpc.mapper.RealmListFactory;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields; all state for a conversion lives in the context argument that each method
 * passes on to every nested call.
 */
public class ChannelMapperImpl implements ChannelMapper {

    @Override
    public Channel bpcToCore(ChannelsModel channelsModel, CycleAvoidingMappingContext context) {
        // The context lookup comes before the null check, as in every method here: a source
        // already converted in this context returns the earlier Channel, so repeated references
        // point at one object.
        Channel mappedInstance = context.getMappedInstance( channelsModel, Channel.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( channelsModel == null ) {
            return null;
        }

        Channel channel = new Channel();
        // Registering the Channel before any child list is mapped is what stops cycles: if a
        // nested call leads back to this same ChannelsModel, the lookup at the top returns this
        // partly filled Channel instead of starting again.
        context.storeMappedInstance( channelsModel, channel );

        // The id is written only when present, so a model without one leaves whatever id a fresh
        // Channel starts with; fromRepo applies the same rule.
        if ( channelsModel.getId() != null ) {
            channel.setId( channelsModel.getId() );
        }
        channel.setName( channelsModel.getName() );
        channel.setUrl( channelsModel.getUrl() );
        channel.setIconUrl( channelsModel.getIconUrl() );
        channel.setPackageNameAndroidTv( channelsModel.getPackageNameAndroidTv() );
        channel.setPackageNameAndroid( channelsModel.getPackageNameAndroid() );
        channel.setPackageNameAmazonFireStick( channelsModel.getPackageNameAmazonFireStick() );
        channel.setCountry( channelsModel.getCountry() );
        channel.setSlug( channelsModel.getSlug() );
        // Protocols arrive as ServerProtocolModel entries, and serverProtocolModelToProtocol
        // carries only the protocol name across; custom attributes likewise keep only their value.
        // This path sets no channel-protocol-DNS links and no active flag.
        channel.setProtocols( serverProtocolModelListToProtocolList(
                channelsModel.getProtocols(), context ) );
        channel.setCustomAttributes( customAttributesModelListToCustomAttributeList(
                channelsModel.getCustomAttributes(), context ) );

        return channel;
    }

    /**
     * Core-to-repository list of channel-protocol-DNS links, used by coreToRepo; a null list maps
     * to null and each element goes through channelProtocolDnsToChannelsProtocolDns.
     */
    public RealmList<ChannelsProtocolDns> channelProtocolDnsListToChannelsProtocolDnsRealmList(List<ChannelProtocolDns> list, CycleAvoidingMappingContext context) {
        RealmList<ChannelsProtocolDns> mappedInstance = context.getMappedInstance( list, RealmList.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( list == null ) {
            return null;
        }

        // The target is created through RealmListFactory with the context and the source list,
        // instead of by direct construction and storeMappedInstance as in the ArrayList-building
        // methods; whether a later call with the same list finds this result depends on what that
        // factory records.
        RealmList<ChannelsProtocolDns> realmList =
                RealmListFactory.create( context, list );
        for ( ChannelProtocolDns channelProtocolDns : list ) {
            realmList.add( channelProtocolDnsToChannelsProtocolDns( channelProtocolDns, context ) );
        }

        return realmList;
    }

    /**
     * Core link to repository link; its channel, protocol and DNS references go through
     * coreToRepo, protocolToProtocol1 and dnsToDns1, all sharing the context.
     */
    public ChannelsProtocolDns channelProtocolDnsToChannelsProtocolDns(ChannelProtocolDns channelProtocolDns, CycleAvoidingMappingContext context) {
        ChannelsProtocolDns mappedInstance = context.getMappedInstance( channelProtocolDns, ChannelsProtocolDns.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( channelProtocolDns == null ) {
            return null;
        }

        ChannelsProtocolDns channelsProtocolDns = new ChannelsProtocolDns();
        // Stored before the channel reference is mapped, because a link's channel may be the very
        // channel whose link list is being converted. Example: coreToRepo(A) registers A as
        // Channels C and maps A's link D here, which registers D. The call coreToRepo(A) then
        // finds C in the context and returns it, so the link points back at C.
        context.storeMappedInstance( channelProtocolDns, channelsProtocolDns );

        channelsProtocolDns.setId( channelProtocolDns.getId() );
        channelsProtocolDns.setChannel( coreToRepo(
                channelProtocolDns.getChannel(), context ) );
        channelsProtocolDns.setProtocol( protocolToProtocol1(
                channelProtocolDns.getProtocol(), context ) );
        channelsProtocolDns.setDns( dnsToDns1(
                channelProtocolDns.getDns(), context ) );
        channelsProtocolDns.setConfigurationVersion( channelProtocolDns.getConfigurationVersion() );
        channelsProtocolDns.setMultiportEnabled( channelProtocolDns.getMultiportEnabled() );
        channelsProtocolDns.setPortNumber( channelProtocolDns.getPortNumber() );
        channelsProtocolDns.setActive( channelProtocolDns.getActive() );

        return channelsProtocolDns;
    }

    /**
     * Repository-to-core list of links, used by fromRepo; a null Realm list maps to null.
     */
    public List<ChannelProtocolDns> channelsProtocolDnsRealmListToChannelProtocolDnsList(RealmList<ChannelsProtocolDns> realmList, CycleAvoidingMappingContext context) {
        List<ChannelProtocolDns> mappedInstance = context.getMappedInstance( realmList, List.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( realmList == null ) {
            return null;
        }

        // Presized to the Realm list's length and registered before its elements are converted, so
        // a nested path that reaches this same Realm list again receives the list being filled.
        List<ChannelProtocolDns> list = new ArrayList<ChannelProtocolDns>( realmList.size() );
        context.storeMappedInstance( realmList, list );

        for ( ChannelsProtocolDns channelsProtocolDns : realmList ) {
            list.add( channelsProtocolDnsToChannelProtocolDns( channelsProtocolDns, context ) );
        }

        return list;
    }

    /**
     * Repository link to core link, mirroring the other direction through fromRepo,
     * protocolToProtocol and dnsToDns; this direction sets no id on the result.
     */
    public ChannelProtocolDns channelsProtocolDnsToChannelProtocolDns(ChannelsProtocolDns channelsProtocolDns, CycleAvoidingMappingContext context) {
        ChannelProtocolDns mappedInstance = context.getMappedInstance( channelsProtocolDns, ChannelProtocolDns.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( channelsProtocolDns == null ) {
            return null;
        }

        ChannelProtocolDns channelProtocolDns = new ChannelProtocolDns();
        // Registered before the channel is mapped, so any path that reaches this same repository
        // link again, for example through its channel's link list, gets this object back.
        context.storeMappedInstance( channelsProtocolDns, channelProtocolDns );

        channelProtocolDns.setChannel( fromRepo(
                channelsProtocolDns.getChannel(), context ) );
        channelProtocolDns.setProtocol( protocolToProtocol(
                channelsProtocolDns.getProtocol(), context ) );
        channelProtocolDns.setDns( dnsToDns(
                channelsProtocolDns.getDns(), context ) );
        channelProtocolDns.setConfigurationVersion( channelsProtocolDns.getConfigurationVersion() );
        channelProtocolDns.setMultiportEnabled( channelsProtocolDns.getMultiportEnabled() );
        channelProtocolDns.setPortNumber( channelsProtocolDns.getPortNumber() );
        channelProtocolDns.setActive( channelsProtocolDns.getActive() );

        return channelProtocolDns;
    }

    /**
     * Core Channel to repository Channels, the only path here that writes channel-protocol-DNS
     * links into the repository shape; unlike bpcToCore and fromRepo, the id is copied even when
     * null.
     */
    @Override
    public Channels coreToRepo(Channel channel, CycleAvoidingMappingContext context) {
        Channels mappedInstance = context.getMappedInstance( channel, Channels.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( channel == null ) {
            return null;
        }

        Channels channels = new Channels();
        context.storeMappedInstance( channel, channels );

        channels.setId( channel.getId() );
        channels.setName( channel.getName() );
        channels.setSlug( channel.getSlug() );
        channels.setCountry( channel.getCountry() );
        channels.setIconUrl( channel.getIconUrl() );
        channels.setUrl( channel.getUrl() );
        channels.setPackageNameAndroid( channel.getPackageNameAndroid() );
        channels.setPackageNameAndroidTv( channel.getPackageNameAndroidTv() );
        channels.setPackageNameAmazonFireStick( channel.getPackageNameAmazonFireStick() );
        // Protocols and attributes become Realm lists through the core-to-repository helpers, and
        // each protocol's own attributes and DNS entries follow the same route.
        channels.setProtocols( protocolListToProtocolRealmList(
                channel.getProtocols(), context ) );
        channels.setCustomAttributes( customAttributeListToCustomAttributesRealmList(
                channel.getCustomAttributes(), context ) );
        // Each link maps its channel back through this method, where the context returns the
        // Channels registered above, so the links point at this object and not at a second copy.
        channels.setChannelProtocolDns( channelProtocolDnsListToChannelsProtocolDnsRealmList(
                channel.getChannelProtocolDns(), context ) );
        channels.setActive( channel.getActive() );

        return channels;
    }

    /**
     * Core custom attributes to a Realm list of repository attributes, built through
     * RealmListFactory like the other core-to-repository lists.
     */
    public RealmList<CustomAttributes> customAttributeListToCustomAttributesRealmList(List<CustomAttribute> list, CycleAvoidingMappingContext context) {
        RealmList<CustomAttributes> mappedInstance = context.getMappedInstance( list, RealmList.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( list == null ) {
            return null;
        }

        RealmList<CustomAttributes> realmList =
                RealmListFactory.create( context, list );
        for ( CustomAttribute customAttribute : list ) {
            realmList.add(
                    customAttributeToCustomAttributes( customAttribute, context ) );
        }

        return realmList;
    }

    /**
     * Core attribute to repository attribute, copying id, value and active flag; attributes that
     * share one master object share one repository master, because
     * masterCustomAttributeToMasterCustomAttribute1 looks the master up in the context.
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
        customAttributes.setMasterCustomAttribute( masterCustomAttributeToMasterCustomAttribute1(
                customAttribute.getMasterCustomAttribute(), context ) );
        customAttributes.setValue( customAttribute.getValue() );
        customAttributes.setActive( customAttribute.getActive() );

        return customAttributes;
    }

    /**
     * Model attribute list to core attribute list for bpcToCore; the new ArrayList is presized and
     * registered before its elements are converted.
     */
    public List<CustomAttribute> customAttributesModelListToCustomAttributeList(List<CustomAttributesModel> list, CycleAvoidingMappingContext context) {
        List<CustomAttribute> mappedInstance = context.getMappedInstance( list, List.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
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
     * Carries only the value: this method reads nothing else from the model, so the core attribute
     * gets no id, master attribute or active flag here.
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
     * Repository-to-core attribute list, used both by fromRepo and by protocolToProtocol; if a
     * channel and a protocol return the same Realm list object, it converts once and both core
     * objects receive the same list.
     */
    public List<CustomAttribute> customAttributesRealmListToCustomAttributeList(RealmList<CustomAttributes> realmList, CycleAvoidingMappingContext context) {
        List<CustomAttribute> mappedInstance = context.getMappedInstance( realmList, List.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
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
     * Repository-to-core custom attribute. The custom attribute id is copied in this direction
     * too.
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

        // The master goes through masterCustomAttributeToMasterCustomAttribute, the
        // repository-to-core direction; in every paired helper here, the name without a trailing 1
        // converts repository to core and the name with it converts core to repository.
        customAttribute.setCustomAttributeId( customAttributes.getCustomAttributeId() );
        customAttribute.setMasterCustomAttribute( masterCustomAttributeToMasterCustomAttribute(
                customAttributes.getMasterCustomAttribute(), context ) );
        customAttribute.setValue( customAttributes.getValue() );
        customAttribute.setActive( customAttributes.getActive() );

        return customAttribute;
    }

    /**
     * Core DNS list to Realm list via dnsToDns1, used for a protocol's DNS entries.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Dns> dnsListToDnsRealmList(List<Dns> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Dns> mappedInstance = context.getMappedInstance( list, RealmList.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( list == null ) {
            return null;
        }

        RealmList<com.lorrovia.bpc.repository.repoModels.Dns> realmList =
                RealmListFactory.create( context, list );
        for ( Dns dns : list ) {
            realmList.add( dnsToDns1( dns, context ) );
        }

        return realmList;
    }

    /**
     * Realm DNS list to core list via dnsToDns, presized and registered before filling.
     */
    public List<Dns> dnsRealmListToDnsList(RealmList<com.lorrovia.bpc.repository.repoModels.Dns> realmList, CycleAvoidingMappingContext context) {
        List<Dns> mappedInstance = context.getMappedInstance( realmList, List.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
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
     * Repository DNS to core DNS, copying id, hostname, type and active flag; because the context
     * keys on the source object, two protocols holding the same repository DNS object end up
     * sharing one core Dns.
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
     * Core DNS to repository DNS with the same four fields; reached both from protocol DNS lists
     * and directly from channel-protocol-DNS links, and the context makes both paths return one
     * shared object for one source.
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
     * Repository Channels back to core Channel, the inverse of coreToRepo: the id only when
     * non-null, then the scalar fields, the protocol, attribute and link lists, and the active
     * flag.
     */
    @Override
    public Channel fromRepo(Channels channels, CycleAvoidingMappingContext context) {
        Channel mappedInstance = context.getMappedInstance( channels, Channel.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( channels == null ) {
            return null;
        }

        Channel channel1 = new Channel();
        // Registered before the link list is mapped, so each link's channel resolves to this
        // Channel through the context.
        context.storeMappedInstance( channels, channel1 );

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
        // The three lists convert through the repository-to-core helpers; element objects that
        // appear in more than one list map to one shared core object.
        channel1.setProtocols( protocolRealmListToProtocolList(
                channels.getProtocols(), context ) );
        channel1.setCustomAttributes( customAttributesRealmListToCustomAttributeList(
                channels.getCustomAttributes(), context ) );
        channel1.setChannelProtocolDns( channelsProtocolDnsRealmListToChannelProtocolDnsList(
                channels.getChannelProtocolDns(), context ) );
        channel1.setActive( channels.getActive() );

        return channel1;
    }

    /**
     * Repository master attribute to core, copying id, attribute, type and active flag; it has no
     * nested references, so registration here serves only to reuse one master across many
     * attributes.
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
     * Core master attribute to repository, with the same four fields and the same reuse of one
     * target per source object.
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
     * Core protocol list to Realm list, called for a channel's protocols and, through
     * protocolToProtocol1, for each protocol's switches.
     */
    public RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> protocolListToProtocolRealmList(List<Protocol> list, CycleAvoidingMappingContext context) {
        RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> mappedInstance = context.getMappedInstance( list, RealmList.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( list == null ) {
            return null;
        }

        RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> realmList =
                RealmListFactory.create( context, list );
        for ( Protocol protocol : list ) {
            realmList.add( protocolToProtocol1( protocol, context ) );
        }

        return realmList;
    }

    /**
     * Realm protocol list to core list; it and protocolToProtocol call each other for switches,
     * and registering each list and protocol before filling ends that recursion.
     */
    public List<Protocol> protocolRealmListToProtocolList(RealmList<com.lorrovia.bpc.repository.repoModels.Protocol> realmList, CycleAvoidingMappingContext context) {
        List<Protocol> mappedInstance = context.getMappedInstance( realmList, List.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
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

    public Protocol protocolToProtocol(com.lorrovia.bpc.repository.repoModels.Protocol protocol, CycleAvoidingMappingContext context) {
        Protocol mappedInstance = context.getMappedInstance( protocol, Protocol.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( protocol == null ) {
            return null;
        }

        Protocol protocol1 = new Protocol();
        // Stored before the switch list is mapped, so a protocol that lists itself, directly or
        // through other switches, gets this object back. Example: repository P has switches [Q]
        // and Q has switches [P]; the result is core P whose switch Q holds a switch list
        // containing core P itself.
        context.storeMappedInstance( protocol, protocol1 );

        protocol1.setProtocol( protocol.getProtocol() );
        protocol1.setProtocolSwitches( protocolRealmListToProtocolList(
                protocol.getProtocolSwitches(), context ) );
        protocol1.setDefaultPortNumber( protocol.getDefaultPortNumber() );
        protocol1.setMultiportRange( protocol.getMultiportRange() );
        // Multiport is written only when the repository value is non-null, leaving the core
        // object's own default otherwise; protocolToProtocol1 copies it unconditionally.
        if ( protocol.isMultiport() != null ) {
            protocol1.setMultiport( protocol.isMultiport() );
        }
        protocol1.setCustomAttributes( customAttributesRealmListToCustomAttributeList(
                protocol.getCustomAttributes(), context ) );
        protocol1.setDns( dnsRealmListToDnsList(
                protocol.getDns(), context ) );
        protocol1.setActive( protocol.getActive() );

        return protocol1;
    }

    /**
     * Core protocol to repository protocol, mirroring protocolToProtocol: switches recurse through
     * protocolListToProtocolRealmList, and custom attributes and DNS entries go to Realm lists.
     */
    public com.lorrovia.bpc.repository.repoModels.Protocol protocolToProtocol1(Protocol protocol, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Protocol mappedInstance = context.getMappedInstance( protocol, com.lorrovia.bpc.repository.repoModels.Protocol.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( protocol == null ) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.Protocol protocol1 = new com.lorrovia.bpc.repository.repoModels.Protocol();
        context.storeMappedInstance( protocol, protocol1 );

        protocol1.setProtocol( protocol.getProtocol() );
        protocol1.setProtocolSwitches( protocolListToProtocolRealmList(
                protocol.getProtocolSwitches(), context ) );
        protocol1.setDefaultPortNumber( protocol.getDefaultPortNumber() );
        protocol1.setMultiportRange( protocol.getMultiportRange() );
        protocol1.setCustomAttributes( customAttributeListToCustomAttributesRealmList(
                protocol.getCustomAttributes(), context ) );
        protocol1.setDns( dnsListToDnsRealmList(
                protocol.getDns(), context ) );
        protocol1.setMultiport( protocol.isMultiport() );
        protocol1.setActive( protocol.getActive() );

        return protocol1;
    }

    /**
     * Model protocol list to core protocol list for bpcToCore, presized and registered before
     * filling like the other ArrayList builders.
     */
    public List<Protocol> serverProtocolModelListToProtocolList(List<ServerProtocolModel> list, CycleAvoidingMappingContext context) {
        List<Protocol> mappedInstance = context.getMappedInstance( list, List.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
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
     * Copies only the protocol name from the model; switches, ports, multiport settings,
     * attributes, DNS entries and the active flag are left unset.
     */
    public Protocol serverProtocolModelToProtocol(ServerProtocolModel serverProtocolModel, CycleAvoidingMappingContext context) {
        Protocol mappedInstance = context.getMappedInstance( serverProtocolModel, Protocol.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( serverProtocolModel == null ) {
            return null;
        }

        Protocol protocol = new Protocol();
        context.storeMappedInstance( serverProtocolModel, protocol );

        protocol.setProtocol( serverProtocolModel.getProtocol() );

        return protocol;
    }
}
