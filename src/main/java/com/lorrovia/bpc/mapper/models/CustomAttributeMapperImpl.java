/*
 * Both methods follow one pattern: return a target the shared context already holds for this
 * source, return null for a null source, otherwise create the target, register it in the context
 * and then copy fields.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.bpc.repository.repoModels.CustomAttributes;
import com.lorrovia.core.models.CustomAttribute;
import com.garvefen.core.models.CustomAttributesModel;

import org.mapstruct.factory.Mappers;

/**
 * Custom attribute values. From the API model only the value is taken; the master attribute is
 * joined later by id. From the repository model the master goes through its own mapper.
 */
public class CustomAttributeMapperImpl implements CustomAttributeMapper {

    /**
     * Obtained once through MapStruct's Mappers.getMapper, which loads the
     * MasterCustomAttributeMapper implementation class and returns an instance of it.
     */
    private final MasterCustomAttributeMapper masterCustomAttributeMapper = Mappers.getMapper(MasterCustomAttributeMapper.class);

    @Override
    public CustomAttribute bpcToCore(CustomAttributesModel model, CycleAvoidingMappingContext context) {
        CustomAttribute mappedInstance = context.getMappedInstance(model, CustomAttribute.class);
        if (mappedInstance != null) {
            return mappedInstance;
        }
        if (model == null) {
            return null;
        }

        CustomAttribute customAttribute = new CustomAttribute();
        context.storeMappedInstance(model, customAttribute);

        // Only the value is copied; the model's id, its change flags, customAttributeId and active
        // are not set by this method.
        customAttribute.setValue(model.getValue());

        return customAttribute;
    }

    @Override
    public CustomAttribute fromRepo(CustomAttributes customAttributes, CycleAvoidingMappingContext context) {
        CustomAttribute mappedInstance = context.getMappedInstance(customAttributes, CustomAttribute.class);
        if (mappedInstance != null) {
            return mappedInstance;
        }
        if (customAttributes == null) {
            return null;
        }

        CustomAttribute customAttribute = new CustomAttribute();
        // Registered before the master is mapped, so if that nested mapping leads back to this row
        // through the shared context it receives this object instead of recursing.
        context.storeMappedInstance(customAttributes, customAttribute);

        customAttribute.setCustomAttributeId(customAttributes.getCustomAttributeId());
        customAttribute.setMasterCustomAttribute(masterCustomAttributeMapper.fromRepo(customAttributes.getMasterCustomAttribute(), context));
        customAttribute.setValue(customAttributes.getValue());
        customAttribute.setActive(customAttributes.getActive());

        return customAttribute;
    }
}
