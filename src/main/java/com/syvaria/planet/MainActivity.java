/*
 * Entry screen: a button that opens StreamsActivity, and a banner image fetched over HTTP with
 * Volley. onCreate builds the view and then calls getBannerUrl, which creates the request queue
 * that onDestroy stops. The response is read as JSON and the first banner URL is loaded into
 * imgBanner with Picasso; parse and network failures each show their own toast.
 */
package com.syvaria.planet;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Held so the anonymous listeners can reach the activity, where plain this would mean the
     * listener itself.
     */
    Context context = this;

    RequestQueue queue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        Button btnEntrar = findViewById(R.id.btnEntrar);

        btnEntrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Intent intent = new Intent(context, StreamsActivity.class);
            startActivity(intent);
            // Finishing here means Back from StreamsActivity leaves the app instead of returning
            // to this screen.
            finish();

            }
        });

        // Called after setContentView, so imgBanner already exists when the response arrives.
        getBannerUrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads live until it is stopped.
        queue.stop();
    }

    String base_url = "https://radio.example/";
    /**
     * The request URL is base_url followed directly by this path and query; nothing adds or trims
     * slashes between them.
     */
    String bannerUrl = "/app/appGetImagesBanner.php?app_id=YOUR_APP_ID";

    /**
     * Expects JSON with a "banner_images" array, and only the first entry's "url" is shown. An
     * empty array, a missing key or a non-JSON body lands in the catch and shows a toast. A new
     * request queue is built on each call and stopped when the screen is destroyed.
     */
    public void getBannerUrl(){
        queue = Volley.newRequestQueue(this);
        String url = base_url + bannerUrl;

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            // Volley delivers responses on the main thread, so views and toasts
                            // can be used directly here.
                            JSONObject responseObj = new JSONObject(response);

                            JSONArray images = responseObj.getJSONArray("banner_images");

                            JSONObject image = images.getJSONObject(0);

                            String imageUrl = image.getString("url");

                            ImageView imgBanner = findViewById(R.id.imgBanner);

                            // Picasso loads and sets the image asynchronously; this call returns
                            // before the image appears.
                            Picasso.get().load(imageUrl).into(imgBanner);

                        } catch (Exception error ) {
                            Toast.makeText(context, "Ocurrió un error al procesar la respuesta", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reached for network failures and HTTP error statuses, before any
                        // parsing.
                        Toast.makeText(context, "ERROR!", Toast.LENGTH_LONG).show();
                    }
                }
        );
        queue.add(stringRequest);

    }
}
