/*
 * Converts Purpose between PurposeModel, the core class and its stored form, threading one
 * CycleAvoidingMappingContext through nested mappings. Core purposes compare equal by id, and a
 * null id hashes as 0.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.Purpose;
import com.garvefen.core.models.PurposeModel;
import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; PurposeMapperImpl is its generated implementation.
 */
@Mapper
public interface PurposeMapper {
    Purpose bpcToCore(PurposeModel model, @Context CycleAvoidingMappingContext context);
    com.lorrovia.bpc.repository.repoModels.Purpose coreToRepo(Purpose purpose, @Context CycleAvoidingMappingContext context);
    Purpose fromRepo(com.lorrovia.bpc.repository.repoModels.Purpose purpose, @Context CycleAvoidingMappingContext context);
}
