/*
 * Stops the background sound, ignoring any exception it throws.
 */
package com.quasator.task;

import com.quasator.domain.SoundPoolUtils;

public class StopSoundTask implements Runnable{

	@Override
	public void run() {
		try{
			SoundPoolUtils.stopBgMedia();
		}catch(Exception e){}
	}

}
