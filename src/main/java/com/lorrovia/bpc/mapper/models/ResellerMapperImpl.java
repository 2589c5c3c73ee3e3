/*
 * Converts Reseller between ResellerModel, the core class and its stored form. A target the
 * context already holds for the same source is reused. A new target is registered in the context
 * before its fields are set, so later lookups of that source in the same context find it.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.Reseller;
import com.garvefen.core.models.ResellerModel;

public class ResellerMapperImpl implements ResellerMapper {

    @Override
    public Reseller bpcToCore(ResellerModel model, CycleAvoidingMappingContext context) {
        Reseller mappedInstance = context.getMappedInstance(model, Reseller.class);
        if (mappedInstance != null) {
            return mappedInstance;
        }
        if (model == null) {
            return null;
        }

        Reseller reseller = new Reseller();
        context.storeMappedInstance(model, reseller);

        reseller.setId(model.getId());
        // Only id and resellerUid come from the model, so active stays at the core default of
        // true.
        reseller.setResellerUid(model.getResellerUid());

        return reseller;
    }

    @Override
    public com.lorrovia.bpc.repository.repoModels.Reseller coreToRepo(Reseller reseller, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Reseller mappedInstance = context.getMappedInstance(reseller, com.lorrovia.bpc.repository.repoModels.Reseller.class);
        if (mappedInstance != null) {
            // The earlier target comes back without its fields being copied again.
            return mappedInstance;
        }
        if (reseller == null) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.Reseller repoReseller = new com.lorrovia.bpc.repository.repoModels.Reseller();
        context.storeMappedInstance(reseller, repoReseller);

        repoReseller.setId(reseller.getId());
        repoReseller.setResellerUid(reseller.getResellerUid());
        // active is carried here and again in fromRepo. A reseller with active false is stored as
        // false and reads back as false.
        repoReseller.setActive(reseller.getActive());

        return repoReseller;
    }

    @Override
    public Reseller fromRepo(com.lorrovia.bpc.repository.repoModels.Reseller repoReseller, CycleAvoidingMappingContext context) {
        Reseller mappedInstance = context.getMappedInstance(repoReseller, Reseller.class);
        if (mappedInstance != null) {
            return mappedInstance;
        }
        if (repoReseller == null) {
            return null;
        }

        Reseller reseller = new Reseller();
        // Registering before the setters means a repeated stored reseller in one context maps to
        // this single core object.
        context.storeMappedInstance(repoReseller, reseller);

        reseller.setId(repoReseller.getId());
        reseller.setResellerUid(repoReseller.getResellerUid());
        reseller.setActive(repoReseller.getActive());

        return reseller;
    }
}
