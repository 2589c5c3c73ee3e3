/*
 * Converts Reseller between ResellerModel, the core class and its stored form. ResellerMapperImpl
 * implements all three: it returns a target the context already holds for the same source, and
 * copies fields otherwise.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.Reseller;
import com.garvefen.core.models.ResellerModel;
import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; ResellerMapperImpl is its generated implementation.
 */
@Mapper
public interface ResellerMapper {
    Reseller bpcToCore(ResellerModel model, @Context CycleAvoidingMappingContext context);
    com.lorrovia.bpc.repository.repoModels.Reseller coreToRepo(Reseller reseller, @Context CycleAvoidingMappingContext context);
    Reseller fromRepo(com.lorrovia.bpc.repository.repoModels.Reseller reseller, @Context CycleAvoidingMappingContext context);
}
