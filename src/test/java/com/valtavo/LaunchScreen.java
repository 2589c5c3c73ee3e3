/*
 * Follows the launcher's chain of activities for up to five screens as a developer tool rather
 * than an assertion. For each screen it logs the activity's class, then prints the final window's
 * visible view tree with ids, texts and bounds and renders that window to a PNG. Native graphics
 * mode and the fixed device qualifiers give the decor view real pixel sizes to draw into. dump
 * recurses through ViewGroups and adds two spaces of indent per level.
 */
package com.valtavo;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubhost.HostTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test: "run the app". With the local server stand-in up (HostTestRunner), starts the launcher activity the way a
 * launcher would (through the manifest's Application), follows the screens it opens, prints what the last
 * one shows and writes a PNG.
 *   mvn -q test -Dtest=LaunchScreen [-Dscreenshot=target/screen.png]
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class LaunchScreen {

    @Test
    public void launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Without a launcher entry there is no first screen, so it stops before the loop.
        if (intent == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        Activity activity = null;
        // At most five hops, so two activities that keep starting each other cannot loop for ever;
        // the loop also ends as soon as a screen starts nothing.
        for (int screen = 0; screen < 5 && intent != null; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Ten one-second idles advance the main looper's clock by ten seconds in all, so
            // delayed work posted within that time runs before the screen is read.
            for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            System.out.println("=== screen " + screen + ": " + cls.getName());
            // Takes the next recorded started intent, which removes it from the shadow's record.
            intent = shadowOf(activity).getNextStartedActivity();
            // An intent without a component cannot be turned into a class here, so the chain stops
            // at the current screen.
            if (intent != null && intent.getComponent() == null) intent = null;
        }
        // The decor view holds the whole window, so both the dump and the picture cover more than
        // the content view.
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + app.getClass().getName() + " / " + activity.getClass().getName()
                + " (" + root.getWidth() + "x" + root.getHeight() + " px)");
        dump(root, "");

        // Width and height come from the layout pass under the configured qualifiers; a zero size
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path from the property resolves against the working directory.
        File png = new File(System.getProperty("screenshot", "target/screen.png")).getAbsoluteFile();
        // Creates the target directory if it is missing, so the stream below can open the file.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: " + png + " (" + png.length() + " bytes)");
    }

    /**
     * Prints one line per visible view: simple class name, id name, quoted text, then [left,top
     * widthxheight] relative to its parent. A view that is not VISIBLE returns at once, so its
     * whole subtree is skipped.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for ids that have no resource entry; the catch keeps
                // the line without a name.
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // id without a name
            }
        }
        // Empty texts are left off, so only views that show text get a quoted part.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        line.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each child is dumped with two more spaces of indent than its parent.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
