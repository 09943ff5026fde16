/*
 * Uses the same entry lookup and layout as the boxing screen, but touches reach the activity's own
 * onTouchEvent, which the framework calls only for events no view consumed. Each ACTION_DOWN and
 * ACTION_MOVE vibrates for 100 ms and adds the entry's icon near the touch. The icon is then
 * swapped for the mAnimId frame animation while the fight sound plays, and a delayed Runnable
 * removes the view once the animation's summed frame time has passed. promtapp walks
 * MoreappData.mores and shows a store dialog for the first listed package not installed. The back
 * key returns to Main.
 */
package com.quasator.prank.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quasator.prank.free.util.SoundPlayer;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class QuasaTor_Fire extends Activity {

	private static final String TAG = "broken";
	public static Handler handler2 = new Handler();
	private StartAppAd startAppAd = new StartAppAd(this);
	private int position = 0;
	private int touchCount = 0;
	private int spareCounter = 0;
	private int j = 0;
	public int flag = 0;
	public int cam_flag = 0;
	RelativeLayout ll;
	ImageView[] img;
    ImageView cam;
	AlertDialog localAlertDialog;
    Context mcontext;
    boolean isDebug = false;
	boolean isActive = false;
	private float[] touchX = new float[5000];
	private float[] touchY = new float[5000];
	private Vibrator vibrator = null;
	private Screen mWeapon;
	public AudioManager audiomanage;
	private MediaPlayer mediaPlayer01;
	private int maxVolume, currentVolume;
	private float mx1, my1;
	View decorView;
	RelativeLayout.LayoutParams parm1;
	private Timer timer;
	RelativeLayout.LayoutParams parm;
	private SharedPreferences prefs;
	Button share;
	Button rate;
	Button exit;
	/**
	 * Horizontal offset. The vertical offset is touchOffset + 150, so an icon's top-left sits 150 px
	 * left of and 300 px above the touch.
	 */
	private int touchOffset = 150;
	private InterstitialAd interstitial;
	public SeekBar soundBar;
	private AnimationDrawable animationDrawable;
    private int prot;
	private  SoundPlayer mSPlayer;
	More mMoreapp;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
        mcontext = this;
		super.onCreate(savedInstanceState);
		decorView = getWindow().getDecorView();
		decorView.setDrawingCacheEnabled(true);
		decorView.buildDrawingCache();
		decorView.getDrawingCache();
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);


		setContentView(R.layout.animscreen);
		Bundle extras = getIntent().getExtras();
		position = extras.getInt("weapon_id");
		ll = findViewById(R.id.fireimage);
		ll.getBackground().setAlpha(0);
		mSPlayer = new SoundPlayer(this);
		prefs = this.getSharedPreferences("daguanka", MODE_PRIVATE);
		img = new ImageView[5000];

	}

	/**
	 * The parameters are final so the delayed Runnable can capture slot.
	 */
	private void generateimage(final int slot, final int imgres) {
		// Unlike the touch-listener screen, nothing is removed before the slot is overwritten;
		// removal comes only from the delayed Runnable below.
		parm = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		ImageView iv = new ImageView(this);
        img[slot] = iv;

        img[slot].setImageResource(imgres);

			// A touch at (500, 800) gives margins (350, 500). Touches within 150 px of the left
			// edge or 300 px of the top give negative margins, and the image starts partly off
			// screen.
			mx1 = mx1 - touchOffset;
			my1 = my1 - touchOffset - 150;
			parm.leftMargin = (int) mx1;
			parm.topMargin = (int) my1;
		
		ll.addView(img[slot], parm);


		mWeapon.setSoundPlayer(mSPlayer);
		mWeapon.playFightSound();
        img[slot].setImageResource(mWeapon.mAnimId);
		// The cast needs mAnimId to be an animation-list drawable; any other drawable throws
		// ClassCastException here.
		animationDrawable = (AnimationDrawable) img[slot].getDrawable();
        if (animationDrawable.isRunning()) {
			animationDrawable.stop();
			animationDrawable.start();
		} else {
			animationDrawable.start();
		}
		// Sums each frame's duration in milliseconds, so frames of 50, 50 and 100 ms give a 200 ms
		// delay. For a looping animation, only one pass is waited for.
		int frameCount = animationDrawable.getNumberOfFrames();
		int duration = 0;
		for (int i = 0; i < frameCount; i++) {
			duration += animationDrawable.getDuration(i);
		}

		// remove the image once its animation has played through
		new Handler().postDelayed(new Runnable() {
			// The Handler was created during touch handling on the main thread, so this Runnable
			// runs there too and may change ll.
			@Override
			public void run() {
				// Removes by slot, so it relies on img[slot] not being overwritten before
				// the delay ends. A slot is reused only 5000 images later.
				ll.removeView(img[slot]);
			}
		}, duration);

	}

	private void vibratemode() {

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(100);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The entry is looked up on every event, including the ones the switch ignores.
		mWeapon = ScreenData.weapons[position];
		// Secondary-pointer downs and ups carry other action codes and fall through; getX and getY
		// read only the first pointer.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchCount++;
			mx1 = event.getX();
			my1 = event.getY();
			// touchCount turns negative after overflow, and this check then skips the event so the
			// slot index below stays non-negative.
			if (touchCount > 0) {
				vibratemode();
				generateimage(touchCount % img.length, mWeapon.mIconResId);
			}
			break;
		// Every MOVE sample also adds an image, so touchCount grows quickly during a drag; the
		// images take the 5000 slots of img in turn.
		case MotionEvent.ACTION_MOVE:
			touchCount++;
			mx1 = event.getX();
			my1 = event.getY();
			if (touchCount > 0) {

				vibratemode();
				generateimage(touchCount % img.length, mWeapon.mIconResId);
			}
			break;

		}
		return true;

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.setClass(QuasaTor_Fire.this, Main.class);
			startActivity(intent);
			finish();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

 	/**
 	 * Shows at most one dialog per call. The loop stops at the first MoreappData entry whose
 	 * package is not installed, and it does nothing when all of them are installed. The font is
 	 * loaded from assets again on each call.
 	 */
 	private void promtapp() {
 
 		Typeface font =Typeface.createFromAsset(getAssets(),"fonts/gridview.ttf");
		for(int i=0;i< MoreappData.mores.length;i++)
 {
 	 // The click listener below reads this field when clicked, not now, so it opens whatever entry
 	 // the field holds at that moment.
 	 mMoreapp = MoreappData.mores[i]; 
    
  if(!isAvilible(QuasaTor_Fire.this,mMoreapp.mUri)){
	  final Dialog dialog = new Dialog(QuasaTor_Fire.this, R.style.dialogStyle);
	 	dialog.setContentView(R.layout.grid);
		Window win = dialog.getWindow();
	    WindowManager.LayoutParams params = win.getAttributes();
	    params.alpha = 1f;
	    win.setGravity(Gravity.CENTER);
	    win.setWindowAnimations(R.style.mystyle);
	    win.getDecorView().setBackgroundResource(R.drawable.dialog_bg);
	    win.setAttributes(params); 
	    // Outside touches do not dismiss the dialog; the buttons close it, and so can the back
	    // key, since the dialog stays cancelable.
	    dialog.setCanceledOnTouchOutside(false);
	    dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
	    
	    TextView  name=dialog.findViewById(R.id.ti);
	    ImageView  icon=dialog.findViewById(R.id.imageicon);
		name.setText(mMoreapp.mDis);
		name.setTypeface(font);
		icon.setBackgroundResource(mMoreapp.mImgResId);
		// off is bound to the OK view and opens the store listing; on is bound to NO and only
		// dismisses the dialog.
		Button off=dialog.findViewById(R.id.OK); 
	    Button on=dialog.findViewById(R.id.NO);
	    off.setTypeface(font);
	    on.setTypeface(font);
	    	// The listeners are attached after show() within this same main-thread call, so they
	    	// are in place before any click is processed.
	    	dialog.show(); 
 	
	    off.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Uri uri = Uri.parse("market://details?id="+mMoreapp.mUri);
 				Intent intent = new Intent(Intent.ACTION_VIEW,uri); 
  				// Uses the same market-then-web fallback as rate(), but for the promoted package,
  				// and the dialog closes either way.
  				try {
  	 			startActivity(intent); 
 				}catch(ActivityNotFoundException e){ 
 				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+mMoreapp.mUri)));
 				} 
					dialog.dismiss();
			}
		}); 
	    
  	    on.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View arg0) { 
					dialog.dismiss();	
			}
		}); 	
	 	break; 
}
}
 		
  }
 	
 	/**
 	 * Collects every installed package name into a list and checks it for an exact match; a null
 	 * package list leaves the list empty and so gives false.
 	 */
 	private boolean isAvilible(Context context, String packageName){
 		final PackageManager packageManager = context.getPackageManager();
 		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
 		List<String> pName = new ArrayList<String>();
 		if(pinfo != null){ 
 		for(int i = 0; i < pinfo.size(); i++){ 
 		pName.add(pinfo.get(i).packageName); 
 		} 
 		} 
 		return pName.contains(packageName);
 		}

	/**
	 * Sends plain text through a chooser, with the share_url string as the subject and share_title
	 * as the chooser's title.
	 */
	private void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_url));

		intent.putExtra(Intent.EXTRA_TEXT, "Example text");

		startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
	}

	/**
	 * Tries the market scheme for this app's own package and, when no activity handles it, opens
	 * the web listing instead.
	 */
	private void rate() {
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
