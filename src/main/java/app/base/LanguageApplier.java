/*
 * Interface the activity's generated component is cast to for applying the language.
 */
package app.base;

public interface LanguageApplier {
    void applyLanguage();
}
