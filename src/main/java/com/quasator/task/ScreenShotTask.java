package com.quasator.task;

import android.app.Activity;
import android.content.Intent;

import com.quasator.domain.ScreenShot;

public class ScreenShotTask implements Runnable{
	private Intent intent;
	private Activity activity;
	
	public ScreenShotTask(Intent intent,Activity activity){
		this.intent = intent;
		this.activity = activity;
	}

	@Override
	public void run() {
		// On any exception, including a failed capture, the activity is not started and the
		// error is printed.
		try{
			ScreenShot.takeScreenShot(this.activity);
			activity.startActivity(intent);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
