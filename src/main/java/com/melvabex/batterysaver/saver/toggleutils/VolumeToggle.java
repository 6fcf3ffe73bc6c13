/*
 * Watches ringer-mode changes. The constructor registers a receiver for the ringer-mode broadcast
 * and gets the audio service. Each broadcast is then passed to the listener with the ringer mode
 * read from the audio service at that moment. The receiver stays registered from construction
 * until unRegisterReceiver is called.
 */
package com.melvabex.batterysaver.saver.toggleutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public class VolumeToggle implements ToggleService {
    private Context context;

    private AudioManager audioManager;

    private AudioChangedListener listener;

    /**
     * Broadcasts that arrive while no listener is set are dropped, not queued.
     */
    private BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener != null) {
                int ringerMode = audioManager.getRingerMode();
                listener.onAudioChanged(context, intent, ringerMode);
            }
        }
    };

    public VolumeToggle(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter("android.media.RINGER_MODE_CHANGED");
        context.registerReceiver(volumeReceiver, filter);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Balances the registration made in the constructor, so call it once when done; Android throws
     * if a receiver that is no longer registered is removed again.
     */
    @Override
    public void unRegisterReceiver() {
        context.unregisterReceiver(volumeReceiver);
    }

    public AudioChangedListener getListener() {
        return listener;
    }

    public void setListener(AudioChangedListener listener) {
        this.listener = listener;
    }

    public interface AudioChangedListener {
        void onAudioChanged(Context context, Intent intent, int ringintMode);
    }
}
