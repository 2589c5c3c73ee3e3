/*
 * Declares only the model-to-core conversion of OvpnConfiguration. The @Context argument is passed
 * unchanged to nested mappings that take it.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.OvpnConfiguration;
import com.garvefen.core.models.OvpnConfigurationModel;
import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; OvpnConfigurationMapperImpl is its generated implementation.
 */
@Mapper
public interface OvpnConfigurationMapper {
    OvpnConfiguration bpcToCore(OvpnConfigurationModel ovpnConfigurationModel, @Context CycleAvoidingMappingContext context);
}
