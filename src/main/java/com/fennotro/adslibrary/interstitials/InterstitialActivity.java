/*
 * Shows a full-screen image ad. onCreate inflates the layout, starts a frame animation on the
 * loader view, reads the image URL and store identifiers from intent extras, and hands the URL to
 * Glide, which hides and stops the loader once the image is ready. Tapping the image opens the
 * store listing, sends an asynchronous JSON POST with the app and account names to the counter
 * URL, and finishes the activity. The close button only finishes it.
 */
package com.fennotro.adslibrary.interstitials;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import app.ads.AdUrls;
import app.drawable.Drawables;
import resources.LayoutIds;
import resources.ViewIds;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import locale.LocaleContextWrapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class InterstitialActivity extends AppCompatActivity {

    /** media type of the counter request body **/
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /** view links **/
    ImageView adImageView, loaderView, closeButton;
    /**
     * Taken from the loader view's background in onCreate; startLoader and stopLoader need
     * onCreate to have set it.
     */
    AnimationDrawable loaderAnimation;

    /** intent extra links **/
    String packageName, appName, appAccountName, imagePath;

    /** stop the loader animation **/
    public void stopLoader()
    {
        // The running check avoids stopping an animation that never started or already stopped.
        if (loaderAnimation.isRunning())
        {
            loaderAnimation.stop();
        }
    }

    /** increase number of clicks on counter api **/
    private void postCounterSafely(String name, String accountName)  {
        // Only exceptions thrown while building or queueing the call land here. Network failures
        // arrive later in onFailure.
        try {
            postCounter(name, accountName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void postCounter(String name, String accountName) throws IOException {

        // A new client is built for each click, with 10-second connect and write timeouts and a
        // 30-second read timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("App_Name", name);
        parameters.put("Account_Name", accountName);

        // Serialises the map as a JSON object keyed App_Name and Account_Name.
        JSONObject jsonObject = new JSONObject(parameters);

        String jsonString = jsonObject.toString();

        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, jsonString);
        Request request = new Request.Builder()
                .url(AdUrls.countUrl)
                .post(body)
                .build();

        // enqueue runs the call on a background thread, so the click handler goes on to finish
        // without waiting.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // string() reads the body fully and closes it; the text is discarded.
                response.body().string();
                if (response.code() == 200)
                {
                    Log.d("count", "counter increase");
                }
            }
        });
    }

    /**
     * Missing extras come back null. This runs after the loader is set up because the load
     * callbacks use loaderView and loaderAnimation.
     */
    private void  readIntentExtras() {

        imagePath = getIntent().getStringExtra("imgPath");
        packageName = getIntent().getStringExtra("pgkName");
        appName = getIntent().getStringExtra("appName");
        appAccountName = getIntent().getStringExtra("appAccountName");

        /** loading the image **/
        loadImage(imagePath);
    }
    /**
     * The market scheme targets the store app. If no activity handles it,
     * ActivityNotFoundException triggers the web listing URL with the same id.
     */
    private void openPlayStore(String link)
    {
        Intent intent;
        try{
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + link));
            startActivity(intent);
        }catch(android.content.ActivityNotFoundException anfe){
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+link));
            startActivity(intent);
        }
    }
    private void loadImage(String path)
    {
        // Glide ties the request to this activity's lifecycle; DATA caches the downloaded source
        // bytes on disk.
        Glide
                .with(this)
                .load(path)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        loaderView.setVisibility(View.VISIBLE);
                        // Returning false lets Glide continue its normal failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // Returning false lets Glide set the drawable into adImageView itself.
                        loaderView.setVisibility(View.GONE);
                        stopLoader();
                        return false;
                    }
                })
                .into(adImageView);
    }

    /** initializing **/
    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context is installed before resources are read in onCreate.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.interstitial_ads);

        /** connect View **/
        closeButton = findViewById(ViewIds.ivAdClose);
        adImageView = findViewById(ViewIds.ivAdImage);
        loaderView = findViewById(ViewIds.ivLoader);

        /** prepare Anim **/
        loaderView.setBackgroundResource(Drawables.animation_rabbit);
        // The cast requires the animation resource to yield an AnimationDrawable.
        loaderAnimation = (AnimationDrawable) loaderView.getBackground();
        // The loader has to be started before readIntentExtras, since a load callback may call
        // stopLoader.
        startLoader();

        /** read intent extras */
        readIntentExtras();

        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store is opened first and the counter queued before finish, which ends this
                // screen.
                openPlayStore(packageName);
                postCounterSafely(appName, appAccountName);
                finish();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    public void startLoader() {
        loaderAnimation.start();
    }
}
