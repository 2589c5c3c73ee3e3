/*
 * Copies MasterCustomAttribute fields between MasterCustomAttributesModel, the core class and its
 * stored repoModels form. Each method first asks the context for a target already made from the
 * same source and returns it if found. Otherwise it creates the target, registers it in the
 * context before any field is set, then fills it.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.MasterCustomAttribute;
import com.garvefen.core.models.MasterCustomAttributesModel;

public class MasterCustomAttributeMapperImpl implements MasterCustomAttributeMapper {

    @Override
    public MasterCustomAttribute bpcToCore(MasterCustomAttributesModel model, CycleAvoidingMappingContext context) {
        MasterCustomAttribute mappedInstance = context.getMappedInstance(model, MasterCustomAttribute.class);
        // A hit is returned as is and no field is copied again, so changes made to the model since
        // the first mapping do not show up.
        if (mappedInstance != null) {
            return mappedInstance;
        }
        if (model == null) {
            return null;
        }

        MasterCustomAttribute attribute = new MasterCustomAttribute();
        // The target is registered before the setters run. Any mapping of the same model reached
        // in this context while this target is being filled gets this instance back instead of
        // building a second one.
        context.storeMappedInstance(model, attribute);

        attribute.setId(model.getId());
        attribute.setAttribute(model.getAttribute());
        // active is not copied, so the result's active stays at the core default of true.
        attribute.setType(model.getType());

        return attribute;
    }

    @Override
    public com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute coreToRepo(MasterCustomAttribute attribute, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute mappedInstance = context.getMappedInstance(attribute, com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute.class);
        if (mappedInstance != null) {
            return mappedInstance;
        }
        if (attribute == null) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute repoAttribute = new com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute();
        context.storeMappedInstance(attribute, repoAttribute);

        repoAttribute.setId(attribute.getId());
        repoAttribute.setAttribute(attribute.getAttribute());
        repoAttribute.setType(attribute.getType());
        // Unlike bpcToCore, this direction carries active across, so a core attribute with active
        // false is stored with false.
        repoAttribute.setActive(attribute.getActive());

        return repoAttribute;
    }

    @Override
    public MasterCustomAttribute fromRepo(com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute repoAttribute, CycleAvoidingMappingContext context) {
        MasterCustomAttribute mappedInstance = context.getMappedInstance(repoAttribute, MasterCustomAttribute.class);
        if (mappedInstance != null) {
            return mappedInstance;
        }
        if (repoAttribute == null) {
            return null;
        }

        MasterCustomAttribute attribute = new MasterCustomAttribute();
        context.storeMappedInstance(repoAttribute, attribute);

        attribute.setId(repoAttribute.getId());
        attribute.setAttribute(repoAttribute.getAttribute());
        attribute.setType(repoAttribute.getType());
        // active comes from storage. A coreToRepo of an attribute with active false, followed by
        // fromRepo, gives back false rather than the default true.
        attribute.setActive(repoAttribute.getActive());

        return attribute;
    }
}
