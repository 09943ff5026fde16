// Stand-in for the StartApp ad SDK (not served by the registries here): with no ad network,
// nothing is ever loaded, so every showAd reports adNotDisplayed.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    public void loadAd() {
    }

    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
