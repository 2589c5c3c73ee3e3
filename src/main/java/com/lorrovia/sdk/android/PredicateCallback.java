/*
 * Selects one of several static filter checks by an integer code, so one class can serve as a
 * stream Predicate. It also forwards a fetched IP address to AtomManager as a GetIPTask callback.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.DataCenter;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.proxy.utils.GetIPTaskAsyncTask;
import com.lorrovia.sdk.android.data.model.speedtest.Server;

public final class PredicateCallback implements java.util.function.Predicate<Object>, GetIPTaskAsyncTask.GetIPTaskInterface {

    public final int selector;
    public PredicateCallback(int selector) {
        this.selector = selector;
    }

    @Override
    public final boolean test(Object value) {
        // The value's type must match the selector, or the cast throws. There is no case 4, so
        // selector 4 and any other unlisted value fall to default, which tests smart-dialing
        // support on a Country just like 9.
        switch(this.selector) {
            case 0:
                return SpeedTestResponseCallback.isSpeedTestable((Server)value);
            case 1:
                return OfflineInventoryProvider.isNotFreemiumOrHybrid((InventoryDns)value);
            case 2:
                return OfflineInventoryProvider.hasNonZeroLatency((InventoryCountry)value);
            case 3:
                return PingManager.hasDataCenterResponseTime((DataCenter)value);
            case 5:
                return AtomManager.isFreemiumProtocol((Protocol)value);
            case 6:
                return AtomManager.isProtocolDefaultRecommended((Protocol)value);
            case 7:
                return AtomManager.isProtocolSupportedForVpnProfile((Protocol)value);
            case 8:
                return AtomManager.isPhysicalCountry((com.lorrovia.core.models.Country)value);
            case 9:
                return ((com.lorrovia.core.models.Country)value).isSmartDialingSupported();
            default:
                return ((com.lorrovia.core.models.Country)value).isSmartDialingSupported();
        }
    }

    @Override
    public void onSuccess(String ipAddress) {
        AtomManager.notifyProceedConnection(ipAddress);
    }
}
