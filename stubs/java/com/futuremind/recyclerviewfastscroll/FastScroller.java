/*
 * Stand-in for com.futuremind:recyclerviewfastscroll's FastScroller (the library is not used
 * here): a small working replacement. It draws a track with a handle that follows the
 * RecyclerView's scroll; dragging it scrolls the RecyclerView to the matching position and,
 * when the adapter is a SectionTitleProvider, shows that position's section title beside the
 * handle while dragging.
 */
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws its own track, handle and title bubble in fixed colors and sizes, unlike the library's
 * FastScroller, a LinearLayout built from child views whose colors and layout can be changed.
 */
public class FastScroller extends View {
    private RecyclerView recyclerView;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /** Where the handle is, 0 (top) to 1 (bottom). */
    private float fraction;
    private boolean dragging;
    private String sectionTitle;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (dragging) {
                return;
            }
            int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
            fraction = range > 0 ? rv.computeVerticalScrollOffset() / (float) range : 0f;
            invalidate();
        }
    };

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(0x33000000);
        handlePaint.setColor(0xFF888888);
        bubblePaint.setColor(0xFF3F51B5);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    /** The section title shown while dragging, or null. */
    public String getSectionTitle() {
        return sectionTitle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the track's strip takes a drag; the rest lets touches reach the list below.
                if (event.getX() < getWidth() - 24 * density) {
                    return false;
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                scrollTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                sectionTitle = null;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollTo(float y) {
        int count = recyclerView.getAdapter().getItemCount();
        int height = getHeight();
        if (count == 0 || height <= 0) {
            return;
        }
        fraction = Math.max(0f, Math.min(1f, y / height));
        int position = Math.min(count - 1, (int) (fraction * count));
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        sectionTitle = null;
        if (recyclerView.getAdapter() instanceof SectionTitleProvider) {
            try {
                sectionTitle = ((SectionTitleProvider) recyclerView.getAdapter()).getSectionTitle(position);
            } catch (RuntimeException e) {
                sectionTitle = null;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float handleHeight = 48 * density;
        float trackWidth = 4 * density;
        float right = width;
        canvas.drawRect(right - trackWidth, 0, right, height, trackPaint);
        float top = fraction * (height - handleHeight);
        canvas.drawRect(right - 2 * trackWidth, top, right, top + handleHeight, handlePaint);
        if (dragging && sectionTitle != null) {
            float radius = 24 * density;
            float cx = right - 2 * trackWidth - radius - 4 * density;
            float cy = Math.max(radius, top + handleHeight / 2);
            canvas.drawCircle(cx, cy, radius, bubblePaint);
            canvas.drawText(sectionTitle, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
