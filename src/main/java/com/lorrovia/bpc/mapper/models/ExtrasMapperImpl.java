/*
 * Copies Extras both ways between core and Realm, each method reusing a target the context already
 * holds for its source, returning null for null, and otherwise registering a fresh target before
 * filling it.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.Extras;

public class ExtrasMapperImpl implements ExtrasMapper {

    @Override
    public com.lorrovia.bpc.repository.repoModels.Extras coreToRepo(Extras extras, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Extras mappedInstance = context.getMappedInstance(extras, com.lorrovia.bpc.repository.repoModels.Extras.class);
        if (mappedInstance != null) {
            return mappedInstance;
        }
        if (extras == null) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.Extras repoExtras = new com.lorrovia.bpc.repository.repoModels.Extras();
        context.storeMappedInstance(extras, repoExtras);

        // The same four fields, id, successfulUrl, apiUrlJson and active, are copied in each
        // direction, so these are all that this mapper carries between the two classes.
        repoExtras.setId(extras.getId());
        repoExtras.setSuccessfulUrl(extras.getSuccessfulUrl());
        repoExtras.setApiUrlJson(extras.getApiUrlJson());
        repoExtras.setActive(extras.getActive());

        return repoExtras;
    }

    @Override
    public Extras fromRepo(com.lorrovia.bpc.repository.repoModels.Extras repoExtras, CycleAvoidingMappingContext context) {
        Extras mappedInstance = context.getMappedInstance(repoExtras, Extras.class);
        if (mappedInstance != null) {
            return mappedInstance;
        }
        if (repoExtras == null) {
            return null;
        }

        Extras extras = new Extras();
        // Registering before the copy means a repeat call with this row and context returns this
        // same Extras.
        context.storeMappedInstance(repoExtras, extras);

        extras.setId(repoExtras.getId());
        extras.setSuccessfulUrl(repoExtras.getSuccessfulUrl());
        extras.setApiUrlJson(repoExtras.getApiUrlJson());
        extras.setActive(repoExtras.getActive());

        return extras;
    }
}
