/*
 * Country counterpart of the city mapper: CountryModel to core Country, core Country to the Realm
 * Country row, and that row back to core Country, all threading one cycle-avoiding context.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.Country;
import com.garvefen.core.models.CountryModel;
import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; CountryMapperImpl is its generated implementation.
 */
@Mapper
public interface CountryMapper {
    Country bpcToCore(CountryModel model, @Context CycleAvoidingMappingContext context);
    com.lorrovia.bpc.repository.repoModels.Country coreToRepo(Country country, @Context CycleAvoidingMappingContext context);
    Country fromRepo(com.lorrovia.bpc.repository.repoModels.Country country, @Context CycleAvoidingMappingContext context);
}
