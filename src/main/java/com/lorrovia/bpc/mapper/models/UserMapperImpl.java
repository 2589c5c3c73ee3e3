/*
 * Builds a core User from its stored form, copying only packageId. A target the context already
 * holds for the same stored user is returned instead of a new one.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.User;

public class UserMapperImpl implements UserMapper {

    @Override
    public User fromRepo(com.lorrovia.bpc.repository.repoModels.User repoUser, CycleAvoidingMappingContext context) {
        User mappedInstance = context.getMappedInstance(repoUser, User.class);
        if (mappedInstance != null) {
            return mappedInstance;
        }
        if (repoUser == null) {
            return null;
        }

        User user = new User();
        context.storeMappedInstance(repoUser, user);

        user.setPackageId(repoUser.getPackageId());

        return user;
    }
}
