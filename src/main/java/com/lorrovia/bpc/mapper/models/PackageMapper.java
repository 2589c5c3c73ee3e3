/*
 * Converts packages between PackagesModel, the core Package and the stored Packages class, whose
 * name is plural unlike the core one. Each call threads a CycleAvoidingMappingContext through to
 * nested mappings.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.bpc.repository.repoModels.Packages;
import com.lorrovia.core.models.Package;
import com.garvefen.core.models.PackagesModel;
import org.mapstruct.Context;
import org.mapstruct.Mapper;

/**
 * MapStruct mapper; PackageMapperImpl is its generated implementation.
 */
@Mapper
public interface PackageMapper {
    Package fromRepo(Packages packages, @Context CycleAvoidingMappingContext context);
    Packages coreToRepo(Package corePackage, @Context CycleAvoidingMappingContext context);
    Package bpcToCore(PackagesModel packagesModel, @Context CycleAvoidingMappingContext context);
}
