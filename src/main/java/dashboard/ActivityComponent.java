package dashboard;

/**
 * The injector of DashboardActivity (Hilt's DashboardActivity_GeneratedInjector), implemented by
 * the activity component. The dashboard keeps its state in view models, so injecting only ties the
 * activity to its component.
 */
public interface ActivityComponent {
    void inject();
}
