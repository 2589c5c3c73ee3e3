/*
 * Models the split tunneling home screen as either loading or loaded with a list of app sections.
 * Loading is one shared instance, while Success wraps the list and bases equals, hashCode and
 * toString on it alone, so two Success values holding equal lists are equal.
 */
package com.valtavo.ui.settings.ui.advanced.splittunneling.home;

import com.valtavo.core.data.inventory.Section;
import com.valtavo.core.model.AppInfo;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public abstract class SplitTunnelingHomeState {

    public static final class SplitTunnelingHomeLoading extends SplitTunnelingHomeState {
        public static final SplitTunnelingHomeLoading INSTANCE = new SplitTunnelingHomeLoading();
    }

    public static final class SplitTunnelingHomeSuccess extends SplitTunnelingHomeState {
        public final ArrayList<Section<AppInfo>> data;

        /**
         * A null list is rejected up front; the list is stored as given, so later changes to it
         * also change this state's equality and hash.
         */
        public SplitTunnelingHomeSuccess(ArrayList<Section<AppInfo>> data) {
            Intrinsics.checkNotNullParameter( data, "data" );
            this.data = data;
        }

        @Override
        public String toString() {
            return "Success(data=" + data + ')';

        }

        @Override
        public int hashCode() {
            return data.hashCode( );
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof SplitTunnelingHomeSuccess)) return false;

            SplitTunnelingHomeSuccess that = (SplitTunnelingHomeSuccess) obj;
            if (!Intrinsics.areEqual(this.data, that.data)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
