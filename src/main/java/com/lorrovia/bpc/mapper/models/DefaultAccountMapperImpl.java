/*
 * Builds the core DefaultAccount from the API model: a target already registered for the same
 * model in the context is reused, a null model gives null, else a new account is registered and
 * filled.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext;
import com.lorrovia.core.models.DefaultAccount;
import com.garvefen.core.models.DefaultAccountModel;

public class DefaultAccountMapperImpl implements DefaultAccountMapper {

    @Override
    public DefaultAccount bpcToCore(DefaultAccountModel model, CycleAvoidingMappingContext context) {
        DefaultAccount mappedInstance = context.getMappedInstance(model, DefaultAccount.class);
        if (mappedInstance != null) {
            return mappedInstance;
        }
        if (model == null) {
            return null;
        }

        DefaultAccount account = new DefaultAccount();
        context.storeMappedInstance(model, account);

        // Only the VPN username and password are carried over.
        account.setVpnUsername(model.getVpnUsername());
        account.setVpnPassword(model.getVpnPassword());

        return account;
    }
}
