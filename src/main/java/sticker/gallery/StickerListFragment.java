/*
 * Displays one sticker category as a four-column grid and turns a tap on a sticker into a choice
 * of Use, Edit or Mask. onCreateView reads the arguments built by createArguments, and
 * onViewCreated hands the list to a StickerAdapter2 whose callback records the tapped sticker in
 * selectedName and selectedType, then shows a lazily built dialog. Each dialog button dismisses it
 * and passes the stored selection to onStickerAction. That method either returns the sticker to
 * the host activity or starts a preview or masking screen for a result, casting the host to
 * LogoJalteDexActivity.
 */
package sticker.gallery;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.ImageUtils;
import callbacks.DownloadCallback;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.sticker2.StickerAdapter2;

import com.BribeNor.removebg.ui.activities.PreviewActivity;
import com.fennotro.jaltedex.activity.LogoJalteDexActivity;
import com.fennotro.jaltedex.masking.MaskingActivity;

import java.util.ArrayList;

public class StickerListFragment extends Fragment {

    protected RecyclerView recyclerView;
    protected ProgressBar progressBar;
    protected TextView emptyView;

    private StickerAdapter2 adapter;

    private ArrayList<String> stickerList;
    private String categoryName = "";
    private boolean mixSticker = true;

    /**
     * Built once by createEditDialog and reused for later taps; its buttons read selectedName and
     * selectedType when clicked, so both must be set before it is shown.
     */
    AlertDialog editDialog = null;
    /**
     * Set by the adapter callback: selectedType is "Local" for the Edit Images category or for
     * mixed stickers, otherwise "Server".
     */
    String selectedType, selectedName;

    public StickerListFragment() { }
    /**
     * These keys must match the ones read in onCreateView.
     */
    public static Bundle createArguments(String categoryName, boolean mixSticker, ArrayList<String> stickerList) {
        Bundle args = new Bundle();
        args.putString("categoryName", categoryName);
        args.putBoolean("mixSticker", mixSticker);
        args.putStringArrayList("stickerList", stickerList);

        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View inflater2 = inflater.inflate(LayoutIds.frag_sticker_list, viewGroup, false);

        this.recyclerView = inflater2.findViewById(ViewIds.recyclerView);
        this.progressBar = inflater2.findViewById(ViewIds.progressBar);
        this.emptyView = inflater2.findViewById(ViewIds.noImage);

        // Without arguments or a list, the fields keep their defaults ("", true and a null list);
        // onViewCreated reads the list's size, so this fragment expects arguments that include the
        // list.
        if (getArguments() != null && getArguments().getStringArrayList("stickerList") != null) {
            this.categoryName = getArguments().getString("categoryName");
            this.mixSticker = getArguments().getBoolean("mixSticker");
            this.stickerList = getArguments().getStringArrayList("stickerList");
        }

        return inflater2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        this.recyclerView.setLayoutManager(gridLayoutManager);

        if (this.stickerList.size() > 0) {
            this.emptyView.setVisibility(View.GONE);

            // The adapter field outlives onDestroyView, so a recreated view reattaches the
            // existing adapter and its callback instead of building a new one.
            if (this.adapter == null) {
                this.adapter = new StickerAdapter2(getActivity(), categoryName, mixSticker, stickerList, new DownloadCallback() {
                    @Override
                    public void onDownloadResult(int index, String name) {
                        selectedName = name;
                        if(categoryName.equals("Edit Images") || mixSticker) selectedType = "Local";
                        else selectedType = "Server";
                        // The else binds to the inner if: with no dialog yet, one is created and
                        // then shown; an existing dialog that is already showing causes an early
                        // return; an existing hidden dialog skips both branches and is shown
                        // again.
                        if(editDialog == null || editDialog.isShowing()) if(editDialog!=null) return;
                        else createEditDialog();
                        editDialog.show();
                    }
                });
            }
            this.recyclerView.setAdapter(this.adapter);
        } else this.emptyView.setVisibility(View.VISIBLE);
    }

    public void createEditDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Not cancelable, so the dialog closes only through its three action buttons or the close
        // icon.
        builder.setCancelable(false);

        View view = View.inflate(getActivity(), LayoutIds.sticker_edit_dialog, null);
        builder.setView(view);
        final TextView txt_use = view.findViewById(ViewIds.txt_use);
        final TextView txt_edit = view.findViewById(ViewIds.txt_edit);
        final TextView txt_mask = view.findViewById(ViewIds.txt_mask);
        ImageView img_close = view.findViewById(ViewIds.img_close);

        // Edit Images offers no Mask action, which matches onStickerAction having no Mask branch
        // for that category.
        if(categoryName.equals("Edit Images")) txt_mask.setVisibility(View.GONE);
        else txt_mask.setVisibility(View.VISIBLE);

        // Each listener dismisses first, then acts on the selection stored when the sticker was
        // tapped.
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

    private void onStickerAction(String sticker, String action, String stickerCategory) {
        // For example, Use in Edit Images passes "editImage" to returnResult, while Use in any
        // other category passes "LOGO", both together with the Local or Server type.
        if (categoryName.equals("Edit Images")) {
            if (action.equals("Use")) {
                ((LogoJalteDexActivity) getActivity()).returnResult(sticker, stickerCategory, "editImage","","");
            } else if (action.equals("Edit")) {
                // Here the stickerType extra is fixed to "editImage" instead of the Local or
                // Server type that the other categories' Edit branch sends.
                Intent intent = new Intent(getActivity(), PreviewActivity.class);
                intent.putExtra("stickerName", sticker);
                intent.putExtra("stickerType", "editImage");
                intent.putExtra("field3", "");
                ((LogoJalteDexActivity) getActivity()).startActivityForResult(intent, 1913);
            }
        } else if (action.equals("Use")) {
            ((LogoJalteDexActivity) getActivity()).returnResult(sticker, stickerCategory, "LOGO","","");
        } else if (action.equals("Edit")) {
            // Edit and Mask are started through the host activity with request codes 1913 for the
            // preview screen and 1912 for the masking screen.
            Intent intent = new Intent(getActivity(), PreviewActivity.class);
            intent.putExtra("stickerName", sticker);
            intent.putExtra("stickerType", stickerCategory);
            intent.putExtra("field3", "");
            ((LogoJalteDexActivity) getActivity()).startActivityForResult(intent, 1913);
        } else if (action.equals("Mask")) {
            Intent intent = new Intent(getActivity(), MaskingActivity.class);
            intent.putExtra("stickerName", sticker);
            intent.putExtra("stickerType", stickerCategory);
            intent.putExtra("field3", "");
            ((LogoJalteDexActivity) getActivity()).startActivityForResult(intent, 1912);
        }
    }

    @Override
    public void onActivityResult(int i, int i2, @Nullable Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Reacts only to request code 1923 and only when ImageUtils reports the network ready. It
        // refreshes the grid and reopens the dialog for the last selection, using the same
        // create-or-reuse check as the adapter callback.
        if (i == 1923 && ImageUtils.isNetworkReady(getActivity())) {
            adapter.notifyDataSetChanged();
            if(editDialog == null || editDialog.isShowing()) if(editDialog!=null) return;
            else createEditDialog();
            editDialog.show();
        }
    }
}
