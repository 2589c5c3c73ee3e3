/*
 * Describes home screen UI states as a small hierarchy: an abstract error branch whose only
 * concrete case is ApiError, and a stateless Empty singleton.
 */
package com.valtavo.ui.dashboard.ui.home;

import kotlin.jvm.internal.Intrinsics;

public abstract class HomeUiState {

    public abstract static class HomeErrorState extends HomeUiState {

        public static final class ApiError extends HomeErrorState {

            /**
             * ApiError has no fields, so every ApiError equals every other. The areEqual call
             * compares null with null and so always passes, hashCode is always 0, and toString
             * always shows error=null.
             */
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ApiError)) {
                    return false;
                }
                ApiError apiError = (ApiError) other;
                apiError.getClass();
                if (!Intrinsics.areEqual((Object) null, (Object) null)) {
                    return false;
                }
                return true;
            }

            public final int hashCode() {
                return 0;
            }

            public final String toString() {
                return "ApiError(error=" + ((Object) null) + ")";
            }
        }
    }

    public static final class Empty extends HomeUiState {
        /**
         * Empty keeps Object's equals, so only the shared instance matches itself.
         */
        public static final Empty instance = new Empty();
    }
}
