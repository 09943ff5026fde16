/*
 * Plays short sounds through a SoundPool and one looping background track through a MediaPlayer,
 * all held in static state. setContent loads the sounds once, then playSound and stopSound run one
 * looping stream per resource id. setBgContent only records the track; playBgMedia builds and
 * starts the player, and stopBgMedia releases it or schedules a StopSoundTask 500 ms later.
 */
package com.quasator.domain;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import com.quasator.task.EventExecutePool;
import com.quasator.task.StopSoundTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SoundPoolUtils {

    /**
     * Set on the first setContent call, so later calls, even with other resource ids, return
     * without loading anything.
     */
    private static volatile boolean isInit        = false;

    private static volatile boolean isBgInit        = false;

    private static Context soundContext;

    private static int bgReId;

    private static SoundPool soundPool;

    private static MediaPlayer bgMediaPlayer;

    /**
     * Maps a resource id to the sound id returned by load; playMap maps a resource id to the
     * stream id of its current looping playback.
     */
    private static Map<Integer,Integer> soundPlayMap = new HashMap<Integer, Integer>();

    private static Map<Integer,Integer> playMap      = new HashMap<Integer, Integer>();

    /**
     * Time taken just before the background player was last prepared; stopBgMedia compares against
     * it to spot a player started under 200 ms ago.
     */
    private static long                 playTime     = 0L;

    public static void setContent(Context context,int[] reId){

        if(isInit){
            return;
        }
        isInit = true;
        // Passed as the priority argument of load and raised for each newly loaded id: for ids {a,
        // b, a}, a loads with 1 and b with 2, and the repeated a is skipped by the map lookup.
        int index = 1;

        soundContext = context;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上
            SoundPool.Builder builder = new SoundPool.Builder();
            // Up to three streams at once on 5.0 and above, two on older releases.
            builder.setMaxStreams(3);
            AudioAttributes.Builder attriBuilder =  new AudioAttributes.Builder();
            attriBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
            builder.setAudioAttributes(attriBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool =  new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
        }

        for(Integer i:reId){
            Integer playId = soundPlayMap.get(i);
            if(playId == null){
                playId  = soundPool.load(soundContext, i, index);

                soundPlayMap.put(i,playId);
                index ++;
            }
        }
    }

    public static void playSound(int reId){
        Integer playId = soundPlayMap.get(reId);
        if(playId != null){
            System.out.println("------------play-------------");
            // A loop value of -1 repeats the sound until it is stopped, so a stream still playing
            // for this id is stopped before its entry is replaced.
            stopSound(reId);
            // Full left and right volume, priority 0, loop -1 and normal rate 1.
            int streamId= soundPool.play(playId, 1, 1, 0, -1, 1);
            playMap.put(reId,streamId);
        }
    }

    public static void stopSound(int reId){
        Integer streamId = playMap.get(reId);
        if(streamId != null){
            System.out.println("------------stop-------------");
            soundPool.stop(streamId);

            playMap.remove(reId);
        }
    }


    public static void setBgContent(Context context,int reId){

        if(isBgInit){
            return;
        }

        isBgInit = true;
        bgReId          = reId;
        soundContext    = context;
    }

    private static void initBgSound(){
        bgMediaPlayer = MediaPlayer.create(soundContext,bgReId);
        bgMediaPlayer.setLooping(true);
        bgMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer player) {
                bgMediaPlayer.start();
            }
        });
    }

    public static void playBgMedia(){
        try {
            if(bgMediaPlayer != null && bgMediaPlayer.isPlaying()){
                System.out.println("------------playing-------------");
                return;
            }

            System.out.println("------------play-------------" + bgMediaPlayer);
            // Only a missing player is built; one that exists but is not playing is left
            // untouched.
            if(bgMediaPlayer == null){
                initBgSound();
                // MediaPlayer.create hands back an already prepared player, so it is stopped and
                // prepared again; that second prepare fires the listener set in initBgSound, which
                // starts playback.
                if(bgMediaPlayer != null){
                    bgMediaPlayer.stop();
                }

                playTime = System.currentTimeMillis();
                bgMediaPlayer.prepare();

                System.out.println("------------play init-------------" + bgMediaPlayer);
            }

        }catch (Exception e){
            System.out.println("------------play exception-------------" + e.getMessage());
        }
    }

    public static void stopBgMedia(){
        if(bgMediaPlayer == null){
            return;
        }

        try {

            long now = System.currentTimeMillis();
            // A player started within 200 ms of playTime, or not playing at all, is not stopped
            // now: a stop 150 ms after preparing schedules a StopSoundTask 500 ms ahead and
            // returns.
            if(bgMediaPlayer.isPlaying() && (now - playTime) <= 200L){
                //延迟结束任务执行
                EventExecutePool.getInstance().executeScheduleTask(new StopSoundTask(),500L,TimeUnit.MILLISECONDS);
                return;
            }

            if(!bgMediaPlayer.isPlaying()){
                //延迟结束任务执行
                EventExecutePool.getInstance().executeScheduleTask(new StopSoundTask(),500L,TimeUnit.MILLISECONDS);
                return;
            }

            // The player is stopped, released and cleared so the next play builds a fresh one.
            bgMediaPlayer.stop();
            bgMediaPlayer.reset();
            bgMediaPlayer.release();
            bgMediaPlayer = null;
        }catch (Exception e){
            System.out.println("------------stop exception-------------" + e.getMessage());
        }
    }
}
