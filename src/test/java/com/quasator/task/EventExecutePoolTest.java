/*
 * Checks that EventExecutePool's singleton pairs named scheduled futures with run states. A task
 * whose state was added reports it should run and stays uncancelled until clearStateAndCancel. A
 * future registered without a state reports not running and is cancelled.
 */
package com.quasator.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.Future;

public class EventExecutePoolTest {
    @Test
    public void aTaskGoesOnRunningOnlyWhileItsStateIsSet() {
        EventExecutePool pool = EventExecutePool.getInstance();
        Future<?> beat = pool.executeScheduleTask(() -> { }, 1, 1);
        pool.addFutureToMap("beat", beat);
        pool.addStateToMap("beat");
        assertTrue(pool.isGoRun("beat"));
        assertFalse(beat.isCancelled());
        pool.clearStateAndCancel("beat");

        Future<?> stale = pool.executeScheduleTask(() -> { }, 1, 1);
        pool.addFutureToMap("stale", stale);
        assertFalse(pool.isGoRun("stale"));
        assertTrue(stale.isCancelled());
    }
}
