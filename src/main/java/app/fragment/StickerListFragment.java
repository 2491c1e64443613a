/*
 * Shows stickers from the host activity's shared static sticker list in a four-column grid and
 * hands a tapped sticker back to that activity as a shape result. onCreateView inflates the layout
 * and caches the grid and progress bar, and onViewCreated then attaches the layout manager and
 * adapter, so it relies on those views already being set. A result with request code 1923 reports
 * localName to the activity as a local shape and refreshes the grid, but only when the network is
 * ready and the name is non-empty.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.ImageUtils;
import resources.LayoutIds;
import resources.ViewIds;

import com.fennotro.jaltedex.activity.SvgJalteDexActivity;

import listener.OnStickerSelectedListener;

import adapter.StickerAdapter;

public class StickerListFragment extends Fragment {

    protected RecyclerView recyclerView;
    protected ProgressBar progressBar;
    /**
     * The adapter is created once and kept when the view is recreated, so a fragment returning
     * from the back stack attaches the same adapter to its new RecyclerView.
     */
    private StickerAdapter adapter;
    String localName;

    public StickerListFragment() {   }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(LayoutIds.frag_sticker_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recyclerView);
        progressBar = (ProgressBar) rootView.findViewById(ViewIds.progressBar);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        if (adapter == null) {
            // The listener casts getActivity() to SvgJalteDexActivity, so a tap under any other
            // host activity throws ClassCastException.
            adapter = new StickerAdapter(getActivity(), SvgJalteDexActivity.stickerList, new OnStickerSelectedListener() {
                @Override
                public void onStickerSelected(int position, String name, String path, String type) {
                    ((SvgJalteDexActivity) getActivity()).returnStickerResult(name, path, "SHAPE", "", type);
                }
            });
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1923) {
            final boolean isNetworkReady = ImageUtils.isNetworkReady(getActivity());
            // If either condition fails, the result is dropped without any feedback.
            if (isNetworkReady && !localName.equals("")) {
                ((SvgJalteDexActivity) getActivity()).returnStickerResult(localName, "Local", "SHAPE", "", "");
                adapter.notifyDataSetChanged();
            }
        }
    }
}
