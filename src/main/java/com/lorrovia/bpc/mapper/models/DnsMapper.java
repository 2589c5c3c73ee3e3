/*
 * Declares the three Dns conversions; DnsMapperImpl below implements them, copying active only on
 * the two paths that involve the Realm row.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.Dns;
import com.garvefen.core.models.DnsModel;
import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; DnsMapperImpl is its generated implementation.
 */
@Mapper
public interface DnsMapper {
    Dns bpcToCore(DnsModel model, @Context CycleAvoidingMappingContext context);
    com.lorrovia.bpc.repository.repoModels.Dns coreToRepo(Dns dns, @Context CycleAvoidingMappingContext context);
    Dns fromRepo(com.lorrovia.bpc.repository.repoModels.Dns dns, @Context CycleAvoidingMappingContext context);
}
