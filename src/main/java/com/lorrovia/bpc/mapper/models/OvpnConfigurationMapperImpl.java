/*
 * Turns a garvefen OvpnConfigurationModel into a core OvpnConfiguration by copying the
 * configuration version and converting its protocol list one element at a time through a separate
 * OvpnConfigurationProtocolMapper. The configuration and its list are registered in the
 * CycleAvoidingMappingContext before their contents are filled. The protocol elements themselves
 * are converted without that context.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.OvpnConfiguration;
import com.lorrovia.core.models.OvpnConfigurationProtocol;
import com.garvefen.core.models.OvpnConfigurationModel;
import com.garvefen.core.models.OvpnConfigurationProtocolModel;

import org.mapstruct.factory.Mappers;

import java.util.ArrayList;
import java.util.List;

public class OvpnConfigurationMapperImpl implements OvpnConfigurationMapper {

    /**
     * Obtained once per mapper instance through MapStruct's Mappers.getMapper, which supplies the
     * generated implementation of the interface.
     */
    private final OvpnConfigurationProtocolMapper ovpnConfigurationProtocolMapper = Mappers.getMapper(OvpnConfigurationProtocolMapper.class);

    @Override
    public OvpnConfiguration bpcToCore(OvpnConfigurationModel ovpnConfigurationModel, CycleAvoidingMappingContext context) {
        OvpnConfiguration mappedInstance = context.getMappedInstance( ovpnConfigurationModel, OvpnConfiguration.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( ovpnConfigurationModel == null ) {
            return null;
        }

        OvpnConfiguration ovpnConfiguration = new OvpnConfiguration();

        context.storeMappedInstance( ovpnConfigurationModel, ovpnConfiguration );

        ovpnConfiguration.setConfigurationVersion( ovpnConfigurationModel.getConfigurationVersion() );
        ovpnConfiguration.setProtocols( ovpnConfigurationProtocolModelListToOvpnConfigurationProtocolList( ovpnConfigurationModel.getProtocols(), context ) );

        return ovpnConfiguration;
    }

    /**
     * Returns null for a null list; otherwise it fills an ArrayList presized to the source with
     * one converted protocol per element, in order. Each element is passed to the protocol mapper
     * without the context, so elements are not looked up in it.
     */
    public List<OvpnConfigurationProtocol> ovpnConfigurationProtocolModelListToOvpnConfigurationProtocolList(List<OvpnConfigurationProtocolModel> list, CycleAvoidingMappingContext context) {
        List<OvpnConfigurationProtocol> mappedInstance = context.getMappedInstance( list, List.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( list == null ) {
            return null;
        }

        List<OvpnConfigurationProtocol> list1 = new ArrayList<>( list.size() );
        context.storeMappedInstance( list, list1 );

        for ( OvpnConfigurationProtocolModel ovpnConfigurationProtocolModel : list ) {
            list1.add( ovpnConfigurationProtocolMapper.bpcToCore( ovpnConfigurationProtocolModel ) );
        }

        return list1;
    }
}
