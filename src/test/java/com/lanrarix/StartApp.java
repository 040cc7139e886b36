/*
 * Drives the app under Robolectric the way a device would. It creates the manifest's content
 * providers, takes the package's launch intent, then builds each started activity, lets the main
 * looper settle and records its screen. The next intent comes from the activity's own queue of
 * started activities first, then from the application's, so starts made from either context are
 * followed. Each screen is printed as its visible texts and, once laid out, saved as a PNG.
 */
package com.lanrarix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start command's runner (README): plays the host's part only. It starts the manifest's
 * launcher activity as a device does, then starts each activity that the app asks for, saves a
 * PNG of every screen it reaches to target/screens/ and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** The host's part that Robolectric leaves out in tests: it creates the manifest's content providers. */
    public static void installManifestProviders() throws Exception {
        for (android.content.pm.ProviderInfo info : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            // Each provider class is loaded by its manifest name and created with its
            // ProviderInfo, so its attributes come from the manifest.
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(android.content.ContentProvider.class)).create(info);
        }
    }

    @Test
    public void start() throws Exception {
        // Providers are created before any activity, so activity code that reaches them finds them
        // installed.
        installManifestProviders();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The loop stops when nothing was started or after ten screens, which bounds activities
        // that start each other in a cycle.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible, so the decor view is
            // attached and laid out before it is drawn.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            show(screen, activity);
            ShadowActivity shadow = shadowOf(activity);
            Intent next = shadow.getNextStartedActivity();
            intent = next == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() : next;
        }
    }

    /**
     * Twenty rounds of idling with 50 ms sleeps, about one second, give work posted from other
     * threads time to reach the main looper and run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== Screen " + screen + ": " + name);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // createBitmap rejects zero sizes, so a screen without a layout gets only its texts
        // printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            new File("target/screens").mkdirs();
            // For example, screen 2 of an activity named Foo is saved as target/screens/2-Foo.png.
            try (FileOutputStream out = new FileOutputStream("target/screens/" + screen + "-" + name + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        // Children are visited depth-first in child order, so texts print in layout-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
