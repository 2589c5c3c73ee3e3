/*
 * Stand-in for the IKEv2 engine (strongSwan for Android): an IKEv2 profile as the SDK fills it.
 */
package org.strongswan.android.data;

import java.util.UUID;

/**
 * Holds one IKEv2 profile in plain fields, and copy() duplicates every field for the in-memory
 * data source to store and hand out. Unlike strongSwan's class, the certificate alias, MTU, port
 * and split-tunneling values have setters but no getters here, so nothing reads them back.
 */
public class VpnProfile {
    private long mId = -1;
    private UUID mUUID;
    private String mName;
    private String mGateway;
    private String mUsername;
    private String mPassword;
    private String mCertificateAlias;
    private String mRemoteId;
    private String mExcludedSubnets;
    private Integer mMTU;
    private Integer mPort;
    private Integer mSplitTunneling;
    private VpnType mVpnType;

    public long getId() {
        return mId;
    }

    void setId(long id) {
        mId = id;
    }

    public UUID getUUID() {
        return mUUID;
    }

    public void setUUID(UUID uuid) {
        mUUID = uuid;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getGateway() {
        return mGateway;
    }

    public void setGateway(String gateway) {
        mGateway = gateway;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setCertificateAlias(String alias) {
        mCertificateAlias = alias;
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public void setRemoteId(String remoteId) {
        mRemoteId = remoteId;
    }

    public String getExcludedSubnets() {
        return mExcludedSubnets;
    }

    public void setExcludedSubnets(String excludedSubnets) {
        mExcludedSubnets = excludedSubnets;
    }

    public void setMTU(Integer mtu) {
        mMTU = mtu;
    }

    public void setPort(Integer port) {
        mPort = port;
    }

    public void setSplitTunneling(Integer splitTunneling) {
        mSplitTunneling = splitTunneling;
    }

    public VpnType getVpnType() {
        return mVpnType;
    }

    public void setVpnType(VpnType type) {
        mVpnType = type;
    }

    VpnProfile copy() {
        VpnProfile copy = new VpnProfile();
        copy.mId = mId;
        copy.mUUID = mUUID;
        copy.mName = mName;
        copy.mGateway = mGateway;
        copy.mUsername = mUsername;
        copy.mPassword = mPassword;
        copy.mCertificateAlias = mCertificateAlias;
        copy.mRemoteId = mRemoteId;
        copy.mExcludedSubnets = mExcludedSubnets;
        copy.mMTU = mMTU;
        copy.mPort = mPort;
        copy.mSplitTunneling = mSplitTunneling;
        copy.mVpnType = mVpnType;
        return copy;
    }
}
