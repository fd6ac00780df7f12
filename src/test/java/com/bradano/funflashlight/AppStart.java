package com.bradano.funflashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start, with Robolectric as the host (README: the start command). It takes the
 * launcher activity from the manifest, starts it, lets the main looper run, and starts each
 * activity that the app asks for, as the system would, printing each screen that it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
        intent.setClassName(launcher.packageName, launcher.name);
        while (intent != null) {
            // An intent with no component is for another app, such as the permission dialog.
            if (intent.getComponent() != null) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                Robolectric.buildActivity(screen, intent).setup();
                System.out.println("Screen: " + screen.getSimpleName());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
    }
}
