/*
 * Robolectric tests of app start: one joins the camera's Wi-Fi through CameraRig, launches the
 * manifest's launcher activity and waits for the live preview to show and become usable; the other
 * checks that the push SDK starts only after privacy consent. Each test gets its own CameraRig,
 * closed after it.
 */
package com.jalsavel.me;

import static com.milato.hihz.CameraRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.jalsavel.me.base.App;
import com.milato.hihz.CameraRig;
import com.milato.hihz.NewHiHZPreviewActivity;
import com.pgyer.pgyersdk.PgyerSDKManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.dcloud.feature.internal.sdk.SDK;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private CameraRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new CameraRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    @Test
    public void launcherStartsTheConnectedPreview() throws Exception {
        // The Wi-Fi is joined before launch, so the activity starts in the connected state the
        // asserts expect.
        CameraRig.joinWifi("HZA60_0001");
        Intent launch = CameraRig.context().getPackageManager().getLaunchIntentForPackage("com.jalsavel.me");
        assertEquals(NewHiHZPreviewActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        Activity home = controller.get();
        // These views change after setup returns, so the test waits rather than asserting at once.
        waitFor(() -> home.findViewById(R.id.surface_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.layout_connect).getVisibility());
        waitFor(() -> home.findViewById(R.id.tv_grey).isEnabled());
        assertTrue(PgyerSDKManager.isStarted());
    }

    @Test
    public void pushStartsOnlyWithPrivacyConsent() {
        App app = App.getInstance();
        // Before consent is recorded the push SDK must not be initialized.
        assertFalse(PushManager.getInstance().isInitialized());
        SDK.setAgreePrivacy(app, true);
        // Robolectric has already run onCreate once; calling it again after consent repeats the
        // start-up with consent recorded.
        app.onCreate();
        assertTrue(PushManager.getInstance().isInitialized());
    }
}
