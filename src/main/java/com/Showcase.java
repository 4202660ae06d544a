package com;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvaria.videostatusandsms.R;

/**
 * A one-screen hint: a dimmed overlay over the activity with a marker at a target point and a
 * title and description beside it. A tap anywhere on the overlay dismisses it.
 */
public class Showcase {
    private final Activity activity;
    private final String title;
    private final String description;
    private final PointProvider target;
    private View overlay;

    private Showcase(Builder builder) {
        activity = builder.activity;
        title = builder.title;
        description = builder.description;
        target = builder.target;
    }

    /**
     * Adds the overlay to the activity's decor view. Nothing is shown once the activity is
     * finishing.
     */
    void show() {
        if (activity.isFinishing() || overlay != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = LayoutInflater.from(activity).inflate(R.layout.view_showcase, decor, false);
        ((TextView) overlay.findViewById(R.id.showcaseTitle)).setText(title);
        ((TextView) overlay.findViewById(R.id.showcaseDescription)).setText(description);
        final View marker = overlay.findViewById(R.id.showcaseTarget);
        final View text = overlay.findViewById(R.id.showcaseText);
        // The target is read now, after the activity has been laid out.
        Point point = target != null ? target.getPoint() : new Point(0, 0);
        int radius = activity.getResources().getDimensionPixelSize(R.dimen.category_showcase_radius);
        marker.setX(point.x - radius);
        marker.setY(point.y - radius);
        text.setY(point.y + radius);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        decor.addView(overlay);
    }

    /** Removes the overlay, if it shows. */
    public void dismiss() {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    /**
     * Collects the hint's texts, target and delay; show() schedules it.
     */
    public static class Builder {
        private final Activity activity;
        private String title;
        private String description;
        private PointProvider target;
        private long delay;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setTarget(PointProvider target) {
            this.target = target;
            return this;
        }

        /** Kept for callers' chains; the defaults need no configuration. */
        public Builder configure() {
            return this;
        }

        /** Kept for callers' chains; the defaults need no options. */
        public Builder withOptions() {
            return this;
        }

        /** Milliseconds between show() and the overlay appearing. */
        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        /** Shows the hint after the delay and returns it. */
        public Showcase show() {
            final Showcase showcase = new Showcase(this);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showcase.show();
                }
            }, delay);
            return showcase;
        }
    }
}
