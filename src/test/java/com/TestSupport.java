package com;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ContentServer;

/**
 * Shared by the app's tests: one content server on a free port for the whole run, pointed at by
 * the app's server setting, and ways to run the main looper while the app's network work lands.
 */
public final class TestSupport {
    private static ContentServer server;

    private TestSupport() {
    }

    /** Starts the content server once and points the app at it; returns its base URL. */
    public static synchronized String useServer() throws IOException {
        if (server == null) {
            server = ContentServer.start(0);
        }
        AppUtils.setBaseUrl(server.baseUrl());
        return server.baseUrl();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            idle(20);
        }
    }

    /** Moves the main looper's clock on by ms, letting background threads post in between. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
