package com;

import android.support.design.widget.Snackbar;

/**
 * What a snackbar built by SnackbarBuilder says and how long it stays.
 */
public class SnackbarConfig {
    private final String message;
    private final int duration;

    private SnackbarConfig(String message, int duration) {
        this.message = message;
        this.duration = duration;
    }

    public String getMessage() {
        return message;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Builds a SnackbarConfig; the message is empty and the duration short unless set.
     */
    public static class SnackbarConfigBuilder {
        private String message = "";
        private int duration = Snackbar.LENGTH_SHORT;

        public SnackbarConfigBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public SnackbarConfigBuilder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public SnackbarConfig build() {
            return new SnackbarConfig(message, duration);
        }
    }
}
