/*
 * Converts Feature among the API model, core and Realm shapes. Every method reuses a target the
 * context already holds for the same source, returns null for a null source, and otherwise
 * registers a new target before copying, so a source reached twice within one context maps to one
 * object.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.Feature;
import com.garvefen.core.models.FeatureModel;

public class FeatureMapperImpl implements FeatureMapper {

    @Override
    public Feature bpcToCore(FeatureModel model, CycleAvoidingMappingContext context) {
        Feature mappedInstance = context.getMappedInstance(model, Feature.class);
        if (mappedInstance != null) {
            return mappedInstance;
        }
        if (model == null) {
            return null;
        }

        Feature feature = new Feature();
        context.storeMappedInstance(model, feature);

        // The API path copies id, name and type only; active is left as the core class initialises
        // it, while the two repository paths copy it.
        feature.setId(model.getId());
        feature.setName(model.getName());
        feature.setType(model.getType());

        return feature;
    }

    @Override
    public com.lorrovia.bpc.repository.repoModels.Feature coreToRepo(Feature feature, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.Feature mappedInstance = context.getMappedInstance(feature, com.lorrovia.bpc.repository.repoModels.Feature.class);
        if (mappedInstance != null) {
            return mappedInstance;
        }
        if (feature == null) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.Feature repoFeature = new com.lorrovia.bpc.repository.repoModels.Feature();
        // Registered before its fields are set, so the context already returns this object should
        // the same core Feature be mapped again.
        context.storeMappedInstance(feature, repoFeature);

        repoFeature.setId(feature.getId());
        repoFeature.setName(feature.getName());
        repoFeature.setType(feature.getType());
        repoFeature.setActive(feature.getActive());

        return repoFeature;
    }

    @Override
    public Feature fromRepo(com.lorrovia.bpc.repository.repoModels.Feature repoFeature, CycleAvoidingMappingContext context) {
        Feature mappedInstance = context.getMappedInstance(repoFeature, Feature.class);
        if (mappedInstance != null) {
            return mappedInstance;
        }
        if (repoFeature == null) {
            return null;
        }

        Feature feature = new Feature();
        context.storeMappedInstance(repoFeature, feature);

        // Mirrors coreToRepo field for field, reading the same four values back from the Realm
        // row.
        feature.setId(repoFeature.getId());
        feature.setName(repoFeature.getName());
        feature.setType(repoFeature.getType());
        feature.setActive(repoFeature.getActive());

        return feature;
    }
}
