/*
 * Robolectric tests of MiscUtil's share list and rate prompt on a started Main. Each test fills
 * the shadow package manager with fake targets, drives the dialog MiscUtil opens, and checks the
 * intent that the click starts.
 */
package com.quasator.prank.free.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.quasator.prank.free.Main;
import com.quasator.prank.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiscUtilTest {
    /**
     * Package, activity name (package plus ".Share"), application package and label all come from
     * the one package name. That is enough for the shadow package manager to list it and for a
     * started intent to name its package.
     */
    private static ResolveInfo target(String packageName) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = packageName;
        ri.activityInfo.name = packageName + ".Share";
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = packageName;
        ri.nonLocalizedLabel = packageName;
        return ri;
    }

    @Test
    public void theShareListOffersOnlyFacebookTwitterGmailAndMms() {
        Main activity = Robolectric.buildActivity(Main.class).setup().get();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        List<ResolveInfo> targets = new ArrayList<>();
        // Of the four candidates, com.example.chat is the one the share list must leave out.
        for (String p : new String[]{"com.facebook.katana", "com.example.chat", "com.google.android.gm", "com.android.mms"}) {
            targets.add(target(p));
        }
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(share, targets);
        MiscUtil.popUpShareList2(share, activity, R.string.share_title);
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_listview);
        // Three of the four remain. Position 1 is the second remaining entry, which the next
        // assertion requires to be Gmail.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.gm", started.getComponent().getPackageName());
        assertEquals(Intent.ACTION_SEND, started.getAction());
    }

    @Test
    public void theRatePromptOpensTheStoreAndRemembersIt() {
        Main activity = Robolectric.buildActivity(Main.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("rate", 0);
        MiscUtil.handleRequestRate(0, prefs, activity, "com.quasator.prank.free", "test", new View(activity),
                R.string.app_name, R.string.rate, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's work is run on the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=com.quasator.prank.free"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(prefs.getBoolean("app_rated", false));

        // without a store app, the web page opens
        shadowOf(activity.getApplication()).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.quasator.prank.free");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), target("browser"));
        // The same dialog is clicked again. This time the store link cannot open, so the web page
        // must be started instead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }
}
