/*
 * Shows one thumbnail per entry of ScreenData.weapons in a grid and, on a tap, opens the class at
 * the same index of screens, with the tapped position as "weapon_id". The two arrays are joined
 * only by index, so screens needs an entry for every position the grid shows. Three routes are
 * chosen by class: TriggerService is started as a service and the launcher closes,
 * QuasaTor_Electric is handed to a ScreenShotTask on EventExecutePool, and every other class is
 * started as an activity. A separate button opens Settings.
 */
package com.quasator.prank.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.quasator.task.EventExecutePool;
import com.quasator.task.ScreenShotTask;

/**
 * The launcher: the screens of ScreenData.weapons, each opened with its position as "weapon_id".
 */
public class Main extends Activity {
    /**
     * What each entry of ScreenData.weapons opens, in the same order.
     */
    private static final Class<?>[] screens = {broken.class, TriggerService.class,
            quasator_gun.class, QuasaTor_Boxing.class, QuasaTor_Fire.class, QuasaTor_Electric.class};

    /**
     * Builds the grid and both click handlers; the adapter reads ScreenData.weapons on each call,
     * so the grid follows that array's contents.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        GridView grid = findViewById(R.id.weapon_grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One cell per weapon entry, so the grid's length comes from ScreenData.weapons
                // and not from screens.
                return ScreenData.weapons.length;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                // The id is just the position; the click handler uses position, not id, to pick
                // the class.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new thumbnail is inflated on each call rather than reusing convertView.
                TextView textview = (TextView) getLayoutInflater().inflate(R.layout.weapon_thumbnail, null);
                Screen screen = ScreenData.weapons[position];
                textview.setText(screen.mName);
                // The image goes in the top slot of the TextView, above the name, at its own size.
                textview.setCompoundDrawablesWithIntrinsicBounds(0, screen.mImgResId, 0, 0);
                return textview;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position picks the target class, for example position 2 opens quasator_gun.
                Intent intent = new Intent(Main.this, screens[position]);
                intent.putExtra("weapon_id", position);
                // TriggerService runs in the background, so it is started as a service and the
                // launcher finishes; MainTest checks that only this entry finishes Main.
                if (screens[position] == TriggerService.class) {
                    startService(intent);
                    finish();
                } else if (screens[position] == QuasaTor_Electric.class) {
                    // The electric screen draws over a screenshot, so the pool task takes the
                    // intent and starts the activity after capturing; ElectricTest waits for that
                    // start.
                    EventExecutePool.getInstance().executeTask(new ScreenShotTask(intent, Main.this));
                } else {
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings holds the preferences that TriggerService follows.
                startActivity(new Intent(Main.this, Settings.class));
            }
        });
    }
}
