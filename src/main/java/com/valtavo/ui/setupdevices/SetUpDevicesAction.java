/*
 * Describes what the set-up-devices screen should do next: either nothing, through the shared
 * SetUpDevicesActionNone, or open a url from a given activity. SetUpDevicesOpenUrl has public
 * mutable fields that are filled after construction, and its equals, hashCode and toString cover
 * both url and activity.
 */
package com.valtavo.ui.setupdevices;

import kotlin.jvm.internal.Intrinsics;

public abstract class SetUpDevicesAction {

    public static final class SetUpDevicesActionNone extends SetUpDevicesAction {
        public static final SetUpDevicesActionNone INSTANCE = new SetUpDevicesActionNone();
    }

    public static final class SetUpDevicesOpenUrl extends SetUpDevicesAction {
        public String url;
        public SetUpDevicesActivity activity;

        @Override
        public String toString() {
            return "OpenUrl(url=" + this.url + ", activity=" + this.activity + ")";
        }

        @Override
        public int hashCode() {
            // Both fields must be set before hashing, since each is dereferenced; for example, a
            // url hash of 10 and an activity hash of 5 give 10 * 31 + 5 = 315.
            int result = this.url.hashCode() * 31;
            return this.activity.hashCode() + result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof SetUpDevicesOpenUrl)) {
                    return false;
                }

                SetUpDevicesOpenUrl that = (SetUpDevicesOpenUrl)obj;
                if (!Intrinsics.areEqual(this.url, that.url)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.activity, that.activity)) {
                    return false;
                }
            }

            return true;
        }
    }
}
