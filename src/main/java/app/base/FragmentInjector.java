/*
 * Interface the fragment's generated component is cast to for injecting LanguageSettingsFragment.
 */
package app.base;

public interface FragmentInjector {
    void inject(LanguageSettingsFragment languageSettingsFragment);
}
