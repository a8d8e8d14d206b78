/*
 * Draws a horizontally centered row of dots, one white and the rest translucent black, with the
 * white one bouncing back and forth. A Runnable on a Handler moves the active index one step every
 * 300 ms, reverses at either end and calls invalidate so onDraw repaints. Every constructor calls
 * startAnimation, which restarts the cycle, and detaching from the window stops it.
 */
package com.zenvodor.labsappz.learnto.figetspinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {

    /**
     * Changed through setDotsCount; the new count takes effect on the next draw and animation
     * step.
     */
    private int dotsCount = 5;
    private int dotSpacing = 4;
    private float dotRadius;
    private int activeDot = 0;
    private int direction = 1;

    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Handler handler = new Handler();

    private int measuredWidth;
    private int measuredHeight;

    public DotsProgressBar(Context context) {
        super(context);
        initPaints(context);
    }

    private Runnable animator = new Runnable()
    {
        @Override
        public void run()
        {
            // move to the next dot
            activeDot += direction;
            // if we reached the end
            if ( activeDot < 0 )
            {
                // When direction is 1, the -1 set by startAnimation becomes 0 on the first step;
                // when it is -1 the index drops below 0 and this branch restarts it at 1 moving
                // right.
                activeDot = 1;
                direction = 1;
            }
            else if ( activeDot > (dotsCount - 1) )
            {
                // if we still have a dot length yet to go back
                if ( (dotsCount - 2) >= 0 )
                {
                    activeDot = dotsCount - 2;
                    direction = -1;
                }
                else
                {
                    activeDot = 0;
                    direction = 1;
                }
            }
            invalidate();
            // Reposts itself until the view leaves its window. startAnimation also removes
            // pending runs, and it posts a new one straight after.
            handler.postDelayed(animator, 300);
        }
    };

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    private void initPaints(Context context)
    {
        dotRadius = 10;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFFFFF);
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(0x99000000);
        startAnimation();
    }

    public void setDotsCount(int count)
    {
        dotsCount = count;
    }

    public void startAnimation()
    {
        activeDot = -1;
        handler.removeCallbacks(animator);
        handler.post(animator);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        handler.removeCallbacks(animator);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Height is always one dot diameter plus vertical padding, whatever the parent offers, so
        // radius 10 gives 20 px plus padding; width takes the spec's size.
        measuredHeight = (int) dotRadius * 2 + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Five dots of radius 10 with spacing 4 span 100 + 16 = 116 px, so on a 316 px wide view
        // the first center lands at (316 - 116) / 2 + 10 = 110.
        float partialLength = (dotRadius * 2) * dotsCount + dotSpacing * (dotsCount - 1);
        // center horizontally
        float startX = (measuredWidth - partialLength) / 2 + dotRadius;
        // measuredHeight / 2 is integer division before conversion to float, so an odd height
        // rounds the center down.
        float startY = measuredHeight / 2;
        for ( int i = 0; i < dotsCount; i++ )
        {
            if ( i == activeDot )
            {
                canvas.drawCircle(startX, startY, dotRadius, fillPaint);
            }
            else
            {
                canvas.drawCircle(startX, startY, dotRadius, inactivePaint);
            }
            // Each step moves one diameter plus the spacing, 24 px in the example above.
            startX += dotRadius * 2 + dotSpacing;
        }
    }
}
