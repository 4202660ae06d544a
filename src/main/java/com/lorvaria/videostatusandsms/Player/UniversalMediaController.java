/*
 * Inflates the control layout into itself and wires three click handlers. Play/pause and
 * fullscreen act on the attached UniversalVideoView, and a tap on the controller itself toggles
 * the controls. The buttons do nothing until setVideoView attaches a view. setFullscreenState and
 * onEnterFullscreen keep isFullscreen, the title and the fullscreen label in step with the video
 * view.
 */
package com.lorvaria.videostatusandsms.Player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvaria.videostatusandsms.R;

/**
 * The controls laid over a UniversalVideoView: the title (shown in fullscreen), play/pause and
 * the fullscreen switch. A tap on the video area shows or hides the controls.
 */
public class UniversalMediaController extends FrameLayout {

    /** Whether the video view is in fullscreen; kept in step by the video view. */
    public boolean isFullscreen;

    private UniversalVideoView videoView;
    private final View controlsLayout;
    private final TextView titleView;
    private final Button playPauseButton;
    private final Button fullscreenButton;

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_media_controller, this, true);
        controlsLayout = findViewById(R.id.video_controls);
        titleView = (TextView) findViewById(R.id.video_title);
        playPauseButton = (Button) findViewById(R.id.video_play_pause);
        fullscreenButton = (Button) findViewById(R.id.video_fullscreen);

        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView == null) {
                    return;
                }
                // The button's text is not changed here; only updatePausePlay sets it, on attach
                // and whenever showControls runs.
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    // Asks for the opposite of the recorded state; isFullscreen itself changes
                    // only in setFullscreenState.
                    videoView.setFullscreen(!isFullscreen);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any visibility other than VISIBLE counts as hidden, so the tap shows the
                // controls.
                if (controlsLayout.getVisibility() == View.VISIBLE) {
                    hideControls();
                } else {
                    showControls();
                }
            }
        });
    }

    void setVideoView(UniversalVideoView videoView) {
        this.videoView = videoView;
        updatePausePlay();
    }

    public void showControls() {
        controlsLayout.setVisibility(View.VISIBLE);
        // Re-reads the playing state each time the controls are shown, since playback may have
        // changed while they were hidden.
        updatePausePlay();
    }

    public void hideControls() {
        controlsLayout.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    /**
     * Called once the video view has gone fullscreen: the title shows above the controls.
     */
    public void onEnterFullscreen() {
        titleView.setVisibility(View.VISIBLE);
        showControls();
    }

    void setFullscreenState(boolean fullscreen) {
        isFullscreen = fullscreen;
        // Leaving fullscreen hides the title, but entering it does not show the title;
        // onEnterFullscreen does that.
        if (!fullscreen) {
            hideTitle();
        }
        fullscreenButton.setText(fullscreen ? R.string.video_exit_fullscreen : R.string.video_fullscreen);
    }

    void updatePausePlay() {
        // With no video view attached, the button reads play.
        boolean playing = videoView != null && videoView.isPlaying();
        playPauseButton.setText(playing ? R.string.video_pause : R.string.video_play);
    }
}
