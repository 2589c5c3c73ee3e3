package app.injection;

/** Component interface that injects the set-up devices activity. */
public interface SetUpDevicesEntryPoint {

    /**
     * Injects the host activity.
     */
    void inject();

}
