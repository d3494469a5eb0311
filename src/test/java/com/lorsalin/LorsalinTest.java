/*
 * Exercises the app's utility objects and widgets on an AppCompatActivity built before each test,
 * with native graphics so that bitmaps encode to real bytes. It covers compressing bitmaps to a
 * byte budget, and camera, crop and media-scan intents that carry content URIs. It also covers dp
 * conversion, the double-tap guard, logging switched on through LoggerManager, the HintAlertDialog
 * builder and the CustomToolBar inflated from a layout. Most checks read Robolectric shadows, such
 * as started activities, broadcasts, dialogs and logs.
 */
package com.lorsalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsavel.me.R;
import com.lorsalin.util.AntiShakeUtils;
import com.lorsalin.util.DisplayUtil;
import com.lorsalin.util.FileUtil;
import com.lorsalin.util.PictureUtil;
import com.lorsalin.util.logger.LoggerManager;
import com.lorsalin.util.logger.LoggerUtil;
import com.lorsalin.widget.dialog.HintAlertDialog;
import com.lorsalin.widget.toolbar.CustomToolBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LorsalinTest {
    /**
     * Rebuilt in setUp for each test.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // as on a device, the public Pictures folder lies in external storage
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
    }

    /**
     * Fills each pixel with a random opaque colour from a seeded Random. Every run gets the same
     * image, and that image compresses poorly.
     */
    private static Bitmap noise(int width, int height) {
        Random random = new Random(7);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        return bitmap;
    }

    /**
     * Registers an activity for the action with the package manager's shadow, so an intent with
     * that action resolves to it.
     */
    private void addActivityFor(String action) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "some.app";
        info.activityInfo.name = "Handler";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
    }

    @Test
    public void bitmapsAreCompressedToTheByteBudgetAndPictureFilesScaledDown() throws Exception {
        Bitmap source = noise(200, 200);
        byte[] small = PictureUtil.INSTANCE.getSmallBitmapByCompress(source, 20_000);
        assertTrue(small.length > 0 && small.length <= 20_000);
        // The call recycles the bitmap it is given, so callers must not draw or reuse it
        // afterwards.
        assertTrue(source.isRecycled());
        // a budget no quality meets still gives the smallest image, not nothing
        assertTrue(PictureUtil.INSTANCE.getSmallBitmapByCompress(noise(200, 200), 1).length > 0);

        File picture = new File(activity.getCacheDir(), "big.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // At quality 100 the 800x600 file stays large, so the path overload has to shrink it.
            noise(800, 600).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Asked for 200x200 from an 800x600 file, the check allows up to 400 pixels wide, twice
        // the requested width.
        Bitmap scaled = PictureUtil.INSTANCE.getSmallBitmapByCompress(picture.getPath(), 30_000, 200, 200);
        assertTrue(scaled.getWidth() <= 400);
        // An empty path gives null rather than an exception.
        assertNull(PictureUtil.INSTANCE.getSmallBitmapByCompress("", 30_000, 200, 200));

        Bitmap saved = noise(10, 10);
        // saveBitmapFile also recycles the bitmap it writes.
        File out = PictureUtil.INSTANCE.saveBitmapFile(new File(activity.getCacheDir(), "s.jpg").getPath(), saved);
        assertTrue(out.length() > 0 && saved.isRecycled());
    }

    @Test
    public void cameraCropAndGalleryIntentsCarryContentUris() throws Exception {
        File photo = PictureUtil.INSTANCE.createImageFile(activity);
        assertTrue(photo.getName().startsWith("bldme") && photo.getName().endsWith(".jpg"));
        // With no activity registered for image capture, takeCamera returns null and deletes the
        // file it was given.
        assertNull(PictureUtil.INSTANCE.takeCamera(activity, photo));
        assertFalse(photo.exists());

        // Once a handler exists, the output URI uses the file provider's authority and the
        // external Pictures path that setUp placed under external storage.
        addActivityFor(MediaStore.ACTION_IMAGE_CAPTURE);
        photo = PictureUtil.INSTANCE.createImageFile(activity);
        Uri output = PictureUtil.INSTANCE.takeCamera(activity, photo).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.jalsavel.me.dc.fileprovider/external/Pictures/" + photo.getName(), output.toString());

        // Only the request code, the source URI, the write grant and the output path are checked
        // below; the numeric size arguments are not inspected.
        PictureUtil.INSTANCE.cropRawPhoto(photo, activity, 1, 1, 200, 200);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(292, crop.requestCode);
        assertEquals(output, crop.intent.getData());
        assertTrue((crop.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        assertEquals(FileUtil.INSTANCE.getDiskCacheDir(activity) + "small.jpg",
                ((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());

        PictureUtil.INSTANCE.galleryAddPic(photo.getPath(), activity);
        // The first broadcast names the same content URI the camera intent carried, not a file
        // URI.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(output, scan.getData());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpAreConvertedAtTheScreensDensity() {
        // The xhdpi qualifier gives a density of 2, so 16dp is 32px and 0.5dp is 1px.
        assertEquals(32f, DisplayUtil.INSTANCE.convertDp2Px(activity, 16), 0.01f);
        assertEquals(1f, DisplayUtil.INSTANCE.convertDp2Px(activity, 0.5f), 0.01f);
    }

    @Test
    public void aSecondTapWithinASecondIsIgnored() throws Exception {
        View view = new View(activity);
        // AntiShakeUtils keeps state between calls: the first tap passes, an immediate second is
        // rejected, and after 1050 ms, beyond a one-second window, a tap counts again.
        assertFalse(AntiShakeUtils.INSTANCE.isInvalidClick(view));
        assertTrue(AntiShakeUtils.INSTANCE.isInvalidClick(view));
        Thread.sleep(1050);
        assertFalse(AntiShakeUtils.INSTANCE.isInvalidClick(view));
    }

    @Test
    public void loggingFollowsItsInitialisation() {
        // Clearing first means only lines logged in this test are matched.
        ShadowLog.clear();
        // Logged before initialization(true), so this message must not appear.
        LoggerUtil.INSTANCE.d("hidden message");
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("hidden message")));
        LoggerManager.INSTANCE.initialization(true);
        LoggerUtil.INSTANCE.d("shown message");
        // The tag only has to end with bld-me, so a prefix before it is allowed.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.tag.endsWith("bld-me") && l.msg.contains("shown message")));
    }

    /**
     * Returns the view's text only when it is visible, so a null result means the builder hid a
     * part that was never set.
     */
    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void hintDialogShowsWhatWasSetAndHidesWhatWasNot() {
        TextView custom = new TextView(activity);
        AtomicInteger right = new AtomicInteger();
        // Sets every part except the left button, to check that set parts show and the unset one
        // is hidden.
        new HintAlertDialog.Builder(activity).setTitle("标题").setMessage("内容").setSpannableMessage("附注")
                .setCustomeLayout(custom).setRightButton("确定", (d, w) -> right.set(w))
                .setRightButtonTextColor(R.color.color_66).create().show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("标题", text(dialog, R.id.title));
        assertEquals("内容", text(dialog, R.id.tv_dialog_content));
        assertEquals("附注", text(dialog, R.id.tv_span_content));
        assertNull(text(dialog, R.id.btn_left));
        // The colour setter takes a resource id; color_66 must resolve to opaque 0xff666666.
        assertEquals(0xff666666, ((TextView) dialog.findViewById(R.id.btn_right)).getCurrentTextColor());
        // The custom view is added directly into layout_content.
        assertEquals(custom.getParent(), dialog.findViewById(R.id.layout_content));
        dialog.findViewById(R.id.btn_right).performClick();
        // The right button passes BUTTON_POSITIVE as the which argument of its listener.
        assertEquals(android.content.DialogInterface.BUTTON_POSITIVE, right.get());

        new HintAlertDialog.Builder(activity).setMessage("m").create().show();
        // With no title set, the title view is hidden.
        assertNull(text(ShadowDialog.getLatestDialog(), R.id.title));

        // Resetting makes getLatestDialog return null unless a new dialog is shown below.
        ShadowDialog.reset();
        // Built on the application context, the dialog is never shown; the same holds once the
        // activity is finishing.
        new HintAlertDialog.Builder(activity.getApplication()).setMessage("m").create().show();
        assertNull(ShadowDialog.getLatestDialog());
        activity.finish();
        new HintAlertDialog.Builder(activity).setMessage("m").create().show();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void toolbarAttributesSetItsButtonsAndListenersIgnoreADoubleTap() {
        // The texts and the left icon checked below come from what the layout sets on the tool
        // bar; no setter is called.
        activity.setContentView(R.layout.activity_preview);
        CustomToolBar toolBar = activity.findViewById(R.id.tool_bar);
        TextView left = toolBar.findViewById(R.id.left_text);
        assertEquals("返回", left.getText().toString());
        assertNotNull(left.getCompoundDrawables()[0]);
        assertEquals("行车记录仪", ((TextView) toolBar.findViewById(R.id.title_text)).getText().toString());
        assertEquals("设置", ((TextView) toolBar.findViewById(R.id.first_right_text)).getText().toString());
        assertEquals(View.GONE, toolBar.findViewById(R.id.second_right_text).getVisibility());

        AtomicInteger taps = new AtomicInteger();
        toolBar.setOnFirstRightClickListener(v -> taps.incrementAndGet());
        toolBar.setOnSecondRightClickListener(v -> taps.addAndGet(100));
        // Three quick taps leave the count at 1: only the first tap on the first button ran its
        // listener.
        toolBar.findViewById(R.id.first_right_text).performClick();
        toolBar.findViewById(R.id.first_right_text).performClick();
        toolBar.findViewById(R.id.second_right_text).performClick();
        assertEquals(1, taps.get());

        // Tapping the left button finishes the activity without any listener set here.
        left.performClick();
        assertTrue(activity.isFinishing());
    }
}
