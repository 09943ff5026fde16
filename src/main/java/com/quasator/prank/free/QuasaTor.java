/*
 * Holds one entry's name, image and icon ids, background color and sounds, filled only through the
 * nested Builder because the constructor is private. Sounds play through a SoundPlayer that
 * setSoundPlayer must attach first, and release() frees that same player.
 */
package com.quasator.prank.free;

import com.quasator.prank.free.util.SoundPlayer;

import java.util.Random;

public class QuasaTor {
    public static int NO_SOUND = -1;
    public String mName;
    public int mImgResId;
    public int mIconResId;
    public int mSSound;
    public int[] mFSound;
    public int mBgColor;
    public SoundPlayer mSPlayer;

    private Random mRand = new Random();
    /**
     * Starts at 0, so a first random pick of index 0 already counts as a repeat.
     */
    private int mLastPlaySound;
    private int mPlaySameSound = 0;

    private QuasaTor() {

    }

    public void setSoundPlayer(SoundPlayer player) {
        mSPlayer = player;
    }

    /**
     * An entry built without setSelectedSound keeps mSSound at 0, not NO_SOUND, so it goes on to
     * the player.
     */
    public int playSelectedSound() {
        if (mSSound == NO_SOUND) {
            return NO_SOUND;
        }
        mSPlayer.load(mSSound);
        mSPlayer.play();
        return mSSound;
    }

    public int playFightSound() {
        int soundNums = mFSound.length;
        int index = 0;

        if (soundNums > 1) {
            index = mRand.nextInt(soundNums);
            // One repeat is allowed. With 3 sounds and last index 1, drawing 1 sets the counter to
            // 1 and plays. The next draw of 1 brings it to 2, so the loop redraws until it gets 0
            // or 2 and then resets the counter.
            if (index == mLastPlaySound) {
                mPlaySameSound++;
                if (mPlaySameSound >= 2) {
                    do {
                        index = mRand.nextInt(soundNums);
                    } while (index == mLastPlaySound);
                    mPlaySameSound = 0;
                }

            } else {
                mPlaySameSound = 0;
            }

        }
        // A single sound always plays index 0, and an empty array fails here.
        mSPlayer.load(mFSound[index]);
        mSPlayer.play();
        mLastPlaySound = index;

        return mFSound[index];
    }

    public void release() {
        mSPlayer.release();
    }

    /**
     * Fills a fresh QuasaTor in place. create() returns that same object, so later setter
     * calls on this builder still change it.
     */
    public static class Builder {
        QuasaTor mWp;

        public Builder() {
            mWp = new QuasaTor();
        }

        public QuasaTor create() {
            return mWp;
        }

        public Builder setWeaponName(String n) {
            mWp.mName = n;
            return this;
        }

        public Builder setImgRes(int imgRes) {
            mWp.mImgResId = imgRes;
            return this;
        }

        public Builder setSelectedSound(int sid) {
            mWp.mSSound = sid;
            return this;
        }

        public Builder setFightSounds(int[] sids) {
            mWp.mFSound = sids;
            return this;
        }

        public Builder setIconResId(int iconResId) {
            mWp.mIconResId = iconResId;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            mWp.mBgColor = color;
            return this;
        }
    }

}
