/*
 * Loads a podcast list from a JSON endpoint with Volley and shows one title per row in rvPodcast
 * through PodcastAdapter, which opens PodcastStreamActivity on tap. getPodcastList runs from
 * onCreate, creates the queue that onDestroy stops, and fills the data list that the adapter then
 * reads by reference. The menu icon opens MenuActivity with origen "podcast", and onActivityResult
 * switches to the video stream in shared entry 1, the live audio stream in entry 0, or closes this
 * screen. Result code 20 also closes it.
 */
package com.syvaria.planet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PodcastActivity extends AppCompatActivity {
    private RecyclerView rvPodcast;
    private GridLayoutManager glm;
    private PodcastAdapter adapter;

    String base_url = "https://radio.example/";
    /**
     * Joined directly after base_url in getPodcastList.
     */
    String podcastsUrl = "app/appGetPodcasts.php?app_id=YOUR_APP_ID";

    /**
     * Appended to in the response handler and handed by reference to the adapter.
     */
    ArrayList<PodcastModel> data = new ArrayList<PodcastModel>();

    Context context = this;

    int LAUNCH_SECOND_ACTIVITY = 1;

    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_podcast);

        // Runs before the menu listener is set, so the queue exists by the time onDestroy stops
        // it.
        this.getPodcastList();

        ImageView imgMenu = findViewById( R.id.imgMenu );

        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), MenuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("origen", "podcast");
                startActivityForResult(intent, LAUNCH_SECOND_ACTIVITY );
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LAUNCH_SECOND_ACTIVITY) {
            if(resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("result");
                // Same routing as AudioStreamActivity: entry 1 opens as video, entry 0 opens as
                // live audio, and each new screen replaces this one.
                if (result.equalsIgnoreCase("cabina")) {
                    Intent intent = new Intent(this, VideoStreamActivity.class);
                    intent.putExtra("streamUrl", StreamsActivity.shared.data.get(1).getUrlStream());
                    intent.putExtra("streamLabel", StreamsActivity.shared.data.get(1).getLabelToShow());
                    startActivity(intent);
                    finish();


                } else if (result.equalsIgnoreCase("vivo")) {
                    Intent intent = new Intent(this, AudioStreamActivity.class);
                    intent.putExtra("streamImage", StreamsActivity.shared.data.get(0).getUrlImage());
                    intent.putExtra("streamUrl", StreamsActivity.shared.data.get(0).getUrlStream());
                    intent.putExtra("streamLabel", StreamsActivity.shared.data.get(0).getLabelToShow());
                    intent.putExtra("enVivo", true);
                    startActivity(intent);
                    finish();
                } else if (result.equalsIgnoreCase("inicio")) {
                    finish();
                }
            }
            // Checked outside the RESULT_OK branch, so result code 20 on this request code closes
            // the screen whatever the extras hold.
            if (resultCode == 20) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads live until it is stopped.
        queue.stop();
    }


    public void getPodcastList(){

        queue = Volley.newRequestQueue(this);
        String url = base_url + podcastsUrl;

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject responseObj = new JSONObject(response);

                            JSONArray podcasts = responseObj.getJSONArray("podcasts");

                            // Each entry needs "url" and "title"; getString throws on a missing
                            // key and jumps to the catch. With three entries where the second has
                            // no "title", data keeps one item, the adapter is never attached and
                            // the toast shows.
                            for (int i = 0; i < podcasts.length(); i++)
                            {
                                JSONObject podcast = podcasts.getJSONObject(i);

                                String podcastUrl = podcast.getString("url");
                                String podcastTitulo = podcast.getString("title");
                                // The third constructor argument is always an empty string here.
                                data.add( new PodcastModel(podcastTitulo, podcastUrl, ""));

                            }

                            // Views are looked up only after the list has parsed, so a failed or
                            // empty request leaves rvPodcast without an adapter.
                            rvPodcast = findViewById(R.id.rvPodcast);

                            glm = new GridLayoutManager(context, 2);


                            // LinearLayoutManager defaults to a vertical list, one podcast per
                            // row.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(context);

                            rvPodcast.setLayoutManager(layoutManager);

                            // The adapter keeps this same list, so its row count follows data's
                            // size.
                            adapter = new PodcastAdapter(data);

                            rvPodcast.setAdapter( adapter );

                        } catch (Exception error ) {
                            Toast.makeText(context, "Ocurrió un error al procesar la respuesta", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, "ERROR!", Toast.LENGTH_LONG).show();
                    }
                }
        );
        queue.add(stringRequest);

    }
}
