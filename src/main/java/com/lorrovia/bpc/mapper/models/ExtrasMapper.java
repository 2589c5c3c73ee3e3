/*
 * Converts Extras between the core class and the Realm row both ways; with no API-model
 * conversion, this mapper never builds Extras from an inventory DTO.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.Extras;
import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; ExtrasMapperImpl is its generated implementation.
 */
@Mapper
public interface ExtrasMapper {
    com.lorrovia.bpc.repository.repoModels.Extras coreToRepo(Extras extras, @Context CycleAvoidingMappingContext context);
    Extras fromRepo(com.lorrovia.bpc.repository.repoModels.Extras extras, @Context CycleAvoidingMappingContext context);
}
