package com;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import com.lorvaria.videostatusandsms.R;

/**
 * A dialog asking the user to rate the app with stars, with Submit and Later. A rating at or above
 * the threshold is handed to the listener; a lower one only closes the dialog. With a session
 * count n, show() shows it only on every n-th call (counted across launches in SharedPreferences).
 */
public class RatingDialog extends Dialog implements View.OnClickListener {

    private static final String PREFS_NAME = "RatingDialog";
    private static final String KEY_SESSIONS = "session_count";

    private final RatingDialogBuilder builder;
    private RatingBar ratingBar;

    private RatingDialog(Context context, RatingDialogBuilder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);
        ratingBar = (RatingBar) findViewById(R.id.ratingDialogBar);
        Button submit = (Button) findViewById(R.id.ratingDialogSubmit);
        Button later = (Button) findViewById(R.id.ratingDialogLater);
        if (builder.color != 0) {
            int color = ContextCompat.getColor(getContext(), builder.color);
            ratingBar.setProgressTintList(ColorStateList.valueOf(color));
            submit.setTextColor(color);
        }
        submit.setOnClickListener(this);
        later.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ratingDialogSubmit) {
            float rating = ratingBar.getRating();
            if (rating >= builder.threshold && builder.listener != null) {
                builder.listener.onSubmit(String.valueOf(rating));
            }
        }
        dismiss();
    }

    /**
     * Shows the dialog; with a session count n it counts the call and shows only on the n-th.
     */
    @Override
    public void show() {
        if (builder.sessionCount > 0) {
            SharedPreferences prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            int count = prefs.getInt(KEY_SESSIONS, 0) + 1;
            if (count < builder.sessionCount) {
                prefs.edit().putInt(KEY_SESSIONS, count).apply();
                return;
            }
            prefs.edit().putInt(KEY_SESSIONS, 0).apply();
        }
        super.show();
    }

    /**
     * Collects the dialog's settings; build() gives the dialog.
     */
    public static class RatingDialogBuilder {

        /**
         * Receives the rating, as text, when one at or above the threshold is submitted.
         */
        public interface RatingDialogListener {
            void onSubmit(String value);
        }

        private final Context context;
        private float threshold = 1.0F;
        private int color;
        private int sessionCount;
        private RatingDialogListener listener;

        public RatingDialogBuilder(Context context) {
            this.context = context;
        }

        public RatingDialogBuilder setThreshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        /** A colour resource for the stars and the Submit label. */
        public RatingDialogBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public RatingDialogBuilder setSessionCount(int sessionCount) {
            this.sessionCount = sessionCount;
            return this;
        }

        public RatingDialogBuilder setListener(RatingDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(context, this);
        }
    }
}
