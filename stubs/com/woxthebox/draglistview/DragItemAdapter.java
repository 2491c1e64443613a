// Stand-in for com.woxthebox.draglistview.DragItemAdapter (library com.woxthebox:draglistview, not served by the
// Maven registry here). Holds only the members the app calls (mItemList, setItemList, getItemList,
// getUniqueItemId, onBindViewHolder, removeItem, ViewHolder with mGrabView/mItemId, onItemClicked and
// onItemLongClicked) plus what DragListView needs to start a drag and move an item.
package com.woxthebox.draglistview;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class DragItemAdapter<T, VH extends DragItemAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    interface DragStartCallback {
        boolean startDrag(ViewHolder holder);

        boolean isDragging();
    }

    protected List<T> mItemList;
    private DragStartCallback mDragStartCallback;

    public DragItemAdapter() {
        setHasStableIds(true);
    }

    public void setItemList(List<T> itemList) {
        mItemList = itemList;
        notifyDataSetChanged();
    }

    public List<T> getItemList() {
        return mItemList;
    }

    public abstract long getUniqueItemId(int position);

    @Override
    public long getItemId(int position) {
        return getUniqueItemId(position);
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The library also hides the view of the item being dragged at this point, while a
        // floating copy follows the finger. Here every view stays visible, because ItemTouchHelper
        // in DragListView moves the item's own view.
        holder.mItemId = getItemId(position);
        holder.mDragStartCallback = mDragStartCallback;
    }

    public T removeItem(int pos) {
        if (mItemList != null && pos >= 0 && pos < mItemList.size()) {
            T item = mItemList.remove(pos);
            notifyItemRemoved(pos);
            return item;
        }
        return null;
    }

    void changeItemPosition(int fromPos, int toPos) {
        if (mItemList != null && fromPos >= 0 && toPos >= 0
                && fromPos < mItemList.size() && toPos < mItemList.size() && fromPos != toPos) {
            T item = mItemList.remove(fromPos);
            mItemList.add(toPos, item);
            notifyItemMoved(fromPos, toPos);
        }
    }

    void setDragStartCallback(DragStartCallback callback) {
        mDragStartCallback = callback;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View mGrabView;
        public long mItemId;
        DragStartCallback mDragStartCallback;

        public ViewHolder(final View itemView, int handleResId, boolean dragOnLongPress) {
            super(itemView);
            View handle = itemView.findViewById(handleResId);
            mGrabView = handle != null ? handle : itemView;

            if (dragOnLongPress) {
                mGrabView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (mDragStartCallback != null && mDragStartCallback.startDrag(ViewHolder.this)) {
                            return true;
                        }
                        return itemView == mGrabView && onItemLongClicked(view);
                    }
                });
            } else {
                mGrabView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (mDragStartCallback == null) {
                            return false;
                        }
                        return event.getActionMasked() == MotionEvent.ACTION_DOWN
                                && mDragStartCallback.startDrag(ViewHolder.this);
                    }
                });
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClicked(view);
                }
            });

            if (itemView != mGrabView || !dragOnLongPress) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return onItemLongClicked(view);
                    }
                });
            }
        }

        public void onItemClicked(View view) {
        }

        public boolean onItemLongClicked(View view) {
            return false;
        }
    }
}
