/*
 * Holds nothing: a final class with no fields or methods declared.
 */
package com.lorrovia.sdk.android;

public final class EmptyHolder {}
