/*
 * Robolectric tests of StartActivity: the camera permission request, the native ad in its
 * container, and the start, share, rate, more and back actions. Each test builds a new activity
 * through start, which grants INTERNET plus any listed permissions, and reads launched intents in
 * order from the application shadow. PromotedApps adds a stored app, which switches more and back
 * over to SelectDesignActivity.
 */
package com.bradano.funflashlight;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.adsmanager.prelaxadsp.SelectDesignActivity;
import com.adsmanager.prelaxadsp.utils.CommonArray;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private static final String STORE_PAGE = "play.google.com/store/apps/details?id=com.bradano.funflashlight";

    private final Application app = RuntimeEnvironment.getApplication();

    // INTERNET is granted at install, as the system does; CAMERA only where the test grants it.
    private StartActivity start(String... granted) {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // With no arguments only INTERNET is granted, so CAMERA stays ungranted.
        shadowOf(app).grantPermissions(granted);
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private Dialog rate(StartActivity start) {
        start.findViewById(R.id.rate).performClick();
        // Returns whichever dialog was shown most recently, which the test takes to be the rating
        // dialog.
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point act as a tap; SmileRating picks the face at x times 5
        // divided by its width, capped at 4.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
    }

    @Test
    public void cameraIsAskedForOnlyWhenNotGranted() {
        StartActivity asking = start();
        assertTrue(Arrays.asList(shadowOf(asking).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        // The second activity, built with CAMERA granted, records no permission request at all.
        assertNull(shadowOf(start(Manifest.permission.CAMERA)).getLastRequestedPermission());
    }

    @Test
    public void startShowsTheNativeAdAndOpensTheLight() {
        StartActivity start = start(Manifest.permission.CAMERA);
        assertTrue(((ViewGroup) start.findViewById(R.id.native_container)).getChildAt(0) instanceof NativeExpressAdView);
        start.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheStoreLinkAsText() {
        start(Manifest.permission.CAMERA).findViewById(R.id.share).performClick();
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
    }

    @Test
    public void rateOpensTheStoreForAGoodRatingAndThanksForALowOne() {
        StartActivity start = start(Manifest.permission.CAMERA);
        Dialog dialog = rate(start);
        // No face has been picked before this OK, yet the store opens and the dialog closes.
        dialog.findViewById(R.id.ok).performClick();
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://" + STORE_PAGE, store.getDataString());
        assertFalse(dialog.isShowing());

        dialog = rate(start);
        shadowOf(getMainLooper()).idle();
        // Idling first lets the dialog get its width; x = 1 then falls in the first fifth, the
        // saddest face, rating 1, which brings a thank-you toast and no store.
        tap(dialog.findViewById(R.id.smile_rating), 1);
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("Thank You..", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        dialog = rate(start);
        dialog.findViewById(R.id.later).performClick();
        assertFalse(dialog.isShowing());
        assertNull(next());
    }

    @Test
    public void moreAndBackOpenThePromotedAppsOnlyWhenThereAreAny() {
        StartActivity start = start(Manifest.permission.CAMERA);
        start.findViewById(R.id.more).performClick();
        // With no promoted apps stored, more starts nothing and back finishes the activity.
        assertNull(next());
        start.onBackPressed();
        assertTrue(start.isFinishing());

        PromotedApps.addOne(app);
        start = start(Manifest.permission.CAMERA);
        start.findViewById(R.id.more).performClick();
        assertEquals(SelectDesignActivity.class.getName(), next().getComponent().getClassName());
        // DesignType is static and shared, so the value read right after each action is the one
        // set for that screen.
        assertEquals("MoreApp", CommonArray.DesignType);
        start.onBackPressed();
        assertEquals(SelectDesignActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("ExitApp", CommonArray.DesignType);
        // With promoted apps stored, back opens the exit design instead of finishing.
        assertFalse(start.isFinishing());
    }
}
