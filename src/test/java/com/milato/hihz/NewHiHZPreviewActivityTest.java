/*
 * Robolectric tests for the home/preview screen against the rig's camera. startHome joins a given
 * SSID and builds the activity, and startConnected uses a camera SSID and waits until the snapshot
 * button (tv_grey) is enabled. The tests cover when the preview or the connect panel shows,
 * syncing the camera clock, reacting to network changes, the panels and buttons that open other
 * screens, snapshots, the back-press reminder, and lifecycle restarts. They also check that
 * recording resumes, and that the permission description is shown before permissions are
 * requested.
 */
package com.milato.hihz;

import static com.milato.hihz.CameraRig.idle;
import static com.milato.hihz.CameraRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;

import com.jalsavel.me.R;
import com.milato.hihz.cgi.DVRHelper;
import com.milato.hihz.utils.PermissionDescUtil;
import com.milato.hihz.utils.RequestPermission;
import com.milato.hihz.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewHiHZPreviewActivityTest {
    private CameraRig rig;
    private ActivityController<NewHiHZPreviewActivity> controller;
    private NewHiHZPreviewActivity home;

    @Before
    public void setUp() throws Exception {
        rig = new CameraRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    private void startHome(String ssid) {
        CameraRig.joinWifi(ssid);
        controller = Robolectric.buildActivity(NewHiHZPreviewActivity.class).setup();
        home = controller.get();
    }

    private void startConnected() throws Exception {
        startHome("HZA60_0001");
        // The snapshot button becomes enabled only once the camera is connected, so later steps
        // can rely on that.
        waitFor(() -> home.findViewById(R.id.tv_grey).isEnabled());
    }

    private boolean previewShown() {
        // The preview counts as shown only when the video surface is visible and the connect panel
        // is gone; either one alone is not enough.
        return home.findViewById(R.id.surface_view).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.layout_connect).getVisibility() == View.GONE;
    }

    @Test
    public void connectsSetsAFarOffCameraClockAndPlaysTheStream() throws Exception {
        // The camera clock is set one hour behind. After connecting it must be within 5 s of the
        // phone, and the camera's timestamp is the first thing queried.
        rig.camera.setClockOffset(-3_600_000);
        startConnected();
        assertTrue(previewShown());
        waitFor(() -> Math.abs(rig.camera.clock() - System.currentTimeMillis()) < 5000);
        assertTrue(rig.camera.requests().get(0).contains("Camera.Preview.MJPEG.TimeStamp"));
        assertTrue(rig.camera.requests().stream().anyMatch(q -> q.contains("Camera.Preview.RTSP.av")));
    }

    @Test
    public void cameraClockWithinThirtySecondsIsLeftAlone() throws Exception {
        startConnected();
        // With the rig's default clock, no TimeSettings request may be sent.
        assertFalse(rig.camera.requests().stream().anyMatch(q -> q.contains("TimeSettings")));
    }

    @Test
    public void otherNetworksShowTheConnectPanel() throws Exception {
        startHome("HomeNet");
        // The sleep and idle give the screen time to act wrongly before the check.
        Thread.sleep(300);
        idle();
        assertFalse(previewShown());
        // Mobile data and -1 (no network) must both keep the preview hidden. The camera must never
        // be contacted, since the SSID is not a camera's.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, -1}) {
            CameraRig.setNetwork(type);
            assertFalse(previewShown());
        }
        assertTrue(rig.camera.requests().isEmpty());
    }

    @Test
    public void wifiDroppingHidesThePreviewAndStopsPlaying() throws Exception {
        startConnected();
        // Dropping the network must hide the preview and disable snapshots at once.
        CameraRig.setNetwork(-1);
        assertFalse(previewShown());
        assertFalse(home.findViewById(R.id.tv_grey).isEnabled());
    }

    @Test
    public void wifiButtonOpensWifiSettings() throws Exception {
        startHome("HomeNet");
        home.findViewById(R.id.tv_wifi).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void snapshotAddsAPhotoOrReportsTheCameraRefusing() throws Exception {
        startConnected();
        home.findViewById(R.id.tv_grey).performClick();
        waitFor(() -> "拍照成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful snapshot leaves exactly one file in the rig's Photo folder.
        assertEquals(1, new File(rig.root, "Photo").list().length);

        // More than a second passes before the second snapshot. Removing the Photo folder makes
        // the rig's camera refuse that snapshot, which must produce the failure toast.
        Thread.sleep(1100);
        new File(rig.root, "Photo").listFiles()[0].delete();
        new File(rig.root, "Photo").delete();
        home.findViewById(R.id.tv_grey).performClick();
        waitFor(() -> "拍照失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void panelsOpenTheirScreensWhenConnected() throws Exception {
        startConnected();
        home.findViewById(R.id.first_right_text).performClick();
        assertEquals(HiHZSettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.relative_layout_drr).performClick();
        assertEquals(FileBrowserActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.relative_layout_drl).performClick();
        assertEquals(LocalFilesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraPanelsAskForTheWifiWhenNotConnected() throws Exception {
        startHome("HomeNet");
        home.findViewById(R.id.first_right_text).performClick();
        assertEquals("请先连接行车记录仪WIFI", ShadowToast.getTextOfLatestToast());
        // The toasts are cleared so the next check cannot pass on the toast left by the first
        // click.
        ShadowToast.reset();
        home.findViewById(R.id.relative_layout_drr).performClick();
        assertEquals("请先连接行车记录仪WIFI", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.relative_layout_drl).performClick();
        // Local files need no camera, so this panel still opens when not connected.
        assertEquals(LocalFilesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backWhileConnectedRemindsToForgetTheNetwork() throws Exception {
        startConnected();
        home.onBackPressed();
        Dialog reminder = ShadowDialog.getLatestDialog();
        // The right button opens wifi settings and keeps the screen open; the left one, below,
        // finishes it.
        reminder.findViewById(R.id.btn_right).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void returningAfterACameraVideoTurnsRecordingBackOn() throws Exception {
        startConnected();
        // what the camera-files screen does before it plays a video
        DVRHelper.setCameraRecord(false, false);
        // The standby flag marks that recording was stopped for playback.
        SPUtils.put(home, "standby", true);
        waitFor(() -> !rig.camera.isRecording());
        controller.pause().stop();
        // Returning must turn recording on again and clear the flag to false.
        controller.restart().resume();
        waitFor(rig.camera::isRecording);
        assertEquals(false, SPUtils.get(home, "standby", true));
    }

    @Test
    public void leftAndBackAgainBeforeTheCameraAnsweredStillPlays() throws Exception {
        startConnected();
        // Two stop/restart cycles in a row, before the camera has answered, must still end with
        // the snapshot button enabled.
        controller.pause().stop();
        controller.restart().resume();
        controller.pause().stop();
        controller.restart().resume();
        waitFor(() -> home.findViewById(R.id.tv_grey).isEnabled());
    }

    @Test
    public void permissionDescriptionIsKeptAndShownBeforeAsking() throws Exception {
        startConnected();
        // The storage description arrives after connecting, so the test waits for it before
        // requesting permissions.
        waitFor(() -> PermissionDescUtil.getInstance().getDesc("storage") != null);
        RequestPermission.requestReadAndWrite(home, (permissions, all) -> { });
        // The kept description is toasted before the permission request, and the request includes
        // READ_MEDIA_VIDEO.
        assertEquals("用于保存记录仪的照片和视频", ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(home).getLastRequestedPermission());
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.READ_MEDIA_VIDEO"));
    }
}
