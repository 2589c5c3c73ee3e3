/*
 * Maps an OvpnConfigurationProtocolModel to the core type without a context, so each call builds
 * new objects, even for a model seen before.
 */
package com.lorrovia.bpc.mapper.models;

import com.lorrovia.core.models.OvpnConfigurationProtocol;
import com.lorrovia.core.models.Protocol;
import com.garvefen.core.models.OvpnConfigurationProtocolModel;

/**
 * The model names its protocol by slug only, so the core protocol carries just that slug.
 */
public class OvpnConfigurationProtocolMapperImpl implements OvpnConfigurationProtocolMapper {

    @Override
    public OvpnConfigurationProtocol bpcToCore(OvpnConfigurationProtocolModel model) {
        if (model == null) {
            return null;
        }

        OvpnConfigurationProtocol configurationProtocol = new OvpnConfigurationProtocol();

        configurationProtocol.setProtocol(stringToProtocol(model.getProtocol()));
        // active is not set from the model and stays at the default of true.
        configurationProtocol.setConfiguration(model.getConfiguration());

        return configurationProtocol;
    }

    /**
     * Every field except the slug stays at its default. Protocol equality compares the slug alone,
     * so this stub equals a fully mapped Protocol with the same slug. A null slug gives a null
     * protocol.
     */
    protected Protocol stringToProtocol(String protocol) {
        if (protocol == null) {
            return null;
        }

        Protocol result = new Protocol();
        result.setProtocol(protocol);

        return result;
    }
}
