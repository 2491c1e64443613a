/*
 * Shows sticker categories in a vertical list and opens an action dialog when a sticker inside a
 * category is picked. Categories come from a server request when the device reports a network.
 * Otherwise, or when the request fails, returns a non-200 code or can't be parsed, they come from
 * the bundled categories that onCreate puts in StickersJalteDexActivity.fallbackStickers. Server
 * results are written to the static StickersJalteDexActivity.primaryStickers list, and both
 * sources reach showCategories on the UI thread. The picked sticker is stored in fields that the
 * one reused dialog reads when a button is tapped, and openSticker either returns the sticker to
 * the host activity or starts an editing or masking screen through it.
 */
package jaltedex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.ApiUrls;
import app.icons.ImageCategory;
import app.icons.ImageUtils;
import app.icons.StickerRepository;
import app.resources.LayoutIds;
import resources.ViewIds;
import app.stickers.StickerCategoryAdapter;

import com.BribeNor.removebg.ui.activities.PreviewActivity;
import com.fennotro.jaltedex.activity.StickersJalteDexActivity;
import com.fennotro.jaltedex.masking.MaskingActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.listeners.CategorySelectionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerCategoryFragment extends Fragment {

    private RecyclerView recyclerView;
    private StickerCategoryAdapter adapter;
    private LinearLayout progressLayout;
    /**
     * stickerName and stickerType hold the sticker last picked in onStickerSelected; the dialog's
     * buttons read these fields at tap time instead of capturing values, which lets one dialog
     * serve every sticker. pendingStickerName is read only in onActivityResult.
     */
    String stickerName, stickerType, pendingStickerName;
    /**
     * Built lazily on the first sticker pick and reused afterwards; null means it has not been
     * built yet.
     */
    AlertDialog editDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the shared server list with an empty one before any request; loadCategories
        // clears it again and refills it.
        StickersJalteDexActivity.primaryStickers = new ArrayList<>();
        StickerRepository repo = StickerRepository.getInstance();
        // The bundled categories are loaded up front because every failure path displays them, and
        // loadCategories also merges them index by index into the server categories.
        StickersJalteDexActivity.fallbackStickers = repo.getCategories(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.frag_sticker_category_list, container, false);
        recyclerView = (RecyclerView) v.findViewById(ViewIds.recyclerView);
        progressLayout = (LinearLayout) v.findViewById(ViewIds.lay_progressBar);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        try {
            // The check only chooses the first path: if the device reports a network but the
            // request later fails, onFailure still falls back to the bundled categories.
            if (ImageUtils.isNetworkAvailable(getActivity())) {
                loadCategories(getActivity());
            } else {
                showCategories(StickersJalteDexActivity.fallbackStickers);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    private void loadCategories(Activity context) {
        // A new client is built for each call, with 10-second connect and write timeouts and a
        // 30-second read timeout; enqueue delivers the result on a background thread, which is why
        // every result path posts back with runOnUiThread.
        OkHttpClient okclient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(ApiUrls.CATEGORIES_URL)
                .get()
                .build();

        okclient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The callback can arrive after the fragment is detached, when getActivity()
                // returns null; in that case nothing is shown.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCategories(StickersJalteDexActivity.fallbackStickers);
                        }
                    });
                }
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as text once; the finally block closes it on every path,
                // including the early return for a non-200 code.
                String string = response.body().string();
                StickersJalteDexActivity.primaryStickers.clear();
                try {
                    try {
                        // Parsing happens before the status check, so an error response whose body
                        // is not JSON ends in the JSONException branch, which also shows the
                        // bundled categories.
                        JSONObject json = new JSONObject(string);
                        if (response.code() != 200) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCategories(StickersJalteDexActivity.fallbackStickers);
                                    }
                                });
                            }
                            return;
                        }
                        JSONArray data = json.getJSONArray("data");
                        // Each category starts with the bundled stickers at the same index, followed by the server's ones
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject category = data.getJSONObject(i);
                            String categoryName = category.getString("Category_Name");
                            JSONArray stickers = category.getJSONArray("Stickers_Data");
                            ArrayList<String> stickerList = new ArrayList<String>();
                            boolean mixSticker = false;
                            // Example: with 3 bundled and 5 server categories, indices 0 to 2
                            // start with the bundled items and get mixSticker true, while indices
                            // 3 and 4 hold only server names and get mixSticker false.
                            if (StickersJalteDexActivity.fallbackStickers.size() > i) {
                                stickerList.addAll(StickersJalteDexActivity.fallbackStickers.get(i).items);
                                mixSticker = true;
                            }
                            for (int j = 0; j < stickers.length(); j++) {
                                JSONObject sticker = stickers.getJSONObject(j);
                                // Only the "Name" field of each server sticker is kept.
                                String stickerName = sticker.getString("Name");
                                stickerList.add(stickerName);
                            }
                            StickersJalteDexActivity.primaryStickers.add(new ImageCategory(categoryName, stickerList, mixSticker));
                            stickerList.clear();
                        }
                        try {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCategories(StickersJalteDexActivity.primaryStickers);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException | Error e) {
                        e.printStackTrace();
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showCategories(StickersJalteDexActivity.fallbackStickers);
                                }
                            });
                        }
                    }
                } finally {
                    response.body().close();
                }
            }
        });
    }

    /**
     * Each call builds a new adapter over the given list and hides the progress layout; it touches
     * views, so the network callbacks reach it only through runOnUiThread.
     */
    private void showCategories(ArrayList<ImageCategory> downloadApiResponse) {
        progressLayout.setVisibility(View.GONE);
        adapter = new StickerCategoryAdapter(getActivity(), downloadApiResponse);
        adapter.setListener(new CategorySelectionListener() {
            @Override
            public void onCategorySelected(String name, boolean mix, ArrayList stickerList) {
                ((StickersJalteDexActivity) getActivity()).showStickerCategory(name, mix, stickerList);
            }

            @Override
            public void onStickerSelected(int position, String stickerName, String stickerType) {
                StickerCategoryFragment.this.stickerType = stickerType;
                StickerCategoryFragment.this.stickerName = stickerName;
                // Three cases: with no dialog yet, it is built and then shown; with the dialog
                // already showing, the call returns, and the fields just set apply to the next
                // button tap; with a built but hidden dialog, it is shown again.
                if (editDialog == null || editDialog.isShowing()) {
                    if (editDialog != null) {
                        return;
                    }
                    showEditDialog();
                }
                editDialog.show();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the action dialog once. It can't be cancelled by back or outside taps, so it closes
     * only through its four controls, each of which dismisses it before acting.
     */
    public void showEditDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        View dialogLayout = View.inflate(getActivity(), LayoutIds.sticker_edit_dialog, null);
        builder.setView(dialogLayout);
        TextView use = (TextView) dialogLayout.findViewById(ViewIds.txt_use);
        TextView Edit = (TextView) dialogLayout.findViewById(ViewIds.txt_edit);
        TextView Mask = (TextView) dialogLayout.findViewById(ViewIds.txt_mask);
        ImageView imgClose = (ImageView) dialogLayout.findViewById(ViewIds.img_close);
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
                openSticker(stickerName, "Use", stickerType);
            }
        });
        Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
                openSticker(stickerName, "Edit", stickerType);
            }
        });
        Mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
                openSticker(stickerName, "Mask", stickerType);
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });

        editDialog = builder.create();
    }

    /**
     * "Use" hands the sticker straight back through the activity's returnResult. "Edit" and "Mask"
     * start PreviewActivity or MaskingActivity with the sticker name and type, passing request
     * codes 1913 and 1912 to the activity's startActivityForResult. Any other action string does
     * nothing.
     */
    private void openSticker(String url, String type, String stickerType) {
        Intent intent;
        int i3;
        if (type.equals("Use")) {
            ((StickersJalteDexActivity) getActivity()).returnResult(url, stickerType, "STICKER", "", "");
            return;
        }
        if (type.equals("Edit")) {
            intent = new Intent(getActivity(), PreviewActivity.class);
            intent.putExtra("stickerName", url);
            intent.putExtra("stickerType", stickerType);
            intent.putExtra("field3", "");
            i3 = 1913;
        } else {
            if (type.equals("Mask")) {
                intent = new Intent(getActivity(), MaskingActivity.class);
                intent.putExtra("stickerName", url);
                intent.putExtra("stickerType", stickerType);
                intent.putExtra("field3", "");
                ((StickersJalteDexActivity) getActivity()).startActivityForResult(intent, 1912);
                return;
            }
            return;
        }
        ((StickersJalteDexActivity) getActivity()).startActivityForResult(intent, i3);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 1923 is handled, and only while ImageUtils.isNetworkReady is true; it
        // returns pendingStickerName as a "Local" sticker and refreshes the list.
        if (i == 1923 && ImageUtils.isNetworkReady(getActivity())) {
            ((StickersJalteDexActivity) getActivity()).returnResult(pendingStickerName, "Local", "STICKER", "", "");
            adapter.notifyDataSetChanged();
        }
    }
}
