// Stand-in for the StartApp ad SDK (not served by the registries here): an ad that never comes.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
