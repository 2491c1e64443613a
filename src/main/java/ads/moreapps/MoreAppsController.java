/*
 * Fetches two JSON lists of promoted apps over HTTP and keeps only the entries marked Active that
 * are not installed on the device. It shows the first list as a three-column grid in a
 * MoreAppsLayout and the second as a full-screen InterstitialActivity. OkHttp callbacks run on a
 * background thread: the grid list is handed to the UI thread before it touches the view, while
 * the interstitial list is filled directly in its callback. When the adapter's AnimationCallback
 * completes for an item, the controller opens that app's store page and posts a click counter. The
 * context and listener are held weakly, and the context is cast to Activity wherever an activity
 * is needed.
 */
package ads.moreapps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.fennotro.adslibrary.interstitials.InterstitialActivity;

import adapter.MoreAppsAdapter;

import ads.NativeAdHolder;

import app.ads.AdItem;
import app.ads.AdUrls;
import app.ads.AnimationCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsController implements MoreAppsView, NativeAdHolder {
    /**
     * Becomes true only after a non-empty grid list has been bound on the UI thread; isLoaded
     * reports it.
     */
    boolean hasApps;
    /**
     * Filled by InterstitialAppsCallback and read by showInterstitial.
     */
    ArrayList interstitialApps;
    ArrayList moreApps;
    /**
     * Cast to Activity before use, so the builder's context must be an Activity.
     */
    private WeakReference contextRef;
    /**
     * Position of the last interstitial shown; only showInterstitial writes it.
     */
    private int index;
    /**
     * Also cast to Activity in isInstalled.
     */
    private WeakReference listenerRef;

    /**
     * Wraps sendCounterRequest so a click handler does not have to handle IOException; a failure
     * is only printed.
     */
    private void reportCounter(String appName, String accountName) {
        try {
            sendCounterRequest(appName, accountName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns nextInt(bound) plus offset and pulls a result equal to bound back by one. With
     * offset 0 the result already lies in 0..bound-1, so bound 3 gives 0, 1 or 2. With offset 1
     * and bound 3, the raw range 1..3 becomes 1..2, and 2 comes up twice as often. bound must be
     * positive or nextInt throws.
     */
    private int randomIndex(int bound, int offset) {
        int next = new Random().nextInt(bound) + offset;
        return next == bound ? next - 1 : next;
    }

    private AppsView view = null;
    /**
     * Content type for the counter POST body.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Parses the interstitial list; it runs on an OkHttp thread and writes interstitialApps
     * directly.
     */
    class InterstitialAppsCallback implements Callback {
        InterstitialAppsCallback() {
        }

        @Override
        public void onFailure(Call call, IOException exception) {
            // Only cancels the call, so the list keeps whatever an earlier response left in it.
            call.cancel();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Reads the whole body as text before parsing, since the body can be read only once.
            String responseText = response.body().string();
            // Cleared before parsing, so a response that is not 200 or does not parse leaves the
            // list empty.
            MoreAppsController.this.interstitialApps.clear();
            try {
                JSONObject json = new JSONObject(responseText);
                try {
                    try {
                        // Any other status adds nothing, though the body must still parse as a
                        // JSON object.
                        if (response.code() == 200) {
                            JSONArray data = json.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject item = data.getJSONObject(i);
                                String appName = item.getString("App_Name");
                                String packageName = item.getString("Package_Name");
                                String imageUrl = item.getString("Image_Url");
                                String accountName = item.getString("Account_Name");
                                String status = item.getString("Status");
                                // Skips apps already installed and any whose Status is not
                                // "Active", compared ignoring case: "active" passes, "Paused" does
                                // not.
                                if (!MoreAppsController.this.isInstalled(packageName) && status.equalsIgnoreCase("Active")) {
                                    AdItem adItem = new AdItem();
                                    adItem.setTitle(appName);
                                    // Stores the package name under imageUrl, the account name
                                    // under link and the picture URL under iconUrl. showAppAt
                                    // reads these slots back with the same mapping, so change both
                                    // sides together.
                                    adItem.setImageUrl(packageName);
                                    adItem.setLink(accountName);
                                    adItem.setIconUrl(imageUrl);
                                    MoreAppsController.this.interstitialApps.add(adItem);
                                }
                            }
                        }
                        // Closed here and in both catch paths, so the body is released whether
                        // parsing succeeds, fails or throws something else.
                        response.body().close();
                    } catch (Error | JSONException e) {
                        e.printStackTrace();
                        response.body().close();
                    }
                } catch (Throwable th) {
                    // Any other throwable still closes the body before it propagates.
                    response.body().close();
                    throw th;
                }
            } catch (Error | JSONException e) {
                // Reached when the text is not a JSON object at all; the list stays empty.
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new client for each call, with 10 s connect and write timeouts and a 30 s read
     * timeout. The result arrives later in InterstitialAppsCallback.
     */
    private void loadInterstitialApps() throws IOException {
        new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(AdUrls.interstitialAdsUrl).get().build()).enqueue(new InterstitialAppsCallback());
    }

    /**
     * Uses the same client settings as loadInterstitialApps; the activity is passed on so the
     * callback can check installed packages.
     */
    private void loadMoreApps(Activity activity) throws IOException {
        new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(AdUrls.adsUrl).get().build()).enqueue(new MoreAppsCallback(activity));
    }

    /**
     * Returns true when the package manager knows the package and false on NameNotFoundException.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Posts App_Name and Account_Name as a JSON object to AdUrls.countUrl without waiting. A
     * failure only cancels the call, and success is only logged.
     */
    private void sendCounterRequest(String appName, String accountName) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build();
        HashMap map = new HashMap();
        map.put("App_Name", appName);
        map.put("Account_Name", accountName);
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, new JSONObject(map).toString());
        Request request = new Request.Builder().url(AdUrls.countUrl).post(requestBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and discarded; only the status code is checked.
                response.body().string();
                if (response.code() == 200) Log.d("count", "counter increase");
            }
        });
    }

    /**
     * Passes the chosen AdItem to InterstitialActivity as extras; position must lie within
     * interstitialApps or get throws.
     */
    private void showAppAt(int position, Activity activity) {
        Intent intent = new Intent(activity, InterstitialActivity.class);
        intent.putExtra("imgPath", ((AdItem) this.interstitialApps.get(position)).getIconUrl());
        intent.putExtra("pgkName", ((AdItem) this.interstitialApps.get(position)).getImageUrl());
        intent.putExtra("appName", ((AdItem) this.interstitialApps.get(position)).getTitle());
        intent.putExtra("appAccountName", ((AdItem) this.interstitialApps.get(position)).getLink());
        activity.startActivity(intent);
    }

    /**
     * The only way to create a controller; the null checks run later, when build calls the
     * constructor.
     */
    public static Builder newBuilder(Context context, MoreAppsView.Listener listener) {
        return new Builder(context, listener);
    }

    /**
     * Tries the store app's market URI first and falls back to the web store page when no activity
     * handles it. It does nothing once the context has been collected.
     */
    private void openPlayStore(String packageName) {
        if (this.contextRef.get() == null) {
            return;
        }
        try {
            ((Activity) this.contextRef.get())
                    .startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            ((Activity) this.contextRef.get())
                    .startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public View getView() {
        // The cast works because the AppsView created in the constructor is a MoreAppsLayout,
        // which is a View.
        return (View) this.view;
    }

    @Override
    public boolean isLoaded() {
        // False until a non-empty grid is bound, and set back to false when a failure is reported.
        return this.hasApps;
    }

    @Override
    public void loadInterstitial() {
        try {
            // Asynchronous: interstitialApps fills later, so a showInterstitial right after this
            // may find nothing.
            loadInterstitialApps();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void load() {
        // Skips loading once the context has been collected.
        if (this.contextRef.get() == null) {
            return;
        }
        try {
            loadMoreApps((Activity) this.contextRef.get());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the package through the listener cast to an Activity, and returns false when the
     * listener is gone.
     */
    public boolean isInstalled(String packageName) {
        if (this.listenerRef.get() == null) {
            return false;
        }
        PackageManager packageManager = ((Activity) this.listenerRef.get()).getPackageManager();
        // Assumed installed unless the lookup throws NameNotFoundException.
        boolean installed = true;
        try {
            packageManager.getPackageInfo(packageName, 1);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    // The share screen resumes the holder after asking for the grid again: nothing more to do, as the main screen
    // loads the house interstitials.
    @Override
    public void resume() {
    }

    /**
     * Shows one interstitial picked at random; it does nothing when the list is empty or the
     * context is gone.
     */
    @Override
    public void showInterstitial() {
        if (this.contextRef.get() == null) return;
        Activity activity = (Activity) this.contextRef.get();
        ArrayList apps = this.interstitialApps;
        if (apps == null || apps.size() <= 0) return;
        // With one entry the random pick is skipped and position 0 is used.
        if (this.interstitialApps.size() == 1) {
            this.index = 0;
            showAppAt(0, activity);
            return;
        }
        // Offset 0 keeps the pick in 0..size-1, so size 4 yields 0 to 3.
        int position = randomIndex(this.interstitialApps.size(), 0);
        this.index = position;
        showAppAt(position, activity);
    }

    /**
     * Throws RuntimeException for a null context or listener. It then creates the layout and
     * styles its title at once, so the view exists before any load.
     */
    private MoreAppsController(Builder builder) {
        if (builder.context == null) {
            throw new RuntimeException("Context cannot be null");
        }
        if (builder.listener == null) {
            throw new RuntimeException("MoreAppViewListener cannot be null");
        }
        this.interstitialApps = new ArrayList();
        this.moreApps = new ArrayList();
        this.contextRef = new WeakReference(builder.context);
        this.listenerRef = new WeakReference(builder.listener);
        this.view = new MoreAppsLayout((Context) this.contextRef.get(), this);
        this.view.styleTitle();
    }

    /**
     * Parses the grid list; the activity is used for the installed-package checks.
     */
    class MoreAppsCallback implements Callback {
        final Activity activity;

        MoreAppsCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(Call call, IOException exception) {
            call.cancel();
            // onLoadFailed is delivered on the OkHttp thread here, not on the UI thread.
            if (MoreAppsController.this.listenerRef.get() != null) {
                ((MoreAppsView.Listener) MoreAppsController.this.listenerRef.get()).onLoadFailed();
                MoreAppsController.this.hasApps = false;
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String responseText = response.body().string();
            // Built on the background thread and swapped into moreApps only on the UI thread.
            final ArrayList loaded = new ArrayList();
            try {
                JSONObject json = new JSONObject(responseText);
                // Only a 200 response is read. Any other status, once the body parses as JSON, is
                // reported through onLoadFailed.
                if (response.code() == 200) {
                    JSONArray data = json.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        String appName = item.getString("App_Name");
                        String packageName = item.getString("Package_Name");
                        // The grid reads App_Icon_Url where the interstitial list reads Image_Url.
                        String iconUrl = item.getString("App_Icon_Url");
                        String accountName = item.getString("Account_Name");
                        String status = item.getString("Status");
                        // Same filter as the interstitial list: not installed, and Status "Active"
                        // ignoring case.
                        if (!MoreAppsController.isPackageInstalled(this.activity, packageName) && status.equalsIgnoreCase("Active")) {
                            AdItem adItem = new AdItem();
                            adItem.setTitle(appName);
                            adItem.setImageUrl(packageName);
                            adItem.setIconUrl(iconUrl);
                            adItem.setLink(accountName);
                            loaded.add(adItem);
                        }
                    }
                    ((Activity) MoreAppsController.this.contextRef.get()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs through runOnUiThread, so the list swap and the view binding
                            // happen on the thread that may touch views.
                            MoreAppsController.this.moreApps = loaded;
                            // An empty list, for example when every app is already installed,
                            // counts as a failed load.
                            if (MoreAppsController.this.moreApps != null && MoreAppsController.this.moreApps.size() > 0) {
                                MoreAppsController.this.hasApps = true;
                                // Three columns per row.
                                GridLayoutManager layoutManager = new GridLayoutManager((Context) MoreAppsController.this.contextRef.get(), 3);
                                MoreAppsController.this.view.setupList(new MoreAppsAdapter(MoreAppsController.this.moreApps,
                                        (Context) MoreAppsController.this.contextRef.get(),
                                        new AnimationCallback() {
                                    @Override
                                    public void onComplete(Object packageName, Object appName, Object accountName) {
                                        // The callback passes untyped values, and String.valueOf
                                        // turns a null into the text "null".
                                        String packageNameText = String.valueOf(packageName);
                                        String appNameText = String.valueOf(appName);
                                        String accountNameText = String.valueOf(accountName);
                                        // Opens the store page first, then posts the click counter
                                        // for the same app.
                                        MoreAppsController.this.openPlayStore(packageNameText);
                                        MoreAppsController.this.reportCounter(appNameText, accountNameText);
                                    }
                                }), layoutManager);
                            } else if (MoreAppsController.this.listenerRef.get() != null) {
                                ((MoreAppsView.Listener) MoreAppsController.this.listenerRef.get()).onLoadFailed();
                                MoreAppsController.this.hasApps = false;
                            }
                        }
                    });
                } else if (MoreAppsController.this.listenerRef.get() != null) {
                    ((MoreAppsView.Listener) MoreAppsController.this.listenerRef.get()).onLoadFailed();
                    MoreAppsController.this.hasApps = false;
                }
            } catch (Error | JSONException e) {
                // Missing keys or malformed JSON end up here and are reported as a failure.
                e.printStackTrace();
                if (MoreAppsController.this.listenerRef.get() != null) {
                    ((MoreAppsView.Listener) MoreAppsController.this.listenerRef.get()).onLoadFailed();
                    MoreAppsController.this.hasApps = false;
                }
            } finally {
                // Runs on every path, after the body text has already been read.
                response.body().close();
            }
        }
    }

    /**
     * Holds the context and listener until build creates the controller.
     */
    public static class Builder {
        private final Context context;
        private final MoreAppsView.Listener listener;

        private Builder(Context context, MoreAppsView.Listener listener) {
            this.context = context;
            this.listener = listener;
        }

        public MoreAppsController build() {
            return new MoreAppsController(this);
        }
    }
}
