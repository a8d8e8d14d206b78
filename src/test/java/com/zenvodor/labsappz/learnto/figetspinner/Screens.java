/*
 * Test helpers that drive views and activities under Robolectric: touch dispatches one
 * MotionEvent, tap sends a down and an up and then drains the main looper, and tapChild aims a tap
 * at a child's centre. started reads the activity launch an activity recorded, and follow builds
 * and sets up that activity from the same intent. assertColor compares colours channel by channel.
 */
package com.zenvodor.labsappz.learnto.figetspinner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: taps as a finger gives them, and the screen that an activity started next.
 */
final class Screens {

    private Screens() {
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Recycled after dispatch, so the view must not keep the event.
        event.recycle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // Runs tasks posted to the main thread, so work they trigger is done before the test
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the middle of the parent's child at index. */
    static void tapChild(ViewGroup parent, int index) {
        View child = parent.getChildAt(index);
        // Child bounds are in parent coordinates, e.g. left 100 and right 300 give x = 200f.
        tap(parent, (child.getLeft() + child.getRight()) / 2f, (child.getTop() + child.getBottom()) / 2f);
    }

    /** The intent that from started last, checked to name target. */
    static Intent started(Activity from, Class<? extends Activity> target) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity that from started last, as Android would. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> target) {
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(target, started(from, target)).setup();
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static void assertColor(int expected, int actual, int tolerance) {
        // Shifts 0, 8, 16 and 24 check blue, green, red and alpha; e.g. 0xFF102030 against
        // 0xFF102536 with tolerance 5 fails on blue (difference 6).
        for (int shift = 0; shift <= 24; shift += 8) {
            int difference = Math.abs(((expected >> shift) & 0xFF) - ((actual >> shift) & 0xFF));
            if (difference > tolerance) {
                throw new AssertionError(String.format("expected #%08X but was #%08X", expected, actual));
            }
        }
    }
}
