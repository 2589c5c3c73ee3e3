/*
 * Models the actions a dashboard can trigger as subclasses of one abstract base. OpenUrl,
 * OpenScreen and MemberArea carry string data and compare by value, so two objects with equal
 * fields can stand in for each other. DismissAction and RetryAction have no fields and are reached
 * through a static instance field. Those two keep Object's equals, so comparing them works by
 * identity.
 */
package com.valtavo.ui.dashboard;

import kotlin.jvm.internal.Intrinsics;

public abstract class DashboardAction {

    public static final class OpenUrl extends DashboardAction {
        public final String url;

        /**
         * Kotlin's parameter check throws before the field is set when url is null, so a built
         * OpenUrl always holds a non-null url.
         */
        public OpenUrl(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            this.url = url;
        }

        public final String toString() {
            return new StringBuilder("OpenUrl(url=").append(this.url).append(")").toString();
        }

        /**
         * Only another OpenUrl with an equal url matches. hashCode returns the url's hash, so
         * equal objects hash alike.
         */
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof OpenUrl)) {
                return false;
            }
            OpenUrl openUrl = (OpenUrl) other;
            if (!Intrinsics.areEqual(this.url, openUrl.url)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return this.url.hashCode();
        }
    }

    /**
     * Has no state and no equals override, so two DismissAction values are equal only when both
     * refer to the shared instance.
     */
    public static final class DismissAction extends DashboardAction {
        public static final DismissAction instance = new DismissAction();
    }

    /**
     * Same pattern as DismissAction: no fields, and identity comparison through the shared
     * instance.
     */
    public static final class RetryAction extends DashboardAction {
        public static final RetryAction instance = new RetryAction();
    }

    public static final class OpenScreen extends DashboardAction {
        public final String screen;

        /**
         * The null check makes a null screen fail at construction.
         */
        public OpenScreen(String screen) {
            Intrinsics.checkNotNullParameter(screen, "screen");
            this.screen = screen;
        }

        public final String toString() {
            return new StringBuilder("OpenScreen(screen=").append(this.screen).append(")").toString();
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof OpenScreen)) {
                return false;
            }
            OpenScreen openScreen = (OpenScreen) other;
            if (!Intrinsics.areEqual(this.screen, openScreen.screen)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return this.screen.hashCode();
        }
    }

    public static final class MemberArea extends DashboardAction {
        public final String slug;
        public final String via;

        /**
         * Only slug is null-checked, so via may hold null after construction.
         */
        public MemberArea(String slug, String via) {
            Intrinsics.checkNotNullParameter(slug, "slug");
            this.slug = slug;
            this.via = via;
        }

        public final String toString() {
            StringBuilder sb2 = new StringBuilder("MemberArea(slug=");
            sb2.append(this.slug);
            sb2.append(", via=");
            return sb2.append(this.via).append(")").toString();
        }

        /**
         * Both fields must match. via is compared with Intrinsics.areEqual, which treats two nulls
         * as equal.
         */
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof MemberArea)) {
                return false;
            }
            MemberArea memberArea = (MemberArea) other;
            if (!Intrinsics.areEqual(this.slug, memberArea.slug)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.via, memberArea.via)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            // Combines the two field hashes with a factor of 31 on slug. For example, a slug hash
            // of 2 and a via hash of 5 give 5 + 2 * 31 = 67.
            return this.via.hashCode() + (this.slug.hashCode() * 31);
        }
    }
}
