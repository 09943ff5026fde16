/*
 * Plays one sound resource at a time through a single MediaPlayer: load replaces the current
 * player, play restarts it from the beginning, and release frees it only when it is not playing.
 */
package com.quasator.prank.free.util;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public final class SoundPlayer {
    private MediaPlayer playing;
    public final Context context;

    public SoundPlayer(Context c) {
        context = c;
    }

    public final boolean isPlaying() {
        return playing != null && playing.isPlaying();
    }

    public final void load(int resId) {
        if(playing != null ) {
            playing.release();
            playing = null;
        }
        // MediaPlayer.create returns null when creation fails; play() then does nothing.
        playing = MediaPlayer.create(context, resId);
    }


    public final void play(){
        if(playing == null) {
            return;
        }
        try{
            // A playing player must be stopped and prepared again before start can restart it,
            // because after stop, start is not allowed.
            if(playing.isPlaying()) {
                playing.stop();
                playing.prepare();
            }
            playing.seekTo(0);
            playing.setVolume(10,10);
            playing.start();
        }catch(IllegalArgumentException e){
            e.printStackTrace();
        }catch(IllegalStateException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    public final void release() {
        // Nothing is freed while the sound is still playing.
        if(playing != null && !playing.isPlaying()) {
            playing.release();
        }
    }
}
