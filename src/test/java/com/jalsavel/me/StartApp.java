package com.jalsavel.me;

import static com.milato.hihz.CameraRig.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.milato.hihz.CameraRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone would, under Robolectric: the camera stand-in serves a media folder
 * (-Dcamera.media, else a sample one under target/) on loopback, the phone joins the camera's Wi-Fi,
 * and the launcher activity starts from the manifest. Prints the screen's texts and saves its PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        File media = new File(System.getProperty("camera.media", "target/start/camera"));
        CameraRig rig = new CameraRig(media);
        if (System.getProperty("camera.media") == null) {
            for (int i = 0; i < 3; i++) {
                rig.file("DCIM/FILE2612" + (17 - i) + "-101500.MOV", 3_000_000, System.currentTimeMillis() - i * 86_400_000L);
                rig.file("Photo/IMG2612" + (17 - i) + "-101500.JPG", 200_000, System.currentTimeMillis() - i * 86_400_000L);
            }
        }
        CameraRig.joinWifi(System.getProperty("wifi.ssid", "HZA60_0001"));
        Intent launch = CameraRig.context().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        waitFor(() -> home.findViewById(R.id.tv_grey).isEnabled());

        View screen = home.getWindow().getDecorView();
        System.out.println("Screen " + home.getClass().getSimpleName() + ": " + CameraRig.visibleTexts(screen));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        rig.close();
    }
}
