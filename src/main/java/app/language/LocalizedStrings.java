/*
 * Resolves language labels through an English-configured copy of the app's resources and maps the
 * language code saved in preferences to a position in the label list. The constructor builds those
 * resources once. languageNames fills a 12-slot array in a fixed order, and languageIndex and
 * languageName both rely on that same order, so a change to one of the three must be mirrored in
 * the other two. Unknown or unmatched codes fall back to index 0, the English label.
 */
package app.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.valtavo.android.pureb2b.R;

import app.preferences.PlainPreferences;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LocalizedStrings {
    public final Context context;
    public final PlainPreferences preferences;
    /**
     * Resources resolved under Locale.ENGLISH, so labels from languageNames come out the same
     * whatever language the device is set to.
     */
    public final Resources resources;

    public LocalizedStrings(Context context, PlainPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
        Locale locale = Locale.ENGLISH;
        Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
        Configuration currentConfiguration = context.getResources().getConfiguration();
        Intrinsics.checkNotNullExpressionValue(currentConfiguration, "context.resources.configuration");
        // The current configuration is copied before the locale is set, so the context's own
        // configuration is left unchanged.
        Configuration configuration = new Configuration(currentConfiguration);
        configuration.setLocale(locale);
        // createConfigurationContext returns a new context; only its Resources are kept, and that
        // derived context is not stored.
        Resources resources = context.createConfigurationContext(configuration).getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "localizedContext.resources");
        this.resources = resources;
    }

    public final int languageIndex() {
        // Reads the saved code with "en" as the fallback, which maps to index 0.
        String string = this.preferences.getString("key_current_language", "en");
        // The switch on hashCode is how Java compiles a String switch: each case is the hash of a
        // two-letter code, e.g. "de" gives 100*31+101 = 3201. The equals check then sends any
        // other string with the same hash to 0.
        switch (string.hashCode()) {
            case 3201:
                return string.equals("de") ? 2 : 0;
            case 3241:
                // Both outcomes of this check return 0, so "en" and any colliding string end up on
                // the English index.
                string.equals("en");
                return 0;
            case 3246:
                return string.equals("es") ? 3 : 0;
            case 3276:
                return string.equals("fr") ? 1 : 0;
            case 3371:
                return string.equals("it") ? 8 : 0;
            case 3383:
                return string.equals("ja") ? 7 : 0;
            case 3428:
                return string.equals("ko") ? 10 : 0;
            case 3518:
                return string.equals("nl") ? 9 : 0;
            case 3588:
                return string.equals("pt") ? 6 : 0;
            case 3651:
                return string.equals("ru") ? 4 : 0;
            case 3710:
                return string.equals("tr") ? 5 : 0;
            case 3886:
                return string.equals("zh") ? 11 : 0;
            default:
                return 0;
        }
    }

    /**
     * Maps a code to its label using the same index table as languageIndex. Codes outside the
     * twelve listed, such as "EN" or "pt-BR", get the English label, and a null code throws
     * NullPointerException from the String switch.
     */
    public final String languageName(String str) {
        CharSequence languageName;
        switch (str) {
            case "de":
                languageName = languageNames()[2];
                break;
            case "en":
                languageName = languageNames()[0];
                break;
            case "es":
                languageName = languageNames()[3];
                break;
            case "fr":
                languageName = languageNames()[1];
                break;
            case "it":
                languageName = languageNames()[8];
                break;
            case "ja":
                languageName = languageNames()[7];
                break;
            case "ko":
                languageName = languageNames()[10];
                break;
            case "nl":
                languageName = languageNames()[9];
                break;
            case "pt":
                languageName = languageNames()[6];
                break;
            case "ru":
                languageName = languageNames()[4];
                break;
            case "tr":
                languageName = languageNames()[5];
                break;
            case "zh":
                languageName = languageNames()[11];
                break;
            default:
                languageName = languageNames()[0];
                break;
        }
        return languageName.toString();
    }

    /**
     * Saves the theme choice under "key_theme", where PlainPreferences.getThemeId reads it.
     */
    public final void setTheme(int theme) {
        this.preferences.preferences.edit().putInt("key_theme", theme).apply();
    }

    /**
     * Builds a fresh array on every call, so each languageName call does twelve resource lookups.
     * The order is en, fr, de, es, ru, tr, pt_br, ja, it, nl, ko, zh, which is the index scheme
     * the other methods assume.
     */
    public final CharSequence[] languageNames() {
        CharSequence[] charSequenceArr = new CharSequence[12];
        Resources resources = this.resources;
        String string = resources.getString(R.string.language_en);
        Intrinsics.checkNotNullExpressionValue(string, "res.getString(R.string.language_en)");
        charSequenceArr[0] = string;
        String string2 = resources.getString(R.string.language_fr);
        Intrinsics.checkNotNullExpressionValue(string2, "res.getString(R.string.language_fr)");
        charSequenceArr[1] = string2;
        String string3 = resources.getString(R.string.language_de);
        Intrinsics.checkNotNullExpressionValue(string3, "res.getString(R.string.language_de)");
        charSequenceArr[2] = string3;
        String string4 = resources.getString(R.string.language_es);
        Intrinsics.checkNotNullExpressionValue(string4, "res.getString(R.string.language_es)");
        charSequenceArr[3] = string4;
        String string5 = resources.getString(R.string.language_ru);
        Intrinsics.checkNotNullExpressionValue(string5, "res.getString(R.string.language_ru)");
        charSequenceArr[4] = string5;
        String string6 = resources.getString(R.string.language_tr);
        Intrinsics.checkNotNullExpressionValue(string6, "res.getString(R.string.language_tr)");
        charSequenceArr[5] = string6;
        // Slot 6 holds the pt_br label, which the plain "pt" code selects.
        String string7 = resources.getString(R.string.language_pt_br);
        Intrinsics.checkNotNullExpressionValue(string7, "res.getString(R.string.language_pt_br)");
        charSequenceArr[6] = string7;
        String string8 = resources.getString(R.string.language_ja);
        Intrinsics.checkNotNullExpressionValue(string8, "res.getString(R.string.language_ja)");
        charSequenceArr[7] = string8;
        String string9 = resources.getString(R.string.language_it);
        Intrinsics.checkNotNullExpressionValue(string9, "res.getString(R.string.language_it)");
        charSequenceArr[8] = string9;
        String string10 = resources.getString(R.string.language_nl);
        Intrinsics.checkNotNullExpressionValue(string10, "res.getString(R.string.language_nl)");
        charSequenceArr[9] = string10;
        String string11 = resources.getString(R.string.language_ko);
        Intrinsics.checkNotNullExpressionValue(string11, "res.getString(R.string.language_ko)");
        charSequenceArr[10] = string11;
        String string12 = resources.getString(R.string.language_zh);
        Intrinsics.checkNotNullExpressionValue(string12, "res.getString(R.string.language_zh)");
        charSequenceArr[11] = string12;
        return charSequenceArr;
    }
}
