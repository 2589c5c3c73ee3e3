/*
 * Only the API-to-core direction exists for the default account; this mapper has no repository
 * conversion.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.DefaultAccount;
import com.garvefen.core.models.DefaultAccountModel;
import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; DefaultAccountMapperImpl is its generated implementation.
 */
@Mapper
public interface DefaultAccountMapper {
    DefaultAccount bpcToCore(DefaultAccountModel model, @Context CycleAvoidingMappingContext context);
}
