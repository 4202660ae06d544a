package com;

import android.app.Activity;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Makes a support Snackbar from a SnackbarConfig, shown in the layout that holds the anchor view
 * (the activity's content when no anchor is set), placed by the given gravity.
 */
public class SnackbarBuilder {

    private SnackbarBuilder() {
    }

    /**
     * Collects the anchor, config and gravity; build() gives the Snackbar, which show() shows.
     */
    public static class SnackbarBuilderConfig {
        private final Activity activity;
        private View anchor;
        private SnackbarConfig config = new SnackbarConfig.SnackbarConfigBuilder().build();
        private int gravity = Gravity.BOTTOM;

        public SnackbarBuilderConfig(Activity activity) {
            this.activity = activity;
        }

        public SnackbarBuilderConfig setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public SnackbarBuilderConfig setConfig(SnackbarConfig config) {
            this.config = config;
            return this;
        }

        public SnackbarBuilderConfig setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Snackbar build() {
            View view = anchor != null ? anchor : activity.findViewById(android.R.id.content);
            Snackbar snackbar = Snackbar.make(view, config.getMessage(), config.getDuration());
            View snackbarView = snackbar.getView();
            ViewGroup.LayoutParams params = snackbarView.getLayoutParams();
            if (params instanceof CoordinatorLayout.LayoutParams) {
                ((CoordinatorLayout.LayoutParams) params).gravity = gravity;
            } else if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).gravity = gravity;
            }
            snackbarView.setLayoutParams(params);
            return snackbar;
        }
    }
}
