/*
 * bpcToCore turns a CitiesModel into a core City, while coreToRepo and fromRepo convert between
 * the core and Realm CountryProtocolDns classes, which share a simple name and so are told apart
 * by package.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.bpc.repository.repoModels.CountryProtocolDns;
import com.lorrovia.core.models.City;
import com.garvefen.core.models.CitiesModel;
import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; CountryProtocolDnsMapperImpl is its generated implementation.
 */
@Mapper
public interface CountryProtocolDnsMapper {
    City bpcToCore(CitiesModel citiesModel, @Context CycleAvoidingMappingContext context);
    CountryProtocolDns coreToRepo(com.lorrovia.core.models.CountryProtocolDns countryProtocolDns, @Context CycleAvoidingMappingContext context);
    com.lorrovia.core.models.CountryProtocolDns fromRepo(CountryProtocolDns repoCountryProtocolDns, @Context CycleAvoidingMappingContext context);
}
