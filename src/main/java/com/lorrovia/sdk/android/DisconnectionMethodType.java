package com.lorrovia.sdk.android;

/**
 * Why the last connection ended.
 */
public enum DisconnectionMethodType {
    ManualDisconnected,
    AutoDisconnected,
    Cancelled,
    DisconnectedFromNotification,
    COCDisconnected
}
