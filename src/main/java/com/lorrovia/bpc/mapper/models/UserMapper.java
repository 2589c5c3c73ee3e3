/*
 * Declares only the read from storage: a stored User becomes a core User, with the context passed
 * through.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.User;
import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; UserMapperImpl is its generated implementation.
 */
@Mapper
public interface UserMapper {
    User fromRepo(com.lorrovia.bpc.repository.repoModels.User user, @Context CycleAvoidingMappingContext context);
}
