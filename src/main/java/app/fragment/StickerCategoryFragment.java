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

import dc.b0_2;
import dc.e_2;
import dc.f_2;
import dc.x_2;
import dc.z_2;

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
    ArrayList categories;
    private ArrayList localStickers;
    String localPath, localName;

    public StickerCategoryFragment() {   }

    @Override
    public void E0(Bundle savedInstanceState) {
        super.E0(savedInstanceState);

        categories = new ArrayList<>();
        localStickers = IconCatalog.getInstance().getCategories(t());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(LayoutIds.frag_sticker_category_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recyclerView);
        progressLayout = (LinearLayout) rootView.findViewById(ViewIds.lay_progressBar);
        return rootView;
    }

    @Override
    public void L0() {
        super.L0();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager linearLayout = new LinearLayoutManager(t(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayout);

        try {
            if (ImageUtils.isNetworkAvailable(t())) {
                fetchCategories(t());
            } else {
                showCategories(localStickers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    private void showCategories(ArrayList categories) {
        progressLayout.setVisibility(View.GONE);

        adapter = new StickerCategoryAdapter(t(), categories);
        adapter.setOnCategoryStickerListener(new OnCategoryStickerListener() {
            @Override
            public void onStickerSelected(int position, String name, String path, String category) {
                ((SvgJalteDexActivity) t()).returnStickerResult(name, path, "SHAPE", "", category);
            }

            @Override
            public void onCategorySelected(String name, ArrayList list) {
                ((SvgJalteDexActivity) t()).showStickerListPage(name, list);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    // Loads the categories online; on any failure the bundled stickers are shown instead.
    private void fetchCategories(Activity activity) {
        x_2 okHttpClient = new x_2.a_2()
                .c(10, TimeUnit.SECONDS)
                .H(10, TimeUnit.SECONDS)
                .G(30, TimeUnit.SECONDS)
                .a();

        z_2 request = new z_2.a_2()
                .j(ApiUrls.STICKER_CATEGORIES_URL)
                .c()
                .a();

        e_2 call = okHttpClient.a(request);
        call.P(new f_2() {
            @Override
            public void a(e_2 call, b0_2 response) throws IOException {
                final String json = response.a().P();
                categories.clear();

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    final int responseCode = response.y();

                    if (responseCode == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            String name = jo.getString("Category_Name");

                            JSONArray stickerList = jo.getJSONArray("SVG_Data");
                            ArrayList stickers = new ArrayList<VectorIcon>();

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
                            if (t() != null) {
                                t().runOnUiThread(new Runnable() {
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
                        if (t() != null) {
                            t().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showCategories(localStickers);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (t() != null) {
                        t().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCategories(localStickers);
                            }
                        });
                    }
                } catch (Error error) {
                    error.printStackTrace();
                    if (t() != null) {
                        t().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCategories(localStickers);
                            }
                        });
                    }
                } finally {
                    response.a().close();
                }
            }

            @Override
            public void b(e_2 call, final IOException e) {
                if (t() != null) {
                    t().runOnUiThread(new Runnable() {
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
        if (requestCode == 1923) {
            final boolean isNetworkReady = ImageUtils.isNetworkReady(t());
            if (isNetworkReady) {
                ((SvgJalteDexActivity) t()).returnStickerResult(localName, "Local", "SHAPE", "", localPath);
                adapter.l();
            }
        }
    }
}
