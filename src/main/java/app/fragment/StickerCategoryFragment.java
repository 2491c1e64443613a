/*
 * Shows sticker categories in a vertical list, loaded from a web endpoint when the network is
 * available and otherwise from the local icon catalog. The download runs through OkHttp on a
 * background thread, and its callback parses the JSON reply into categories of vector icons.
 * Results always reach the screen through showCategories, which is posted back to the UI thread. A
 * non-200 status, a JSON error, an Error thrown while parsing or a network failure each fall back
 * to the local categories. Taps in the list go to the hosting activity, which either takes the
 * chosen sticker or opens that category's sticker page.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.ApiUrls;
import app.icons.IconCatalog;
import app.icons.IconCategory;
import app.icons.ImageUtils;
import app.icons.VectorIcon;
import resources.LayoutIds;
import resources.ViewIds;

import com.fennotro.jaltedex.activity.SvgJalteDexActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import listener.OnCategoryStickerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import adapter.StickerCategoryAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerCategoryFragment extends Fragment {

    private RecyclerView recyclerView;
    private StickerCategoryAdapter adapter;
    private LinearLayout progressLayout;
    /**
     * Filled by the network callback and handed to the adapter, so it is cleared at the start of
     * every response before being refilled.
     */
    ArrayList categories;
    /**
     * Loaded once in onCreate, so the fallback list is ready before either the offline branch or
     * any failure callback needs it.
     */
    private ArrayList localStickers;
    /**
     * Sent back to the activity when request code 1923 returns with the network ready.
     */
    String localPath, localName;

    public StickerCategoryFragment() {   }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        categories = new ArrayList<>();
        localStickers = IconCatalog.getInstance().getCategories(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(LayoutIds.frag_sticker_category_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recyclerView);
        progressLayout = (LinearLayout) rootView.findViewById(ViewIds.lay_progressBar);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayout);

        // Both Exception and Error are only logged, so a failure while checking the network or
        // starting the request leaves the list without an adapter.
        try {
            if (ImageUtils.isNetworkAvailable(getActivity())) {
                fetchCategories(getActivity());
            } else {
                showCategories(localStickers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    /**
     * The parameter hides the field. Each call builds a new adapter, so a later call replaces
     * whatever list was shown before. It touches views, which is why the network callback posts it
     * with runOnUiThread.
     */
    private void showCategories(ArrayList categories) {
        progressLayout.setVisibility(View.GONE);

        adapter = new StickerCategoryAdapter(getActivity(), categories);
        adapter.setOnCategoryStickerListener(new OnCategoryStickerListener() {
            @Override
            public void onStickerSelected(int position, String name, String path, String category) {
                ((SvgJalteDexActivity) getActivity()).returnStickerResult(name, path, "SHAPE", "", category);
            }

            @Override
            public void onCategorySelected(String name, ArrayList list) {
                ((SvgJalteDexActivity) getActivity()).showStickerListPage(name, list);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    // Loads the categories online; on any failure the bundled stickers are shown instead.
    private void fetchCategories(Activity activity) {
        // A new client is built on every fetch, with 10-second connect and write timeouts and a
        // 30-second read timeout for the possibly large reply.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(ApiUrls.STICKER_CATEGORIES_URL)
                .get()
                .build();

        Call call = okHttpClient.newCall(request);
        // enqueue returns at once, and both callback methods run on an OkHttp worker thread rather
        // than the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read before the status is checked, and the finally block
                // closes it on every path.
                final String json = response.body().string();
                categories.clear();

                try {
                    // Parsing comes before the status check, so a body that is not JSON ends in
                    // the JSONException branch whatever the status code.
                    JSONObject jsonObject = new JSONObject(json);
                    final int responseCode = response.code();

                    // Any other status code shows the local categories, even when the body is
                    // valid JSON.
                    if (responseCode == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // Each entry must have Category_Name and SVG_Data. A missing key throws
                        // JSONException, which drops the partly built list and shows the local
                        // categories instead.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            String name = jo.getString("Category_Name");

                            JSONArray stickerList = jo.getJSONArray("SVG_Data");
                            ArrayList stickers = new ArrayList<VectorIcon>();

                            // Each sticker needs SVG_PREVIEW, SVG_PATH and SVG_TYPE. For example,
                            // data with two categories holding 3 and 0 stickers yields two
                            // IconCategory entries, the second with an empty list.
                            for (int j = 0; j < stickerList.length(); j++) {
                                JSONObject s = stickerList.getJSONObject(j);
                                String previewUrl = s.getString("SVG_PREVIEW");
                                String fullUrl = s.getString("SVG_PATH");
                                String type = s.getString("SVG_TYPE");

                                stickers.add(new VectorIcon(previewUrl, type, fullUrl));
                            }

                            categories.add(new IconCategory(name, stickers));
                            stickers.clear();
                        }
                        try {
                            // getActivity() is null once the fragment is detached from its
                            // activity, and in that case the parsed result is never shown.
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
                                    showCategories(localStickers);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCategories(localStickers);
                            }
                        });
                    }
                } catch (Error error) {
                    error.printStackTrace();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCategories(localStickers);
                            }
                        });
                    }
                } finally {
                    response.body().close();
                }
            }

            @Override
            public void onFailure(Call call, final IOException e) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCategories(localStickers);
                        }
                    });
                }
                call.cancel();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1923 is handled, and other codes just go to the superclass.
        if (requestCode == 1923) {
            final boolean isNetworkReady = ImageUtils.isNetworkReady(getActivity());
            if (isNetworkReady) {
                ((SvgJalteDexActivity) getActivity()).returnStickerResult(localName, "Local", "SHAPE", "", localPath);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
