/*
 * Shows the preferences in R.xml.settings; TriggerService follows the values stored, such as
 * triggerPref and updateIntervalsPref.
 */
package com.quasator.prank.free;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The preferences that TriggerService and Crash read.
 */
public class Settings extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
