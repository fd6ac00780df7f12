/*
 * Robolectric tests of MainActivity's torch button, screen-light fallback, 60-second timer, SOS
 * blinking, battery icon and launch counter. Each test builds the activity with setup and ends it
 * with pause, stop and destroy, and reads the flash through MainActivity.camera's parameters.
 * NoCamera makes the camera fail to open; SlowCamera slows the first parameter read made off the
 * main thread and throws after release. SOS works on a thread of its own, so the SOS tests poll in
 * real time, while the timer test moves the main looper's clock.
 */
package com.bradano.funflashlight;

import static android.hardware.Camera.Parameters.FLASH_MODE_OFF;
import static android.hardware.Camera.Parameters.FLASH_MODE_TORCH;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A device whose camera cannot be opened, so it has no flash. */
    @Implements(Camera.class)
    public static class NoCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            // With open throwing, the test expects the screen itself to light up, with the wall
            // background and full brightness.
            throw new RuntimeException("no camera");
        }
    }

    /** A camera that throws once released, as a device's does; the SOS thread's first read of it is slow. */
    @Implements(Camera.class)
    public static class SlowCamera extends ShadowCamera {
        /**
         * The test sets a latch of count 1 before SOS starts, so only one read off the main thread
         * sleeps.
         */
        static CountDownLatch sosReading;

        @Implementation
        protected Camera.Parameters getParameters() {
            // Reads on the main thread never sleep; the SOS thread's first read sleeps 300 ms,
            // which gives the test time to pause and resume the activity in the middle of a blink.
            if (Thread.currentThread() != getMainLooper().getThread() && sosReading.getCount() > 0) {
                sosReading.countDown();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            // The check runs after the sleep, so a camera released during those 300 ms makes that
            // read throw.
            if (isReleased())
                throw new RuntimeException("Camera is being used after Camera.release() was called");
            return super.getParameters();
        }
    }

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the test checks the
        // state.
        shadowOf(getMainLooper()).idle();
    }

    private int background(int id) {
        // Backgrounds are compared by the resource id they were created from, not by their pixels.
        return shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String flash() {
        return MainActivity.camera.getParameters().getFlashMode();
    }

    /**
     * Polls every 5 ms for up to 3 s of real time, since the SOS thread changes the flash outside
     * the main looper's idling.
     */
    private static void waitForFlash(String mode) throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        while (!mode.equals(flash())) {
            assertTrue("flash never turned " + mode, System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    @Test
    public void onOffSwitchesTheTorch() {
        click(R.id.btnonoff);
        assertEquals(FLASH_MODE_TORCH, flash());
        assertEquals(R.drawable.onoffon, background(R.id.btnonoff));
        click(R.id.btnonoff);
        assertEquals(FLASH_MODE_OFF, flash());
        assertEquals(R.drawable.onoff, background(R.id.btnonoff));
    }

    @Test
    @Config(shadows = NoCamera.class)
    public void withoutAFlashTheScreenIsTheLight() {
        click(R.id.btnonoff);
        assertEquals(R.drawable.wall, background(R.id.bg_layout));
        // Brightness 1 is the window's maximum, set while the screen stands in for the missing
        // flash.
        assertEquals(1f, main.getWindow().getAttributes().screenBrightness, 0f);
        click(R.id.btnonoff);
        assertEquals(R.drawable.bg, background(R.id.bg_layout));
    }

    @Test
    public void timerLightsForSixtySecondsOrUntilPressedAgain() {
        Button timer = main.findViewById(R.id.btn60s);
        click(R.id.btn60s);
        // At 30.5 s the label reads 30s, so it shows the seconds left; 30 s later it is back to
        // 60s and the torch is off.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(30500));
        assertEquals("30s", timer.getText().toString());
        assertEquals(FLASH_MODE_TORCH, flash());
        assertEquals(R.drawable.saumuoion, background(R.id.btn60s));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("60s", timer.getText().toString());
        assertEquals(FLASH_MODE_OFF, flash());
        assertEquals(R.drawable.saumuoi, background(R.id.btn60s));

        // Pressed again 5 s into a new run, the timer stops at once: the label resets, the torch
        // goes off, and 60 more idle seconds leave the label unchanged.
        click(R.id.btn60s);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(R.id.btn60s);
        assertEquals("60s", timer.getText().toString());
        assertEquals(FLASH_MODE_OFF, flash());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("60s", timer.getText().toString());
    }

    @Test
    public void sosBlinksUntilPressedAgain() throws InterruptedException {
        click(R.id.btnsos);
        assertEquals(R.drawable.soson, background(R.id.btnsos));
        waitForFlash(FLASH_MODE_TORCH);
        // Waiting for on, then off, then on again proves at least one whole blink before the
        // second press.
        waitForFlash(FLASH_MODE_OFF);
        waitForFlash(FLASH_MODE_TORCH);
        click(R.id.btnsos);
        // This is checked with no waiting, so the second press has turned the flash off by the
        // time the click and its idle return.
        assertEquals(FLASH_MODE_OFF, flash());
        assertEquals(R.drawable.sos, background(R.id.btnsos));
    }

    @Test
    @Config(shadows = SlowCamera.class)
    public void sosGoesOnAfterAPauseInTheMiddleOfABlink() throws InterruptedException {
        SlowCamera.sosReading = new CountDownLatch(1);
        click(R.id.btnsos);
        // True once the SOS thread is inside its slow read; the pause and resume then fall within
        // its 300 ms sleep, and the blinking must go on afterwards.
        assertTrue(SlowCamera.sosReading.await(3, TimeUnit.SECONDS));
        controller.pause().resume();
        waitForFlash(FLASH_MODE_TORCH);
        waitForFlash(FLASH_MODE_OFF);
    }

    @Test
    public void batteryLevelPicksTheIcon() {
        // Each pair is a battery level and the icon the test expects for it: 15 low, 30 medium, 80
        // full.
        int[][] levelAndIcon = {{15, R.drawable.lowbattery}, {30, R.drawable.medbattery}, {80, R.drawable.battery}};
        for (int[] battery : levelAndIcon) {
            // The broadcast carries only the level extra, and the button is expected to show that
            // level followed by %.
            main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", battery[0]));
            shadowOf(getMainLooper()).idle();
            assertEquals(battery[0] + "%", ((Button) main.findViewById(R.id.battery)).getText().toString());
            assertEquals(battery[1], background(R.id.battery));
        }
    }

    @Test
    public void eachResumeCountsALaunch() {
        SharedPreferences details = main.getSharedPreferences("ledflashlightdetails", Context.MODE_PRIVATE);
        // setup has already resumed the activity once, so the count starts at 1, and each pause
        // and resume adds one.
        assertEquals(1, details.getInt("times_played", 0));
        controller.pause().resume();
        assertEquals(2, details.getInt("times_played", 0));
    }
}
