/*
 * Drives PluginCenterModule and OAIDUtils under Robolectric, the way a script page would, on one
 * activity. It prints what each call opened, returned or passed to its callback. The permission
 * request and the dialog are answered by hand through the activity's shadow, so the callbacks can
 * fire within the same run. Nothing is asserted, so the printed lines are the whole result.
 */
package com.jalsavel.me.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.jalsavel.me.R;
import com.jalsavel.me.util.OAIDUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import io.dcloud.feature.uniapp.common.UniModule;

/**
 * Does the uni-app runtime's part: makes a page's activity current, gives the modules an instance
 * whose context is that activity, and calls each method with the JSON a script page passes.
 * Run: mvn -B -q test -Dtest=PluginExample -Dtest.redirect=false
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
    @Test
    public void run() {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PluginCenterModule module = new PluginCenterModule();
        // Both modules get an instance built on the same activity, so every started activity,
        // permission request and dialog lands on that one activity's shadow.
        module.mUniSDKInstance = new UniModule.UniSDKInstance(page);
        OAIDUtils oaid = new OAIDUtils();
        oaid.mUniSDKInstance = new UniModule.UniSDKInstance(page);

        module.goAppSetting();
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so the
        // next print sees only what goOnlineService started.
        System.out.println("goAppSetting() opened " + shadowOf(page).getNextStartedActivity());

        module.goOnlineService(JSON.parseObject("{url:'https://service.example/chat', selectFileDesc:'选择文件说明',"
                + " selectFileTip:'选择文件提示', openCameraDesc:'相机说明', openCameraTip:'相机提示'}"));
        System.out.println("goOnlineService(...) opened " + shadowOf(page).getNextStartedActivity().getExtras());

        System.out.println("isGrantedLocationPermission() = " + module.isGrantedLocationPermission());
        System.out.println("isPermissionGranted({permissions:[CAMERA]}) = "
                + module.isPermissionGranted(JSON.parseObject("{permissions:['android.permission.CAMERA']}")));

        module.requestPermission(JSON.parseObject("{permissions:['android.permission.CAMERA']}"),
                data -> System.out.println("requestPermission callback: " + data));
        // The shadow keeps the latest request made through the activity; here that is the one
        // requestPermission has just made.
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        System.out.println("Android asks the user for " + String.join(",", asked.requestedPermissions) + "; the user allows");
        // The grant is recorded on the application before the result is delivered, so any
        // permission check made while handling the result already sees the permission as held.
        shadowOf(page.getApplication()).grantPermissions(asked.requestedPermissions);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        module.showHintAlertDialog(JSON.parseObject("{title:'提示', msg:'确定退出登录吗？', cancelable:true}"),
                data -> System.out.println("showHintAlertDialog callback: " + data));
        // Both buttons are looked up by id in the latest dialog Robolectric saw shown, which is
        // the one showHintAlertDialog opened.
        TextView left = ShadowDialog.getLatestDialog().findViewById(R.id.btn_left);
        TextView right = ShadowDialog.getLatestDialog().findViewById(R.id.btn_right);
        System.out.println("dialog buttons: " + left.getText() + " / " + right.getText() + "; the user taps " + right.getText());
        right.performClick();

        // getOAID is static, so it is called on the class and not on the oaid instance set up
        // above.
        System.out.println("getOAID() = \"" + OAIDUtils.getOAID() + "\"");
    }
}
