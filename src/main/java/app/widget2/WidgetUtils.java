/*
 * Static helpers for widgets and screens. They refresh widget providers by broadcast, map a
 * country code to a drawable named after it, and test the selected location's type. They also read
 * dark mode, Play services availability and placed widgets, and build alert dialogs with up to two
 * buttons. showDialogWithDefaults fills omitted arguments from a bitmask and then calls
 * showDialog, which shows the dialog only on a live AppCompatActivity.
 */
package app.widget2;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import com.valtavo.android.pureb2b.R;
import com.valtavo.core.atom.bpc.AtomDataManager;

import java.util.Locale;

import app.accountdetails.coroutines.ActionClickListener;
import app.connection.ConnectionSettings;
import app.dialogs.DialogClickListener;
import app.widget.ConnectionWidget;
import app.widget.MediumConnectionWidget;

import androidx.appcompat.app.AppCompatActivity;

import dialogs.DialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class WidgetUtils {
    public static final void updateWidgets(Context context, Class<?> cls) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Collects the ids of every placed widget of provider cls; an empty array still sends the
        // broadcast.
        int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, cls));
        Intent intent = new Intent("android.appwidget.action.APPWIDGET_UPDATE");
        // The explicit target class means only cls's receiver gets this update, carrying the
        // standard appWidgetIds extra plus a custom boolean extra.
        intent.setClass(context, cls);
        intent.putExtra("appWidgetIds", appWidgetIds);
        intent.putExtra("android.appwidget.action.APPWIDGET_ADD_ATOM_LISTENER", true);
        context.sendBroadcast(intent);
    }

    public static final Integer getIconResourceId(Context context, String isoCode) {
        String lowerIsoCode;
        Integer iconId;
        Intrinsics.checkNotNullParameter(isoCode, "isoCode");
        try {
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            // Locale.ROOT keeps the lowering independent of the device language; under a Turkish
            // locale "IT" would gain a dotless i. "DE" becomes ic_rounded_de.
            lowerIsoCode = isoCode.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerIsoCode, "toLowerCase(...)");
            Resources resources = context.getResources();
            // The result is null when there are no resources. getIdentifier returns 0 for an
            // unknown code, which gets the fallback.
            iconId = resources != null ? Integer.valueOf(resources.getIdentifier("ic_rounded_" + lowerIsoCode, "drawable", context.getPackageName())) : null;
            if (iconId != null && iconId.intValue() == 0) {
                iconId = Integer.valueOf(R.drawable.ic_rounded_us);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception, for example from a null context, gets the fallback too.
            iconId = Integer.valueOf((int) R.drawable.ic_rounded_us);
        }
        return iconId;
    }

    public static final boolean isSdkAtLeast(int sdkVersion) {
        // For example, isSdkAtLeast(26) is true on API 26 and above.
        return Build.VERSION.SDK_INT >= sdkVersion;
    }

    public static final boolean isDedicatedIp(ConnectionSettings connectionSettings) {
        Intrinsics.checkNotNullParameter(connectionSettings, "<this>");
        AtomDataManager.Location selectedLocation = connectionSettings.getSelectedLocation();
        // A null selected location or a null type yields false, as null never equals the
        // DedicatedIP instance.
        return Intrinsics.areEqual(selectedLocation != null ? selectedLocation.getLocationType() : null, AtomDataManager.LocationType.DedicatedIP.INSTANCE);
    }

    public static final boolean isDedicatedVps(ConnectionSettings connectionSettings) {
        Intrinsics.checkNotNullParameter(connectionSettings, "<this>");
        AtomDataManager.Location selectedLocation = connectionSettings.getSelectedLocation();
        // Same test against DedicatedVPS; a null location also yields false.
        return Intrinsics.areEqual(selectedLocation != null ? selectedLocation.getLocationType() : null, AtomDataManager.LocationType.DedicatedVPS.INSTANCE);
    }

    public static final boolean isCityOrCountry(AtomDataManager.Location location) {
        AtomDataManager.LocationType locationType = null;
        // City is tested first; a null location fails both tests and returns false.
        if (Intrinsics.areEqual(location != null ? location.getLocationType() : null, AtomDataManager.LocationType.City.INSTANCE)) {
            return true;
        }
        if (location != null) {
            locationType = location.getLocationType();
        }
        return Intrinsics.areEqual(locationType, AtomDataManager.LocationType.Country.INSTANCE);
    }

    public static final boolean isDarkMode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // 48 masks the night-mode bits of uiMode and 32 is the night-yes value, so an undefined or
        // night-no setting counts as light.
        return (context.getResources().getConfiguration().uiMode & 48) == 32;
    }

    public static final boolean hasPermission(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // True only when Google Play services reports SUCCESS for this context; any other status,
        // such as missing or outdated services, gives false.
        return com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == com.google.android.gms.common.ConnectionResult.SUCCESS;
    }

    public static final boolean hasConnectionWidgets(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, MediumConnectionWidget.class));
        Intrinsics.checkNotNullExpressionValue(appWidgetIds, "getInstance(context).get…lass.java\n        )\n    )");
        // True when at least one MediumConnectionWidget is placed.
        return !(appWidgetIds.length == 0);
    }

    public static final boolean hasQuickWidgets(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, ConnectionWidget.class));
        Intrinsics.checkNotNullExpressionValue(appWidgetIds, "getInstance(context).get…lass.java\n        )\n    )");
        // True when at least one ConnectionWidget is placed.
        return !(appWidgetIds.length == 0);
    }

    public static final void showDialog(Context context, String title, String message, String positiveText, Function0<Unit> actionPositiveBtn, String negativeText, Function0<Unit> actionNegativeBtn) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(actionPositiveBtn, "actionPositiveBtn");
        Intrinsics.checkNotNullParameter(actionNegativeBtn, "actionNegativeBtn");
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        // Without a message the dialog has only a title; the two branches also pass different
        // first arguments to DialogClickListener.
        if (message == null) {
            dialogBuilder.setTitle(title).asAlert().setPositiveButton(positiveText, new DialogClickListener(8, actionPositiveBtn));
        } else {
            dialogBuilder.setTitle(title).setMessage(message).asAlert().setPositiveButton(positiveText, new DialogClickListener(5, actionPositiveBtn));
        }
        // A null negativeText leaves out the negative button, so actionNegativeBtn is never
        // attached.
        if (negativeText != null) {
            dialogBuilder.setNegativeButton(negativeText, new ActionClickListener(5, actionNegativeBtn));
        }
        // Shown only on an AppCompatActivity that is not finishing; any other context, such as an
        // application context, skips create() and show(), so nothing appears.
        if ((context instanceof AppCompatActivity) && !((AppCompatActivity) context).isFinishing()) {
            dialogBuilder.create().show();
        }
    }

    // Each set bit of mask replaces one argument by its default
    public static void showDialogWithDefaults(Context context, String title, String message, String positiveText, Function0 actionPositiveBtn, String negativeText, int mask) {
        // Starts null and gets a value only from bit 64; the other bits read are 4 for message, 16
        // for the positive action and 32 for negativeText, and any other bits have no effect.
        Function0 actionNegativeBtn = null;
        if ((mask & 4) != 0) {
            message = null;
        }
        if ((mask & 16) != 0) {
            actionPositiveBtn = EmptyListener.INSTANCE;
        }
        if ((mask & 32) != 0) {
            negativeText = null;
        }
        if ((mask & 64) != 0) {
            actionNegativeBtn = EmptyHandler.INSTANCE;
        }
        // For example, mask 96 keeps message and the positive action as passed, drops the negative
        // button and gives EmptyHandler as its action.
        showDialog(context, title, message, positiveText, actionPositiveBtn, negativeText, actionNegativeBtn);
    }
}
