/*
 * Stand-in for the IKEv2 engine (strongSwan for Android): the kinds of IKEv2 profiles and what
 * each needs.
 */
package org.strongswan.android.data;

import java.util.EnumSet;

public enum VpnType {
    IKEV2_EAP(EnumSet.of(VpnTypeFeature.USER_PASS)),
    IKEV2_CERT(EnumSet.of(VpnTypeFeature.CERTIFICATE)),
    IKEV2_CERT_EAP(EnumSet.of(VpnTypeFeature.USER_PASS, VpnTypeFeature.CERTIFICATE));

    public enum VpnTypeFeature {
        USER_PASS,
        CERTIFICATE
    }

    private final EnumSet<VpnTypeFeature> features;

    VpnType(EnumSet<VpnTypeFeature> features) {
        this.features = features;
    }

    public boolean has(VpnTypeFeature feature) {
        return features.contains(feature);
    }
}
