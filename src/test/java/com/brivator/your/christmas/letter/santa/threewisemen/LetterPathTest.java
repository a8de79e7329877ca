/*
 * Robolectric tests that walk the letter screens in order. Menu stores "destinatario" and opens
 * Data, which needs exactly one design ticked before it opens Letters_back. Letters_back stores
 * the "letter" background, but the fourth background only after the video unlock. Letter draws its
 * text into a PNG in carpetaTemp and opens Toys, Toys opens Preview, Foto or Letter, Preview shows
 * the saved PNG and opens Sending, and Sending shows its stamp and plays its sound before opening
 * Menu. FotoTest and RVAdapterToysTest reuse the static helpers defined here.
 */
package com.brivator.your.christmas.letter.santa.threewisemen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The letter's path, screen by screen, each started after MainActivity as the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class LetterPathTest {
    /**
     * Default shared preferences, where each screen stores a choice that a later screen reads.
     */
    private SharedPreferences prefe;

    @Before
    public void startApp() {
        // Letter keeps these in static fields, which a new start of the app has empty.
        Letter.rutaLetter = null;
        Letter.textoLetter = null;
        // MainActivity creates carpetaTemp, which Letter writes into and Preview reads from.
        Robolectric.buildActivity(MainActivity.class).setup();
        prefe = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the screen with no intent through create, start and resume (setup), so each test can
     * enter any screen directly.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Class name of the next activity that from started, or null if there is none; each call takes
     * one started intent off the queue, so a second call sees the one after it.
     */
    static String opened(Activity from) {
        android.content.Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The resource id Robolectric recorded when the drawable was loaded, which shows which mipmap
     * a view displays.
     */
    static int shownResource(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Moves the main looper's clock forward by millis and runs everything due in that span, which
     * drives postDelayed steps and animations.
     */
    static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void menuSavesWhoTheLetterIsForAndOpensData() {
        Menu menu = open(Menu.class);
        // iv_bt2 stores 2 under destinatario and iv_bt1 stores 1.
        menu.findViewById(R.id.iv_bt2).performClick();
        assertEquals(2, prefe.getInt("destinatario", 0));
        assertEquals(Data.class.getName(), opened(menu));

        // A new Menu is built for each tap so that the intents one screen started are not mixed
        // with the next.
        menu = open(Menu.class);
        menu.findViewById(R.id.iv_bt1).performClick();
        assertEquals(1, prefe.getInt("destinatario", 0));

        menu = open(Menu.class);
        menu.onBackPressed();
        assertEquals(MainActivity.class.getName(), opened(menu));
    }

    @Test
    public void dataWithNameYearAndOneDesignOpensLettersBack() {
        Data data = open(Data.class);
        ((EditText) data.findViewById(R.id.ed_name)).setText("Lucia");
        ((EditText) data.findViewById(R.id.ed_year)).setText("2026");
        // Ticking tick_3 after tick_2 leaves only tick_3 active, so the designs exclude each
        // other.
        data.findViewById(R.id.tick_2).performClick();
        data.findViewById(R.id.tick_3).performClick();
        assertEquals(R.mipmap.tick_vacio, shownResource(((ImageView) data.findViewById(R.id.tick_2)).getDrawable()));
        assertEquals(R.mipmap.tick_activo, shownResource(((ImageView) data.findViewById(R.id.tick_3)).getDrawable()));

        data.findViewById(R.id.iv_ok).performClick();
        assertEquals(Letters_back.class.getName(), opened(data));
    }

    @Test
    public void dataWithoutADesignWarnsForTwoSecondsAndBackOpensMenu() {
        Data data = open(Data.class);
        ((EditText) data.findViewById(R.id.ed_name)).setText("Lucia");
        ((EditText) data.findViewById(R.id.ed_year)).setText("2026");
        // With no design ticked, OK shows capa_aviso instead of moving on, and 2000 ms of looper
        // time later it is hidden again.
        data.findViewById(R.id.iv_ok).performClick();
        View aviso = data.findViewById(R.id.capa_aviso);
        assertEquals(View.VISIBLE, aviso.getVisibility());
        assertNull(opened(data));
        idleFor(2000);
        assertEquals(View.GONE, aviso.getVisibility());

        data.onBackPressed();
        assertEquals(Menu.class.getName(), opened(data));
    }

    @Test
    public void lettersBackSavesTheBackgroundAndOpensLetter() {
        Letters_back letters = open(Letters_back.class);
        // iv_letter2 stores 2 under letter.
        letters.findViewById(R.id.iv_letter2).performClick();
        assertEquals(2, prefe.getInt("letter", 0));
        assertEquals(Letter.class.getName(), opened(letters));
    }

    @Test
    public void backgroundFourUnlocksWhenWatchedWithANetwork() {
        Letters_back letters = open(Letters_back.class);
        ImageView four = letters.findViewById(R.id.iv_letter4);
        View popup = letters.findViewById(R.id.capa_emergente);
        // The fourth background starts locked as letter_4_bloq, and tapping it opens
        // capa_emergente instead of Letter.
        assertEquals(R.mipmap.letter_4_bloq, shownResource(four.getDrawable()));
        four.performClick();
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertNull(opened(letters));

        // Robolectric has an active network by default, so within 100 ms of looper time watching
        // stores visto_video, hides the popup and shows the unlocked image.
        letters.findViewById(R.id.iv_watch).performClick();
        idleFor(100);
        assertTrue(prefe.getBoolean("visto_video", false));
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals(R.mipmap.letter_4, shownResource(four.getDrawable()));

        // Once unlocked, the fourth background behaves like the others.
        four.performClick();
        assertEquals(4, prefe.getInt("letter", 0));
        assertEquals(Letter.class.getName(), opened(letters));
    }

    @Test
    public void withoutANetworkNothingUnlocksAndBackClosesThePopupFirst() {
        Letters_back letters = open(Letters_back.class);
        // With no active network, watching stores nothing and shows a toast instead.
        shadowOf(letters.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        View popup = letters.findViewById(R.id.capa_emergente);
        letters.findViewById(R.id.iv_letter4).performClick();
        letters.findViewById(R.id.iv_watch).performClick();
        assertFalse(prefe.getBoolean("visto_video", false));
        assertEquals("You can't unlock this item without internet connection", ShadowToast.getTextOfLatestToast());

        // The first back only closes the popup; the second back leaves for Data.
        letters.onBackPressed();
        assertEquals(View.GONE, popup.getVisibility());
        assertNull(opened(letters));
        letters.onBackPressed();
        assertEquals(Data.class.getName(), opened(letters));
    }

    @Test
    public void letterSavesAPngOfTheWrittenLetterAndOpensToys() {
        // Background 3 picks letter_big_3 as the frame's background.
        prefe.edit().putInt("letter", 3).commit();
        Letter letter = open(Letter.class);
        LinearLayout frame = letter.findViewById(R.id.frame_letter);
        EditText texto = letter.findViewById(R.id.texto);
        assertEquals(R.mipmap.letter_big_3, shownResource(frame.getBackground()));
        assertEquals("BabyDoll.ttf", shadowOf(texto.getTypeface()).getFontDescription().getFamilyName());

        texto.setText("Dear Santa, a red sledge please");
        // AsyncTask work runs inline, so the save finishes within the click and the looper idle
        // that follows.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        letter.findViewById(R.id.iv_ok).performClick();
        shadowOf(getMainLooper()).idle();
        // Letter exposes the saved file through the static rutaLetter; the PNG sits in carpetaTemp
        // and has the same width and height as frame_letter.
        File png = new File(Letter.rutaLetter);
        assertEquals(new File(Environment.getExternalStorageDirectory(), letter.getString(R.string.carpetaTemp)), png.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        assertEquals(frame.getWidth(), saved.getWidth());
        assertEquals(frame.getHeight(), saved.getHeight());
        assertEquals(Toys.class.getName(), opened(letter));

        // A new Letter brings back the text from the earlier one, which is why startApp nulls
        // textoLetter between tests.
        Letter again = open(Letter.class);
        assertEquals("Dear Santa, a red sledge please", ((EditText) again.findViewById(R.id.texto)).getText().toString());
        again.onBackPressed();
        assertEquals(Letters_back.class.getName(), opened(again));
    }

    @Test
    public void letterMakesTheTempFolderAgainIfItIsGone() {
        Letter letter = open(Letter.class);
        // Deletes the still-empty carpetaTemp after Letter has opened, to show that saving makes
        // the folder again before it writes.
        assertTrue(new File(Environment.getExternalStorageDirectory(), letter.getString(R.string.carpetaTemp)).delete());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        letter.findViewById(R.id.iv_ok).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(new File(Letter.rutaLetter).isFile());
    }

    @Test
    public void emptyTextIsHiddenBeforeTheCapture() {
        Letter letter = open(Letter.class);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        letter.findViewById(R.id.iv_ok).performClick();
        // With no text typed, the text field is already GONE right after OK is tapped.
        assertEquals(View.GONE, letter.findViewById(R.id.texto).getVisibility());
    }

    @Test
    public void toysShowsThePickedToyWithTheSack() {
        Toys toys = open(Toys.class);
        // Picking iv_predef5 puts toy_5 in iv_juguete with an animation, and the sack's
        // AnimationDrawable is running.
        toys.findViewById(R.id.iv_predef5).performClick();
        ImageView juguete = toys.findViewById(R.id.iv_juguete);
        Bitmap shown = ((BitmapDrawable) juguete.getDrawable()).getBitmap();
        assertEquals(R.mipmap.toy_5, shadowOf(shown).getCreatedFromResId());
        assertTrue(juguete.getAnimation() != null);
        Drawable saco = ((ImageView) toys.findViewById(R.id.iv_saco)).getDrawable();
        assertTrue(((AnimationDrawable) saco).isRunning());

        // The right arrow scrolls hs_predef from 0 to 150 px and the left arrow scrolls it back to
        // 0; computeScroll applies the scroller's position once 1000 ms have passed.
        View strip = toys.findViewById(R.id.hs_predef);
        toys.findViewById(R.id.iv_flechaDerPredef).performClick();
        idleFor(1000);
        strip.computeScroll();
        assertEquals(150, strip.getScrollX());
        toys.findViewById(R.id.iv_flechaIzqPredef).performClick();
        idleFor(1000);
        strip.computeScroll();
        assertEquals(0, strip.getScrollX());

        // OK opens Preview, iv_foto opens Foto and back opens Letter, each tested on a fresh Toys.
        toys.findViewById(R.id.iv_ok).performClick();
        assertEquals(Preview.class.getName(), opened(toys));
        toys = open(Toys.class);
        toys.findViewById(R.id.iv_foto).performClick();
        assertEquals(Foto.class.getName(), opened(toys));
        toys = open(Toys.class);
        toys.onBackPressed();
        assertEquals(Letter.class.getName(), opened(toys));
    }

    @Test
    public void previewShowsTheSavedLetterAndSendOpensSending() throws Exception {
        // With rutaLetter nulled in startApp, Preview shows a toast and opens Letter after 200 ms.
        Preview unsaved = open(Preview.class);
        assertEquals("Sorry, the letter has not been saved", ShadowToast.getTextOfLatestToast());
        idleFor(200);
        assertEquals(Letter.class.getName(), opened(unsaved));

        // Writes letter.PNG at 40x60 and points rutaLetter to it; Preview has to show that bitmap
        // at its full size.
        File png = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.carpetaTemp) + "/letter.PNG");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Letter.rutaLetter = png.getPath();
        Preview preview = open(Preview.class);
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.iv_letter)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(60, shown.getHeight());
        preview.findViewById(R.id.iv_send).performClick();
        assertEquals(Sending.class.getName(), opened(preview));

        preview = open(Preview.class);
        preview.onBackPressed();
        assertEquals(Toys.class.getName(), opened(preview));
    }

    @Test
    public void sendingPostsTheLetterStampsItWithTheSleighSoundAndOpensMenuOnce() {
        // Every media file reports a 500 ms duration, so the sleigh sound ends within the looper
        // time the test advances.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // destinatario 2 selects carta_reyes_2 and shows capa_buzon2.
        prefe.edit().putInt("destinatario", 2).commit();
        Sending sending = open(Sending.class);
        ImageView carta = sending.findViewById(R.id.iv_carta);
        View sello = sending.findViewById(R.id.capa_sello);
        assertEquals(R.mipmap.carta_reyes_2, shownResource(carta.getDrawable()));
        assertEquals(View.VISIBLE, sending.findViewById(R.id.capa_buzon2).getVisibility());
        assertEquals(View.GONE, sello.getVisibility());

        // The stamp shows 3 s after the mailbox, with the sleigh sound (500 ms here), whose end
        // opens Menu before the delayed step would; that step then opens nothing more.
        idleFor(3000);
        assertEquals(View.VISIBLE, sello.getVisibility());
        assertEquals(R.mipmap.sello_reyes, shownResource(sello.getBackground()));
        // Sending has let go of its player once the sound finished.
        assertNull(sending.player);
        assertEquals(Menu.class.getName(), opened(sending));
        idleFor(3000);
        assertNull(opened(sending));
    }

    @Test
    public void backFromSendingOpensToysAndThePendingStepsDoNothing() {
        Sending sending = open(Sending.class);
        // After back opens Toys, 10 s of looper time pass with no player held and no further
        // screen opened.
        sending.onBackPressed();
        assertEquals(Toys.class.getName(), opened(sending));
        idleFor(10000);
        assertNull(sending.player);
        assertNull(opened(sending));
    }
}
