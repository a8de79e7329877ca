/*
 * Robolectric tests of ADpps screen changes, of its back counter that asks for an interstitial,
 * and of the interstitial loader and observable load. The ad SDK stubs answer every load with no
 * fill through a post to the main looper. A test therefore tells that a load started by whether
 * that looper still has work queued, and reads the outcome only after idling it. Tests that hand
 * ADpps.init a plain Object instead of Claves expect the failure at once, with no idling.
 */
package com.solvefen.adpps;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivator.your.christmas.letter.santa.threewisemen.Claves;
import com.brivator.your.christmas.letter.santa.threewisemen.Menu;
import com.brivator.your.christmas.letter.santa.threewisemen.R;
import com.solvefen.adpps.a.a.TappxAd;
import com.solvefen.adpps.a.AdFormat;
import com.solvefen.adpps.a.AdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class ADppsTest {
    private Activity activity;
    /**
     * JUnit makes a new instance for each test, so this list starts empty. Entries read "loaded "
     * or "error " plus the message, and tests compare them through toString, e.g. "[error tappx]".
     */
    private final List<String> reports = new ArrayList<>();

    @Before
    public void handInKeys() {
        // Runs before every test, so each one starts from Claves even after an earlier test has
        // handed in a plain Object.
        ADpps.init(new Claves());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AdListener recorder() {
        return new AdListener() {
            @Override
            public void onLoaded(AdFormat ad, String message) {
                reports.add("loaded " + message);
            }

            @Override
            public void onError(Throwable error, String message) {
                reports.add("error " + message);
            }
        };
    }

    @Test
    public void onBackActivityOpensTheScreenWithItsExtrasAndFinishes() {
        Bundle extras = new Bundle();
        extras.putInt("letter", 2);
        ADpps.onBackActivity(activity, Menu.class, extras);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Menu.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("letter", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyThirdBackSinceTheCounterWasCleanedAsksForAnInterstitial() {
        // An interstitial load under way leaves its answer queued on the main looper.
        ADpps.cleanCounter(activity);
        // Two backs, then a clean. Were the clean ignored, the first back after it would be the
        // third and leave a load queued.
        ADpps.onBackActivity(activity, Menu.class, null);
        ADpps.onBackActivity(activity, Menu.class, null);
        ADpps.cleanCounter(activity);
        ADpps.onBackActivity(activity, Menu.class, null);
        ADpps.onBackActivity(activity, Menu.class, null);
        // Two backs since the last clean leave the looper idle; the third back queues the stub's
        // no-fill answer.
        assertTrue(shadowOf(getMainLooper()).isIdle());
        ADpps.onBackActivity(activity, Menu.class, null);
        assertFalse(shadowOf(getMainLooper()).isIdle());
    }

    @Test
    public void theLoaderReportsNoFillAsAnErrorAndMissingKeysAtOnce() {
        InterstitialLoader loader = InterstitialLoader.create(activity);
        loader.setListener(recorder());
        loader.load();
        // The no-fill error arrives only once the main looper runs.
        assertTrue(reports.isEmpty());
        shadowOf(getMainLooper()).idle();
        assertEquals("[error tappx]", reports.toString());

        ADpps.init(new Object());
        // Without keys, the second error is appended synchronously, with no idling needed.
        loader.load();
        assertEquals("[error tappx, error tappx]", reports.toString());
    }

    @Test
    public void theObservableLoadCompletesEmptyOnNoFillMissingKeysAndAnException() {
        TestObserver<AdFormat> noFill = new TappxAd().loadAsObservable(activity).test();
        noFill.assertNotComplete();
        shadowOf(getMainLooper()).idle();
        noFill.assertComplete().assertNoValues();

        // Given the application context rather than the activity, the load is expected to complete
        // empty at once, without idling.
        new TappxAd().loadAsObservable(activity.getApplicationContext()).test().assertComplete().assertNoValues();

        ADpps.init(new Object());
        TappxAd noKeys = new TappxAd();
        // A recorder is attached to this keyless load, but only the empty completion is asserted.
        noKeys.adListener = recorder();
        noKeys.loadAsObservable(activity).test().assertComplete().assertNoValues();
    }

    @Test
    public void theBannerSlotIsHiddenForAFormatWithoutAnInlineView() {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        assertEquals(View.GONE, menu.findViewById(R.id.banner).getVisibility());
    }
}
