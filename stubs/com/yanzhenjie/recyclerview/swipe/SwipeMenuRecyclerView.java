/** Stand-in for yanzhenjie's SwipeRecyclerView library (not available): a RecyclerView with long-press drag and swipe, built on one ItemTouchHelper. */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

public class SwipeMenuRecyclerView extends RecyclerView {

    private boolean swipeEnabled;
    private boolean longPressDragEnabled;
    private OnItemMoveListener moveListener;
    private OnItemStateChangedListener stateListener;
    private RecyclerView.ViewHolder selectedHolder;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new ItemTouchHelper(new TouchCallback()).attachToRecyclerView(this);
    }

    public void setItemViewSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        longPressDragEnabled = enabled;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        moveListener = listener;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        stateListener = listener;
    }

    private class TouchCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
            // Drag is allowed in all four directions whatever the layout manager, and swipe is
            // only left or right. yanzhenjie's library picks these from the layout manager
            // instead: a vertical LinearLayoutManager drags only up and down, and a horizontal one
            // drags only left and right while swiping up or down.
            int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            int swipe = swipeEnabled ? (ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) : 0;
            return makeMovementFlags(drag, swipe);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return longPressDragEnabled;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return swipeEnabled;
        }

        @Override
        public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder src, RecyclerView.ViewHolder target) {
            return moveListener != null && moveListener.onItemMove(src, target);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            if (moveListener != null) moveListener.onItemDismiss(holder);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
            super.onSelectedChanged(holder, actionState);
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && holder != null) {
                selectedHolder = holder;
                if (stateListener != null) stateListener.onSelectedChanged(holder, actionState);
            }
        }

        @Override
        public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
            super.clearView(rv, holder);
            RecyclerView.ViewHolder h = holder != null ? holder : selectedHolder;
            selectedHolder = null;
            if (stateListener != null && h != null) {
                stateListener.onSelectedChanged(h, OnItemStateChangedListener.ACTION_STATE_IDLE);
            }
        }
    }
}
