// Stand-in for the Insider SDK's InsiderEvent: an event with its parameters, kept by Insider once
// built.
package com.useinsider.insider;

import java.util.HashMap;
import java.util.Map;

public final class InsiderEvent {
    private final String name;
    private final Map<String, Object> parameters = new HashMap<>();

    InsiderEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public InsiderEvent addParameterWithString(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public InsiderEvent addParameters(Map<String, Object> values) {
        parameters.putAll(values);
        return this;
    }

    /** Parameters the SDK adds itself, such as a product summary; kept like the others. */
    public InsiderEvent addInternalParameters(Map<String, Object> values) {
        parameters.putAll(values);
        return this;
    }

    public void build() {
        synchronized (Insider.Instance) {
            Insider.Instance.events.add(this);
        }
    }
}
