/*
 * Drives FileBrowserActivity end to end against a CameraRig. Each test puts media under the rig,
 * opens the activity on the camera's Wi-Fi joined in setUp, and then acts as a user would: tapping
 * tabs, rows and dialog buttons, or pulling a list up to load more. Because the camera answers on
 * server threads, checks wait with waitFor, or sleep and then idle the main looper. The tests
 * cover paging and day headers in the video list, empty tabs kept across recreation, playback,
 * photo viewing, downloads into the app folder or the media store, and failed or cancelled
 * downloads.
 */
package com.milato.hihz;

import static com.milato.hihz.CameraRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavel.me.R;
import com.milato.hihz.utils.Common;
import com.milato.hihz.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserActivityTest {
    private static final long DAY2 = 1_765_966_500_000L; // 2025-12-17 10:15:00 UTC
    /**
     * Exactly one day earlier, so files from the two days fall under separate day headers.
     */
    private static final long DAY1 = DAY2 - 86_400_000L;

    private CameraRig rig;
    /**
     * Kept so a test can recreate the activity.
     */
    private ActivityController<FileBrowserActivity> controller;
    private FileBrowserActivity browser;

    @Before
    public void setUp() throws Exception {
        rig = new CameraRig();
        CameraRig.joinWifi("HZA60_0001");
    }

    @After
    public void tearDown() {
        rig.close();
    }

    private void open() {
        controller = Robolectric.buildActivity(FileBrowserActivity.class).setup();
        browser = controller.get();
    }

    /**
     * Tabs are fragments found by the tags video and photo.
     */
    private Fragment tab(String tag) {
        return browser.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private RecyclerView list(String tag) {
        return tab(tag).getView().findViewById(R.id.recycler_view);
    }

    /**
     * Scrolls first so the holder gets bound, then waits for layout on the main looper before
     * reading its view.
     */
    private View row(String tag, int position) throws Exception {
        RecyclerView list = list(tag);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Drags 300 px upward, from y 400 to y 100 within 100 ms, on the given layout to ask for more
     * items.
     */
    private void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /**
     * Grants the two READ_MEDIA permissions on the application, the same ones a download asks for.
     */
    private void grantStorage() {
        shadowOf(browser.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
    }

    /** Taps the row's download action and picks a storage place in the bottom sheet. */
    private void download(View row, int place) throws Exception {
        // The row's actions are opened through img_play_start before tv_download can be tapped.
        row.findViewById(R.id.img_play_start).performClick();
        row.findViewById(R.id.tv_download).performClick();
        // The sheet is added as a fragment. Idling after it appears lets its dialog show before
        // the storage place is tapped.
        waitFor(() -> browser.getSupportFragmentManager().findFragmentByTag("SaveFileBottomSheetDialog") != null);
        CameraRig.idle();
        ShadowDialog.getLatestDialog().findViewById(place).performClick();
    }

    @Test
    public void videosPageNewestFirstUnderDayHeadersUntilTheCameraHasNoMore() throws Exception {
        for (int i = 0; i < 10; i++) {
            // 20 files: the D2 files are one day after the D1 files, a minute apart within each
            // day.
            rig.file("DCIM/D1_" + i + ".MOV", 3_000_000, DAY1 + i * 60_000);
            rig.file("DCIM/D2_" + i + ".MOV", 3_000_000, DAY2 + i * 60_000);
        }
        open();
        // 18 rows: the first page holds 16 files plus two day headers, the DAY2 header at 0 and
        // the DAY1 header at 11.
        waitFor(() -> list("video").getAdapter().getItemCount() == 18);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        assertEquals(day.format(DAY2), ((TextView) row("video", 0)).getText().toString());
        View newest = row("video", 1);
        // Row 1 is the newest file, DAY2 plus nine minutes, because the list runs newest first.
        assertEquals(new SimpleDateFormat("HH:mm:ss", Locale.US).format(DAY2 + 9 * 60_000),
                ((TextView) newest.findViewById(R.id.tv_recorder_date)).getText().toString());
        // 3,000,000 bytes divided by 1024 twice is about 2.861, shown as 2.86.
        assertEquals("2.86MB", ((TextView) newest.findViewById(R.id.tv_total_time_and_size)).getText().toString());
        // Row 11 is the DAY1 header: the 10 DAY2 files sit between it and the header at 0.
        assertEquals(day.format(DAY1), ((TextView) row("video", 11)).getText().toString());

        // The pull is made with the last row in view.
        row("video", 17);
        pullUp(tab("video").getView().findViewById(R.id.refresh_load_more_Layout));
        // 22 rows: the remaining 4 DAY1 files are added, so all 20 files and both headers show.
        waitFor(() -> list("video").getAdapter().getItemCount() == 22);
        // Counts the listing requests so far; a pull after the last page must not add another.
        long dirRequests = rig.camera.requests().stream().filter(q -> q.contains("action=dir")).count();
        row("video", 21);
        pullUp(tab("video").getView().findViewById(R.id.refresh_load_more_Layout));
        // The real sleep gives the server time to receive any request before the counts are
        // compared.
        Thread.sleep(300);
        CameraRig.idle();
        assertEquals(dirRequests, rig.camera.requests().stream().filter(q -> q.contains("action=dir")).count());
    }

    @Test
    public void emptyFoldersSayNothingIsThereAndTabsKeepTheirLists() throws Exception {
        open();
        TextView videoHint = tab("video").getView().findViewById(R.id.empty_hint);
        // Each tab shows its own empty hint when its folder has no files.
        waitFor(() -> "暂无视频哦~".equals(videoHint.getText().toString()));
        clickTab(1);
        waitFor(() -> tab("photo") != null && tab("photo").getView() != null
                && "暂无图片哦~".equals(((TextView) tab("photo").getView().findViewById(R.id.empty_hint)).getText().toString()));
        Fragment video = tab("video");
        clickTab(0);
        // Switching back reuses the same fragment and keeps its hint, rather than making a new
        // one.
        assertSame(video, tab("video"));
        assertEquals(View.VISIBLE, videoHint.getVisibility());
        assertTrue(tab("photo").isHidden());
        // turned while on the photo tab: the screen comes back on the video tab alone
        clickTab(1);
        // recreate rebuilds the activity from saved state, so browser must point at the new
        // instance.
        browser = controller.recreate().get();
        CameraRig.idle();
        assertTrue(tab("photo").isHidden());
        assertFalse(tab("video").isHidden());
    }

    @Test
    public void pullingForMoreWithoutACameraLoadsNothing() throws Exception {
        // -1 leaves no active network, so no listing request can reach the camera.
        CameraRig.setNetwork(-1);
        open();
        for (String tag : new String[]{"video", "photo"}) {
            clickTab(tag.equals("video") ? 0 : 1);
            android.view.ViewGroup layout = tab(tag).getView().findViewById(R.id.refresh_load_more_Layout);
            pullUp(layout);
            Thread.sleep(300);
            CameraRig.idle();
            // The refresh layout's last child is read as its load-more footer, which must be gone
            // once the pull is over.
            assertEquals(View.GONE, layout.getChildAt(layout.getChildCount() - 1).getVisibility());
        }
    }

    private void clickTab(int position) {
        ((android.view.ViewGroup) browser.findViewById(R.id.x_tab_layout)).getChildAt(position).performClick();
        CameraRig.idle();
    }

    @Test
    public void playingAVideoStopsRecordingAndOpensThePlayer() throws Exception {
        rig.file("DCIM/FILE1.MOV", 1000, DAY2);
        open();
        View row = row("video", 1);
        row.findViewById(R.id.img_play_start).performClick();
        row.findViewById(R.id.tv_play_over).performClick();
        Intent play = shadowOf(browser).getNextStartedActivity();
        assertEquals(VLCPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the file's URL on the rig's server, built from its path under the root.
        assertEquals("http://127.0.0.1/DCIM/FILE1.MOV", play.getStringExtra("url"));
        assertEquals(true, SPUtils.get(browser, "standby", false));
        // Recording stops on the server side over HTTP, so this is awaited rather than checked at
        // once.
        waitFor(() -> !rig.camera.isRecording());

        // Built from the very intent the browser started, so it gets the same url extra.
        VLCPlayerActivity player = Robolectric.buildActivity(VLCPlayerActivity.class, play).setup().get();
        android.widget.ProgressBar spinner = spinner(player.getWindow().getDecorView());
        waitFor(() -> spinner.getVisibility() == View.GONE);
    }

    /**
     * Depth-first search for the first ProgressBar; for a view that is not a group, the loop
     * condition ends the search at once.
     */
    static android.widget.ProgressBar spinner(View view) {
        if (view instanceof android.widget.ProgressBar) {
            return (android.widget.ProgressBar) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.ProgressBar found = spinner(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void viewingAPhotoLoadsItFromTheCamera() throws Exception {
        rig.photo("Photo/IMG1.JPG", DAY2);
        open();
        clickTab(1);
        waitFor(() -> tab("photo").getView() != null && list("photo").getAdapter() != null
                && list("photo").getAdapter().getItemCount() == 2);
        View row = row("photo", 1);
        row.findViewById(R.id.relative_layout_video_item).performClick();
        row.findViewById(R.id.tv_play_over).performClick();
        Intent view = shadowOf(browser).getNextStartedActivity();
        // A photo is passed in the path extra, where a video uses url.
        assertEquals("http://127.0.0.1/Photo/IMG1.JPG", view.getStringExtra("path"));
        ViewBigImageActivity big = Robolectric.buildActivity(ViewBigImageActivity.class, view).setup().get();
        waitFor(() -> ((ImageView) big.findViewById(R.id.img_big_image)).getDrawable() != null);
    }

    @Test
    public void downloadIntoTheAppAsksPermissionKeepsTheCameraTimeAndAsksBeforeOverwriting() throws Exception {
        rig.file("DCIM/FILE1.MOV", 300_000, DAY2);
        open();
        View row = row("video", 1);
        // Storage is not granted yet, so picking the app folder first leads to a permission
        // request.
        download(row, R.id.tv_save_app);
        ShadowActivity.PermissionsRequest asked = shadowOf(browser).getLastRequestedPermission();
        grantStorage();
        // The two results answer the request just captured; grantStorage has already recorded both
        // permissions as held.
        browser.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        File local = new File(Common.getLocalDir(browser), "FILE1.MOV");
        waitFor(() -> "文件下载完成！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(300_000, local.length());
        // Compared in whole seconds, since file times may lose milliseconds; the local copy keeps
        // the camera's file time.
        assertEquals(DAY2 / 1000, local.lastModified() / 1000);

        ShadowToast.reset();
        // The toast is reset so the wait below sees only the second download. The 1.1 s sleep
        // outlasts the one-second double-tap window.
        Thread.sleep(1100);
        download(row, R.id.tv_save_app);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals("文件已存在，是否覆盖？", title.getText().toString());
        // Confirming the overwrite downloads again, and the size stays 300,000 rather than
        // growing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        waitFor(() -> "文件下载完成！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(300_000, local.length());
    }

    @Test
    public void failedOrCancelledDownloadsLeaveNothing() throws Exception {
        File gone = rig.file("DCIM/GONE.MOV", 1000, DAY2);
        rig.file("DCIM/BIG.MOV", 60_000_000, DAY1);
        open();
        grantStorage();
        // Deleted after the list has loaded, so the row exists but the server can no longer supply
        // the file.
        gone.delete();
        download(row("video", 1), R.id.tv_save_app);
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(Common.getLocalDir(browser), "GONE.MOV").exists());

        // Row 3 is BIG: the DAY2 header is at 0, GONE at 1 and the DAY1 header at 2.
        download(row("video", 3), R.id.tv_save_app);
        // 60,000,000 bytes keeps the download in progress when the progress dialog's left button
        // cancels it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_progress_left).performClick();
        // Sleeping and then idling lets the cancelled download finish cleaning up before the
        // check.
        Thread.sleep(1500);
        CameraRig.idle();
        assertFalse(new File(Common.getLocalDir(browser), "BIG.MOV").exists());
    }

    @Test
    public void albumDownloadSavesIntoTheMediaStoreWithItsType() throws Exception {
        rig.photo("Photo/IMG1.JPG", DAY2);
        open();
        grantStorage();
        clickTab(1);
        waitFor(() -> tab("photo").getView() != null && list("photo").getAdapter() != null
                && list("photo").getAdapter().getItemCount() == 2);
        View row = row("photo", 1);
        row.findViewById(R.id.relative_layout_video_item).performClick();
        // For photos, relative_layout_video_item opens the actions, and a single idle is enough
        // before the sheet's dialog is tapped.
        row.findViewById(R.id.tv_download).performClick();
        CameraRig.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_album).performClick();
        waitFor(() -> "文件下载完成！".equals(ShadowToast.getTextOfLatestToast()));
        // The first insert shows which collection the photo went to and with what MIME type.
        ShadowContentResolver.InsertStatement insert = shadowOf(browser.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("image/jpeg", insert.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }
}
