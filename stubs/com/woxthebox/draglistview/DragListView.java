// Stand-in for com.woxthebox.draglistview.DragListView (library com.woxthebox:draglistview, not served by the Maven
// registry here). Holds only the members the app calls (setLayoutManager, setAdapter, setCanDragHorizontally,
// setDragListListener, getRecyclerView, getAdapter, DragListListener, DragListListenerAdapter). A working
// reorderable list: a FrameLayout holding a RecyclerView; androidx ItemTouchHelper moves the dragged item in the
// adapter's list and the listener hears the start and the end (from and to positions) of each drag.
package com.woxthebox.draglistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DragListView extends FrameLayout {

    /**
     * The library's listener also has onItemDragging, which receives the position and touch
     * coordinates while the item moves. This interface lacks it, so only the start and the end of
     * a drag are reported.
     */
    public interface DragListListener {
        void onItemDragStarted(int position);

        void onItemDragEnded(int fromPosition, int toPosition);
    }

    public static abstract class DragListListenerAdapter implements DragListListener {
        @Override
        public void onItemDragStarted(int position) {
        }

        @Override
        public void onItemDragEnded(int fromPosition, int toPosition) {
        }
    }

    private final RecyclerView mRecyclerView;
    private final ItemTouchHelper mItemTouchHelper;
    private DragItemAdapter<?, ?> mAdapter;
    private DragListListener mDragListListener;
    private boolean mCanDragHorizontally = true;
    private boolean mDragging;
    private int mDragStartPosition = RecyclerView.NO_POSITION;

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The library draws a floating copy of the dragged item and hides the original. Here
        // ItemTouchHelper lifts and translates the item's own view, and onMove swaps it with each
        // neighbour it passes.
        mItemTouchHelper = new ItemTouchHelper(new DragCallback());
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public DragItemAdapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        mRecyclerView.setLayoutManager(layout);
    }

    public void setAdapter(DragItemAdapter adapter, boolean hasFixedItemSize) {
        mRecyclerView.setHasFixedSize(hasFixedItemSize);
        mRecyclerView.setAdapter(adapter);
        mAdapter = adapter;
        adapter.setDragStartCallback(new DragItemAdapter.DragStartCallback() {
            @Override
            public boolean startDrag(DragItemAdapter.ViewHolder holder) {
                if (mDragging || !isEnabled()) {
                    return false;
                }
                mItemTouchHelper.startDrag(holder);
                return true;
            }

            @Override
            public boolean isDragging() {
                return mDragging;
            }
        });
    }

    public void setCanDragHorizontally(boolean canDragHorizontally) {
        mCanDragHorizontally = canDragHorizontally;
    }

    public void setDragListListener(DragListListener listener) {
        mDragListListener = listener;
    }

    private class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            if (mCanDragHorizontally) {
                dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Drags start from the item's grab view (see DragItemAdapter.ViewHolder).
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                              RecyclerView.ViewHolder target) {
            if (mAdapter == null) {
                return false;
            }
            int from = source.getBindingAdapterPosition();
            int to = target.getBindingAdapterPosition();
            if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
                return false;
            }
            mAdapter.changeItemPosition(from, to);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                mDragging = true;
                mDragStartPosition = viewHolder.getBindingAdapterPosition();
                if (mDragListListener != null) {
                    mDragListListener.onItemDragStarted(mDragStartPosition);
                }
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (mDragging) {
                mDragging = false;
                int from = mDragStartPosition;
                int to = viewHolder.getBindingAdapterPosition();
                if (to == RecyclerView.NO_POSITION) {
                    to = from;
                }
                mDragStartPosition = RecyclerView.NO_POSITION;
                if (mDragListListener != null) {
                    mDragListListener.onItemDragEnded(from, to);
                }
            }
        }
    }
}
