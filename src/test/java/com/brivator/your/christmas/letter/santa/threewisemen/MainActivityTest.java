/*
 * Checks the launcher entry: the app's launch intent names MainActivity, starting it creates the
 * carpetaTemp folder on external storage, and tapping iv_start opens Menu and finishes
 * MainActivity.
 */
package com.brivator.your.christmas.letter.santa.threewisemen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherMakesTheTempFolderAndItsStartImageOpensMenu() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest, so this assertion fails if another activity becomes the
        // launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // Built with the launch intent itself, as the launcher would start it.
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.carpetaTemp)).isDirectory());

        main.findViewById(R.id.iv_start).performClick();
        assertEquals(Menu.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
