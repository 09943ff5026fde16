/*
 * Runs runnables on one shared pool of two scheduler threads, reached through a single static
 * instance, and tracks cancellable tasks by name. A caller stores a task's Future with
 * addFutureToMap and marks it live with addStateToMap; the task can poll isGoRun, which cancels
 * its Future once the state is gone, while clearStateAndCancel drops the state and cancels
 * together.
 */
package com.quasator.task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EventExecutePool {

	private static final int TASK_COUNT = Runtime.getRuntime().availableProcessors();
	private static final ScheduledThreadPoolExecutor eventExecute = new ScheduledThreadPoolExecutor(2);
	private static final Map<String, Future<?>> futureMap = new HashMap<String, Future<?>>();
	private static final Map<String, Boolean> stateMap = new HashMap<String, Boolean>();
	private static EventExecutePool executor = new EventExecutePool();
	
	private EventExecutePool(){
	}
	
	public static EventExecutePool getInstance(){
		return executor;
	}
	
	public void executeTask(Runnable run){
		eventExecute.execute(run);
	}
	
	/**
	 * The delay is in seconds.
	 */
	public Future<?> executeScheduleTask(Runnable run, long delay){
		return executeScheduleTask(run, delay, TimeUnit.SECONDS);
	}
	
	public Future<?> executeScheduleTask(Runnable run, long delay, TimeUnit timeUnit){
		// Runs once after the delay; the returned Future can be stored under a name for
		// cancelTask.
		return eventExecute.schedule(run, delay, timeUnit);
	}
	
	public Future<?> executeScheduleTask(Runnable run, long initialDelay, long delay){
		return executeScheduleTask(run, initialDelay, delay, TimeUnit.SECONDS);
	}
	
	public Future<?> executeScheduleTask(Runnable run, long initialDelay, long delay,
			TimeUnit timeUnit){
		// Fixed delay: each run starts delay units after the previous run finishes.
		return eventExecute.scheduleWithFixedDelay(run, initialDelay, delay, timeUnit);
	}
	
	private String getClassName(Class<?> t){
		return t.getSimpleName();
	}
	
	public void cancelTask(String  name){
		Future<?> future = futureMap.get(name);
		if(future != null){
			// Passing true interrupts the task if it is already running; the Future stays in the
			// map afterwards.
			future.cancel(true);
		}
	}
	
	public void addFutureToMap(String name, Future<?> futureObj){
		// Cancelling first means that storing a new Future under a name already in use stops the
		// old task, so at most one task per name stays tracked.
		cancelTask(name);
		futureMap.put(name, futureObj);
	}
	
	public void addStateToMap(String name){
		stateMap.put(name, true);
	}
	
	public boolean isGoRun(String name){
		// A task runs on while its state is set; once cleared, it is cancelled.
		if(checkTaskState(name)){
			return true;
		}else{
			cancelTask(name);
			return false;
		}
	}
	
	public void clearStateAndCancel(String name){
		if(!checkTaskState(name)){
			return;
		}
		stateMap.remove(name);
		cancelTask(name);
	}
	
	public boolean checkTaskState(String name){
		return stateMap.get(name) != null;
	}
}
