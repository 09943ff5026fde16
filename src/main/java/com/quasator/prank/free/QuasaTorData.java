/*
 * Builds, once at class load, the fixed list of entries the app offers. Each entry comes from its
 * own QuasaTor.Builder chain that sets name, image, icon, one fight sound and background color and
 * ends in create(). Array order decides an entry's position, and it does not follow the image
 * numbering: index 0 shows image23 and index 23 shows image20. No entry calls setSelectedSound, so
 * each keeps mSSound at 0 rather than NO_SOUND. Some raw sounds serve several entries, such as
 * broken10 for three of them.
 */
package com.quasator.prank.free;

import android.graphics.Color;

/**
 * Holds no instance state. The weapons table is public and static, so each of its 24 entries is
 * one shared object. A SoundPlayer attached to an entry through setSoundPlayer, and its
 * mLastPlaySound and mPlaySameSound counters, stay with that entry for every later user of the
 * same index. Valid positions run from 0 to 23, and the 24 images, image01 to image24, each appear
 * exactly once.
 */
public class QuasaTorData {
    /**
     * Shared static table built once when the class loads. Each entry has a single fight sound, so
     * playFightSound always plays index 0 for it. Names repeat ("broken2", "broken1"), so look
     * entries up by array position, not by name. Every entry uses the same image for mImgResId and
     * mIconResId, and an opaque black background.
     */
    public static QuasaTor[] weapons = {
            new QuasaTor.Builder()
                    .setWeaponName("broken23")
                    .setImgRes(R.drawable.image23)
                    .setIconResId(R.drawable.image23)
                    .setFightSounds(new int[]{R.raw.broken10})
                    .setBackgroundColor(Color.BLACK)
                    .create(),

            new QuasaTor.Builder()
                    .setWeaponName("broken11")
                    .setImgRes(R.drawable.image11)
                    .setIconResId(R.drawable.image11)
                    .setFightSounds(new int[]{R.raw.broken9})
                    .setBackgroundColor(Color.BLACK)
                    .create(),

            new QuasaTor.Builder()
                    .setWeaponName("broken9")
                    .setImgRes(R.drawable.image09)
                    .setIconResId(R.drawable.image09)
                    .setFightSounds(new int[]{R.raw.broken8})
                    .setBackgroundColor(Color.BLACK)
                    .create(),


            new QuasaTor.Builder()
                    .setWeaponName("broken4")
                    .setImgRes(R.drawable.image04)
                    .setIconResId(R.drawable.image04)
                    .setFightSounds(new int[]{R.raw.broken5})
                    .setBackgroundColor(Color.BLACK)
                    .create(),


            new QuasaTor.Builder()
                    .setWeaponName("broken21")
                    .setImgRes(R.drawable.image21)
                    .setIconResId(R.drawable.image21)
                    .setFightSounds(new int[]{R.raw.broken9})
                    .setBackgroundColor(Color.BLACK)
                    .create(),

            new QuasaTor.Builder()
                    .setWeaponName("broken22")
                    .setImgRes(R.drawable.image22)
                    .setIconResId(R.drawable.image22)
                    .setFightSounds(new int[]{R.raw.glass1})
                    .setBackgroundColor(Color.BLACK)
                    .create(),

            new QuasaTor.Builder()
                    .setWeaponName("broken19")
                    .setImgRes(R.drawable.image19)
                    .setIconResId(R.drawable.image19)
                    .setFightSounds(new int[]{R.raw.broken10})
                    .setBackgroundColor(Color.BLACK)
                    .create(),

            new QuasaTor.Builder()
                    .setWeaponName("broken24")
                    .setImgRes(R.drawable.image24)
                    .setIconResId(R.drawable.image24)
                    .setFightSounds(new int[]{R.raw.broken8})
                    .setBackgroundColor(Color.BLACK)
                    .create(),

            new QuasaTor.Builder()
                    .setWeaponName("broken2")
                    .setImgRes(R.drawable.image06)
                    .setIconResId(R.drawable.image06)
                    .setFightSounds(new int[]{R.raw.glass1})
                    .setBackgroundColor(Color.BLACK)
                    .create(),

            new QuasaTor.Builder()
                    .setWeaponName("broken2")
                    .setImgRes(R.drawable.image02)
                    .setIconResId(R.drawable.image02)
                    .setFightSounds(new int[]{R.raw.crash3})
                    .setBackgroundColor(Color.BLACK)
                    .create(),

            new QuasaTor.Builder()
                    .setWeaponName("broken13")
                    .setImgRes(R.drawable.image13)
                    .setIconResId(R.drawable.image13)
                    .setFightSounds(new int[]{R.raw.crash3})
                    .setBackgroundColor(Color.BLACK)
                    .create(),

            new QuasaTor.Builder()
                    .setWeaponName("broken14")
                    .setImgRes(R.drawable.image14)
                    .setIconResId(R.drawable.image14)
                    .setFightSounds(new int[]{R.raw.crash3})
                    .setBackgroundColor(Color.BLACK)
                    .create(),

            new QuasaTor.Builder()
                    .setWeaponName("broken5")
                    .setImgRes(R.drawable.image05)
                    .setIconResId(R.drawable.image05)
                    .setFightSounds(new int[]{R.raw.broken4})
                    .setBackgroundColor(Color.BLACK)
                    .create(),

            new QuasaTor.Builder()
                    .setWeaponName("broken3")
                    .setImgRes(R.drawable.image03)
                    .setIconResId(R.drawable.image03)
                    .setFightSounds(new int[]{R.raw.glass})
                    .setBackgroundColor(Color.BLACK)
                    .create(),
            new QuasaTor.Builder()
                    .setWeaponName("broken7")
                    .setImgRes(R.drawable.image07)
                    .setIconResId(R.drawable.image07)
                    .setFightSounds(new int[]{R.raw.crash})
                    .setBackgroundColor(Color.BLACK)
                    .create(),
            new QuasaTor.Builder()
                    .setWeaponName("broken1")
                    .setImgRes(R.drawable.image01)
                    .setIconResId(R.drawable.image01)
                    .setFightSounds(new int[]{R.raw.broken1})
                    .setBackgroundColor(Color.BLACK)
                    .create(),
            new QuasaTor.Builder()
                    .setWeaponName("broken1")
                    .setImgRes(R.drawable.image08)
                    .setIconResId(R.drawable.image08)
                    .setFightSounds(new int[]{R.raw.crash2})
                    .setBackgroundColor(Color.BLACK)
                    .create(),

            new QuasaTor.Builder()
                    .setWeaponName("broken12")
                    .setImgRes(R.drawable.image12)
                    .setIconResId(R.drawable.image12)
                    .setFightSounds(new int[]{R.raw.broken10})
                    .setBackgroundColor(Color.BLACK)
                    .create(),

            new QuasaTor.Builder()
                    .setWeaponName("broken15")
                    .setImgRes(R.drawable.image15)
                    .setIconResId(R.drawable.image15)
                    .setFightSounds(new int[]{R.raw.glass1})
                    .setBackgroundColor(Color.BLACK)
                    .create(),

            new QuasaTor.Builder()
                    .setWeaponName("broken16")
                    .setImgRes(R.drawable.image16)
                    .setIconResId(R.drawable.image16)
                    .setFightSounds(new int[]{R.raw.broken5})
                    .setBackgroundColor(Color.BLACK)
                    .create(),

            new QuasaTor.Builder()
                    .setWeaponName("broken17")
                    .setImgRes(R.drawable.image17)
                    .setIconResId(R.drawable.image17)
                    .setFightSounds(new int[]{R.raw.broken9})
                    .setBackgroundColor(Color.BLACK)
                    .create(),

            new QuasaTor.Builder()
                    .setWeaponName("broken18")
                    .setImgRes(R.drawable.image18)
                    .setIconResId(R.drawable.image18)
                    .setFightSounds(new int[]{R.raw.glass1})
                    .setBackgroundColor(Color.BLACK)
                    .create(),

            new QuasaTor.Builder()
                    .setWeaponName("broken2")
                    .setImgRes(R.drawable.image10)
                    .setIconResId(R.drawable.image10)
                    .setFightSounds(new int[]{R.raw.breaking_glass})
                    .setBackgroundColor(Color.BLACK)
                    .create(),


            new QuasaTor.Builder()
                    .setWeaponName("broken20")
                    .setImgRes(R.drawable.image20)
                    .setIconResId(R.drawable.image20)
                    .setFightSounds(new int[]{R.raw.broken8})
                    .setBackgroundColor(Color.BLACK)
                    .create()
    };
}
