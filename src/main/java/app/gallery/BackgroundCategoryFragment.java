/*
 * Shows a vertical list of background categories and sends the user's choice to the hosting
 * gallery activity. When the view is created, the fragment shows the local categories straight
 * away if there is no network. Otherwise it fetches category JSON asynchronously over HTTP and
 * shows the local categories followed by the server ones, falling back to the local list on any
 * failure. Every display goes through showCategories on the UI thread. Tapping a background at
 * index 10 or higher without a subscription opens the purchase screen, and onActivityResult opens
 * the remembered background once a subscription is active. onCreate must fill localCategories
 * before onCreateView starts loading.
 */
package app.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.GalleryIds;
import app.resources2.GalleryLayouts;

import com.fennotro.background_gallery.activity.BackgroundGalleryActivity;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import adapters.BackgroundCategoryAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import listeners.CategoryClickListener;

import logo.BackgroundCategory;
import logo.BackgroundRepository;
import logo.Constants;
import logo.ImageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundCategoryFragment extends Fragment {

    private RecyclerView recyclerView;
    private LinearLayout progressLayout;
    private BackgroundCategoryAdapter categoryAdapter;
    /**
     * Filled from BackgroundRepository in onCreate; this is the fallback list whenever the network
     * is unavailable or the server path fails.
     */
    private ArrayList<BackgroundCategory> localCategories;
    /**
     * Static, so every instance of this fragment shares it; each onCreate replaces it with a new
     * list and each server response clears it.
     */
    public static ArrayList<BackgroundCategory> categories;
    /**
     * Remembers the background tapped while locked, so onActivityResult can open it after the
     * purchase screen returns.
     */
    String pendingBackground;

    public BackgroundCategoryFragment() {
    }

    /**
     * Returns at once after enqueueing a GET. The callbacks run on an HTTP worker thread, which is
     * why each UI update is posted with runOnUiThread. Timeouts are 10 s for connect and write and
     * 30 s for read.
     */
    private void loadCategoriesFromServer(Activity activity) throws IOException {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
            String url = Constants.backgroundUrl;
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The fragment may be detached by the time the callback fires; in that case
                    // nothing is shown.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCategories(localCategories);
                            }
                        });
                    }
                    call.cancel();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read and parsed before the status code is checked, so a non-JSON
                    // error body ends in the JSONException branch and still shows the local
                    // categories.
                    final String data = response.body().string();
                    // Clearing here stops a second response from appending to entries left by an
                    // earlier one.
                    categories.clear();
                    try {
                        JSONObject obj = new JSONObject(data);
                        if (response.code() == 200) {
                            // Local categories come first, followed by the ones from the server
                            for (int i = 0; i < localCategories.size(); i++) {
                                // Each local category is wrapped in a new BackgroundCategory with
                                // the same name and background list.
                                categories.add(new BackgroundCategory(localCategories.get(i).name, localCategories.get(i).backgrounds));
                            }
                            // Expected shape: an object whose "data" array holds objects with
                            // "Category_Name" and a "Background_Name" array of objects with
                            // "Name".
                            JSONArray categoryArray = obj.getJSONArray("data");
                            for (int i = 0; i < categoryArray.length(); i++) {
                                JSONObject categoryObj = categoryArray.getJSONObject(i);
                                String categoryName = categoryObj.getString("Category_Name");
                                // The category named "Plain 1" is skipped entirely.
                                if (!categoryName.equals("Plain 1")) {
                                    JSONArray backgroundArray = categoryObj.getJSONArray("Background_Name");
                                    ArrayList<String> backgroundNames = new ArrayList<>();
                                    for (int k = 0; k < backgroundArray.length(); k++) {
                                        backgroundNames.add(backgroundArray.getJSONObject(k).getString("Name"));
                                    }
                                    categories.add(new BackgroundCategory(categoryName, backgroundNames));
                                    backgroundNames.clear();
                                }
                            }
                            try {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showCategories(categories);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCategories(localCategories);
                                    }
                                });
                            }
                        }

                    } catch (JSONException | Error err) {
                        // A missing key or malformed body lands here. categories may already hold
                        // the local entries copied above, but only localCategories is shown.
                        err.printStackTrace();
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showCategories(localCategories);
                                }
                            });
                        }
                    } finally {
                        // Runs on every path through onResponse, including the non-200 and
                        // parse-error paths.
                        response.body().close();
                    }
                }
            });
    }

    /**
     * Hides the progress bar. The adapter is built only on the first call; later calls reattach
     * that same adapter, so the items passed then are not used.
     */
    private void showCategories(ArrayList<BackgroundCategory> items) {
        progressLayout.setVisibility(View.GONE);
        if (categoryAdapter == null) {
            categoryAdapter = new BackgroundCategoryAdapter(getActivity(), items);
            categoryAdapter.setListener(new CategoryClickListener() {
                @Override
                public void onCategoryClick(String categoryName, ArrayList<String> stickers) {
                    ((BackgroundGalleryActivity)getActivity()).showFragmentWithList(categoryName, stickers);
                }

                @Override
                public void onBackgroundClick(int position, String bgName) {
                    // Backgrounds after the first ten require the premium version
                    if(position > 9 && !ImageUtils.hasActiveSubscription(getActivity())){
                        pendingBackground = bgName;
                        Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
                        intent.putExtra("fromActivity","NoDialog");
                        // Request code 1923 is the one onActivityResult checks.
                        startActivityForResult(intent, 1923);
                    }else{
                        ((BackgroundGalleryActivity)getActivity()).openCropActivity(bgName);
                    }
                }
            });
        }
        recyclerView.setAdapter(categoryAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categories = new ArrayList<>();
        localCategories = BackgroundRepository.getInstance().getBackgrounds(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(GalleryLayouts.frag_background_category_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(GalleryIds.recyclerView);
        progressLayout = (LinearLayout) rootView.findViewById(GalleryIds.lay_progressBar);
        try {
            if (getActivity() != null) {
                // When offline, local categories appear at once; when online, the progress bar
                // stays visible until a callback calls showCategories.
                if (ImageUtils.isNetworkAvailable(getActivity())) {
                    loadCategoriesFromServer(getActivity());
                } else {
                    showCategories(localCategories);
                }
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after onCreateView, so an offline showCategories call may have set the adapter
        // before the layout manager was attached.
        LinearLayoutManager sLayoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(sLayoutManager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored and the subscription is checked directly, so a cancelled purchase
        // opens nothing. categoryAdapter exists here because only one of its clicks can launch
        // this request.
        if (requestCode == 1923) {
            if (ImageUtils.hasActiveSubscription(getActivity())) {
                ((BackgroundGalleryActivity) getActivity()).openCropActivity(pendingBackground);
                categoryAdapter.refresh();
            }
        }
    }
}
