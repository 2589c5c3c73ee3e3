package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.City;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.data.model.speedtest.Server;

import java.util.Queue;

/**
 * Progress of a fastest-server search: started, failed, or finished with the servers to dial
 * (best first) for the city and protocol asked for.
 */
public interface SpeedTestCallback {

    void onStart();

    void onError(AtomException exception);

    void onFinish(Queue<Server> servers, City city, Protocol protocol);
}
