/*
 * Converts a feature from the API's FeatureModel to the core Feature, and between the core Feature
 * and the Realm Feature row both ways, each call threading the same cycle-avoiding context.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.Feature;
import com.garvefen.core.models.FeatureModel;
import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; FeatureMapperImpl is its generated implementation.
 */
@Mapper
public interface FeatureMapper {
    Feature bpcToCore(FeatureModel model, @Context CycleAvoidingMappingContext context);
    com.lorrovia.bpc.repository.repoModels.Feature coreToRepo(Feature feature, @Context CycleAvoidingMappingContext context);
    Feature fromRepo(com.lorrovia.bpc.repository.repoModels.Feature feature, @Context CycleAvoidingMappingContext context);
}
