/*
 * A second promoted-app list; the chooser's more-apps button opens its first entry not installed.
 */
package com.quasator.prank.free;

public class MoreappData1 {
    public static More[] mores = {
            new More("com.example.prank.scaryface", "Scary face: a sudden fright", R.drawable.more_3),
            new More("com.fakecall.free.jokecall", "Fake call: get a joke call at any time", R.drawable.more_1)
    };
}
