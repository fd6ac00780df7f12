/*
 * Robolectric tests of the intro flow: the splash screen's timing, whether the skip screen opens
 * StartActivity at once or from a Skip button, and the first-launch flag. Each test reads launched
 * intents in order from the application shadow's queue, so every check takes one intent off it.
 */
package com.bradano.funflashlight;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bradano.funflashlight.Intro.IntroAppPrefs;
import com.bradano.funflashlight.Intro.SkipActivity;
import com.bradano.funflashlight.Intro.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the next started intent off the queue; when nothing was started the intent is null and
     * this fails with a NullPointerException, not an assertion message.
     */
    private void assertStarted(Class<? extends Activity> screen) {
        assertEquals(screen.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashOpensSkipTwoSecondsAfterItsAdFailsToLoad() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // 1900 ms and then 200 ms more bracket a two-second delay: nothing is started at 1.9 s,
        // and SkipActivity has started by 2.1 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertStarted(SkipActivity.class);
    }

    @Test
    public void skipWithNoPromotedAppsOpensStartAtOnce() {
        Robolectric.buildActivity(SkipActivity.class).setup();
        assertStarted(StartActivity.class);
    }

    @Test
    public void skipWithPromotedAppsOpensStartFromItsButton() {
        // One stored row makes the promoted-app count nonzero, so SkipActivity waits for its
        // button instead of opening StartActivity at once.
        PromotedApps.addOne(app);
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        assertNull(shadowOf(app).getNextStartedActivity());
        Button button = (Button) ((RelativeLayout) skip.findViewById(R.id.skipcontainer)).getChildAt(0);
        assertEquals("Skip", button.getText().toString());
        button.performClick();
        assertStarted(StartActivity.class);
    }

    @Test
    public void firstLaunchIsTrueUntilSet() {
        assertTrue(new IntroAppPrefs(app).isFirstTimeLaunch());
        new IntroAppPrefs(app).setFirstTimeLaunch(false);
        assertFalse(new IntroAppPrefs(app).isFirstTimeLaunch());
    }
}
