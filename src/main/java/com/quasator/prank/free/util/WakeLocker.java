/*
 * Holds a screen-dim wake lock from construction onward; acquire re-creates the lock if release
 * has dropped it, and release frees it only when it is held.
 */
package com.quasator.prank.free.util;

import android.content.Context;
import android.os.PowerManager;

public final class WakeLocker {
	private Context mContext;
	private String mTag;
	private PowerManager.WakeLock mLock;
	final static String TAG = "WakeLocker";
	
	public WakeLocker(Context context, String tag) {
		mContext = context;
		mTag = tag;
		mLock = create();
		// Not reference-counted, so the one release() in onPause frees it after the acquire()
		// in onResume as well.
		mLock.setReferenceCounted(false);
		mLock.acquire();
	}
	
	private PowerManager.WakeLock create() {
		PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		return pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, mTag);
	}
	
	public final void acquire() {
		if(mLock == null) {
			// A lock made here keeps the default reference counting, unlike the one made in the
			// constructor.
			mLock = create();
		} 
		mLock.acquire();
		
		ALog.d(TAG,"acquire a WakeLock");
	}
	
	public final void release() {
		if(mLock != null && mLock.isHeld()) {
			mLock.release();
			mLock = null;
			
			ALog.d(TAG,"release a WakeLock");
		}
	}
	
}
