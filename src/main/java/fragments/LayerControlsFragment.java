package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.StickerAdapter;

import com.ZALVATO.VideoWatermark.R;
import com.fennotro.sticker.StickerView;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.List;

// The designer's layers panel: one row per sticker of the canvas in drawing order, dragged to change that
// order; a row selects, locks or deletes its sticker (through the designer's StickerAdapter.OnStickerActionListener).
public class LayerControlsFragment extends Fragment {
    private StickerView stickerView;
    private FrameLayout container;
    private ImageView openButton;
    private StickerAdapter.OnStickerActionListener actionListener;
    private DragListView layerList;
    private StickerAdapter adapter;
    private boolean refreshNeeded = true;

    public void setActionListener(StickerAdapter.OnStickerActionListener listener) {
        this.actionListener = listener;
    }

    // The canvas whose stickers are listed, the panel that holds this fragment and the button that opens it.
    public void attachSticker(StickerView stickerView, FrameLayout container, ImageView openButton) {
        this.stickerView = stickerView;
        this.container = container;
        this.openButton = openButton;
    }

    public void setRefreshNeeded(boolean refreshNeeded) {
        this.refreshNeeded = refreshNeeded;
        if (refreshNeeded && layerList != null) {
            refreshLayout(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layer_controls, parent, false);
        layerList = view.findViewById(R.id.layer_list);
        layerList.setLayoutManager(new LinearLayoutManager(getContext()));
        layerList.setCanDragHorizontally(false);
        layerList.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                moveLayer(fromPosition, toPosition);
            }
        });
        view.findViewById(R.id.layer_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
                if (openButton != null) {
                    openButton.setVisibility(View.VISIBLE);
                }
            }
        });
        refreshLayout(true);
        return view;
    }

    // Rows follow the sticker view's list (index i is sticker i); with rebuild the rows are made again from it.
    public void refreshLayout(boolean rebuild) {
        if (layerList == null || stickerView == null) {
            return;
        }
        if (rebuild || adapter == null || refreshNeeded) {
            ArrayList<Pair<Long, View>> rows = new ArrayList<>();
            for (int i = 0; i < stickerView.getStickerCount(); i++) {
                rows.add(new Pair<Long, View>((long) i, null));
            }
            adapter = new StickerAdapter(getActivity(), stickerView, rows, R.layout.layer_row, R.id.layer_handle, false);
            adapter.setOnStickerActionListener(actionListener);
            layerList.setAdapter(adapter, true);
            refreshNeeded = false;
        } else {
            adapter.notifyDataSetChanged();
        }
        stickerView.invalidate();
    }

    // A row dragged from one place to another moves its sticker the same way in the drawing order.
    private void moveLayer(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        List stickers = stickerView.getStickerListWithShape();
        stickers.add(toPosition, stickers.remove(fromPosition));
        refreshLayout(true);
    }
}
