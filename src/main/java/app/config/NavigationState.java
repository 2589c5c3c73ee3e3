package app.config;

import com.valtavo.core.model.navigation.NavigationModel;

public final class NavigationState<T> {
    public final T model;
    /**
     * Starts as false.
     */
    public boolean handled;

    public NavigationState(NavigationModel model) {
        // This is an unchecked cast, so a wrong T only fails where model is read.
        this.model = (T) model;
    }

    /**
     * The model on the first read, null on every later one.
     */
    public final T getHandleIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return model;
    }

}
