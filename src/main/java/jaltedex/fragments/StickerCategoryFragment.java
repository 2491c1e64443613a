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

import dc.b0_2;
import dc.e_2;
import dc.f_2;
import dc.x_2;
import dc.z_2;

import listeners.CategorySelectionListener;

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
    String stickerName, stickerType, pendingStickerName;
    AlertDialog editDialog = null;

    @Override
    public void E0(Bundle savedInstanceState) {
        super.E0(savedInstanceState);
        StickersJalteDexActivity.primaryStickers = new ArrayList<>();
        StickerRepository repo = StickerRepository.getInstance();
        StickersJalteDexActivity.fallbackStickers = repo.getCategories(t());
    }

    @Override
    public View I0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.frag_sticker_category_list, container, false);
        recyclerView = (RecyclerView) v.findViewById(ViewIds.recyclerView);
        progressLayout = (LinearLayout) v.findViewById(ViewIds.lay_progressBar);
        return v;
    }

    @Override
    public void L0() {
        super.L0();
    }

    @Override
    public void e1(View view, Bundle savedInstanceState) {
        super.e1(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(t(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        try {
            if (ImageUtils.isNetworkAvailable(t())) {
                loadCategories(t());
            } else {
                showCategories(StickersJalteDexActivity.fallbackStickers);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    private void loadCategories(Activity context) {
        x_2 okclient = new x_2.a_2()
                .c(10, TimeUnit.SECONDS)
                .H(10, TimeUnit.SECONDS)
                .G(30, TimeUnit.SECONDS)
                .a();

        z_2 request = new z_2.a_2()
                .j(ApiUrls.CATEGORIES_URL)
                .c()
                .a();

        okclient.a(request).P(new f_2() {
            @Override
            public void b(e_2 call, IOException e) {
                if (t() != null) {
                    t().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCategories(StickersJalteDexActivity.fallbackStickers);
                        }
                    });
                }
                call.cancel();
            }

            @Override
            public void a(e_2 call, b0_2 response) throws IOException {
                String string = response.a().P();
                StickersJalteDexActivity.primaryStickers.clear();
                try {
                    try {
                        JSONObject json = new JSONObject(string);
                        if (response.y() != 200) {
                            if (t() != null) {
                                t().runOnUiThread(new Runnable() {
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
                            if (StickersJalteDexActivity.fallbackStickers.size() > i) {
                                stickerList.addAll(StickersJalteDexActivity.fallbackStickers.get(i).items);
                                mixSticker = true;
                            }
                            for (int j = 0; j < stickers.length(); j++) {
                                JSONObject sticker = stickers.getJSONObject(j);
                                String stickerName = sticker.getString("Name");
                                stickerList.add(stickerName);
                            }
                            StickersJalteDexActivity.primaryStickers.add(new ImageCategory(categoryName, stickerList, mixSticker));
                            stickerList.clear();
                        }
                        try {
                            if (t() != null) {
                                t().runOnUiThread(new Runnable() {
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
                        if (t() != null) {
                            t().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showCategories(StickersJalteDexActivity.fallbackStickers);
                                }
                            });
                        }
                    }
                } finally {
                    response.a().close();
                }
            }
        });
    }

    private void showCategories(ArrayList<ImageCategory> downloadApiResponse) {
        progressLayout.setVisibility(View.GONE);
        adapter = new StickerCategoryAdapter(t(), downloadApiResponse);
        adapter.setListener(new CategorySelectionListener() {
            @Override
            public void onCategoryClick(String name, boolean mix, ArrayList stickerList) {
                ((StickersJalteDexActivity) t()).showStickerCategory(name, mix, stickerList);
            }

            @Override
            public void onStickerClick(int position, String stickerName, String stickerType) {
                StickerCategoryFragment.this.stickerType = stickerType;
                StickerCategoryFragment.this.stickerName = stickerName;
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

    public void showEditDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(t());
        builder.setCancelable(false);
        View dialogLayout = View.inflate(t(), LayoutIds.sticker_edit_dialog, null);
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

    private void openSticker(String url, String type, String stickerType) {
        Intent intent;
        int i3;
        if (type.equals("Use")) {
            ((StickersJalteDexActivity) t()).returnResult(url, stickerType, "STICKER", "", "");
            return;
        }
        if (type.equals("Edit")) {
            intent = new Intent(t(), PreviewActivity.class);
            intent.putExtra("stickerName", url);
            intent.putExtra("stickerType", stickerType);
            intent.putExtra("field3", "");
            i3 = 1913;
        } else {
            if (type.equals("Mask")) {
                intent = new Intent(t(), MaskingActivity.class);
                intent.putExtra("stickerName", url);
                intent.putExtra("stickerType", stickerType);
                intent.putExtra("field3", "");
                ((StickersJalteDexActivity) t()).startActivityForResult(intent, 1912);
                return;
            }
            return;
        }
        ((StickersJalteDexActivity) t()).startActivityForResult(intent, i3);
    }

    @Override
    public void x0(int i, int i2, Intent intent) {
        super.x0(i, i2, intent);
        if (i == 1923 && ImageUtils.isNetworkReady(t())) {
            ((StickersJalteDexActivity) t()).returnResult(pendingStickerName, "Local", "STICKER", "", "");
            adapter.l();
        }
    }
}
