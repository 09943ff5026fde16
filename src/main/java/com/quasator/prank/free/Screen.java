/*
 * Holds the settings of one prank screen (name, image, icon, animation, background colour and
 * sound resource ids) and plays its sounds through an attached SoundPlayer. Screens can only be
 * made through the nested Builder, whose setters write straight into the one Screen it created and
 * whose create() hands back that same object. setSoundPlayer has to be called before playing or
 * releasing, because those methods use mSPlayer without a null check. playFightSound keeps the
 * last index and a repeat counter between calls, so each random pick depends on the earlier ones.
 */
package com.quasator.prank.free;

import com.quasator.prank.free.util.SoundPlayer;

import java.util.Random;

public class Screen {

    /**
     * Marks "no selected sound" for mSSound. A Screen built without setSelectedSound has mSSound
     * 0, so it equals this value only when it was set on purpose.
     */
    public static int NO_SOUND = -1;

    public String mName;

    public int mSSound;

    public int mIconResId;

    /**
     * Index into mFSound of the previous fight sound. It is 0 before the first play.
     */
    private int mLastPlaySound;

    private Random mRand = new Random();

    /**
     * Counts random picks in a row that hit mLastPlaySound, and goes back to 0 as soon as a
     * different index comes up.
     */
    private int mPlaySameSound = 0;

    public SoundPlayer mSPlayer;

    /**
     * playFightSound reads its length, so it must be set before that call.
     */
    public int[] mFSound;

    public int mImgResId;

    public int mAnimId;


    public int mBgColor;

    /**
     * Private, so Screen objects come only from Builder.
     */
    private Screen() {
    }

    public void setSoundPlayer(SoundPlayer sPlayer) {
        mSPlayer = sPlayer;
    }

    /**
     * @return selected sound id, or NO_SOUND if none is set.
     */
    public int playSelectedSound() {
        if (mSSound == NO_SOUND) return NO_SOUND;

        mSPlayer.load(mSSound);
        mSPlayer.play();
        return mSSound;
    }

    /**
     * Plays a random fight sound, avoiding the same sound more than twice in a row.
     *
     * @return fight sound id.
     */
    public int playFightSound() {
        // Worked example with three sounds, last index 1: a first repeat of 1 raises the counter
        // to 1 and still plays; the next repeat raises it to 2, so indices are redrawn until one
        // differs and the counter resets. The redraw loop ends only because count is above 1. With
        // a single sound, index stays 0 and the counter is never touched.
        int count = mFSound.length;
        int index = 0;
        if (count > 1) {
            index = mRand.nextInt(count);
            if (index == mLastPlaySound) {
                mPlaySameSound++;
                if (mPlaySameSound >= 2) {
                    do {
                        index = mRand.nextInt(count);
                    } while (index == mLastPlaySound);
                    mPlaySameSound = 0;
                }
            } else {
                mPlaySameSound = 0;
            }
        }
        mSPlayer.load(mFSound[index]);
        mSPlayer.play();

        // Saved after playing, so the next call compares its pick against this one.
        mLastPlaySound = index;

        return mFSound[index];
    }

    public void release() {
        mSPlayer.release();
    }




    public static class Builder {
        Screen weapon;

        public Builder() {
            weapon = new Screen();
        }

        public Screen create() {
            return weapon;
        }

        public Builder setWeaponName(String name) {
            weapon.mName = name;
            return this;
        }

        public Builder setImgRes(int res) {
            weapon.mImgResId = res;
            return this;
        }

        public Builder setSelectedSound(int soundId) {
            weapon.mSSound = soundId;
            return this;
        }


        public Builder setFightSounds(int[] soundIds) {
            weapon.mFSound = soundIds;
            return this;
        }

        public Builder setIconResId(int resId) {
            weapon.mIconResId = resId;
            return this;
        }

        public Builder setAnimId(int resId) {
            weapon.mAnimId = resId;
            return this;
        }



        public Builder setBackgroundColor(int color) {
            weapon.mBgColor = color;
            return this;
        }
    }
}
