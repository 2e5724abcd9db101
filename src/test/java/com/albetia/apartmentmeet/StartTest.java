/*
 * Drives the app's launch path under Robolectric. SplashActivity is built with the base
 * permissions already granted, and the main looper is pumped until the splash starts another
 * activity. That intent must name MainActivity, and it is then used to start MainActivity, whose
 * visible texts must include the mine tab label.
 */
package com.albetia.apartmentmeet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.albetia.apartmentmeet.ui.MainActivity;
import com.albetia.apartmentmeet.ui.SplashActivity;
import com.albetia.hhbaseutils.constant.PermissionsConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start (README): Application, SplashActivity, then MainActivity with its tabs. */
public class StartTest extends AppTest {

    @Test
    public void splashGoesOnToMainActivity() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsConstant.PERMISSIONS_BASE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        // Polls at most 100 times at 100 ms apiece, about ten seconds, running queued main-looper
        // work on each pass. If nothing is started in that time, next stays null and the test
        // fails at the class-name check.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = nextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = start(MainActivity.class, next);
        List<String> texts = texts(main);
        System.out.println("MainActivity shows: " + texts);
        assertTrue(texts.contains(main.getString(R.string.main_tab_mine)));
    }
}
