package com;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lorvaria.videostatusandsms.Ui.VideoPlayActivity;

/**
 * Told by DownloadManager when a download finishes; toasts "Download complete" for the player's
 * own downloads (VideoPlayActivity.downloadIds) and ignores the rest.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        if (VideoPlayActivity.downloadIds.contains(id)) {
            Toast.makeText(context, "Download complete", Toast.LENGTH_SHORT).show();
        }
    }
}
