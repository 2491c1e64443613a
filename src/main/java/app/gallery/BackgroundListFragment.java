/*
 * Shows the backgrounds of one category in a three-column grid and passes the chosen name to the
 * hosting gallery activity. The category name and background list arrive in the argument Bundle
 * built by createArguments and are read in onCreateView. The adapter is built in onViewCreated and
 * kept for the life of the fragment. It follows the same premium rule as the category screen:
 * index 10 and above needs a subscription, the purchase screen is opened with request code 1923,
 * and the saved name is opened on return if a subscription is then active.
 */
package app.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.GalleryIds;
import app.resources2.GalleryLayouts;

import com.fennotro.background_gallery.activity.BackgroundGalleryActivity;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;

import adapters.BackgroundStickerAdapter;

import java.util.ArrayList;

import listeners.StickerClickListener;

import logo.ImageUtils;

public class BackgroundListFragment extends Fragment {
    /**
     * The background tapped while locked; onActivityResult opens it after the purchase screen
     * returns.
     */
    String selectedName;
    protected RecyclerView recyclerView;
    protected ProgressBar progressBar;
    private BackgroundStickerAdapter adapter;
    /**
     * Stays empty when no usable arguments were supplied.
     */
    private String categoryName = "";
    private ArrayList<String> stickers;

    public BackgroundListFragment() {
    }

    /**
     * The keys "categoryName" and "stickerList" must match the ones onCreateView reads.
     */
    public static Bundle createArguments(String category, ArrayList<String> stickers) {
        Bundle args = new Bundle();
        args.putString("categoryName", category);
        args.putStringArrayList("stickerList", stickers);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(GalleryLayouts.frag_background_list, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(GalleryIds.recyclerView);
        progressBar = (ProgressBar) rootView.findViewById(GalleryIds.progressBar);

        // Both fields are set only when the list is present; otherwise stickers stays null and the
        // adapter is built with null.
        if (getArguments() != null && getArguments().getStringArrayList("stickerList") != null) {
            categoryName = getArguments().getString("categoryName");
            stickers = getArguments().getStringArrayList("stickerList");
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
        // Three columns, so a list of 10 backgrounds fills four rows: 3, 3, 3 and 1.
        GridLayoutManager sLayoutManager = new GridLayoutManager(getActivity(), 3);

        recyclerView.setLayoutManager(sLayoutManager);
        // The adapter outlives view recreation, for example when returning from the back stack,
        // and is reattached to the new RecyclerView.
        if (adapter == null) {
            adapter = new BackgroundStickerAdapter(getActivity(), stickers, new StickerClickListener() {
                @Override
                public void onStickerClick(int position, String name) {
                    // Backgrounds after the first ten require the premium version
                    if(position > 9 && !ImageUtils.hasActiveSubscription(getActivity())){
                        selectedName = name;
                        Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
                        intent.putExtra("fromActivity","NoDialog");
                        startActivityForResult(intent, 1923);
                    }else{
                        ((BackgroundGalleryActivity)getActivity()).openCropActivity(name);
                    }
                }
            });
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored; only a subscription active at this point opens the saved
        // selection and refreshes the adapter.
        if (requestCode == 1923) {
            if (ImageUtils.hasActiveSubscription(getActivity())) {
                ((BackgroundGalleryActivity) getActivity()).openCropActivity(selectedName);
                adapter.refresh();
            }
        }
    }
}
