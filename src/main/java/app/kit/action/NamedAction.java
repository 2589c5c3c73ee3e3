/*
 * Contract for analytics callbacks that expose a name.
 */
package app.kit.action;

import app.kit.KitCallback;

public interface NamedAction extends KitCallback {
    String getName();
}
