/*
 * Shows a full-screen touch view that stamps the chosen crack image at each tap, vibrating and
 * playing that crack's sound on the first draw after the tap. The back key or a strong shake opens
 * a chooser dialog. It offers a grid of cracks from QuasaTorData.weapons, a music-volume slider
 * and rate, share, more-apps and exit buttons. Tap state (touchX, touchY, touchCount,
 * animationStep, flag, position) lives in the activity. The inner view only reads it to draw, so
 * picking a crack resets these fields before a fresh view is set. Lifecycle callbacks pair the
 * wake lock and the accelerometer listener between onResume and onPause.
 */
package com.quasator.prank.free;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.quasator.prank.free.util.ALog;
import com.quasator.prank.free.util.SoundPlayer;
import com.quasator.prank.free.util.WakeLocker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class broken extends Activity implements
		SensorEventListener {
	private static final String TAG = "broken";
	/**
	 * Minimum gap in milliseconds between two samples that checkShakeSpeed evaluates.
	 */
	private static final int SHAKE_DURATION_THRESHOLD = 200;
	/**
	 * Scaled speed that checkShakeSpeed must exceed, in units of axis-sum change per millisecond
	 * times 10000.
	 */
	private static final int SHAKE_THRESHOLD = 600;
	private static final long mBackPressThreshold = 3500;
	/**
	 * Length in m/s² of the gap between the raw accelerometer reading and its low-pass value that
	 * handleSensorEvent treats as a shake.
	 */
	private static final float EraseAccelerationThreshold = 22.0f;
	/**
	 * Minimum milliseconds between two shakes that handleSensorEvent acts on.
	 */
	private static final float AccelerationTimeThreshold = 400.0f;
	/**
	 * Low-pass accelerometer values kept across events by handleSensorEvent. They start at 0, so
	 * at rest the first reading's gap is 0.9 × 9.8 ≈ 8.8, well below the 22 threshold.
	 * checkShakeSpeed writes raw readings into the same fields.
	 */
	private float z, y, x;
	/**
	 * Static handler created when the class is loaded; admobAD posts its show request through it.
	 */
	public static Handler handler2 = new Handler();
	private View decorView;
	/**
	 * Index into QuasaTorData.weapons of the crack picked in the chooser; onDraw reads it on every
	 * draw.
	 */
	private int position = 0;
	/**
	 * Count of stored taps; tap i sits at touchX[i], touchY[i] for 1 ≤ i ≤ touchCount.
	 */
	private int touchCount = 0;
	private int spareCounter = 0;
	/**
	 * Taps with index up to animationStep are no longer drawn; delbmp's handler raises it by one
	 * each second.
	 */
	private int animationStep = 0;
	/**
	 * Set by a tap and cleared by the draw that plays its sound, so a plain redraw is silent.
	 */
	private boolean newTap = false;
	private Button rate;
	private Button exit;
	private Button share;
	private Button moreapp;
	private ImageView logo_promo;
	private QuasaTor mWeapon;
	private AudioManager audiomanage;
	private int currentVolume;
	private int prot;
	private int maxVolume;
	/**
	 * Count of crack picks; its parity decides between showing an ad and reloading both ads.
	 */
	private int mcount = 0;
	private Toast pressBackToast;
	private SharedPreferences prefs;
	private Dialog dialog;
	/**
	 * 0 while taps are fresh and draws may play sound, 1 once delbmp has started fading taps out.
	 */
	public int flag = 0;
	public int FlagAD = 0;
	boolean isDebug = false;
	boolean isActive = false;
	private InterstitialAd interstitial = null;
	private Handler mhandler;
	/**
	 * Taps are stored from index 1 up to touchCount; index 0 holds only the start point from the
	 * view constructor. The arrays hold at most 4999 taps; later taps are ignored until a new
	 * crack is picked.
	 */
	private float[] touchX = new float[5000], touchY = new float[5000];
	/**
	 * Top-left corners computed on each draw by shifting each tap by half the bitmap size.
	 */
	private float[] drawX = new float[5000], drawY = new float[5000];
	/**
	 * Re-decoded on every draw and recycled before the next decode, so only one copy is held.
	 */
	private Bitmap bitmap;
	/**
	 * Time of the last sample checkShakeSpeed accepted.
	 */
	private long lastUpdate;
	/**
	 * Time of the last shake handleSensorEvent acted on; starting at 0 lets the first shake pass
	 * the time check.
	 */
	private long lastTime;
	/**
	 * Previous raw reading, used by checkShakeSpeed to measure change between accepted samples.
	 */
	private float last_z, last_y, last_x;
	/**
	 * Created by delbmp and cancelled on a new tap, on exit and in onDestroy.
	 */
	private Timer timer;
	private Vibrator vibrator = null;

	private WakeLocker mWakeLocker;
	private Context mcontext;
	private SensorManager mSensorMgr;
	private Sensor mSensor;
	private Vibrator mVbr;
	private SharedPreferences mPrefs;
	/**
	 * Entry the promo methods stopped on; their click listeners read this field when clicked, not
	 * a copy, so a later promo call changes what they open.
	 */
	private More mMoreapp;
	private SoundPlayer mSPlayer;

	private StartAppAd startAppAd = new StartAppAd(this);

	public void onCreate(Bundle savedInstanceState) {
		mcontext = this;
		try {
			// Any failure loading the class is swallowed so onCreate goes on.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable e) {
		}
		super.onCreate(savedInstanceState);
		decorView = this.getWindow().getDecorView();
		decorView.setDrawingCacheEnabled(true);
		decorView.buildDrawingCache();
		// The returned cache bitmap is not kept.
		decorView.getDrawingCache();
		// Sets up the ad SDK before the chooser and onResume use startAppAd.
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		// The view's constructor seeds touchX[0] and touchY[0]; taps are stored from index 1.
		setContentView(new TestMotionView(this));
		prefs = getSharedPreferences("daguanka", Context.MODE_PRIVATE);
		prot = prefs.getInt("PROMT", 0);

		mVbr = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		mWakeLocker = new WakeLocker(this, getClass().getName());

		mSensorMgr = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mSensor = mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		// onPause unregisters this listener and onResume registers it again, keeping sensor use to
		// the visible period.
		mSensorMgr.registerListener(this, mSensor,
				SensorManager.SENSOR_DELAY_GAME);

		mSPlayer = new SoundPlayer(this);

		prefs = getSharedPreferences("daguanka", Context.MODE_PRIVATE);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		// First interstitial load; odd-numbered crack picks load it again, and startAD shows it
		// only if loaded.
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdLoaded() {
			}
		});
		pressBackToast = Toast.makeText(getApplicationContext(),
				R.string.press_back_again_to_exit, Toast.LENGTH_LONG);
	}

	/**
	 * The first draw after each tap vibrates for 200 ms.
	 */
	private void vibratemode() {
		// Looked up on each call rather than cached in the field.
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(200);
	}

	/**
	 * Back without repeat opens the chooser instead of leaving; other keys work as usual.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			brokenselect();
			return true;
		}
		// Only a first, non-repeated back press is diverted to the chooser.
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Sends a plain-text ACTION_SEND whose link is built from this app's package name, so it stays
	 * right if the package is renamed.
	 */
	private void share() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"Share a funny app "
								+ getString(R.string.app_name)
								+ " on Google Play Store, \n You can Download it from Here https://play.google.com/store/apps/details?id="
								+ getPackageName());
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	/**
	 * Tries the market: scheme first and falls back to the https store page when no app handles
	 * that scheme.
	 */
	private void rate() {
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ getPackageName())));
		}
	}

	/**
	 * Swaps in a new TestMotionView. Since tap data lives in the activity, callers must reset
	 * touchCount and the related fields first, as onItemClick does.
	 */
	private void clearscreen() {

		View decorView = this.getWindow().getDecorView();
		decorView.setDrawingCacheEnabled(true);
		decorView.buildDrawingCache();
		decorView.getDrawingCache();
		setContentView(new TestMotionView(this));
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		handleSensorEvent(event);
	}

	/**
	 * Reacts to a jolt rather than steady tilt: the filter (weight 0.1 for the new value) tracks
	 * gravity, and the delta is the part of the reading it has not yet caught up with. Example:
	 * filtered at (0, 0, 9.8), a reading of (25, 0, 9.8) moves filtered x to 2.5. The delta is
	 * then 22.5 ≥ 22, so the chooser opens if more than 400 ms passed since the last trigger.
	 */
	private void handleSensorEvent(SensorEvent e) {
		if (e.sensor != mSensor) {
			return;
		}

		float x = e.values[0];
		float y = e.values[1];
		float z = e.values[2];

		// update current, low-pass-filtered value
		this.x = 0.1f * x + (1.0f - 0.1f) * this.x;
		this.y = 0.1f * y + (1.0f - 0.1f) * this.y;
		this.z = 0.1f * z + (1.0f - 0.1f) * this.z;

		// The filter is updated before the difference, so each delta equals 0.9 times the gap to
		// the previous filtered value.
		float deltaX = x - this.x;
		float deltaY = y - this.y;
		float deltaZ = z - this.z;

		float delta = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY
				+ deltaZ * deltaZ);

		float timeInterval = System.currentTimeMillis() - lastTime;

		if (delta >= EraseAccelerationThreshold
				&& timeInterval > AccelerationTimeThreshold) {
			brokenselect();
			mVbr.vibrate(100);
			// lastTime moves only on a trigger, so a long shake opens the chooser at most once per
			// 400 ms.
			lastTime = System.currentTimeMillis();
		}
	}

	/**
	 * Accepts a sample at most every 200 ms and compares the change in the sum of all three axes,
	 * scaled per millisecond. Example: the sum changes by 15 over 250 ms, giving 15 / 250 × 10000
	 * = 600, which is not above 600. Opposite changes on two axes cancel out. It reads mWeapon,
	 * which is set by onDraw, so a draw must have run first.
	 */
	public void checkShakeSpeed(SensorEvent event) {
		if (event.sensor != mSensor) {
			return;
		}
		long curTime = System.currentTimeMillis();
		// only allow one update every 200ms.
		if ((curTime - lastUpdate) > SHAKE_DURATION_THRESHOLD) {
			long diffTime = (curTime - lastUpdate);
			lastUpdate = curTime;
			x = event.values[SensorManager.DATA_X];
			y = event.values[SensorManager.DATA_Y];
			z = event.values[SensorManager.DATA_Z];
			float speed = Math.abs(x + y + z - last_x - last_y - last_z)
					/ diffTime * 10000;
			if (speed > SHAKE_THRESHOLD && !mWeapon.mSPlayer.isPlaying()) {
				brokenselect();
				mVbr.vibrate(100);
			}
			last_x = x;
			last_y = y;
			last_z = z;
		}
	}

	// shows the dialog for choosing a crack
	private void brokenselect() {

		// The font is loaded from assets again on every call.
		Typeface AntiqueOLIVE = Typeface.createFromAsset(getAssets(),
				"Fonts/AntiqueOLIVE.ttf");
		// A chooser still open is closed first, so only one is ever shown.
		if (dialog != null) {
			dialog.dismiss();
		}
		// The listeners below read the field dialog when clicked, so they always act on the latest
		// chooser.
		dialog = new Dialog(this, R.style.dialogStyle);
		dialog.setContentView(R.layout.main);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.getDecorView().setBackgroundResource(R.drawable.dialog_bg1);
		window.setAttributes(wl);
		// Only outside touches are blocked; the dialog stays cancelable, so back still closes it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dialog.show();
		rate = dialog.findViewById(R.id.rate);
		exit = dialog.findViewById(R.id.exit);
		share = dialog.findViewById(R.id.share);
		moreapp = dialog.findViewById(R.id.moreapp);
		logo_promo = dialog.findViewById(R.id.logo_promo);

		rate.setTypeface(AntiqueOLIVE);
		exit.setTypeface(AntiqueOLIVE);
		share.setTypeface(AntiqueOLIVE);
		moreapp.setTypeface(AntiqueOLIVE);

		GridView gridview = dialog
				.findViewById(R.id.list_weapon_grid);
		// Items are positions only: getItem returns null and the id is the position.
		gridview.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return QuasaTorData.weapons.length;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// A new thumbnail is inflated for every cell; convertView is not reused.
				TextView textview = (TextView) getLayoutInflater().inflate(
						R.layout.weapon_thumbnail, null);

				QuasaTor weapon = QuasaTorData.weapons[position];
				Drawable resImg = getResources().getDrawable(
						weapon.mIconResId);
				// Fixed 110 × 110 pixel bounds, not scaled by screen density, placed above the
				// text.
				resImg.setBounds(new Rect(0, 0, 110, 110));

				textview.setBackgroundColor(getResources().getColor(
						android.R.color.black));
				textview.setCompoundDrawables(null, resImg, null, null);
				return textview;
			}
		});
		gridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Resetting the tap state before clearscreen makes the new view start empty;
				// isActive makes its first draw call clear.
				touchCount = 0;
				animationStep = 0;
				flag = 0;
				isActive = true;
				broken.this.position = position;
				// First pick: mcount is 1, so both ads reload. Second pick: 2, so startAD shows
				// one. The pattern then repeats.
				mcount++;
				if (mcount % 2 == 0) {
					startAD();
				} else {
					startAppAd.loadAd();
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitial.loadAd(adRequest);
				}
				
				// The content view is replaced before the dialog closes.
				clearscreen();
				dialog.dismiss();
			}

		});

		logo_promo.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Opens the store page of one fixed package, with the same market-then-https
				// fallback as rate.
				Uri uri = Uri.parse("market://details?id=com.fakecall.free.jokecall");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.fakecall.free.jokecall")));
				}

			}
		});

		rate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				rate();
			}
		});

		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				share();
			}
		});

		moreapp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				promtapp3();
			}
		});

		exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Player is released and nulled here so onDestroy's null check skips a second
				// release.
				touchCount = 0;
				if (timer != null) {
					timer.cancel();
				}
				if (mSPlayer != null) {
					mSPlayer.release();
					mSPlayer = null;
				}

				dialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(broken.this, Main.class);
				startActivity(intent);
				finish();
			}
		});

		SeekBar sound = dialog.findViewById(R.id.sound);
		audiomanage = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The slider range matches the music stream's own steps, so each progress value is a valid
		// volume index.
		maxVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		sound.setMax(maxVolume);
		currentVolume = audiomanage
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		sound.setProgress(currentVolume);

		sound.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Flag 0 changes the volume without showing the system volume panel.
				audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC,
						progress, 0);
				// Reading back keeps the bar on the level the stream actually took; setProgress
				// with an unchanged value does not call this listener again.
				currentVolume = audiomanage
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound.setProgress(currentVolume);

			}
		});

	}

	/**
	 * Finds the first MoreappData entry whose package is not installed and shows a non-cancelable
	 * dialog for it; when every entry is installed nothing is shown. The icon and yes button open
	 * that app's store page, and no closes the dialog with a hint about reopening the chooser.
	 */
	private void promtapp() {
		Typeface gridview = Typeface.createFromAsset(getAssets(),
				"Fonts/gridview.ttf");

		for (int i = 0; i < MoreappData.mores.length; i++) {
			mMoreapp = MoreappData.mores[i];
			if (!isAvilible(this, mMoreapp.mUri)) {

				final Dialog dialog = new Dialog(this, R.style.dialogStyle);
				dialog.setContentView(R.layout.grid);

				Window window = dialog.getWindow();
				WindowManager.LayoutParams wl = window.getAttributes();
				wl.alpha = 1.0f;
				window.setGravity(Gravity.CENTER);
				window.setWindowAnimations(R.style.mystyle);
				window.getDecorView().setBackgroundResource(
						R.drawable.dialog_bg);
				window.setAttributes(wl);
				dialog.setCanceledOnTouchOutside(false);
				// With both cancel paths off, only the icon, yes or no closes this dialog.
				dialog.setCancelable(false);
				dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);

				TextView name = dialog.findViewById(R.id.ti);
				ImageView imageicon = dialog
						.findViewById(R.id.imageicon);
				name.setText(mMoreapp.mDis);
				name.setTypeface(gridview);
				imageicon.setBackgroundResource(mMoreapp.mImgResId);

				Button yes = dialog.findViewById(R.id.OK);
				Button no = dialog.findViewById(R.id.NO);
				yes.setTypeface(gridview);
				no.setTypeface(gridview);

				dialog.show();

				imageicon.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						Uri uri = Uri.parse("market://details?id="
								+ mMoreapp.mUri);
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id="
											+ mMoreapp.mUri)));
						}
						dialog.dismiss();
					}
				});

				yes.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Uri uri = Uri.parse("market://details?id="
								+ mMoreapp.mUri);
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id="
											+ mMoreapp.mUri)));
						}
						dialog.dismiss();
					}
				});

				no.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();

						Toast toast = Toast
								.makeText(
										broken.this,
										"Shake the phone or press back key to select more crack!",
										Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 10, 10);
						toast.show();
					}
				});
				// Setting i to the length ends the loop after the first dialog, so at most one is
				// shown.
				i = MoreappData.mores.length;
			}
		}

	}

	/**
	 * Same flow as promtapp, but over MoreappData1, and every button also finishes this activity.
	 */
	private void promtapp1() {
		Typeface gridview = Typeface.createFromAsset(getAssets(),
				"Fonts/gridview.ttf");

		for (int i = 0; i < MoreappData1.mores.length; i++) {
			mMoreapp = MoreappData1.mores[i];
			if (!isAvilible(this, mMoreapp.mUri)) {

				final Dialog dialog = new Dialog(this, R.style.dialogStyle);
				dialog.setContentView(R.layout.grid);

				Window window = dialog.getWindow();
				WindowManager.LayoutParams wl = window.getAttributes();
				wl.alpha = 1.0f;
				window.setGravity(Gravity.CENTER);
				window.setWindowAnimations(R.style.mystyle);
				window.getDecorView().setBackgroundResource(
						R.drawable.dialog_bg);
				window.setAttributes(wl);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);

				TextView name = dialog.findViewById(R.id.ti);
				ImageView imageicon = dialog
						.findViewById(R.id.imageicon);
				name.setText(mMoreapp.mDis);
				name.setTypeface(gridview);
				imageicon.setBackgroundResource(mMoreapp.mImgResId);

				Button yes = dialog.findViewById(R.id.OK);
				Button no = dialog.findViewById(R.id.NO);
				yes.setTypeface(gridview);
				no.setTypeface(gridview);

				dialog.show();

				imageicon.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						Uri uri = Uri.parse("market://details?id="
								+ mMoreapp.mUri);
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id="
											+ mMoreapp.mUri)));
						}
						dialog.dismiss();
						finish();
					}
				});

				yes.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Uri uri = Uri.parse("market://details?id="
								+ mMoreapp.mUri);
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id="
											+ mMoreapp.mUri)));
						}
						dialog.dismiss();
						finish();

					}
				});

				no.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						dialog.dismiss();
						finish();
					}
				});
				i = MoreappData1.mores.length;
			}
		}

	}

	/**
	 * Same flow over MoreappData1 as promtapp1, but no action finishes the activity and no hint is
	 * shown.
	 */
	private void promtapp2() {
		Typeface gridview = Typeface.createFromAsset(getAssets(),
				"Fonts/gridview.ttf");

		for (int i = 0; i < MoreappData1.mores.length; i++) {
			mMoreapp = MoreappData1.mores[i];
			if (!isAvilible(this, mMoreapp.mUri)) {

				final Dialog dialog = new Dialog(this, R.style.dialogStyle);
				dialog.setContentView(R.layout.grid);

				Window window = dialog.getWindow();
				WindowManager.LayoutParams wl = window.getAttributes();
				wl.alpha = 1.0f;
				window.setGravity(Gravity.CENTER);
				window.setWindowAnimations(R.style.mystyle);
				window.getDecorView().setBackgroundResource(
						R.drawable.dialog_bg);
				window.setAttributes(wl);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);

				TextView name = dialog.findViewById(R.id.ti);
				ImageView imageicon = dialog
						.findViewById(R.id.imageicon);
				name.setText(mMoreapp.mDis);
				name.setTypeface(gridview);
				imageicon.setBackgroundResource(mMoreapp.mImgResId);

				Button yes = dialog.findViewById(R.id.OK);
				Button no = dialog.findViewById(R.id.NO);
				yes.setTypeface(gridview);
				no.setTypeface(gridview);

				dialog.show();

				imageicon.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						Uri uri = Uri.parse("market://details?id="
								+ mMoreapp.mUri);
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id="
											+ mMoreapp.mUri)));
						}
						dialog.dismiss();
					}
				});

				yes.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Uri uri = Uri.parse("market://details?id="
								+ mMoreapp.mUri);
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id="
											+ mMoreapp.mUri)));
						}
						dialog.dismiss();
					}
				});

				no.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						dialog.dismiss();

					}
				});
				i = MoreappData1.mores.length;
			}
		}

	}

	/**
	 * Opens the store page directly, with no dialog, for the first MoreappData1 entry not
	 * installed; if every entry is installed the tap does nothing.
	 */
	private void promtapp3() {
		for (int i = 0; i < MoreappData1.mores.length; i++) {
			mMoreapp = MoreappData1.mores[i];
			if (!isAvilible(this, mMoreapp.mUri)) {
				Uri uri = Uri.parse("market://details?id=" + mMoreapp.mUri);
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id="
									+ mMoreapp.mUri)));
				}

				i = MoreappData1.mores.length;
			}
		}

	}

	/**
	 * Checks whether the given package is installed.
	 * 
	 * @param context
	 * @param uri
	 * @return true If you have installed, otherwise false
	 */
	private boolean isAvilible(Context context, String uri) {
		final PackageManager packageManager = context.getPackageManager();
		// The full installed-package list is fetched on every call, so each loop step in the promo
		// methods queries the package manager again.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				pName.add(pinfo.get(i).packageName);
			}
		}
		return pName.contains(uri);
	}

	// shows a StartApp ad, falling back to the AdMob interstitial
	private void startAD() {
		startAppAd.showAd(new AdDisplayListener() {
			public void adNotDisplayed(Ad arg0) {
				// Fallback runs only when the first ad could not be displayed, and then only if
				// the interstitial finished loading; otherwise no ad appears.
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}

			public void adHidden(Ad arg0) {
			}

			public void adDisplayed(Ad arg0) {
			}

			public void adClicked(Ad arg0) {
			}
		});
	}

	/**
	 * Posts the show through handler2 so it runs on that handler's thread, and only if the
	 * interstitial has loaded.
	 */
	private void admobAD() {
		Runnable r = new Runnable() {
			public void run() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		};
		handler2.post(r);
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	public class TestMotionView extends View {
		private Paint mPaint = new Paint();
		private int mAction;

		/**
		 * Tap index 0 is seeded at (400, 500), outside the range onDraw draws from.
		 */
		public TestMotionView(Context context) {
			super(context);
			mcontext = context;
			mAction = MotionEvent.ACTION_UP;
			touchX[0] = 400;
			touchY[0] = 500;
		}

		/**
		 * Each draw re-decodes the current crack image and stamps it centered on every tap from
		 * animationStep + 1 to touchCount. Example: a 200 × 300 image and a tap at (400, 500) give
		 * a top-left corner of (300, 350).
		 */
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (isActive) {
				// clear ends with invalidate, so this draw is followed by one more.
				clear();
				isActive = false;
			}
			// Read on every draw, so a new pick shows on the next draw without other updates.
			mWeapon = QuasaTorData.weapons[position];
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
			try {
				bitmap = BitmapFactory.decodeResource(getResources(),
						mWeapon.mImgResId);
			} catch (OutOfMemoryError e) {
				System.gc();
			}
			float bitmapWidth = bitmap.getWidth();
			float bitmapHeight = bitmap.getHeight();
			if (touchCount > 0) {
				if (flag == 0) {
					// newTap makes the vibration and sound happen once per tap, even if the view
					// redraws for other reasons.
					if (newTap) {
						newTap = false;
						vibratemode();
						// The activity's player is handed to the weapon right before each sound.
						mWeapon.setSoundPlayer(mSPlayer);
						mWeapon.playFightSound();
					}
					for (int i = animationStep + 1; i <= touchCount; i++) {
						drawX[i] = touchX[i] - (bitmapWidth / 2);
						drawY[i] = touchY[i] - (bitmapHeight / 2);
						canvas.drawBitmap(bitmap, drawX[i], drawY[i], mPaint);
					}
				} else {
					// Same drawing without sound. Example: with touchCount 3, animationStep 2
					// draws only tap 3; at 3 nothing is drawn.
					if (animationStep <= touchCount - 1) {
						for (int i = animationStep + 1; i <= touchCount; i++) {
							drawX[i] = touchX[i] - (bitmapWidth / 2);
							drawY[i] = touchY[i] - (bitmapHeight / 2);
							canvas.drawBitmap(bitmap, drawX[i], drawY[i], mPaint);
						}
					}
				}
			}
		}

		/**
		 * Its only effect on the screen is the redraw requested by invalidate; the clear paint
		 * goes to a canvas created here with no bitmap set.
		 */
		private void clear() {
			Canvas c = new Canvas();
			Paint paint = new Paint();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			c.drawPaint(paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			invalidate();
		}

		/**
		 * After 2 s, and then every second, the timer thread sends a message. The handler raises
		 * animationStep and redraws, so taps vanish oldest first. Example: with 3 taps, tap 1 goes
		 * at 2 s, tap 2 at 3 s and tap 3 at 4 s. The timer keeps running until it is cancelled.
		 */
		private void delbmp() {
			flag = 1;
			timer = new Timer();
			// Created on the thread calling delbmp, so handleMessage, and the view calls in it,
			// run there and not on the timer thread.
			mhandler = new Handler() {
				public void handleMessage(Message msg) {
					animationStep++;
					invalidate();
					super.handleMessage(msg);
				}
			};
			timer.schedule(new TimerTask() {
				public void run() {
					Message message = new Message();
					mhandler.sendMessage(message);
				}
			}, 2000, 1000);
		}

		public boolean onTouchEvent(MotionEvent event) {
			mAction = event.getAction();
			// Requiring touchCount < 4999 keeps the next index at most 4999, the last slot of the
			// 5000-entry arrays.
			if (event.getAction() == MotionEvent.ACTION_DOWN && touchCount < touchX.length - 1) {
				// A new tap stops any fade in progress; animationStep is not reset, so taps
				// already faded stay hidden.
				if (timer != null) {
					timer.cancel();
				}
				flag = 0;
				newTap = true;
				touchCount++;
				// The hint shows on taps 15, 30, 45 and so on.
				if (touchCount % 15 == 0) {
					Toast toast = Toast
							.makeText(
									broken.this,
									"Shake the phone or press back key to select more crack!",
									Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 10, 10);
					toast.show();
				}

				touchX[touchCount] = event.getX();

				touchY[touchCount] = event.getY();

				Log.v(TAG, "Action = " + mAction);
				Log.v(TAG, "(" + touchX[touchCount] + ", " + touchY[touchCount] + ")");
				invalidate();

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
			} else {
				mAction = event.getAction();
			}
			// Returning true for every event keeps this view receiving the rest of each gesture.
			return true;
		}

	}
	
	@Override
	protected void onResume() {

		// 获取wakeLock
		mWakeLocker.acquire();
		// Register handler listening for accelerometer event
		mSensorMgr.registerListener(this, mSensor,
				SensorManager.SENSOR_DELAY_GAME);
		

		super.onResume();
		startAppAd.onResume();
		ALog.d(TAG, "onResume(), finish.");

	}

	@Override
	protected void onPause() {
		// Released before super.onPause, matching the acquire in onResume.
		mWakeLocker.release();
		// 防止电池消耗
		mSensorMgr.unregisterListener(this);

		super.onPause();
		startAppAd.onPause();

		ALog.d(TAG, "onPause().");
	}

	@Override
	protected void onDestroy() {
		// 防止内存泄漏
		if (timer != null) {
			// Stops the fade timer's thread so it no longer posts to the handler after the
			// activity is gone.
			timer.cancel();
			timer = null;
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		// Skipped when the exit button already released and nulled the player.
		if (mSPlayer != null) {
			mSPlayer.release();
			mSPlayer = null;
		}
		super.onDestroy();
		ALog.d(TAG, "onDestroy().");
	}
}
