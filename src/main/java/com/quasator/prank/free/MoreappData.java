/*
 * Promoted apps, in order; each mUri is a package name, not a full link.
 */
package com.quasator.prank.free;

public class MoreappData {
    public static More[] mores = {
            new More("com.fakecall.free.jokecall", "Fake call: get a joke call at any time", R.drawable.more_1),
            new More("com.example.prank.hairclipper", "Hair clipper: a buzzing prank", R.drawable.more_2)
    };
}
