/*
 * Foto gets a picture from the camera or the gallery and ends with a cropped photo handed to Toys.
 * Every path works on one shared cache file, f_temp (Tempo.jpg under the carpetaTemp folder on
 * external storage). The camera writes into it, a gallery pick is copied over it, and the cropper
 * is given its path. onActivityResult routes the three request codes in order: camera or gallery,
 * then crop. A successful crop stores the "foto" flag and the "rut" path in default shared
 * preferences, sets Toys.rutaFoto and opens Toys.
 */
package com.brivator.your.christmas.letter.santa.threewisemen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solvefen.adpps.ADpps;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class Foto extends Activity {

    ProgressDialog pDialog;
    ImageView bt_fromcamera, bt_gallery;
    SharedPreferences prefe;
    /**
     * This is the single cache file for the whole flow, and each new capture or pick overwrites
     * it. Its absolute path is what Toys and the preferences receive.
     */
    private File f_temp;
    private String s_imTemp;
    /**
     * Set only by the camera button. NuevaFoto rebuilds it from f_temp when it is null.
     */
    private Uri u_take;
    /**
     * These request codes tell onActivityResult which step a result belongs to.
     */
    private static final int FROM_CAMERA = 1;
    private static final int FROM_FOLDER = 2;
    private static final int FROM_CROP = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_foto);

        ADpps.banner(this, findViewById(R.id.banner));
        ADpps.cleanCounter(this);

        prefe = PreferenceManager.getDefaultSharedPreferences(this);


        //creamos el fichero de referencia cache
        s_imTemp = "Tempo.jpg";
        // The path is the external storage root, plus the carpetaTemp string resource, plus
        // Tempo.jpg.
        f_temp = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.carpetaTemp), s_imTemp);

        //al pulsar lanzamos camara fotográfica
        bt_fromcamera = findViewById(R.id.iv_bt1);
        bt_fromcamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                u_take = Uri.fromFile(f_temp);
                Intent i_camera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // If no app can handle the capture intent, the tap does nothing.
                if (i_camera.resolveActivity(getPackageManager()) != null) {
                    // EXTRA_OUTPUT makes the camera write the full image into f_temp, so the
                    // FROM_CAMERA branch never reads the result intent.
                    i_camera.putExtra(MediaStore.EXTRA_OUTPUT, u_take);
                    startActivityForResult(i_camera, FROM_CAMERA);
                }
            }
        });

        //lanzamos aplicación administradora de galería
        bt_gallery = findViewById(R.id.iv_bt2);
        bt_gallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent gintent = null;
                // Each launch that throws falls through to the next intent. The order is: plain
                // pick, internal-storage pick, GET_CONTENT, external-storage pick, and finally a
                // chooser. Only the first one that does not throw is started, and all of them
                // report as FROM_FOLDER.
                try {

                    gintent = new Intent(Intent.ACTION_PICK);
                    gintent.setType("image/*");
                    startActivityForResult(gintent, FROM_FOLDER);
                } catch (Exception e) {//no ha funcionado y lanzamos otro método.

                    try {//  Imagenes de momoria interna.
                        gintent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                        gintent.setType("image/*");
                        startActivityForResult(gintent, FROM_FOLDER);
                    } catch (Exception ex) {//no ha funcionado y lanzamos otro método.

                        try {// cosas para elejir de diferentes fuentes que pueden ser correctas.
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            startActivityForResult(intent,FROM_FOLDER);
                        } catch (Exception ex2) {//no ha funcionado y lanzamos otro método.

                            try {
                                Intent intent = new Intent(
                                        Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setType("image/*");
                                startActivityForResult(intent, FROM_FOLDER);
                            } catch (Exception ex3) {

                                // Selector de imagenes de cualquier fuente.
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(Intent.createChooser(intent,
                                        "Select Picture"), FROM_FOLDER);
                            }
                        }
                    }
                }
            }
        });
    }

    //metodo por el que pasa después del resultado
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, which leaves f_temp and the preferences
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            String s_path;
            switch (requestCode) {
                //da tratamiento a foto
                case FROM_CAMERA:

                    //recortamos la foto tomada
                    new NuevaFoto().execute();
                    break;

                case FROM_FOLDER:
                    //buscar el path del uri
                    Uri u_new = data.getData();
                    // s_path is either the provider's file path or, when the lookup throws, the
                    // Uri's own path part.
                    s_path = getRealPathFromURI(u_new);

                    try {
                        //creamos un nuevo archivo como cache.
                        if (s_path != null) {
                            // copyFile replaces the contents of f_temp, so cropping always works
                            // on the cache copy and not on the picked source.
                            FileUtils.copyFile(new File(s_path), f_temp);
                        } else {
                            // With no file path in the data column, the provider's stream is copied.
                            FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(u_new), f_temp);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy is ignored like a cancelled pick, so no stale f_temp is cropped.
                        break;
                    }
                    startCropImage(f_temp.getAbsolutePath());
                    break;

                case FROM_CROP:
                    //Guardar en shared preferences que hay foto para usarla en toys
                    prefe.edit().putBoolean("foto", true).commit();

                    Toys.rutaFoto = f_temp.getAbsolutePath();

                    //assignar la ruta del archivo a las preferecias.
                    prefe.edit().putString("rut", f_temp.getAbsolutePath()).commit();

                    Intent toys = new Intent(Foto.this, Toys.class);
                    startActivity(toys);
                    // Passing zero for both animations makes the switch to Toys instant.
                    overridePendingTransition(0, 0);
                    finish();

                    break;


            }
        }

    }

    protected void onDestroy() {
        // The ad library is torn down before the activity's own destruction.
        ADpps.destroy();
        super.onDestroy();
    }

    //recibir nombre de ruta
    public String getRealPathFromURI(Uri u_contentUri) {
        String s_res = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Only the DATA column is queried. A null cursor, a missing column or an empty cursor
            // makes getString throw, which falls back to the Uri path.
            Cursor cursor = managedQuery(u_contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            s_res = cursor.getString(column_index);
        } catch (Exception e) {
            s_res = u_contentUri.getPath();
        }

        return s_res;
    }

    //Lanza la activity del cropimage
    private void startCropImage(String s_ruta) {
        Intent intent = new Intent(this, CropImage.class);

        intent.putExtra("image-path", s_ruta);
        intent.putExtra("scale", true);
        // An equal X and Y aspect asks the cropper for a square crop.
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);

        // The icons are given in the order cancel, rotate left, rotate right, save.
        int[] np = new int[]{R.drawable.cancel_crop, R.drawable.rotate_left, R.drawable.rotate_right, R.drawable.save_crop};
        //array con los nuevos iconos
        intent.putExtra("change_icons", np);

        startActivityForResult(intent, FROM_CROP);
    }

    @Override
    public void onBackPressed() {
        // Back returns to the Data form through the ad library.
        ADpps.onBackActivity(Foto.this, Data.class, null);
    }

    //DIALOGO EN 2º PLANO
    public class NuevaFoto extends AsyncTask<Void, Void, Void> {

        /**
         * An indeterminate dialog that cannot be cancelled is shown on the UI thread before the
         * background step runs.
         */
        protected void onPreExecute() {
            Foto.this.pDialog = new ProgressDialog(Foto.this);
            Foto.this.pDialog.setIndeterminate(true);
            Foto.this.pDialog.setMessage("Loading...");
            Foto.this.pDialog.setCancelable(false);
            Foto.this.pDialog.show();
            super.onPreExecute();
        }

        protected Void doInBackground(Void... params) {
            // If u_take is null, it is rebuilt from f_temp, the same file the camera was told to
            // write, so the crop input is the same either way.
            if (u_take != null) {
                startCropImage(u_take.getPath());
            } else {

                //sin uri usamos el archivo temporal.
                u_take = Uri.fromFile(f_temp);
                startCropImage(u_take.getPath());
            }


            return null;
        }


        protected void onPostExecute(Void result) {
            // The dialog is dismissed once doInBackground returns, which happens right after the
            // crop activity is requested.
            Foto.this.pDialog.dismiss();

            super.onPostExecute(result);
        }
    }
}
