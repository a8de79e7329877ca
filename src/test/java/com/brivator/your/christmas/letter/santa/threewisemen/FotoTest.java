/*
 * Robolectric tests of the photo path. Foto takes an image from a gallery pick or the camera, puts
 * it in Tempo.jpg inside the carpetaTemp folder and starts CropImage on it. After the crop it sets
 * "foto" and "rut" in the default preferences and opens Toys, which shows the photo or, if that
 * fails, a picked toy. Each test starts MainActivity first and then drives Foto through its
 * ShadowActivity: it reads the next started intent and feeds the result back with receiveResult.
 */
package com.brivator.your.christmas.letter.santa.threewisemen;

import static android.os.Looper.getMainLooper;
import static com.brivator.your.christmas.letter.santa.threewisemen.LetterPathTest.idleFor;
import static com.brivator.your.christmas.letter.santa.threewisemen.LetterPathTest.open;
import static com.brivator.your.christmas.letter.santa.threewisemen.LetterPathTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FotoTest {
    /**
     * Default shared preferences that hold the "foto" flag and the "rut" path, which Foto writes
     * and Toys reads.
     */
    private SharedPreferences prefe;
    /**
     * Tempo.jpg in carpetaTemp on external storage; every picked or captured image is expected to
     * be here before the crop starts.
     */
    private File tempo;

    @Before
    public void startApp() {
        // Starting MainActivity makes the carpetaTemp folder, so Tempo.jpg can be written into it.
        Robolectric.buildActivity(MainActivity.class).setup();
        prefe = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        tempo = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.carpetaTemp) + "/Tempo.jpg");
    }

    /**
     * Writes a blank JPEG at quality 90; the tests rely only on its width and height.
     */
    private static void writeImage(File file, int width, int height) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void galleryPhotoIsCroppedSquareAndToysShowsItHalved() throws IOException {
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        // The picture is 60x40, not square, yet Toys is expected to show a 20x20 bitmap in the
        // end.
        writeImage(picked, 60, 40);
        Foto foto = open(Foto.class);
        ShadowActivity shadowFoto = shadowOf(foto);
        // iv_bt2 is the gallery button, so it must start an ACTION_PICK intent.
        foto.findViewById(R.id.iv_bt2).performClick();
        Intent pick = shadowFoto.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick as a gallery would, with the file's URI as data.
        shadowFoto.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // CropImage is started on Tempo.jpg, not on the picked file, so the picked image must
        // already be in Tempo.jpg at this point.
        Intent crop = shadowFoto.getNextStartedActivity();
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        assertEquals(tempo.getPath(), crop.getStringExtra("image-path"));
        // Runs the real CropImage screen on that intent and hands its result code and intent back
        // to Foto, as the system does after a crop.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(CropImage.class, crop).setup().get());
        shadowFoto.receiveResult(crop, cropper.getResultCode(), cropper.getResultIntent());
        assertTrue(prefe.getBoolean("foto", false));
        assertEquals(tempo.getPath(), prefe.getString("rut", null));

        Intent next = shadowFoto.getNextStartedActivity();
        assertEquals(Toys.class.getName(), next.getComponent().getClassName());
        Toys toys = Robolectric.buildActivity(Toys.class, next).setup().get();
        // Toys shows the photo through delayed work on the main looper, and 300 ms covers that
        // work here.
        idleFor(300);
        Bitmap shown = ((BitmapDrawable) ((ImageView) toys.findViewById(R.id.iv_juguete)).getDrawable()).getBitmap();
        assertEquals(20, shown.getWidth());
        assertEquals(20, shown.getHeight());
        assertTrue(toys.findViewById(R.id.iv_juguete).getAnimation() != null);
        // Toys clears "foto" once it has shown the photo.
        assertFalse(prefe.getBoolean("foto", true));
    }

    @Test
    public void aGalleryImageWithoutAFilePathIsCopiedFromItsProvider() {
        // A content URI with no file behind it: the cursor below gives null for the path column,
        // so Foto has to read the bytes through the content resolver.
        Uri picked = Uri.parse("content://photos/picked/7");
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, image);
        Foto foto = open(Foto.class);
        ShadowContentResolver provider = shadowOf(foto.getContentResolver());
        // This cursor reports a first row, gives index 0 for any column and returns null for every
        // string.
        provider.setCursor(picked, new BaseCursor() {
            @Override
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return null;
            }
        });
        // These are the bytes Foto reads; the 30-pixel width found in Tempo.jpg afterwards shows
        // they were copied there.
        provider.registerInputStream(picked, new ByteArrayInputStream(image.toByteArray()));
        ShadowActivity shadowFoto = shadowOf(foto);
        foto.findViewById(R.id.iv_bt2).performClick();
        shadowFoto.receiveResult(shadowFoto.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(CropImage.class.getName(), shadowFoto.getNextStartedActivity().getComponent().getClassName());
        assertEquals(30, BitmapFactory.decodeFile(tempo.getPath()).getWidth());
    }

    @Test
    public void aPhotoThatCannotBeShownGivesWayToThePickedToy() throws IOException {
        // One pixel halves to none, which cannot be scaled.
        writeImage(tempo, 1, 1);
        // Marks a photo as present at Tempo.jpg, so Toys tries to show it when it starts.
        prefe.edit().putBoolean("foto", true).putString("rut", tempo.getPath()).commit();
        Toys toys = open(Toys.class);
        shadowOf(getMainLooper()).idle();
        // A predefined toy can still be picked, and it ends up in iv_juguete as toy_2.
        toys.findViewById(R.id.iv_predef2).performClick();
        Bitmap shown = ((BitmapDrawable) ((ImageView) toys.findViewById(R.id.iv_juguete)).getDrawable()).getBitmap();
        assertEquals(R.mipmap.toy_2, shadowOf(shown).getCreatedFromResId());
    }

    @Test
    public void cameraWritesIntoTempoAndThatIsCropped() throws IOException {
        // Registers a camera activity for ACTION_IMAGE_CAPTURE so that the capture intent resolves
        // in the test.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Foto foto = open(Foto.class);
        ShadowActivity shadowFoto = shadowOf(foto);
        foto.findViewById(R.id.iv_bt1).performClick();
        Intent capture = shadowFoto.getNextStartedActivity();
        // Foto asks the camera to write straight into Tempo.jpg through EXTRA_OUTPUT.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(tempo.getPath(), output.getPath());
        // Does the camera's part by writing a 40x60 image at that path.
        writeImage(new File(output.getPath()), 40, 60);

        // AsyncTask bodies run inline, so together with the looper idle below, the work Foto does
        // after the camera result finishes before the crop intent is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A camera that is given EXTRA_OUTPUT returns no data intent, hence the null.
        shadowFoto.receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();
        Intent crop = shadowFoto.getNextStartedActivity();
        assertEquals(tempo.getPath(), crop.getStringExtra("image-path"));
        // An aspect of 3 by 3 asks CropImage for a square selection.
        assertEquals(3, crop.getIntExtra("aspectX", 0));
        assertEquals(3, crop.getIntExtra("aspectY", 0));
    }

    @Test
    public void aCancelledPickStaysOnFotoAndBackOpensData() {
        Foto foto = open(Foto.class);
        ShadowActivity shadowFoto = shadowOf(foto);
        foto.findViewById(R.id.iv_bt2).performClick();
        // A cancelled pick starts nothing and leaves Foto open.
        shadowFoto.receiveResult(shadowFoto.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowFoto.getNextStartedActivity());
        assertFalse(foto.isFinishing());

        // Back from Foto opens Data, not Toys, even though Toys is the screen that opens Foto.
        foto.onBackPressed();
        assertEquals(Data.class.getName(), opened(foto));
    }
}
