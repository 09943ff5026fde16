/*
 * Shows two dialogs for an activity: a share picker and a rate prompt. popUpShareList2 queries the
 * activities that can handle a share intent, keeps only those from four fixed packages in a static
 * cache, lists them with their labels and icons, and on a tap starts the chosen one with a copy of
 * the intent. handleRequestRate opens the app's store page from its positive button and records in
 * the given preferences that the app was rated.
 */
package com.quasator.prank.free.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasator.prank.free.R;

import java.util.ArrayList;
import java.util.List;

public class MiscUtil {
	final static String 	TAG 			 = "MiscUtil";
	final static String 	APP_RATED 		 = "app_rated";
	final static String TIMES_OPEN_APP 		 = "times_open_app";

	final static int ALERT_COUNT_OPEN_APP 	 = 5; 
	private static void startResolvedActivity(Activity avt, Intent shareIntent,
			ResolveInfo ri) {
		// A copy leaves the caller's intent unchanged, and setting its component sends it to
		// exactly the activity the user picked rather than letting the system choose.
		final Intent intent = new Intent(shareIntent);
		final ActivityInfo ai = ri.activityInfo;
		intent.setComponent(new ComponentName(ai.applicationInfo.packageName,
				ai.name));
		avt.startActivity(intent);
	}

	/**
	 * Filled on the first call only and reused by every later call, whatever intent that call
	 * passes; the adapter and click listener index into it by list position.
	 */
	static ArrayList<ResolveInfo> shareRi;

	public static void popUpShareList2(final Intent shareIntent,
			final Activity avt, int share_via) {
		final PackageManager pm = avt.getPackageManager();
		if (shareRi == null) {
			shareRi = new ArrayList<ResolveInfo>();
			List<ResolveInfo> list = pm
					.queryIntentActivities(shareIntent, 0);
			for (ResolveInfo ri : list) {
				String packageName = ri.activityInfo.packageName;
				ALog.d(TAG, ri.loadLabel(pm).toString() + ","
						+ packageName);
				// Matching is by substring of the package name, so any package whose name contains
				// one of these four strings also passes.
				if (packageName.contains("com.facebook.katana")
						|| packageName.contains("com.twitter.android")
						|| packageName.contains("com.google.android.gm")
						|| packageName.contains("com.android.mms")) {
					shareRi.add(ri);
				}
			}
		}
		LayoutInflater inflater = avt.getLayoutInflater();
		final View view = inflater.inflate(R.layout.select_dialog_custom, null);
		final AlertDialog dlg = new AlertDialog.Builder(avt)
				.setTitle(share_via).setView(view).create();

		ListView listView = view.findViewById(R.id.select_listview);
		listView.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				// The row count is the cache size, so an empty cache gives a dialog with only its
				// title.
				return shareRi.size();
			}

			@Override
			public Object getItem(int position) {
				// Not needed here: getView and the click listener read shareRi directly.
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = avt.getLayoutInflater();
				View view = inflater
						.inflate(R.layout.resolve_list_item_custom, null);
				ResolveInfo ri = shareRi.get(position);
				ImageView image = view
						.findViewById(R.id.share_item_icon);
				TextView title = view
						.findViewById(R.id.share_item_text1);
				title.setText(ri.loadLabel(pm));
				image.setImageDrawable(ri.loadIcon(pm));
				return view;
			}

		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					android.widget.AdapterView<?> parentView, View view,
					int position, long id) {
				ResolveInfo ri = shareRi.get(position);
				startResolvedActivity(avt, shareIntent, ri);
				dlg.dismiss();
			}
		});

		dlg.show();
	}

	public static void handleRequestRate(final int msgId,
			final SharedPreferences pra, final Activity avt,
			final String packageName, final String TAG, final View content, final int title,
			int positiveId, int noTextId) {

		// TAG here is the caller's tag rather than this class's.
		ALog.d(TAG, "Popup rate dialog... ");
		new AlertDialog.Builder(avt).setView(content).setTitle(title)
				.setPositiveButton(positiveId, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Uri uri = Uri.parse("market://details?id="
								+ packageName);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(uri);
						// Without a store app, the store's web page opens instead.
						try {
							avt.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							avt.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
									"https://play.google.com/store/apps/details?id=" + packageName)));
						}
						// The flag is stored under APP_RATED once the store page is launched, not
						// after a rating is made; commit writes it synchronously.
						pra.edit().putBoolean(APP_RATED, true).commit();
					}
				}).create().show();
	}

	

}
