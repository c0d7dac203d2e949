/*
 * Turns the caller's "origen" extra and the tapped button into the result the caller's
 * onActivityResult acts on. A given button returns the same "result" string from every matched
 * origen, except when its target is where the menu came from: Inicio from "inicio", Cabina from
 * "video" and En vivo from "vivo" close the menu with no OK result. Tapping the menuMainView
 * background cancels. An origen outside the listed values makes the three buttons do nothing.
 */
package com.syvaria.planet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Overlay menu opened for a result. Each button either returns RESULT_OK with a "result" of
 * "inicio", "cabina" or "vivo", or closes without a result when that target is the screen the menu
 * came from.
 */
public class MenuActivity extends AppCompatActivity {
    String origen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        ConstraintLayout menu = findViewById(R.id.menuMainView);

        LinearLayout btnInicio = findViewById(R.id.btnInicio);
        LinearLayout btnCabina = findViewById(R.id.btnCabina);
        LinearLayout btnEnVivo = findViewById(R.id.btnEnVivo);


        Bundle bundle = getIntent().getExtras();
        // Read once here; every comparison below is case-insensitive, so "Audio" matches "audio".
        origen = bundle.getString("origen");


        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Background tap: the caller gets RESULT_CANCELED and changes nothing.
                setResult(RESULT_CANCELED, new Intent());

                finish();
            }
        });

        btnInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Already on the start screen, so there is nothing to return.
                if (origen.equalsIgnoreCase("inicio")) {
                    setResult(RESULT_CANCELED, new Intent());
                    finish();

                } else if (origen.equalsIgnoreCase("audio")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", "inicio");
                    setResult(RESULT_OK, intent);
                    finish();

                } else if (origen.equalsIgnoreCase("video")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", "inicio");
                    setResult(RESULT_OK, intent);
                    finish();

                } else if (origen.equalsIgnoreCase("podcast") || origen.equalsIgnoreCase("podcastStream")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", "inicio");
                    setResult(RESULT_OK, intent);
                    finish();

                } else if (origen.equalsIgnoreCase("vivo")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", "inicio");
                    setResult(RESULT_OK, intent);
                    finish();
                }


            }
        });

        btnCabina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (origen.equalsIgnoreCase("inicio")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", "cabina");
                    setResult(RESULT_OK, intent);
                    finish();

                } else if (origen.equalsIgnoreCase("audio")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", "cabina");
                    setResult(RESULT_OK, intent);
                    finish();

                } else if (origen.equalsIgnoreCase("video")) {

                    // finish() without setResult leaves the default RESULT_CANCELED, so the
                    // caller's OK branch does not run.
                    finish();

                } else if (origen.equalsIgnoreCase("podcast") || origen.equalsIgnoreCase("podcastStream")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", "cabina");
                    setResult(RESULT_OK, intent);
                    finish();

                } else if (origen.equalsIgnoreCase("vivo")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", "cabina");
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });

        btnEnVivo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (origen.equalsIgnoreCase("inicio")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", "vivo");
                    setResult(RESULT_OK, intent);
                    finish();

                } else if (origen.equalsIgnoreCase("audio")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", "vivo");
                    setResult(RESULT_OK, intent);
                    finish();

                } else if (origen.equalsIgnoreCase("video")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", "vivo");
                    setResult(RESULT_OK, intent);
                    finish();

                } else if (origen.equalsIgnoreCase("podcast") || origen.equalsIgnoreCase("podcastStream")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", "vivo");
                    setResult(RESULT_OK, intent);
                    finish();

                } else if (origen.equalsIgnoreCase("vivo")) {

                    // Same as the video case above: the caller receives RESULT_CANCELED and keeps
                    // playing its current stream.
                    finish();
                }

            }
        });



    }


}
