/*
 * Shows a category's stickers in a four-column grid and, when the adapter reports a chosen
 * sticker, offers Use, Edit and Mask in a dialog. onCreateView reads the arguments made by
 * createArguments, and onViewCreated builds the adapter, whose callback stores stickerName and
 * stickerType in fields that the dialog's buttons read later. The dialog is built once and reused,
 * and each button dismisses it before calling openSticker. openSticker either hands the sticker
 * straight back to the host activity or starts a preview or masking screen for a result, so the
 * host must be a StickersJalteDexActivity.
 */
package jaltedex.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.ImageUtils;
import app.resources.LayoutIds;
import resources.ViewIds;
import app.stickers.StickerListAdapter;

import com.BribeNor.removebg.ui.activities.PreviewActivity;
import com.fennotro.jaltedex.activity.StickersJalteDexActivity;
import com.fennotro.jaltedex.masking.MaskingActivity;

import callbacks.DownloadCallback;

import java.util.ArrayList;

public class StickerListFragment extends Fragment {

    protected RecyclerView recyclerView;
    protected TextView noImageText;
    protected ProgressBar progressBar;
    private StickerListAdapter adapter;
    private String categoryName = "";
    private boolean mixSticker = true;
    private ArrayList stickerList;
    String stickerName;
    String stickerType;
    AlertDialog editDialog = null;

    /**
     * The keys written here must match those read in onCreateView. The list travels as a string
     * array list, so its entries are expected to be strings.
     */
    public static Bundle createArguments(String categoryName, boolean mixSticker, ArrayList stickerList) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryName", categoryName);
        bundle.putBoolean("mixSticker", mixSticker);
        bundle.putStringArrayList("stickerList", stickerList);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.frag_sticker_list, container, false);
        recyclerView = view.findViewById(ViewIds.recyclerView);
        progressBar = view.findViewById(ViewIds.progressBar);
        noImageText = view.findViewById(ViewIds.noImage);
        // The three fields are only replaced when a sticker list is present, so otherwise
        // categoryName stays empty and mixSticker stays true.
        if (getArguments() != null && getArguments().getStringArrayList("stickerList") != null) {
            this.categoryName = getArguments().getString("categoryName");
            this.mixSticker = getArguments().getBoolean("mixSticker");
            this.stickerList = getArguments().getStringArrayList("stickerList");
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        if (stickerList.size() > 0) {
            noImageText.setVisibility(View.GONE);
            // The adapter is kept in a field, so a recreated view reuses the same adapter and
            // callback instead of building new ones.
            if (adapter == null) {
                adapter = new StickerListAdapter(getActivity(), categoryName, mixSticker, stickerList, new DownloadCallback() {
                    @Override  // listeners.DownloadCallback
                    public void onDownloadResult(int position, String url) {
                        Log.i("tag", "onComplete");
                        stickerName = url;
                        // In a mixed list the first entries are bundled stickers, the rest come from the server
                        if (!categoryName.equals("Edit Images") && (mixSticker && position > 4 || !mixSticker)) {
                            // For example, in a mixed list position 5 is Server and positions 0 to
                            // 4 are Local. In an unmixed list every position is Server, and in
                            // "Edit Images" every position is Local.
                            stickerType = "Server";
                        } else {
                            stickerType = "Local";
                        }
                        Log.i("tag", "onComplete 2");
                        // There are three cases: with no dialog yet, it is built and then shown;
                        // if it is already showing, the method returns so it is not shown twice;
                        // if it is built but hidden, it is shown again.
                        if (editDialog == null || editDialog.isShowing()) {
                            if (editDialog != null) {
                                return;
                            }
                            showEditDialog();
                        }
                        editDialog.show();
                    }
                });
            }
            recyclerView.setAdapter(adapter);
        } else {
            noImageText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only builds and stores the dialog, and callers must call show themselves. Because it cannot
     * be cancelled, it closes only through its buttons. The Mask option is hidden for "Edit
     * Images".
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
        Mask.setVisibility(categoryName.equals("Edit Images") ? View.GONE : View.VISIBLE);
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners read stickerName and stickerType when clicked, not when built, so
                // one reused dialog always acts on the latest chosen sticker.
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

        // The click listeners use this field, so it must be set before any button can be pressed.
        editDialog = builder.create();
    }

    /**
     * Outside "Edit Images", Use returns the sticker to the host as "STICKER", Edit starts
     * PreviewActivity with request 1913, and Mask starts MaskingActivity with request 1912. Inside
     * "Edit Images", Use returns it as "editImage" and Edit starts PreviewActivity. Any other type
     * does nothing.
     */
    private void openSticker(String url, String type, String stickerType) {
        Intent intent;
        int i3;
        if (!categoryName.equals("Edit Images")) {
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
        } else if (type.equals("Use")) {
            ((StickersJalteDexActivity) getActivity()).returnResult(url, stickerType, "editImage", "", "");
            return;
        } else {
            if (!type.equals("Edit")) {
                return;
            }
            intent = new Intent(getActivity(), PreviewActivity.class);
            intent.putExtra("stickerName", url);
            // In this branch the stickerType parameter is not used and "editImage" is sent
            // instead.
            intent.putExtra("stickerType", "editImage");
            intent.putExtra("field3", "");
            i3 = 1913;
        }
        ((StickersJalteDexActivity) getActivity()).startActivityForResult(intent, i3);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request 1923 is handled, and only when ImageUtils reports the network ready. The
        // result code and returned data are ignored.
        if (i == 1923 && ImageUtils.isNetworkReady(getActivity())) {
            // Refreshing the adapter before the dialog reappears lets the grid redraw its items.
            adapter.notifyDataSetChanged();
            // This uses the same three cases as the adapter callback: build the dialog if missing,
            // skip it if already showing, otherwise show it again.
            if (editDialog == null || editDialog.isShowing()) {
                if (editDialog != null) {
                    return;
                }
                showEditDialog();
            }
            editDialog.show();
        }
    }
}
