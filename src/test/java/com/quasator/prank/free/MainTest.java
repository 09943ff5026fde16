/*
 * Robolectric checks of the launcher: the grid shows six cells, and a tap on each of the first
 * five starts the class at the same index with that index as "weapon_id", index 1 as a service
 * that also finishes Main. A second test opens Settings from its button, sets the "auto" trigger
 * with interval "5", and expects TriggerService to start Crash once, 5000 ms later.
 */
package com.quasator.prank.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.ListPreference;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public class MainTest extends Host {
    /**
     * Index 5, the electric screen, starts only after a screenshot and is covered in ElectricTest.
     */
    private static final Class<?>[] opened = {broken.class, TriggerService.class, quasator_gun.class,
            QuasaTor_Boxing.class, QuasaTor_Fire.class};

    @Test
    public void showsTheSixScreensAndATapOpensEach() {
        for (int i = 0; i < opened.length; i++) {
            // A fresh Main on each pass, since index 1 finishes it.
            Main main = Robolectric.buildActivity(Main.class).setup().get();
            GridView grid = main.findViewById(R.id.weapon_grid);
            // All six cells are laid out at once.
            assertEquals(6, grid.getChildCount());
            assertEquals(ScreenData.weapons[i].mName, ((TextView) grid.getChildAt(i)).getText().toString());
            grid.performItemClick(grid.getChildAt(i), i, i);
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            // Index 1 is queued as a service, not as an activity.
            Intent next = i == 1 ? app.getNextStartedService() : app.getNextStartedActivity();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
            assertEquals(i, next.getIntExtra("weapon_id", -1));
            assertEquals(i == 1, main.isFinishing());
        }
    }

    @Test
    public void aTriggerChosenInSettingsIsTheOneTriggerServiceFollows() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.settings).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Settings settings = Robolectric.buildActivity(Settings.class, intent).setup().get();
        // The settings screen holds seven preferences.
        assertEquals(7, settings.getPreferenceScreen().getPreferenceCount());
        ((ListPreference) settings.findPreference("triggerPref")).setValue("auto");
        ((ListPreference) settings.findPreference("updateIntervalsPref")).setValue("5");

        Robolectric.buildService(TriggerService.class).create().startCommand(0, 1);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // An interval of "5" means 5000 ms: nothing at 4900, Crash at 5000.
        idle(4900);
        assertEquals(null, app.getNextStartedActivity());
        idle(100);
        assertEquals(Crash.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // Only one start within those 5000 ms.
        assertTrue(app.getNextStartedActivity() == null);
    }
}
