/*
 * Pauses choreographer frames and moves the main-looper clock in 20 ms steps, at most 300 steps or
 * 6 simulated seconds. At each step it checks that the seven splash strips appear in order. Strip
 * 1 is shown after setup. Each later strip appears only once the previous strip's animation has
 * ended and at least 400 ms have passed. The splash finishes only after starting StartActivity.
 */
package com.prinotor.photoblendeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;

import com.MobileAdsSettingManager;
import com.prinotor.photoblendeditor.ui.StartActivity;
import com.prinotor.photoblendeditor.ui.splashphotoblender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void showsStripsOneBounceAfterAnotherThenStartsStartActivity() {
        ShadowChoreographer.setPaused(true); // frames only as the clock moves
        splashphotoblender splash = Robolectric.buildActivity(splashphotoblender.class).setup().get();
        assertNotNull("ad set-up block ran", MobileAdsSettingManager.getInstance().adsManager);
        int[] ids = {R.id.lback1, R.id.lback2, R.id.lback3, R.id.lback4, R.id.lback5, R.id.lback6, R.id.lback7};
        // shown counts the visible strips, and the next strip to appear is ids[shown].
        int shown = 1;
        Animation bounce = splash.findViewById(ids[0]).getAnimation();
        long shownAt = SystemClock.uptimeMillis();
        Intent next = null;
        for (int step = 0; step < 300 && next == null; step++) {
            // Because every not-yet-shown strip must still be invisible before each step, two
            // strips appearing within one 20 ms step fail here.
            for (int i = shown; i < 7; i++) {
                assertEquals("strip " + (i + 1), View.INVISIBLE, splash.findViewById(ids[i]).getVisibility());
            }
            assertFalse(splash.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            next = shadowOf(splash).getNextStartedActivity();
            if (shown < 7 && splash.findViewById(ids[shown]).getVisibility() == View.VISIBLE) {
                // the next strip comes when the previous bounce (400 ms) has ended
                assertTrue(bounce.hasEnded());
                assertTrue(SystemClock.uptimeMillis() - shownAt >= 400);
                // Keeps the new strip's animation and its start time, to test the following strip
                // against them.
                bounce = splash.findViewById(ids[shown]).getAnimation();
                shownAt = SystemClock.uptimeMillis();
                shown++;
            }
        }
        // All seven strips have appeared, and the last bounce ended before StartActivity was
        // started.
        assertEquals(7, shown);
        assertTrue(bounce.hasEnded());
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
