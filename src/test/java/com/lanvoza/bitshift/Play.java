package com.lanvoza.bitshift;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game under Robolectric, its host:
 * mvn -q test -Dtest=Play [-Dframes=N] [-Dtaps=frame:x:y,...] [-Dsave=frame,...] [-Daccount=NAME]
 * Each tap is a press and a release before the given frame; -Daccount= cancels the sign-in. The
 * frames asked for, and the last, are written to target/frames/.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        int frames = Integer.getInteger("frames", 120);
        List<String> taps = Arrays.asList(System.getProperty("taps", "").split(","));
        List<String> save = Arrays.asList(System.getProperty("save", "").split(","));
        String account = System.getProperty("account", "player@example.com");

        Host host = new Host(account.isEmpty() ? null : account);
        File folder = new File("target/frames");
        folder.mkdirs();
        for (int frame = 1; frame <= frames; frame++) {
            for (String tap : taps) {
                String[] t = tap.split(":");
                if (t.length == 3 && Integer.parseInt(t[0]) == frame)
                    host.tap(Float.parseFloat(t[1]), Float.parseFloat(t[2]));
            }
            if (!host.frame())
                break;
            if (save.contains(String.valueOf(frame)) || frame == frames) {
                File file = new File(folder, "frame" + frame + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    host.capture().compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("wrote " + file.getPath());
            }
        }
        host.stop();
    }
}
