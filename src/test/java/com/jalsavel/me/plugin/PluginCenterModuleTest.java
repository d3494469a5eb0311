/*
 * Robolectric tests of the plugin module a script calls: each test builds the module over a
 * resumed AppCompatActivity, calls one method with JSON arguments and checks the intent started,
 * the dialog shown or the JSON passed to the callback. Permission requests are answered through
 * the activity's result path, as Android does. The last test builds the module over the
 * application to show that without an activity nothing starts or shows.
 */
package com.jalsavel.me.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsavel.me.R;
import com.jalsavel.me.udesk.UdeskWebViewActivity;
import com.jalsavel.me.util.OAIDUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.uniapp.common.UniModule;

@RunWith(RobolectricTestRunner.class)
public class PluginCenterModuleTest {
    private AppCompatActivity page;
    private PluginCenterModule module;
    /**
     * Every callback value in call order; tests check fixed indexes, so an extra or missing
     * callback shifts them and fails.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        // setup runs the activity through create, start and resume, so the module has a live
        // activity to start screens and dialogs from.
        page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        module = moduleIn(page);
    }

    /**
     * The module takes its context from mUniSDKInstance; other tests in this package can wrap any
     * context, and wrapping the application gives a module with no current activity.
     */
    static PluginCenterModule moduleIn(Context context) {
        PluginCenterModule module = new PluginCenterModule();
        module.mUniSDKInstance = new UniModule.UniSDKInstance(context);
        return module;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void goAppSettingOpensTheAppsSettingsPage() {
        module.goAppSetting();
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is the package: URI of this app's own id.
        assertEquals(Uri.parse("package:com.jalsavel.me"), settings.getData());
    }

    /**
     * Starts the online-service page with a URL and the four texts for the explanation dialogs,
     * builds UdeskWebViewActivity from the exact intent the module started, and checks that its
     * WebView loaded that URL.
     */
    private UdeskWebViewActivity openService() {
        module.goOnlineService(JSON.parseObject("{url:'https://service.example/chat', selectFileDesc:'选择文件说明',"
                + " selectFileTip:'选择文件提示', openCameraDesc:'相机说明', openCameraTip:'相机提示'}"));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals("https://service.example/chat", intent.getStringExtra("url"));
        UdeskWebViewActivity service = Robolectric.buildActivity(UdeskWebViewActivity.class, intent).setup().get();
        assertEquals("https://service.example/chat", shadowOf(webView(service)).getLastLoadedUrl());
        return service;
    }

    private static WebView webView(Activity activity) {
        // Expects the WebView to be the first child of the content frame, that is, set as the
        // whole content view.
        return (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Calls onShowFileChooser as a web page would, with answers::add as the value callback;
     * capture true asks for the camera instead of a picker. The explanation dialog is returned as
     * the latest dialog shown.
     */
    private Dialog askFor(UdeskWebViewActivity service, boolean capture) {
        WebChromeClient client = shadowOf(webView(service)).getWebChromeClient();
        client.onShowFileChooser(webView(service), answers::add, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return capture; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            // The test later expects this GET_CONTENT intent as the picker started once the
            // explanation is accepted.
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void onlineServiceExplainsFilePickingBeforeThePicker() {
        UdeskWebViewActivity service = openService();
        Dialog explain = askFor(service, false);
        assertEquals("选择文件说明", text(explain, R.id.title));
        assertEquals("选择文件提示", text(explain, R.id.tv_dialog_content));
        // Nothing starts until the explanation is accepted.
        assertNull(shadowOf(service).peekNextStartedActivity());
        explain.findViewById(R.id.btn_right).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(service).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked URI must reach the page through the callback as a one-element Uri array.
        shadowOf(service).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, ((Uri[]) answers.get(0))[0]);
    }

    @Test
    public void onlineServiceExplainsTheCameraBeforeIt() {
        // Without an activity registered for ACTION_IMAGE_CAPTURE the capture intent would resolve
        // to nothing.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Capture";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // as on a device, the public Pictures folder lies in external storage
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        UdeskWebViewActivity service = openService();
        Dialog explain = askFor(service, true);
        assertEquals("相机说明", text(explain, R.id.title));
        assertEquals("相机提示", text(explain, R.id.tv_dialog_content));
        explain.findViewById(R.id.btn_right).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(service).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The output target travels in the capture intent itself.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.jalsavel.me.dc.fileprovider", output.getAuthority());
        // The camera answers RESULT_OK with no data, so the page must get the output URI chosen
        // before the camera started.
        shadowOf(service).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(output, ((Uri[]) answers.get(0))[0]);
    }

    @Test
    public void locationPermissionFollowsTheDevicesLocationSwitch() {
        LocationManager location = (LocationManager) page.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        // With the switch on, the answer is exactly isGranted 1 and doNotAskAgain 0; turning it
        // off makes isGranted 0.
        assertEquals(JSON.parseObject("{isGranted:1, doNotAskAgain:0}"), module.isGrantedLocationPermission());
        shadowOf(location).setLocationEnabled(false);
        assertEquals(0, module.isGrantedLocationPermission().getIntValue("isGranted"));
    }

    @Test
    public void permissionGrantedOnlyWhenAllAre() {
        JSONObject both = JSON.parseObject("{permissions:['android.permission.CAMERA','android.permission.ACCESS_FINE_LOCATION']}");
        shadowOf(page.getApplication()).grantPermissions("android.permission.CAMERA");
        // One of the two granted still answers 0; isGranted turns 1 only when both are.
        assertEquals(0, module.isPermissionGranted(both).getIntValue("isGranted"));
        shadowOf(page.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        assertEquals(1, module.isPermissionGranted(both).getIntValue("isGranted"));
        // Arguments without a permissions array throw NullPointerException instead of answering.
        assertThrows(NullPointerException.class, () -> module.isPermissionGranted(new JSONObject()));
    }

    // answered through the permission activity's result, as Android does, so the next request is not cancelled
    private void answerPermissionRequest(int... results) {
        // The result repeats the names of the latest request, so results must be given in the same
        // order as those permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // The request started an activity for result, so its intent is taken from that queue and
        // answered with the name and grant-code extras the system reply carries.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void requestPermissionCallsBackWhatAndroidAnswered() {
        JSONObject camera = JSON.parseObject("{permissions:['android.permission.CAMERA']}");
        module.requestPermission(camera, answers::add);
        assertEquals("android.permission.CAMERA", shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        // Denied with the rationale flag unset: answers.get(0) reports doNotAskAgain 1.
        answerPermissionRequest(PackageManager.PERMISSION_DENIED);
        // With the rationale flag set, the next refusal reports doNotAskAgain 0 in answers.get(1).
        shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.CAMERA", true);
        module.requestPermission(camera, answers::add);
        answerPermissionRequest(PackageManager.PERMISSION_DENIED);
        shadowOf(page.getApplication()).grantPermissions("android.permission.CAMERA");
        // Already granted, this request answers isGranted 1 without a permission result being fed
        // back.
        module.requestPermission(camera, answers::add);
        assertEquals(JSON.parseObject("{isGranted:0, doNotAskAgain:1}"), answers.get(0));
        assertEquals(JSON.parseObject("{isGranted:0, doNotAskAgain:0}"), answers.get(1));
        assertEquals(JSON.parseObject("{isGranted:1, doNotAskAgain:0}"), answers.get(2));
        // partly refused: the script is told of the refusal only
        module.requestPermission(JSON.parseObject("{permissions:['android.permission.CAMERA',"
                + "'android.permission.READ_MEDIA_IMAGES']}"), answers::add);
        // CAMERA granted and READ_MEDIA_IMAGES denied: one answer covers the whole request,
        // isGranted 0 and doNotAskAgain 1.
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals(JSON.parseObject("{isGranted:0, doNotAskAgain:1}"), answers.get(3));
        // Four answers for four requests: none was called back twice.
        assertEquals(4, answers.size());
    }

    @Test
    public void hintDialogShowsDefaultButtonsThatCallBack() {
        // No button texts are given, so both buttons show the default texts checked below.
        module.showHintAlertDialog(JSON.parseObject("{title:'提示', msg:'确定退出吗？', cancelable:false}"), answers::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", text(dialog, R.id.title));
        assertEquals("确定退出吗？", text(dialog, R.id.tv_dialog_content));
        assertEquals("取消", text(dialog, R.id.btn_left));
        assertEquals("确定", text(dialog, R.id.btn_right));
        // The left button answers confirm 0; the right button of the next dialog answers confirm
        // 1.
        dialog.findViewById(R.id.btn_left).performClick();
        // rightButtonText replaces only the right button's text.
        module.showHintAlertDialog(JSON.parseObject("{title:'提示', msg:'m', cancelable:true, rightButtonText:'好的'}"), answers::add);
        assertEquals("好的", text(ShadowDialog.getLatestDialog(), R.id.btn_right));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertEquals(JSON.parseObject("{confirm:0}"), answers.get(0));
        assertEquals(JSON.parseObject("{confirm:1}"), answers.get(1));
        // a script may pass no callback: the tap only closes the dialog
        module.showHintAlertDialog(JSON.parseObject("{title:'提示', msg:'m', cancelable:true}"), null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutACurrentActivityNothingHappens() {
        // Built over the application instead of an activity, so the module has no current
        // activity.
        PluginCenterModule detached = moduleIn(page.getApplication());
        detached.goAppSetting();
        detached.showHintAlertDialog(JSON.parseObject("{title:'t', msg:'m', cancelable:true}"), answers::add);
        shadowOf(page.getApplication()).grantPermissions("android.permission.CAMERA");
        // Even with CAMERA granted to the application, the detached module answers isGranted 0.
        assertEquals(0, detached.isPermissionGranted(JSON.parseObject("{permissions:['android.permission.CAMERA']}")).getIntValue("isGranted"));
        // Neither a settings screen nor a dialog may appear.
        assertNull(shadowOf(page.getApplication()).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        // The OAID lookup must give an empty string, not null, here.
        assertEquals("", OAIDUtils.getOAID());
    }
}
