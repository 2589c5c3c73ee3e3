/*
 * Only two directions exist, both ending in the core CustomAttribute: one from the API model and
 * one from the Realm CustomAttributes row; nothing here writes a core attribute back to the
 * repository.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.bpc.repository.repoModels.CustomAttributes;
import com.lorrovia.core.models.CustomAttribute;
import com.garvefen.core.models.CustomAttributesModel;
import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; CustomAttributeMapperImpl is its generated implementation.
 */
@Mapper
public interface CustomAttributeMapper {
    CustomAttribute bpcToCore(CustomAttributesModel model, @Context CycleAvoidingMappingContext context);
    CustomAttribute fromRepo(CustomAttributes customAttributes, @Context CycleAvoidingMappingContext context);
}
