// Stand-in for daimajia AndroidSwipeLayout 1.2.0 (not served): tracks which adapter positions
// are open, restores that state when a row is bound, and in Single mode closes the other rows
// when one opens.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class SwipeItemRecyclerMangerImpl {

    private final RecyclerSwipeAdapter<?> mAdapter;
    private Attributes.Mode mMode = Attributes.Mode.Single;
    private final Set<Integer> mOpenPositions = new HashSet<>();
    /** Each shown SwipeLayout with the listener that knows its current position. */
    private final Map<SwipeLayout, PositionListener> mShownLayouts = new WeakHashMap<>();

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        mAdapter = adapter;
    }

    public void setMode(Attributes.Mode mode) {
        mMode = mode;
        mOpenPositions.clear();
        mShownLayouts.clear();
    }

    /** Call from onBindViewHolder: ties the row's SwipeLayout to the position and sets its state. */
    public void bind(View view, int position) {
        SwipeLayout swipeLayout = view.findViewById(mAdapter.getSwipeLayoutResourceId(position));
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        PositionListener listener = mShownLayouts.get(swipeLayout);
        if (listener == null) {
            listener = new PositionListener();
            swipeLayout.addSwipeListener(listener);
            mShownLayouts.put(swipeLayout, listener);
        }
        listener.position = position;
        if (mOpenPositions.contains(position)) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
    }

    public void closeAllItems() {
        mOpenPositions.clear();
        for (SwipeLayout layout : mShownLayouts.keySet()) {
            layout.close();
        }
    }

    private class PositionListener extends SimpleSwipeListener {
        int position;

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mMode == Attributes.Mode.Single) {
                mOpenPositions.clear();
                for (SwipeLayout other : mShownLayouts.keySet()) {
                    if (other != layout) {
                        other.close();
                    }
                }
            }
            mOpenPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            mOpenPositions.remove(position);
        }
    }
}
