/*
 * Every onLayout fetches a view from the adapter for each position, offering the child already at
 * that index for reuse, and places all items in a row shifted left by scrollOffset. Drags change
 * scrollOffset through scrollTo, which clamps it by the contentWidth of the last layout and asks
 * for another layout. Taps are matched to children by their hit rectangles.
 */
package com.zenvodor.labsappz.learnto.figetspinner.helper;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * An AdapterView that lays its adapter's items out left to right, scrolls sideways with a drag
 * and reports a tap on an item to its OnItemClickListener. The adapter's changes show on the
 * next layout, which notifyDataSetChanged asks for; rows are handed back to getView to reuse.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * How far the row is moved left, in pixels; 0 shows the first item at the left edge.
     */
    private int scrollOffset;
    private int contentWidth;
    private final GestureDetector gestureDetector;

    /**
     * A change keeps the children so getView can reuse them; invalidation drops them first.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            removeAllViewsInLayout();
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Old children are dropped so the new adapter is not handed views from the old one.
        scrollOffset = 0;
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls so that the item at position starts at the left edge, as far as the items reach.
     */
    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            // Child index equals adapter position here, and getLeft already includes
            // -scrollOffset: an item at content x 300 with offset 100 sits at 200, giving 300
            // again.
            scrollTo(getChildAt(position).getLeft() + scrollOffset);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int count = adapter == null ? 0 : adapter.getCount();
        while (getChildCount() > count) {
            removeViewInLayout(getChildAt(getChildCount() - 1));
        }
        int height = bottom - top;
        // Every item is measured and laid out, including those off screen.
        int x = -scrollOffset;
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View child = adapter.getView(i, old, this);
            if (child != old) {
                if (old != null) {
                    removeViewInLayout(old);
                }
                LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, i, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            }
            int width = child.getLayoutParams().width;
            // A positive width is used exactly; WRAP_CONTENT, MATCH_PARENT and 0 let the item
            // choose its own width.
            child.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
        // Three 100-wide items with offset 50 end at x 250, so contentWidth is 300.
        contentWidth = x + scrollOffset;
    }

    private void scrollTo(int offset) {
        // Content of 300 in a 200-wide view allows 0 to 100, so 150 becomes 100; content narrower
        // than the view stays at 0.
        scrollOffset = Math.max(0, Math.min(offset, contentWidth - getWidth()));
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the press makes the detector go on to report scrolls and taps.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous x minus the current one, so a drag to the left scrolls
            // forward.
            scrollTo(scrollOffset + (int) distanceX);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Rect hit = new Rect();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(hit);
                if (hit.contains((int) e.getX(), (int) e.getY())) {
                    performItemClick(child, i, adapter.getItemId(i));
                    return true;
                }
            }
            return false;
        }
    }
}
