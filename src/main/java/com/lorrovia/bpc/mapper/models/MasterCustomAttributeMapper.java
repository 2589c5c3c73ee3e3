/*
 * Declares MasterCustomAttribute conversions from MasterCustomAttributesModel to core, and both
 * ways between core and its stored form. Each takes the same CycleAvoidingMappingContext, which
 * MapStruct passes on rather than maps.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.MasterCustomAttribute;
import com.garvefen.core.models.MasterCustomAttributesModel;
import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; MasterCustomAttributeMapperImpl is its generated implementation.
 */
@Mapper
public interface MasterCustomAttributeMapper {
    /**
     * MasterCustomAttributeMapperImpl does not read active here, so the result keeps the core
     * default of true.
     */
    MasterCustomAttribute bpcToCore(MasterCustomAttributesModel model, @Context CycleAvoidingMappingContext context);
    com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute coreToRepo(MasterCustomAttribute attribute, @Context CycleAvoidingMappingContext context);
    MasterCustomAttribute fromRepo(com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute attribute, @Context CycleAvoidingMappingContext context);
}
