package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.common.Common;

import java.util.Calendar;

/**
 * Seconds from a time stamped with Common.getCurrentTime to now. An empty or unreadable start
 * gives 0.
 */
public final class ElapsedTimeCalculator {

    private ElapsedTimeCalculator() {
    }

    public static double secondsSince(String startTime) {
        return Common.getTimesDifferenceInDouble(startTime, Common.getCurrentTime(Calendar.getInstance()));
    }

    public static double timeTakenSince(String startTime) {
        return secondsSince(startTime);
    }

    public static double getElapsedTime(String startTime) {
        return secondsSince(startTime);
    }

    /**
     * Whole seconds.
     */
    public static long elapsedSince(String startTime) {
        return (long) secondsSince(startTime);
    }

    /**
     * Whole seconds.
     */
    public static long calculate(String startTime) {
        return (long) secondsSince(startTime);
    }
}
