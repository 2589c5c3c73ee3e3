/*
 * Converts Protocol between ProtocolModel, the core class and its stored form. Core Protocol
 * equality compares the slug alone, so separately mapped objects with one slug still compare
 * equal. The context is passed through to nested calls.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.Protocol;
import com.garvefen.core.models.ProtocolModel;
import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; ProtocolMapperImpl is its generated implementation.
 */
@Mapper
public interface ProtocolMapper {
    Protocol bpcToCore(ProtocolModel protocolModel, @Context CycleAvoidingMappingContext context);
    Protocol fromRepo(com.lorrovia.bpc.repository.repoModels.Protocol protocol, @Context CycleAvoidingMappingContext context);
    com.lorrovia.bpc.repository.repoModels.Protocol coreToRepo(Protocol protocol, @Context CycleAvoidingMappingContext context);
}
