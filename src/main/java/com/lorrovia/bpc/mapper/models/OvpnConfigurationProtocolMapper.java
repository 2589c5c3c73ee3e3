/*
 * Declares the model-to-core conversion of one protocol configuration. It takes no mapping
 * context, so repeated models are never matched to earlier results.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.core.models.OvpnConfigurationProtocol;
import com.garvefen.core.models.OvpnConfigurationProtocolModel;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; OvpnConfigurationProtocolMapperImpl is its generated implementation.
 */
@Mapper
public interface OvpnConfigurationProtocolMapper {
    OvpnConfigurationProtocol bpcToCore(OvpnConfigurationProtocolModel model);
}
