/*
 * Declares Group conversions: GroupModel to core, core to the stored Group in repoModels, and
 * stored back to core. MapStruct hands the @Context argument unchanged to nested mapping calls
 * instead of mapping it.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.Group;
import com.garvefen.core.models.GroupModel;
import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; GroupMapperImpl is its generated implementation.
 */
@Mapper
public interface GroupMapper {
    Group bpcToCore(GroupModel groupModel, @Context CycleAvoidingMappingContext context);
    com.lorrovia.bpc.repository.repoModels.Group coreToRepo(Group group,@Context CycleAvoidingMappingContext context);
    Group fromRepo(com.lorrovia.bpc.repository.repoModels.Group group,@Context CycleAvoidingMappingContext context);
}
