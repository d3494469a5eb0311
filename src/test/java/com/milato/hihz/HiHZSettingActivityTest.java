/*
 * Robolectric tests for the camera settings screen, run against the camera that CameraRig serves.
 * Each test opens the activity and waits for the SD and version fields to fill. It then clicks
 * switches, list rows and dialog buttons, and checks the screen's text, the toasts, and the
 * requests and values logged by the rig's camera. Tests that close the rig partway through build a
 * new one before they end, so tearDown always has a rig to close. tearDown also puts DVRHelper
 * back on the HZ wifi state, because some tests switch it to FCD.
 */
package com.milato.hihz;

import static com.milato.hihz.CameraRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalsavel.me.R;
import com.milato.hihz.cgi.DVRHelper;
import com.milato.hihz.view.SlideSwitch;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class HiHZSettingActivityTest {
    /**
     * Replaced inside tests that shut the camera down, so it always refers to the rig that
     * tearDown must close.
     */
    private CameraRig rig;
    private HiHZSettingActivity settings;

    @Before
    public void setUp() throws Exception {
        rig = new CameraRig();
        // The SSID is joined before any activity is built, so the settings screen treats the phone
        // as on a camera network from its first query.
        CameraRig.joinWifi("HZA60_0001");
    }

    @After
    public void tearDown() {
        rig.close();
        // The wifi state is set through a static call, so a test that switched to FCD would
        // otherwise carry that state into the next test.
        DVRHelper.setWifiState(DVRHelper.WIFI_STAT_HZ);
    }

    private TextView text(int id) {
        return settings.findViewById(id);
    }

    private SlideSwitch slide(int id) {
        return settings.findViewById(id);
    }

    private void open() throws Exception {
        settings = Robolectric.buildActivity(HiHZSettingActivity.class).setup().get();
        // Both fields fill only from camera answers, so a non-empty SD and version text marks the
        // point where the initial load has finished.
        waitFor(() -> text(R.id.tv_sd).length() > 0 && text(R.id.tv_version).length() > 0);
    }

    private boolean setSent(String property) {
        // The property is matched as a prefix, so setSent("SD0") also matches any set whose
        // property name merely starts with SD0.
        return rig.camera.requests().stream().anyMatch(q -> q.startsWith("action=set&property=" + property));
    }

    @Test
    public void showsTheCameraSettingsWithoutSendingAnyBack() throws Exception {
        open();
        assertEquals("3分钟", text(R.id.tv_video_duration).getText().toString());
        assertEquals("HZA60_V1.0.3", text(R.id.tv_version).getText().toString());
        assertFalse(slide(R.id.tv_park).isOpen());
        waitFor(() -> slide(R.id.tv_record).isOpen());
        CharSequence sd = text(R.id.tv_sd).getText();
        assertEquals("已使用19.22G/29.72G", sd.toString());
        // The span covers just the used amount: in "已使用19.22G/29.72G", index 3 is the '1' and
        // index 8 is the 'G', so [3,8) is "19.22".
        ForegroundColorSpan used = ((Spanned) sd).getSpans(0, sd.length(), ForegroundColorSpan.class)[0];
        assertEquals(3, ((Spanned) sd).getSpanStart(used));
        assertEquals(8, ((Spanned) sd).getSpanEnd(used));
        // The sleep plus idle gives any write that the screen queued during loading time to reach
        // the camera before the test asserts that none was sent.
        Thread.sleep(300);
        CameraRig.idle();
        assertFalse(rig.camera.requests().stream().anyMatch(q -> q.contains("action=set")));
    }

    @Test
    public void fcdvrCameraReportsSoundRecordingFromItsMenu() throws Exception {
        DVRHelper.setWifiState(DVRHelper.WIFI_STAT_FCD);
        // In FCD state the sound switch is read from the menu value, so OFF here must leave the
        // switch closed.
        rig.camera.setValue("Camera.Menu.SoundRecord", "OFF");
        open();
        assertFalse(slide(R.id.tv_record).isOpen());
    }

    @Test
    public void aSilentCameraIsReported() throws Exception {
        // Closing the rig before the screen opens means no camera answers its queries; a fresh rig
        // is built at the end for tearDown.
        rig.close();
        settings = Robolectric.buildActivity(HiHZSettingActivity.class).setup().get();
        waitFor(() -> "好像出了一点小状况，请退出设置后重试".equals(ShadowToast.getTextOfLatestToast()));
        rig = new CameraRig();
    }

    @Test
    public void aCameraThatSetsButSendsNoValuesBackLeavesNoSpinner() throws Exception {
        open();
        rig.close();
        // After the rig is closed, this server answers on port 80 in the camera's place. It
        // replies "0\nOK\n" to every path, so a set succeeds but no setting values come back.
        HttpServer bare = HttpServer.create(new InetSocketAddress(80), 0);
        bare.createContext("/", exchange -> {
            byte[] ok = "0\nOK\n".getBytes();
            exchange.sendResponseHeaders(200, ok.length);
            exchange.getResponseBody().write(ok);
            exchange.close();
        });
        bare.start();
        try {
            text(R.id.tv_video_duration).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
            ProgressBar spinner = FileBrowserActivityTest.spinner(settings.getWindow().getDecorView());
            // The spinner must end up GONE even though the read-back after the set carries no
            // values.
            waitFor(() -> spinner.getVisibility() == View.GONE);
        } finally {
            bare.stop(0);
            rig = new CameraRig();
        }
    }

    @Test
    public void loopLengthChoiceIsSetAndReadBack() throws Exception {
        open();
        text(R.id.tv_video_duration).performClick();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog offers three lengths; position 1 shows as "2分钟" on the screen and reaches the
        // camera as 2MIN.
        assertEquals(3, list.getListView().getCount());
        list.getListView().performItemClick(null, 1, 1);
        waitFor(() -> "2分钟".equals(text(R.id.tv_video_duration).getText().toString()));
        assertEquals("2MIN", rig.camera.value("Camera.Menu.LoopingVideo"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formatAndResetAskFirst() throws Exception {
        open();
        settings.findViewById(R.id.tv_format).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settings.findViewById(R.id.tv_reset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> setSent("FactoryReset&value=reset"));
        assertFalse(setSent("SD0"));
    }

    @Test
    public void hzSoundSwitchIsSentOnlyWhenTheCameraDiffers() throws Exception {
        open();
        waitFor(() -> slide(R.id.tv_record).isOpen());
        slide(R.id.tv_record).performClick();
        // The camera starts with sound ON, so the first click turns it OFF with a real set.
        waitFor(() -> "OFF".equals(rig.camera.value("Camera.Preview.MJPEG.status.MovieAudio")));
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        // The camera is turned back ON behind the screen's back. The switch now shows off, so a
        // click would ask for ON, and the camera already has that.
        rig.camera.setValue("Camera.Preview.MJPEG.status.MovieAudio", "ON");
        // The set count is taken before the second click so that any extra set shows up as a
        // difference.
        long sets = rig.camera.requests().stream().filter(q -> q.contains("action=set")).count();
        slide(R.id.tv_record).performClick();
        // At least two MJPEG.status queries mean the screen has read the camera's current state
        // again before deciding.
        waitFor(() -> rig.camera.requests().stream().filter(q -> q.contains("MJPEG.status")).count() >= 2);
        Thread.sleep(300);
        CameraRig.idle();
        assertEquals(sets, rig.camera.requests().stream().filter(q -> q.contains("action=set")).count());
    }

    @Test
    public void fcdvrSoundSwitchIsSentAtOnce() throws Exception {
        DVRHelper.setWifiState(DVRHelper.WIFI_STAT_FCD);
        open();
        waitFor(() -> slide(R.id.tv_record).isOpen());
        slide(R.id.tv_record).performClick();
        waitFor(() -> "OFF".equals(rig.camera.value("Camera.Menu.SoundRecord")));
        // In FCD state no MJPEG.status.* read is made first; the menu value is set directly.
        assertFalse(rig.camera.requests().stream().anyMatch(q -> q.contains("MJPEG.status.*")));
    }

    @Test
    public void parkingMonitorSwitchIsSetOrFailureToasted() throws Exception {
        open();
        slide(R.id.tv_park).performClick();
        waitFor(() -> "ENABLE".equals(rig.camera.value("Camera.Menu.ParkingMonitor")));
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        rig.close();
        // With the rig closed the set cannot reach a camera, so the failure toast must appear.
        slide(R.id.tv_park).performClick();
        waitFor(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        rig = new CameraRig();
    }
}
