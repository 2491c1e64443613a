/*
 * Shows a vertical list of sticker categories, loaded from a remote JSON endpoint when the network
 * is up, and from the bundled AvatarCategories set when it is not or when the fetch fails.
 * onCreate resets the static category lists held on LogoJalteDexActivity, and onViewCreated picks
 * the source. fetchCategories parses the response off the main thread and posts the result to
 * showStickers through runOnUiThread. Tapping a category defers to the host activity; tapping a
 * sticker opens a Use/Edit/Mask dialog, and onStickerAction turns the choice into a returned
 * result or a started activity.
 */
package sticker.gallery;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.ApiUrls;
import app.icons.AvatarCategories;
import app.icons.ImageCategory;
import app.icons.ImageUtils;
import app.listeners.CategorySelectionListener;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.sticker2.StickerCategoryAdapter;

import com.BribeNor.removebg.ui.activities.PreviewActivity;
import com.fennotro.jaltedex.activity.LogoJalteDexActivity;
import com.fennotro.jaltedex.masking.MaskingActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerCategoryFragment extends Fragment {

    private RecyclerView recyclerView;
    private LinearLayout progressLayout;

    private StickerCategoryAdapter adapter;
    /**
     * Created on the first sticker tap and then reused; selectedType and selectedName hold the
     * latest tapped sticker, so the dialog buttons act on it.
     */
    AlertDialog editDialog = null;
    String selectedType, selectedName;
    String localStickerName;
    /**
     * Empty public constructor so the framework can recreate the fragment.
     */
    public StickerCategoryFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each fragment instance starts with an empty primary list, which is static state on the
        // activity that fetchCategories refills.
        LogoJalteDexActivity.primaryStickers = new ArrayList<>();

        // Loaded up front because the offline path and every failure path show these, and a
        // successful fetch copies them to the head of the primary list.
        LogoJalteDexActivity.fallbackStickers = AvatarCategories.getInstance().getCategories(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(LayoutIds.frag_sticker_category_list, viewGroup, false);
        this.recyclerView = inflate.findViewById(ViewIds.recyclerView);
        this.progressLayout = inflate.findViewById(ViewIds.lay_progressBar);

        return inflate;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);

        // Exceptions and Errors from the network check or from setting up the fetch are printed
        // and swallowed, which leaves the progress layout visible with no list.
        try {
            if(ImageUtils.isNetworkAvailable(getActivity()))
                fetchCategories(getActivity());
            else showStickers(LogoJalteDexActivity.fallbackStickers);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

    }

    private void fetchCategories(Activity context) {
        // A new client is built for each fetch with 10-second connect and read timeouts; a timeout
        // arrives through onFailure and shows the bundled list.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();

        Request request = new Request.Builder()
                .url(ApiUrls.stickerCategories)
                .get()
                .build();
        // enqueue delivers these callbacks on OkHttp background threads, so every UI update is
        // posted with runOnUiThread and skipped once getActivity() returns null.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(getActivity()!=null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showStickers(LogoJalteDexActivity.fallbackStickers);
                    }
                });

                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before the status is checked, so a non-200 body that is
                // not a JSON object throws JSONException and also ends in the fallback list.
                String responseData = response.body().string();
                // Cleared before parsing so that a repeated fetch does not append to earlier
                // results.
                LogoJalteDexActivity.primaryStickers.clear();
                try {
                    JSONObject obj = new JSONObject(responseData);
                    // Only a 200 builds the merged list; any other status shows the bundled
                    // categories.
                    if (response.code() == 200) {

                        // Bundled categories come first and are flagged true, each with a copy of
                        // its items; for example, two bundled and three server categories give
                        // five rows in that order.
                        if (LogoJalteDexActivity.fallbackStickers.size() > 0) {
                            for (int i = 0; i < LogoJalteDexActivity.fallbackStickers.size(); i++) {
                                ArrayList<String> nameList = new ArrayList<>();
                                nameList.addAll(LogoJalteDexActivity.fallbackStickers.get(i).items);
                                LogoJalteDexActivity.primaryStickers.add(new ImageCategory(LogoJalteDexActivity.fallbackStickers.get(i).name, nameList, true));
                                nameList.clear();
                            }
                        }

                        // Expects data to be an array of objects with Category_Name and a
                        // Logos_Data array of objects with Name. A missing key throws
                        // JSONException, and the bundled list is shown even if part of the primary
                        // list was already filled.
                        JSONArray categories = obj.getJSONArray("data");
                        for (int i = 0; i < categories.length(); i++) {
                            JSONObject object = categories.getJSONObject(i);
                            String categoryName = object.getString("Category_Name");
                            JSONArray logos = object.getJSONArray("Logos_Data");

                            ArrayList<String> nameList = new ArrayList<>();
                            for (int j = 0; j < logos.length(); j++) {
                                JSONObject logoObject = logos.getJSONObject(j);
                                nameList.add(logoObject.getString("Name"));
                            }
                            // Server categories are flagged false, unlike the bundled ones added
                            // above.
                            LogoJalteDexActivity.primaryStickers.add(new ImageCategory(categoryName, nameList, false));
                            nameList.clear();
                        }

                        try {
                            if(getActivity()!=null) getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showStickers(LogoJalteDexActivity.primaryStickers);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if(getActivity()!=null) getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showStickers(LogoJalteDexActivity.fallbackStickers);
                            }
                        });

                    }
                } catch (JSONException | Error e) {
                    e.printStackTrace();
                    if(getActivity()!=null)  getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showStickers(LogoJalteDexActivity.fallbackStickers);
                        }
                    });
                } finally {
                    // Runs on every path, including the fallback ones, so the response is released
                    // even when parsing fails.
                    response.body().close(); // Close the ResponseBody
                }
            }
        });
    }
    /**
     * Hides the progress layout and installs a new adapter over the given list; it touches views,
     * so callers must be on the main thread.
     */
    private void showStickers(ArrayList<ImageCategory> imageCategories) {
        progressLayout.setVisibility(View.GONE);
        adapter = new StickerCategoryAdapter(getActivity(),imageCategories);
        adapter.setListener(new CategorySelectionListener() {
            @Override
            public void onCategorySelected(String categoryName, boolean mixSticker, ArrayList<String> stickerList) {
                ((LogoJalteDexActivity)getActivity()).showStickerCategory(categoryName, mixSticker, stickerList);
            }

            @Override
            public void onStickerSelected(int index, String sticker, String stickerCategory) {
                selectedType = stickerCategory;selectedName = sticker;
                // The else binds to the inner if. A null dialog is created and then shown. A
                // dialog that is already showing makes the tap return after recording the
                // selection. An existing hidden dialog is shown again.
                if(editDialog == null || editDialog.isShowing()) if(editDialog!=null) return;
                else createEditDialog();
                editDialog.show();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the non-cancelable dialog. Each action button dismisses it first and then reads
     * selectedName and selectedType at click time, so it uses the most recent tap.
     */
    public void createEditDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setCancelable(false);

        View view = View.inflate(getActivity(), LayoutIds.sticker_edit_dialog, null);
        builder.setView(view);
        final TextView txt_use = view.findViewById(ViewIds.txt_use);
        final TextView txt_edit = view.findViewById(ViewIds.txt_edit);
        final TextView txt_mask = view.findViewById(ViewIds.txt_mask);
        ImageView img_close = view.findViewById(ViewIds.img_close);

        txt_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
                onStickerAction(selectedName,"Use",selectedType);
            }
        });
        txt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
                onStickerAction(selectedName,"Edit",selectedType);
            }
        });
        txt_mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
                onStickerAction(selectedName,"Mask",selectedType);
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });

        editDialog = builder.create();
    }

    /**
     * Use returns the sticker to the host tagged LOGO. Edit and Mask start PreviewActivity or
     * MaskingActivity for a result, with request codes 1913 and 1912 and the sticker name and
     * category as extras. Any other action string does nothing.
     */
    private void onStickerAction(String sticker,String action,String stickerCategory) {

        if (action.equals("Use")) {
            ((LogoJalteDexActivity) getActivity()).returnResult(sticker, stickerCategory, "LOGO","","");
        } else if (action.equals("Edit")) {
            Intent intent = new Intent(getActivity(), PreviewActivity.class);
            intent.putExtra("stickerName", sticker);
            intent.putExtra("stickerType", stickerCategory);
            intent.putExtra("field3","");
            ((LogoJalteDexActivity) getActivity()).startActivityForResult(intent, 1913);
        } else if (action.equals("Mask")) {
            Intent intent = new Intent(getActivity(), MaskingActivity.class);
            intent.putExtra("stickerName", sticker);
            intent.putExtra("stickerType", stickerCategory);
            intent.putExtra("field3","");
            ((LogoJalteDexActivity) getActivity()).startActivityForResult(intent,1912);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1923 is handled, and only when ImageUtils reports the network ready;
        // it returns localStickerName as a Local LOGO result and then refreshes the list.
        if (requestCode == 1923) {
            if(ImageUtils.isNetworkReady(getActivity())) {
                ((LogoJalteDexActivity) getActivity()).returnResult(localStickerName, "Local", "LOGO","","");
                adapter.notifyDataSetChanged();
            }
        }
    }
}
