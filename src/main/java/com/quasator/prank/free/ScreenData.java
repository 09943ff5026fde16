/*
 * Builds the static table of the six screens the app offers, each with a name, an image resource
 * and a black background, and with fight sounds, an animation or an icon only on some of them. No
 * entry sets a selected sound, so every mSSound stays at its default of 0.
 */
package com.quasator.prank.free;

import android.graphics.Color;

public class ScreenData {

    /**
     * Entries that skip setFightSounds (the Shoot and Electric ones) leave mFSound null, so
     * playFightSound must not be called on them.
     */
    public static Screen[] weapons = new Screen[] {

         new Screen.Builder().setWeaponName("Crack(touch)").setImgRes(R.drawable.icon_3).setFightSounds(new int[] {
                R.raw.broken4
        }).setBackgroundColor(Color.BLACK).create()
        ,new Screen.Builder().setWeaponName("Crack(shake)").setImgRes(R.drawable.icon_2).setFightSounds(new int[] {
                R.raw.broken4
        }).setBackgroundColor(Color.BLACK).create()
        ,new Screen.Builder().setWeaponName("Crack(Shoot)").setImgRes(R.drawable.icon_9).setBackgroundColor(Color.BLACK).create()
        ,new Screen.Builder().setWeaponName("Crack(Boxing)").setImgRes(R.drawable.icon_5).setFightSounds(new int[] {
                R.raw.crash
        }).setAnimId(R.drawable.ani_3).setBackgroundColor(Color.BLACK).create()
        ,new Screen.Builder().setWeaponName("Fire Screen").setImgRes(R.drawable.icon_4).setIconResId(R.drawable.icon_4).setFightSounds(new int[] {
                R.raw.firesound

        }).setAnimId(R.drawable.ani_1).setBackgroundColor(Color.BLACK).create()
        ,new Screen.Builder().setWeaponName("Electric Screen").setImgRes(R.drawable.icon_1).setIconResId(R.drawable.icon_1).setBackgroundColor(Color.BLACK).create()



    };
}
