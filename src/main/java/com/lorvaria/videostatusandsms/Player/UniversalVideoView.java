/*
 * Wraps a MediaPlayer in a SurfaceView. setVideoURI builds a fresh player and prepares it
 * asynchronously, while start and pause record the wish to play in startWanted, so a start call
 * made before preparation takes effect in the prepared listener. The surface holder is stored as
 * the surface is created and destroyed and handed to whichever player exists, so surface creation
 * and URI setting may happen in either order. Each player event and state change refreshes the
 * attached controller's play/pause state and is forwarded to the callback. Measuring keeps the
 * video's aspect ratio, and detaching from the window releases the player.
 */
package com.lorvaria.videostatusandsms.Player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

/**
 * A SurfaceView that plays one URI at a time through android.media.MediaPlayer. It reports the
 * player's events and fullscreen changes to a VideoViewCallback and drives a
 * UniversalMediaController. With auto rotation on, turning the device to landscape enters
 * fullscreen and back to portrait leaves it (the activity handles orientation changes itself).
 */
public class UniversalVideoView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Told about the player's events and about fullscreen changes.
     */
    public interface VideoViewCallback {
        void onPause(MediaPlayer mediaPlayer);

        void onFullscreenChanged(boolean isFullscreen);

        void onPrepared(MediaPlayer mediaPlayer);

        void onCompletion(MediaPlayer mediaPlayer);

        void onError(MediaPlayer mediaPlayer);
    }

    /**
     * The current player, or null before the first setVideoURI and after release; the prepared
     * listener compares against it so an onPrepared from a player that is no longer current is
     * ignored.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True only between the current player's onPrepared and the next release; start, pause and
     * isPlaying check it because starting a MediaPlayer before it is prepared puts it into its
     * error state.
     */
    private boolean prepared;
    /**
     * Whether playback is requested: set by start, cleared by pause, a new URI, completion and
     * error, and read in onPrepared to start a player that finished preparing after start was
     * called.
     */
    private boolean startWanted;
    private boolean autoRotation;
    private boolean fullscreen;
    /**
     * Last seen orientation, so onConfigurationChanged reacts only to a real rotation and not to
     * other configuration changes.
     */
    private int orientation;
    /**
     * Video size from the prepared player; 0 until then, which makes onMeasure fall back to 16:9.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Current surface, or null while none exists; kept so a player created after the surface can
     * still be given it.
     */
    private SurfaceHolder surfaceHolder;
    private UniversalMediaController mediaController;
    private VideoViewCallback callback;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering this view as its own surface callback is what keeps surfaceHolder in step
        // with the real surface.
        getHolder().addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Starting from the current orientation means the first configuration change is compared
        // against a real value.
        orientation = getResources().getConfiguration().orientation;
    }

    public void setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
    }

    /**
     * Links both ways so the controller also knows this view; passing null detaches the controller
     * here without notifying the old one.
     */
    public void setMediaController(UniversalMediaController controller) {
        mediaController = controller;
        if (controller != null) {
            controller.setVideoView(this);
        }
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Drops the current video and prepares the given one; playback begins once it is prepared if
     * start() was called.
     */
    public void setVideoURI(Uri uri) {
        // Releasing first stops the previous player and clears prepared, so start() cannot act on
        // the new, unprepared player.
        release();
        startWanted = false;
        // A zero size makes the next measure use 16:9 until the new video reports its own size.
        videoWidth = 0;
        videoHeight = 0;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                prepared = true;
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
                // The size is now known, so measure again to apply the video's aspect ratio.
                requestLayout();
                // This is where a start() called before preparation finished is honoured.
                if (startWanted) {
                    mp.start();
                }
                updateController();
                if (callback != null) {
                    callback.onPrepared(mp);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Playback ended, so the wish to play is dropped, the controller shows play again
                // and the controls are brought back.
                startWanted = false;
                updateController();
                if (mediaController != null) {
                    mediaController.showControls();
                }
                if (callback != null) {
                    callback.onCompletion(mp);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("UniversalVideoView", "error " + what + "/" + extra);
                startWanted = false;
                updateController();
                if (callback != null) {
                    callback.onError(mp);
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        // setDataSource and prepareAsync can throw on a bad URI or state; that failure is reported
        // through the same callback.onError as an asynchronous player error.
        try {
            player.setDataSource(getContext(), uri);
            // With no surface yet, surfaceCreated attaches the display later.
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(player);
            }
        }
    }

    /**
     * Plays the video, at once when it is prepared, else as soon as it is.
     */
    public void start() {
        // Recorded before the check so an unprepared player still starts in onPrepared.
        startWanted = true;
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        updateController();
    }

    public void pause() {
        startWanted = false;
        // The callback's onPause fires only when playback was actually paused, not when the player
        // was already paused or unprepared.
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (callback != null) {
                callback.onPause(mediaPlayer);
            }
        }
        updateController();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Enters or leaves fullscreen: hides or shows the status bar, tells the controller and the
     * callback.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        // The status bar is hidden only when the context is an Activity; in any other context only
        // the controller and callback hear of the change.
        if (getContext() instanceof Activity) {
            if (fullscreen) {
                ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        if (mediaController != null) {
            mediaController.setFullscreenState(fullscreen);
        }
        if (callback != null) {
            callback.onFullscreenChanged(fullscreen);
        }
    }

    private void updateController() {
        if (mediaController != null) {
            mediaController.updatePausePlay();
        }
    }

    /**
     * reset then release frees the player; prepared is cleared even when no player exists so the
     * flag always matches mediaPlayer.
     */
    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean rotated = newConfig.orientation != orientation;
        orientation = newConfig.orientation;
        // With auto rotation on, portrait to landscape enters fullscreen and landscape to portrait
        // leaves it; a change that keeps the orientation does nothing.
        if (autoRotation && rotated) {
            boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            // Skips the call when the state already matches, e.g. after setFullscreen(true) was
            // called by hand before turning to landscape, so the callback is not told twice.
            if (landscape != fullscreen) {
                setFullscreen(landscape);
            }
        }
    }

    /**
     * Keeps the video's aspect ratio (16:9 until the video's size is known) unless the height is
     * fixed by the parent, as in fullscreen.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Only an EXACTLY height is kept; otherwise height follows width. Example: width 1080 with
        // a 1280x720 video gives 1080*720/1280 = 607, and before the size is known 1080*9/16 = 607
        // as well; AT_MOST then caps it at the parent's limit.
        if (heightMode != View.MeasureSpec.EXACTLY) {
            int ratioHeight = videoWidth > 0 && videoHeight > 0
                    ? width * videoHeight / videoWidth : width * 9 / 16;
            height = heightMode == View.MeasureSpec.AT_MOST ? Math.min(ratioHeight, height) : ratioHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A player that already exists gets the new surface; one created later gets it in
        // setVideoURI.
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player stops rendering into the destroyed surface, and the holder is cleared so
        // setVideoURI will not hand it out.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this mediaPlayer is null, so start only records the wish and updates the
        // controller until setVideoURI is called again.
        release();
    }
}
