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

import c3.e_2;
import c3.f_2;

import d3.h_2;

import app.ads.AdUrls;
import app.drawable.Drawables;
import resources.LayoutIds;
import resources.ViewIds;

import dc.a0_2;
import dc.b0_2;
import dc.w_2;
import dc.x_2;
import dc.z_2;

import wrapper.LocaleContextWrapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import k2.a_2;

import m2.j_2;
import m2.q_2;

import org.json.JSONObject;

public class InterstitialActivity extends AppCompatActivity {

    /** media type of the counter request body **/
    public static final w_2 MEDIA_TYPE_JSON = w_2.e("application/json; charset=utf-8");

    /** view links **/
    ImageView adImageView, loaderView, closeButton;
    AnimationDrawable loaderAnimation;

    /** intent extra links **/
    String packageName, appName, appAccountName, imagePath;

    /** stop the loader animation **/
    public void stopLoader()
    {
        if (loaderAnimation.isRunning())
        {
            loaderAnimation.stop();
        }
    }

    /** increase number of clicks on counter api **/
    private void postCounterSafely(String name, String accountName)  {
        try {
            postCounter(name, accountName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void postCounter(String name, String accountName) throws IOException {

        x_2 client = new x_2.a_2()
                .c(10, TimeUnit.SECONDS)
                .H(10, TimeUnit.SECONDS)
                .G(30, TimeUnit.SECONDS)
                .a();

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("App_Name", name);
        parameters.put("Account_Name", accountName);

        JSONObject jsonObject = new JSONObject(parameters);

        String jsonString = jsonObject.toString();

        a0_2 body = a0_2.c(MEDIA_TYPE_JSON, jsonString);
        z_2 request = new z_2.a_2()
                .j(AdUrls.countUrl)
                .g(body)
                .a();

        client.a(request).P(new dc.f_2() {

            @Override
            public void b(dc.e_2 call, IOException e) {
                call.cancel();
            }

            @Override
            public void a(dc.e_2 call, b0_2 response) throws IOException {

                response.a().P();
                if (response.y() == 200)
                {
                    Log.d("count", "counter increase");
                }
            }
        });
    }

    private void  readIntentExtras() {

        imagePath = getIntent().getStringExtra("imgPath");
        packageName = getIntent().getStringExtra("pgkName");
        appName = getIntent().getStringExtra("appName");
        appAccountName = getIntent().getStringExtra("appAccountName");

        /** loading the image **/
        loadImage(imagePath);
    }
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
        Glide
                .with(this)
                .load(path)
                .a(new f_2().i(j_2.c))
                .q0(new e_2<Drawable>() {

                    @Override
                    public boolean a(q_2 e, Object model, h_2<Drawable> target, boolean isFirstResource) {

                        loaderView.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean b(Drawable resource, Object model, h_2<Drawable> target, a_2 dataSource, boolean isFirstResource) {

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
        loaderAnimation = (AnimationDrawable) loaderView.getBackground();
        startLoader();

        /** read intent extras */
        readIntentExtras();

        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayStore(packageName);
                postCounterSafely(appName, appAccountName);
                e1();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                e1();
            }
        });
    }
    public void startLoader() {
        loaderAnimation.start();
    }
}
