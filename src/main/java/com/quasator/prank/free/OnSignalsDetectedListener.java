/*
 * Callback for a detected whistle; TriggerService implements it and opens Crash.
 */
package com.quasator.prank.free;

public interface OnSignalsDetectedListener {
    void onWhistleDetected();
}
