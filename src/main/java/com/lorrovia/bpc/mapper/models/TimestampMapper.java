/*
 * Declares Timestamp conversions between the core class and its stored form only; there is no
 * model direction. Each call shares a CycleAvoidingMappingContext.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.Timestamp;
import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; TimestampMapperImpl is its generated implementation.
 */
@Mapper
public interface TimestampMapper {
    com.lorrovia.bpc.repository.repoModels.Timestamp coreToRepo(Timestamp timestamp, @Context CycleAvoidingMappingContext context);
    Timestamp fromRepo(com.lorrovia.bpc.repository.repoModels.Timestamp timestamp, @Context CycleAvoidingMappingContext context);
}
