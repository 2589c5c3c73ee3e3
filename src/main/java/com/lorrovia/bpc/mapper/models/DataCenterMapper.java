/*
 * Converts a data center between the API's DataCenterModel, the core DataCenter and the Realm
 * DataCenter row, which shares the core class's simple name and is therefore written with its full
 * package.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.DataCenter;
import com.garvefen.core.models.DataCenterModel;
import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; DataCenterMapperImpl is its generated implementation.
 */
@Mapper
public interface DataCenterMapper {
    DataCenter bpcToCore(DataCenterModel dataCenterModel, @Context CycleAvoidingMappingContext context);
    DataCenter fromRepo(com.lorrovia.bpc.repository.repoModels.DataCenter dataCenter, @Context CycleAvoidingMappingContext context);
    com.lorrovia.bpc.repository.repoModels.DataCenter coreToRepo(DataCenter dataCenter, @Context CycleAvoidingMappingContext context);
}
