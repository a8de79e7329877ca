/*
 * Letter shows the chosen letter background (preference "letter", 1 to 4, default 1) with an
 * editable text area. It then renders the whole frame to a PNG in the temp folder. On OK,
 * GuardarIm copies the text into static textoLetter, takes a screenshot on the UI thread and
 * writes the file in the background. It stores the path, or null, in static rutaLetter and opens
 * Toys. Because textoLetter is static, the text comes back when the screen is reopened in the same
 * process. Back returns to Letters_back.
 */
package com.brivator.your.christmas.letter.santa.threewisemen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.ActivityADpps;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Letter extends ActivityADpps {
    /**
     * Set after every save attempt; it is null if writing the PNG failed.
     */
    public static String rutaLetter;
    private Bitmap letter;
    /**
     * Static, so it outlives this activity instance and is put back into the field in onCreate.
     */
    public static String textoLetter;
    LinearLayout frame_letter;
    private EditText texto;
    private ImageView ok;
    private SharedPreferences prefe ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_letter);
        prefe = PreferenceManager.getDefaultSharedPreferences(this);
        frame_letter = findViewById( R.id.frame_letter );
        setBanner(R.id.banner);
        // This needs prefe and frame_letter, which is why it runs after both are assigned above.
        cargaLetterFondo();

        // boton que compone con el texto la carta en png
        ok = findViewById(R.id.iv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cursor is hidden so the caret is not drawn into the screenshot.
                texto.setCursorVisible(false);
                GuardarIm guardar= new GuardarIm();
                guardar.execute();
            }
        });

        //prepara el texto
        texto = findViewById(R.id.texto);

        int ancho_pantalla = getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080 px wide screen gives 1080/22 = 49 px text, from integer division.
        texto.setTextSize( TypedValue.COMPLEX_UNIT_PX, ancho_pantalla/22);

        Typeface manuscrita = Typeface.createFromAsset( getAssets(), "BabyDoll.ttf" );
        texto.setTypeface( manuscrita );
        texto.setMaxLines( 18 );
        texto.setTextColor(getResources().getColor( R.color.texto ));

        // Only non-empty saved text is restored, so a new letter keeps the layout's empty field.
        if(textoLetter!=null&&!textoLetter.equals( "" )) {
            texto.setText( textoLetter );
        }
    }

    /* Cargado de fondo de la carta
     //----------------------------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------*/
    private void cargaLetterFondo() {
        int version = Build.VERSION.SDK_INT;
        // When nothing is stored, design 1 is used. Any value outside 1 to 4 leaves the layout's
        // own background.
        int fondo = prefe.getInt( "letter" , 1);
        switch (fondo) {
            case 1:
                // setBackground only exists from API 16 (Jelly Bean), so older devices use
                // setBackgroundDrawable.
                if (version < Build.VERSION_CODES.JELLY_BEAN) {
                    frame_letter.setBackgroundDrawable( getResources().getDrawable(R.mipmap.letter_big_1) );
                } else {
                    frame_letter.setBackground( getResources().getDrawable(R.mipmap.letter_big_1) );
                }
                break;
            case 2:
                if (version < Build.VERSION_CODES.JELLY_BEAN) {
                    frame_letter.setBackgroundDrawable( getResources().getDrawable(R.mipmap.letter_big_2) );
                } else {
                    frame_letter.setBackground( getResources().getDrawable(R.mipmap.letter_big_2) );
                }
                break;
            case 3:
                if (version < Build.VERSION_CODES.JELLY_BEAN) {
                    frame_letter.setBackgroundDrawable( getResources().getDrawable(R.mipmap.letter_big_3) );
                } else {
                    frame_letter.setBackground( getResources().getDrawable(R.mipmap.letter_big_3) );
                }
                break;
            case 4:
                if (version < Build.VERSION_CODES.JELLY_BEAN) {
                    frame_letter.setBackgroundDrawable( getResources().getDrawable(R.mipmap.letter_big_4) );
                } else {
                    frame_letter.setBackground( getResources().getDrawable(R.mipmap.letter_big_4) );
                }
                break;
        }
    }

    /* FOTOGRAFIADO DEL LAYOUT
     //----------------------------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------*/
    public Bitmap screenShot(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw. ARGB_8888 takes 4 bytes per pixel, so 1080 by 1500 is about 6.5 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    //crear nombre y ruta para el temporal del envio
    private String guardarImagenTemp(Bitmap bit, boolean temporal) {
        //Nombre temporal y directorio
        String name = "letter" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.carpetaTemp));
        dir.mkdirs();
        File n_image = new File(dir, name + ".PNG");
        //Borrar la foto si pre existe
        if (n_image.exists()) {
            n_image.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(n_image);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bit.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
        // The path is returned only once the image is written; null tells Preview it was not saved.
        return n_image.getAbsolutePath();
    }

    //DIALOGO EN 2º PLANO
    public class GuardarIm extends AsyncTask<Void, Void, Void> {
        /**
         * rdo holds the bitmap captured on the UI thread, which the background step then writes.
         */
        Bitmap rdo;

        protected void onPreExecute() {
            textoLetter = texto.getText().toString();
            // An empty text field is hidden so it is not drawn into the letter image.
            if(textoLetter.equals( "" )){
              texto.setVisibility(View.GONE);
            }
            // The view is drawn here on the UI thread; only the file write goes to the background
            // thread.
            rdo = screenShot(frame_letter);
            super.onPreExecute();
        }

        protected Void doInBackground(Void... params) {
            rutaLetter = guardarImagenTemp(rdo, true);
            Log.e("mio",String.valueOf(rutaLetter));
            return null;
        }

        protected void onPostExecute(Void result) {
            // Toys is opened whether or not the PNG was saved, and finishing Letter removes it
            // from the back stack.
            Intent intent = new Intent(Letter.this, Toys.class);
            startActivity(intent);
            Letter.this.finish();

          super.onPostExecute( result );
        }
    }

    @Override
    public void onBackPressed() {
        ADpps.onBackActivity( Letter.this, Letters_back.class, null );
    }
}
