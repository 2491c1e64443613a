package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import catalogue.CatalogueServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): starts the app under Robolectric from the launcher activity that the manifest names,
 * with the catalogue stand-in up, grants the permissions it asks for as a user would, lets it open its next screen,
 * prints that screen's texts and buttons and saves a screenshot to build/screenshot.png. Its name keeps it out of
 * the test suite: run it with {@code mvn -B -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server starts before the app, and the finally block stops it even when a step
        // throws.
        System.out.println("Catalogue stand-in at " + CatalogueServer.start());
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            // The manifest's launcher activity. With none, launch is null and the next line
            // throws.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            System.out.println("Launcher: " + launch.getComponent().getClassName());
            Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

            // The user allows each permission the launcher asks for.
            ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
            // With no request, the permission steps are skipped and the launcher goes on as it is.
            if (request != null) {
                System.out.println("Allowed: " + Arrays.toString(request.requestedPermissions));
                // Granted before the callback, so checks made inside it see the permissions as
                // held.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                // Taking it off the queue leaves the app's own next screen for the check after
                // idling.
                shadowOf(launcher).getNextStartedActivity(); // the system's permission dialog
                launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            // Three seconds of virtual time let delayed posts on the main looper run.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

            Intent next = shadowOf(launcher).getNextStartedActivity();
            Activity screen = launcher;
            // With no new activity, the launcher's own screen is the one printed.
            if (next != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            System.out.println("Screen: " + screen.getClass().getName());
            View root = screen.getWindow().getDecorView();
            print(root, "");

            // The decor view must be laid out, because createBitmap throws on a zero width or
            // height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory.
            File png = new File("build/screenshot.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } finally {
            CatalogueServer.stop();
        }
    }

    // Prints the shown texts; a view that takes clicks is printed as a button with the texts inside it.
    private static void print(View view, String indent) {
        // Hidden views and everything under them are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A clickable view prints once with all its texts, and its children are not visited again.
        if (view.hasOnClickListeners()) {
            System.out.println(indent + "[button] " + text(view).trim());
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Each text ends in a space, so texts join with single spaces. The trailing one is
            // trimmed when printed.
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
