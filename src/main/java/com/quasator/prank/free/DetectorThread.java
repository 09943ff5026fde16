package com.quasator.prank.free;

/**
 * Nothing starts whistle detection yet, so this thread detects nothing; stopDetection ends it.
 */
public class DetectorThread extends Thread {
    /**
     * Only interrupts; it does not wait for the thread to end.
     */
    public void stopDetection() {
        interrupt();
    }
}
