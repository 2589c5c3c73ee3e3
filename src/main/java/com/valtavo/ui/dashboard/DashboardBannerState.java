/*
 * Three singleton states for a dashboard banner: hidden, loading or shown; none overrides equals,
 * so states compare by identity of their INSTANCE objects.
 */
package com.valtavo.ui.dashboard;

public abstract class DashboardBannerState {

    public static final class Hidden extends DashboardBannerState {
        public static final Hidden INSTANCE = new Hidden();
    }

    public static final class Loading extends DashboardBannerState {
        public static final Loading INSTANCE = new Loading();
    }

    public static final class Shown extends DashboardBannerState {
        public static final Shown INSTANCE = new Shown();
    }
}
