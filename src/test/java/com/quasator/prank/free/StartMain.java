package com.quasator.prank.free;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher would, prints the screens Main shows and saves a screenshot of
 * Main to target/main.png. Run: mvn test -Dtest=StartMain
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {
    @Test
    public void start() throws Exception {
        // the host's part: a device that plays every sound for 300 ms
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quasator.prank.free");
        Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
        GridView grid = main.findViewById(R.id.weapon_grid);
        // getChildCount counts only the views the grid has laid out, so screens beyond its visible
        // rows are not printed.
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("Screen: " + ((TextView) grid.getChildAt(i)).getText());
        }
        View root = main.getWindow().getDecorView();
        // createBitmap throws if the decor view has a zero width or height.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // target must already exist; Maven creates it before tests run.
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            // PNG is lossless; the quality 100 is ignored.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of Main: target/main.png");
    }
}
