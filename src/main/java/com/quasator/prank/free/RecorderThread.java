package com.quasator.prank.free;

/**
 * Nothing starts whistle detection yet, so this thread records nothing; stopRecording ends it.
 */
public class RecorderThread extends Thread {
    public void stopRecording() {
        interrupt();
    }
}
