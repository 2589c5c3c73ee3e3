/*
 * Converts the whole LocalData between LocalDataModel, the core class and the stored LocalData.
 * MapStruct passes the @Context argument unchanged into nested mappings that declare it, so they
 * share one context within a single call.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.LocalData;
import com.garvefen.core.models.LocalDataModel;
import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; LocalDataMapperImpl is its generated implementation.
 */
@Mapper
public interface LocalDataMapper {
    LocalData bpcToCore(LocalDataModel value, @Context CycleAvoidingMappingContext context);
    com.lorrovia.bpc.repository.repoModels.LocalData coreToRepo(LocalData source, @Context CycleAvoidingMappingContext context);
    LocalData fromRepo(com.lorrovia.bpc.repository.repoModels.LocalData source, @Context CycleAvoidingMappingContext context);
}
