/*
 * Converts data-center records between three shapes: the garvefen DataCenterModel, the core
 * DataCenter and the Realm-backed repository DataCenter, mapping their custom attributes and
 * master attributes along the way. Each method first asks the shared CycleAvoidingMappingContext
 * for a target already mapped from the same source and returns it if found. Otherwise it returns
 * null for a null source, or builds a new target, registers it in the context, and only then
 * copies fields. Registering before copying means a nested call that reaches the same source again
 * can receive the object still being filled instead of building a second one. This holds only if
 * every nested call is given the same context.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.bpc.repository.repoModels.CustomAttributes;
import com.lorrovia.core.models.CustomAttribute;
import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.MasterCustomAttribute;
import com.garvefen.core.models.CustomAttributesModel;
import com.garvefen.core.models.DataCenterModel;

import com.lorrovia.bpc.mapper.RealmListFactory;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * There are three entry points: bpcToCore from the model, fromRepo from the repository form, and
 * coreToRepo back to the repository form; every other public method here is a list, element or
 * master-attribute helper that one of them reaches.
 */
public class DataCenterMapperImpl implements DataCenterMapper {

    /**
     * Only id, name and the custom attributes are taken from the model; hostName, pingIpAddress
     * and active are not set in this direction, so they keep whatever a new DataCenter holds.
     */
    @Override
    public DataCenter bpcToCore(DataCenterModel dataCenterModel, CycleAvoidingMappingContext context) {
        DataCenter mappedInstance = context.getMappedInstance( dataCenterModel, DataCenter.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( dataCenterModel == null ) {
            return null;
        }

        DataCenter dataCenter = new DataCenter();

        // The target is stored before any field is copied, so if the attribute graph leads back to
        // this model, the nested lookup gets this half-built DataCenter rather than starting
        // another one.
        context.storeMappedInstance( dataCenterModel, dataCenter );

        dataCenter.setId( dataCenterModel.getId() );
        dataCenter.setName( dataCenterModel.getName() );
        dataCenter.setCustomAttributes( customAttributesModelListToCustomAttributeList( dataCenterModel.getCustomAttributes(), context ) );

        return dataCenter;
    }

    /**
     * Copies all six fields from the repository object, including hostName, pingIpAddress and
     * active, which bpcToCore leaves unset; the custom attributes go through the RealmList-to-List
     * helper.
     */
    @Override
    public DataCenter fromRepo(com.lorrovia.bpc.repository.repoModels.DataCenter dataCenter, CycleAvoidingMappingContext context) {
        DataCenter mappedInstance = context.getMappedInstance( dataCenter, DataCenter.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( dataCenter == null ) {
            return null;
        }

        DataCenter dataCenter1 = new DataCenter();

        context.storeMappedInstance( dataCenter, dataCenter1 );

        dataCenter1.setId( dataCenter.getId() );
        dataCenter1.setHostName( dataCenter.getHostName() );
        dataCenter1.setPingIpAddress( dataCenter.getPingIpAddress() );
        dataCenter1.setName( dataCenter.getName() );
        dataCenter1.setCustomAttributes( customAttributesRealmListToCustomAttributeList( dataCenter.getCustomAttributes(), context ) );
        dataCenter1.setActive( dataCenter.getActive() );

        return dataCenter1;
    }

    /**
     * Mirrors fromRepo with the same six fields; the core attribute list is turned into a
     * RealmList of repository CustomAttributes.
     */
    @Override
    public com.lorrovia.bpc.repository.repoModels.DataCenter coreToRepo(DataCenter dataCenter, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.DataCenter mappedInstance = context.getMappedInstance( dataCenter, com.lorrovia.bpc.repository.repoModels.DataCenter.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( dataCenter == null ) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.DataCenter dataCenter1 = new com.lorrovia.bpc.repository.repoModels.DataCenter();

        context.storeMappedInstance( dataCenter, dataCenter1 );

        dataCenter1.setId( dataCenter.getId() );
        dataCenter1.setHostName( dataCenter.getHostName() );
        dataCenter1.setPingIpAddress( dataCenter.getPingIpAddress() );
        dataCenter1.setName( dataCenter.getName() );
        dataCenter1.setCustomAttributes( customAttributeListToCustomAttributesRealmList( dataCenter.getCustomAttributes(), context ) );
        dataCenter1.setActive( dataCenter.getActive() );

        return dataCenter1;
    }

    /**
     * Looks the source list up under RealmList.class and returns null for a null list. Otherwise
     * it takes a target from RealmListFactory.create, passing the context and source list, then
     * converts and appends each element in source order.
     */
    public RealmList<CustomAttributes> customAttributeListToCustomAttributesRealmList(List<CustomAttribute> list, CycleAvoidingMappingContext context) {
        RealmList<CustomAttributes> mappedInstance = context.getMappedInstance( list, RealmList.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( list == null ) {
            return null;
        }

        RealmList<CustomAttributes> target = RealmListFactory.create(context,  list );
        for ( CustomAttribute customAttribute : list ) {
            target.add(customAttributeToCustomAttributes( customAttribute, context ));
        }

        return target;
    }

    /**
     * Copies id, master attribute, value and active; the master attribute goes through the
     * core-to-repository variant, masterCustomAttributeToMasterCustomAttribute1.
     */
    public CustomAttributes customAttributeToCustomAttributes(CustomAttribute customAttribute, CycleAvoidingMappingContext context) {
        CustomAttributes mappedInstance = context.getMappedInstance( customAttribute, CustomAttributes.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( customAttribute == null ) {
            return null;
        }

        CustomAttributes customAttributes = new CustomAttributes();

        context.storeMappedInstance( customAttribute, customAttributes );

        customAttributes.setCustomAttributeId( customAttribute.getCustomAttributeId() );
        customAttributes.setMasterCustomAttribute( masterCustomAttributeToMasterCustomAttribute1( customAttribute.getMasterCustomAttribute(), context ) );
        customAttributes.setValue( customAttribute.getValue() );
        customAttributes.setActive( customAttribute.getActive() );

        return customAttributes;
    }

    /**
     * Builds an ArrayList presized to the source and fills it with one converted entry per element
     * in the same order. For example, a two-element model list gives a two-element core list, an
     * empty list gives an empty list, and null gives null.
     */
    public List<CustomAttribute> customAttributesModelListToCustomAttributeList(List<CustomAttributesModel> list, CycleAvoidingMappingContext context) {
        List<CustomAttribute> mappedInstance = context.getMappedInstance( list, List.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( list == null ) {
            return null;
        }

        List<CustomAttribute> list1 = new ArrayList<>( list.size() );
        // The list is registered before the loop, so an element whose mapping reaches this same
        // source list again gets this partly filled list back.
        context.storeMappedInstance( list, list1 );

        for ( CustomAttributesModel customAttributesModel : list ) {
            list1.add( customAttributesModelToCustomAttribute( customAttributesModel, context ) );
        }

        return list1;
    }

    /**
     * Only value is carried over from the model; customAttributeId, the master attribute and
     * active stay as a new CustomAttribute leaves them.
     */
    public CustomAttribute customAttributesModelToCustomAttribute(CustomAttributesModel customAttributesModel, CycleAvoidingMappingContext context) {
        CustomAttribute mappedInstance = context.getMappedInstance( customAttributesModel, CustomAttribute.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( customAttributesModel == null ) {
            return null;
        }

        CustomAttribute customAttribute = new CustomAttribute();

        context.storeMappedInstance( customAttributesModel, customAttribute );

        customAttribute.setValue( customAttributesModel.getValue() );

        return customAttribute;
    }

    /**
     * Same shape as the model-list helper, but each element goes through
     * customAttributesToCustomAttribute, so id, master attribute and active carry over from the
     * repository side.
     */
    public List<CustomAttribute> customAttributesRealmListToCustomAttributeList(RealmList<CustomAttributes> list, CycleAvoidingMappingContext context) {
        List<CustomAttribute> mappedInstance = context.getMappedInstance( list, List.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( list == null ) {
            return null;
        }

        List<CustomAttribute> list1 = new ArrayList<>( list.size() );
        context.storeMappedInstance( list, list1 );

        for ( CustomAttributes customAttributes : list ) {
            list1.add( customAttributesToCustomAttribute( customAttributes, context ) );
        }

        return list1;
    }

    /**
     * Repository attribute to core attribute. customAttributeId is carried over in this
     * direction, as customAttributeToCustomAttributes copies it the other way.
     */
    public CustomAttribute customAttributesToCustomAttribute(CustomAttributes customAttributes, CycleAvoidingMappingContext context) {
        CustomAttribute mappedInstance = context.getMappedInstance( customAttributes, CustomAttribute.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( customAttributes == null ) {
            return null;
        }

        CustomAttribute customAttribute = new CustomAttribute();

        context.storeMappedInstance( customAttributes, customAttribute );

        customAttribute.setCustomAttributeId( customAttributes.getCustomAttributeId() );
        // The master attribute is mapped with the same context, so several attributes that point
        // to one repository master attribute can end up sharing one core copy.
        customAttribute.setMasterCustomAttribute( masterCustomAttributeToMasterCustomAttribute( customAttributes.getMasterCustomAttribute(), context ) );
        customAttribute.setValue( customAttributes.getValue() );
        customAttribute.setActive( customAttributes.getActive() );

        return customAttribute;
    }

    /**
     * Copies id, attribute, type and active from repository to core; a null master attribute
     * yields null on the owning attribute.
     */
    public MasterCustomAttribute masterCustomAttributeToMasterCustomAttribute(com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute masterCustomAttribute, CycleAvoidingMappingContext context) {
        MasterCustomAttribute mappedInstance = context.getMappedInstance( masterCustomAttribute, MasterCustomAttribute.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( masterCustomAttribute == null ) {
            return null;
        }

        MasterCustomAttribute masterCustomAttribute1 = new MasterCustomAttribute();

        context.storeMappedInstance( masterCustomAttribute, masterCustomAttribute1 );

        masterCustomAttribute1.setId( masterCustomAttribute.getId() );
        masterCustomAttribute1.setAttribute( masterCustomAttribute.getAttribute() );
        masterCustomAttribute1.setType( masterCustomAttribute.getType() );
        masterCustomAttribute1.setActive( masterCustomAttribute.getActive() );

        return masterCustomAttribute1;
    }

    /**
     * Counterpart of masterCustomAttributeToMasterCustomAttribute with parameter and return types
     * swapped, copying the same four fields from core to repository.
     */
    public com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute masterCustomAttributeToMasterCustomAttribute1(MasterCustomAttribute masterCustomAttribute, CycleAvoidingMappingContext context) {
        com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute mappedInstance = context.getMappedInstance( masterCustomAttribute, com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute.class );
        if ( mappedInstance != null ) {
            return mappedInstance;
        }
        if ( masterCustomAttribute == null ) {
            return null;
        }

        com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute masterCustomAttribute1 = new com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute();

        context.storeMappedInstance( masterCustomAttribute, masterCustomAttribute1 );

        masterCustomAttribute1.setId( masterCustomAttribute.getId() );
        masterCustomAttribute1.setAttribute( masterCustomAttribute.getAttribute() );
        masterCustomAttribute1.setType( masterCustomAttribute.getType() );
        masterCustomAttribute1.setActive( masterCustomAttribute.getActive() );

        return masterCustomAttribute1;
    }
}
