/*
 * Sends a Volley request for the stream list in onCreate, fills data from the response and shows
 * it in rvStreams through StreamAdapter. Row taps and the menu's results become player intents
 * built by getStreamIntent, while the Podcasts button opens PodcastActivity. The static shared
 * points at the latest created instance, and getStreamIntent reads entries through it. Opening a
 * player therefore needs onCreate to have run and the response to have filled data far enough,
 * since get(position) on a shorter list throws IndexOutOfBoundsException.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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

/**
 * Home screen: lists the streams loaded from the server and opens the podcasts. Entry 0 is the
 * live stream and entry 1 the cabina; the other screens read them through shared. This screen
 * stays under the ones it opens, which finish back to it.
 */
public class StreamsActivity extends AppCompatActivity {
    /**
     * Set only in onCreate and never cleared here, so it keeps the last created home screen.
     */
    public static StreamsActivity shared;

    /**
     * Package-visible so a caller can replace it before onCreate runs, because onCreate builds the
     * request url from it at once; the path below is appended directly, so the value has to end
     * with a slash.
     */
    String base_url = "https://radio.example/";
    String streamsUrl = "app/appGetStreams.php?app_id=YOUR_APP_ID";

    /**
     * Starts empty, and the response listener appends entries in server order; that order alone
     * decides which entries are 0 and 1.
     */
    ArrayList<StreamModel> data = new ArrayList<StreamModel>();

    /**
     * Captured at construction so the anonymous listeners below can use the activity as their
     * Context.
     */
    Context context = this;

    /**
     * Request code for the menu; onActivityResult acts only on results that carry it.
     */
    int LAUNCH_SECOND_ACTIVITY = 1;

    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shared = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // The window features are requested before setContentView, because Android rejects a
        // feature request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_streams);

        // The request is asynchronous: the list only appears later, when Volley delivers the
        // response on the main thread.
        this.getStreamList();

        ImageView imgMenu = findViewById( R.id.imgMenu );

        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), MenuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("origen", "inicio");
                // The menu's answer comes back through onActivityResult with this request code.
                startActivityForResult(intent, LAUNCH_SECOND_ACTIVITY );
            }
        });

        Button btnPodcasts = findViewById(R.id.btnPodcasts);

        btnPodcasts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, PodcastActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads live until it is stopped.
        queue.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // "cabina" opens entry 1 and "vivo" entry 0.
        if (requestCode == LAUNCH_SECOND_ACTIVITY && resultCode == Activity.RESULT_OK) {
            // Any other result, such as "inicio", starts nothing and leaves this screen showing;
            // the match ignores case, so "VIVO" also opens entry 0.
            String result = data.getStringExtra("result");
            if (result.equalsIgnoreCase("cabina")) {
                startActivity(getStreamIntent(this, 1));
            } else if (result.equalsIgnoreCase("vivo")) {
                startActivity(getStreamIntent(this, 0));
            }
        }
    }

    /**
     * The screen that plays entry position of shared.data: entry 1 opens VideoStreamActivity,
     * entry 0 AudioStreamActivity with "enVivo" true, any other AudioStreamActivity without it.
     */
    static Intent getStreamIntent(Context context, int position) {
        // Throws IndexOutOfBoundsException when fewer than position + 1 entries have loaded; the
        // context passed in is used only to build the intent.
        StreamModel stream = shared.data.get(position);
        Intent intent = new Intent(context, position == 1 ? VideoStreamActivity.class : AudioStreamActivity.class);
        intent.putExtra("streamUrl", stream.getUrlStream());
        intent.putExtra("streamLabel", stream.getLabelToShow());
        // The video entry gets no image extra.
        if (position != 1) {
            intent.putExtra("streamImage", stream.getUrlImage());
        }
        if (position == 0) {
            intent.putExtra("enVivo", true);
        }
        return intent;
    }

    /** Expects a "streams" array whose objects each have "label", "url" and "image". */
    public void getStreamList(){
        // A new queue is made on each call, and onDestroy stops whichever queue was assigned last.
        queue = Volley.newRequestQueue(this);
        String url = base_url + streamsUrl;

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that is not JSON, or an entry that lacks one of the three
                            // keys, throws and lands in the catch below. Entries added before the
                            // failing one stay in data, but the adapter is never set, so nothing
                            // is listed.
                            JSONArray streams = new JSONObject(response).getJSONArray("streams");

                            for (int i = 0; i < streams.length(); i++)
                            {
                                JSONObject stream = streams.getJSONObject(i);
                                data.add( new StreamModel(stream.getString("label"), stream.getString("url"), stream.getString("image")));
                            }
                            RecyclerView rvStreams = findViewById(R.id.rvStreams);
                            rvStreams.setLayoutManager(new LinearLayoutManager(context));
                            // The adapter is created only after the loop, so it sees the whole
                            // list at once.
                            rvStreams.setAdapter(new StreamAdapter(data));
                        } catch (Exception error ) {
                            Toast.makeText(context, "Ocurrió un error al procesar la respuesta", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // HTTP errors and network failures come here; for example, a 404 from the
                        // server shows this toast.
                        Toast.makeText(context, "ERROR!", Toast.LENGTH_LONG).show();
                    }
                }
        );
        queue.add(stringRequest);
    }
}
