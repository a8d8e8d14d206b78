/*
 * Turns touches on a RecyclerView into item click and long-press callbacks, passing the touched
 * child and its adapter position. A GestureDetector recognises the gestures. Taps are reported
 * from onInterceptTouchEvent, while long presses arrive through the detector's onLongPress. It
 * never claims the touch stream, so scrolling goes on as usual.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener  implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener listener;

    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {

        this.listener = listener;

        // Returning true makes onTouchEvent report the lifting of a tap. That result is what
        // triggers onItemClick in onInterceptTouchEvent.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

                // getChildAdapterPosition can return RecyclerView.NO_POSITION, and that value is
                // passed on unchanged.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (child != null && RecyclerItemClickListener.this.listener != null) {
                    RecyclerItemClickListener.this.listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }

            }
        });

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View childView = rv.findChildViewUnder(e.getX(), e.getY());

        // Because of short-circuit order, the detector only sees events that land on a child while
        // a listener is set. A gesture starting between items is never fed to it.
        if (childView != null && this.listener != null && gestureDetector.onTouchEvent(e)) {
            this.listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }

        // Returning false leaves every event to the RecyclerView, which is why onTouchEvent is
        // never called here.
        return false;

    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

}
