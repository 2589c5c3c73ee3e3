/*
 * Maps a city from the API's CitiesModel to the core City, and between the core City and the Realm
 * City row both ways; MapStruct passes the shared context on to nested mappings instead of mapping
 * it.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.City;
import com.garvefen.core.models.CitiesModel;
import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; CityMapperImpl is its generated implementation.
 */
@Mapper
public interface CityMapper {
    City bpcToCore(CitiesModel citiesModel, @Context CycleAvoidingMappingContext context);
    com.lorrovia.bpc.repository.repoModels.City coreToRepo(City city, @Context CycleAvoidingMappingContext context);
    City fromRepo(com.lorrovia.bpc.repository.repoModels.City city, @Context CycleAvoidingMappingContext context);
}
