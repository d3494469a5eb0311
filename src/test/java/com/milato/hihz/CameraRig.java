/*
 * Sets up what the browser tests run against. CameraServer serves a temporary media root over HTTP
 * on port 80, and the URL of a permission description file in that root is saved in SPUtils.
 * Shadowed Wi-Fi and connectivity state report a network whose gateway is the local machine.
 * Static helpers drive the main looper, either once with idle or in a polling loop with waitFor,
 * and collect the texts a user can see. A test makes one rig before opening any screen, adds files
 * through file or photo, and calls close to stop the server.
 */
package com.milato.hihz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.milato.hihz.utils.SPUtils;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import dashcam.CameraServer;

/** The phone's side of a run: the camera stand-in on loopback port 80 and the phone joined to its Wi-Fi. */
public final class CameraRig {
    /**
     * The folder the server publishes; file and photo write beneath it.
     */
    public final File root;
    public final CameraServer camera;

    public CameraRig() throws Exception {
        // Each default rig gets its own temporary directory, so tests never see each other's
        // files.
        this(Files.createTempDirectory("camera").toFile());
    }

    /** Serves the media folder given: DCIM for videos, Photo for photos. */
    public CameraRig(File root) throws Exception {
        this.root = root;
        // Both media folders exist from the start, even when a test adds no files.
        new File(root, "DCIM").mkdirs();
        new File(root, "Photo").mkdirs();
        // JSON with a single storage key; its URL is saved below once the server is running.
        Files.writeString(new File(root, "permission_desc.json").toPath(), "{\"storage\":\"用于保存记录仪的照片和视频\"}");
        // The server that start returns is kept so close can stop it. Port 80 lets the URL saved
        // below leave out a port.
        camera = new CameraServer(root).start(80);
        SPUtils.put(context(), "permission_desc_url", "http://127.0.0.1/permission_desc.json");
    }

    public static Context context() {
        // The Robolectric application, shared by the shadows and SPUtils for the whole test.
        return RuntimeEnvironment.getApplication();
    }

    /** Joins a Wi-Fi whose gateway is this machine, as the phone does on the camera's network. */
    public static void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is wrapped in quotes, the way WifiInfo reports names of UTF-8 networks.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        WifiManager wifi = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1
        shadowOf(wifi).setDhcpInfo(dhcp);
        // Ends by making Wi-Fi the active network, which also broadcasts the change.
        setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    /** type -1: no network. */
    public static void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type clears the active network; otherwise a connected NetworkInfo of that
        // type replaces it.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        // A sticky broadcast also reaches receivers registered later. Idling delivers it to the
        // current ones now.
        context().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /**
     * Creates any missing parent folders, writes size zero bytes and sets the modification time in
     * epoch milliseconds.
     */
    public File file(String path, int size, long modified) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        file.setLastModified(modified);
        return file;
    }

    public File photo(String path, long modified) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        // A black 64x36 JPEG, so the file decodes as a real image.
        ImageIO.write(new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB), "jpg", file);
        file.setLastModified(modified);
        return file;
    }

    public void close() {
        camera.stop();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the camera answers on its own threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 10 seconds. Each pass advances the main looper by 20 ms and sleeps 20 ms
        // of real time, so the server threads can answer between checks.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        // Reached only when the condition never held within the 10 seconds.
        throw new AssertionError("timed out");
    }

    /** The texts a user sees on the screen, top to bottom. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not visible hides all its children, so nothing beneath it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped. Because the walk is depth-first, a parent's text comes before
        // its children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
