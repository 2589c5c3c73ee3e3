package troubleshoot;

/**
 * Interface used to trigger field injection in Fragments using Hilt.
 *
 * Implemented by the fragment's component to inject the fragment's fields.
 */
public interface FragmentInjector {
  /**
   * Runs once per fragment, guarded by the injected flag in BaseViewBindingFragment.
   */
  void inject();
}
