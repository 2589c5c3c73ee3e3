/*
 * Locale helpers that change the process default locale and rewrite resource configurations so
 * strings resolve in a chosen language. setLanguage updates a context and, when given an activity,
 * hands off to createLocalizedContext, which also returns a context for that language. Both choose
 * one of three paths by SDK level: a locale list with the chosen locale first, a single locale, or
 * the legacy locale field.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import com.valtavo.android.pureb2b.R;


import app.widget2.WidgetUtils;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LocaleManager {

    public final SharedPreferences prefs;

    public LocaleManager(Context context) {
        // The preferences file name is the app_name string plus "-shared", opened in mode 0
        // (private); a null context leaves prefs null.
        this.prefs = context != null ? context.getSharedPreferences(context.getString(R.string.app_name) + "-shared", 0) : null;
    }

    // Puts the given locale first, followed by the system default locales.
    public static void applyLocales(Configuration configuration, Locale locale) {
        // A LinkedHashSet keeps insertion order and drops duplicates: with a default list of
        // [en_US, fr] and locale fr, the result is [fr, en_US].
        LinkedHashSet<Locale> set = new LinkedHashSet<>();
        set.add(locale);
        LocaleList list = LocaleList.getDefault();
        Intrinsics.checkNotNullExpressionValue(list, "getDefault()");
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Locale item = list.get(i);
            Intrinsics.checkNotNullExpressionValue(item, "all[i]");
            set.add(item);
        }
        Locale[] locales = set.toArray(new Locale[0]);
        configuration.setLocales(new LocaleList(Arrays.copyOf(locales, locales.length)));
    }

    public static void setLanguage(Context context, Activity activity, String str) {
        Intrinsics.checkNotNullParameter(context, "appContext");
        // The string is taken as the language code; Locale.setDefault changes the default for the
        // whole process, not only for this context.
        Locale locale = new Locale(str);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // Copies the current configuration so that fields other than the locale are kept.
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (WidgetUtils.isSdkAtLeast(24)) {
            applyLocales(configuration, locale);
            Context localized = context.createConfigurationContext(configuration);
            Intrinsics.checkNotNullExpressionValue(localized, "context.createConfigurat…      )\n                )");
        } else if (WidgetUtils.isSdkAtLeast(17)) {
            configuration.setLocale(locale);
            Context localized = context.createConfigurationContext(configuration);
            Intrinsics.checkNotNullExpressionValue(localized, "context.createConfigurationContext(config)");
        } else {
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        // Applied after every branch, so the context's own resources pick up the new configuration
        // in place.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        if (activity != null) {
            createLocalizedContext(activity, str);
        }
    }

    public static Context createLocalizedContext(Activity activity, String str) {
        Context context;
        Locale locale = new Locale(str);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "activity.resources");
        // Starts from an empty Configuration rather than the activity's, so only the locale fields
        // are set on it.
        Configuration configuration = new Configuration();
        if (WidgetUtils.isSdkAtLeast(24)) {
            applyLocales(configuration, locale);
            context = activity.createConfigurationContext(configuration);
            Intrinsics.checkNotNullExpressionValue(context, "activity.createConfigura…      )\n                )");
        } else if (WidgetUtils.isSdkAtLeast(17)) {
            configuration.setLocale(locale);
            // Layout direction follows the locale, so right-to-left languages mirror the layout on
            // this path.
            configuration.setLayoutDirection(locale);
            context = activity.getBaseContext().createConfigurationContext(configuration);
            Intrinsics.checkNotNullExpressionValue(context, "activity.baseContext.cre…figurationContext(config)");
        } else {
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            // The oldest path makes no new context; the activity itself is returned after its
            // resources are updated.
            context = activity;
        }
        Resources resources2 = activity.getBaseContext().getResources();
        // The base context's resources are updated as well, whichever context is returned.
        resources2.updateConfiguration(configuration, activity.getBaseContext().getResources().getDisplayMetrics());
        return context;
    }
}
