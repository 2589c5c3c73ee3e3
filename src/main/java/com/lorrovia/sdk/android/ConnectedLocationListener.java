package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.Location;

/**
 * Told the public location of the tunnel once it is connected. On success location is set and
 * exception carries code 0; on failure location is null and exception carries code 5110.
 */
public interface ConnectedLocationListener {

    void onConnectedLocation(Location location, AtomException exception);
}
