/*
 * Tests for the local files screen. Each test writes small files with chosen modification times
 * into the app's local directory, opens the activity on the video tab (0) or the photo tab (1),
 * and reads rows from the fragment tagged "video" or "photo". The rows are grouped under day
 * headers, newest first, and filtered by file extension without regard to case. The tests also
 * cover the empty-tab hints, restoring the screen after recreation, opening a file, and deleting
 * files, including a delete that fails.
 */
package com.milato.hihz;

import static com.milato.hihz.CameraRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavel.me.R;
import com.milato.hihz.utils.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocalFilesActivityTest {
    /**
     * A fixed timestamp in milliseconds, so header dates and row times are the same on every run.
     */
    private static final long DAY2 = 1_765_966_500_000L;
    /**
     * Exactly 24 hours earlier, so files stamped DAY1 and DAY2 fall under separate day headers.
     */
    private static final long DAY1 = DAY2 - 86_400_000L;

    private ActivityController<LocalFilesActivity> controller;
    private LocalFilesActivity local;
    private File dir;

    @Before
    public void setUp() {
        // The media read permissions are granted up front, so the screen's permission check passes
        // without a request dialog.
        shadowOf((android.app.Application) CameraRig.context()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        dir = Common.getLocalDir(CameraRig.context());
    }

    private File file(String name, long modified) throws Exception {
        File file = new File(dir, name);
        // 2048 bytes appears on screen as "2.00KB" (2048 / 1024 = 2, shown with two decimals).
        Files.write(file.toPath(), new byte[2048]);
        // The modification time decides both the day header a file falls under and its order
        // within that day.
        file.setLastModified(modified);
        return file;
    }

    private void open(int tab) throws Exception {
        controller = Robolectric.buildActivity(LocalFilesActivity.class).setup();
        local = controller.get();
        if (tab == 1) {
            ((ViewGroup) local.findViewById(R.id.x_tab_layout)).getChildAt(1).performClick();
        }
        // Fragments are added and inflated asynchronously, so both the fragment and its view must
        // exist before the list is read.
        waitFor(() -> fragment(tab) != null && fragment(tab).getView() != null);
    }

    private Fragment fragment(int tab) {
        return local.getSupportFragmentManager().findFragmentByTag(tab == 0 ? "video" : "photo");
    }

    private RecyclerView list(int tab) {
        return fragment(tab).getView().findViewById(R.id.recycler_view);
    }

    private String text(int tab, int position) throws Exception {
        View item = row(tab, position);
        // Header rows are plain TextViews holding the date. File rows keep their time in
        // tv_recorder_date.
        return item instanceof TextView ? ((TextView) item).getText().toString()
                : ((TextView) item.findViewById(R.id.tv_recorder_date)).getText().toString();
    }

    private View row(int tab, int position) throws Exception {
        RecyclerView list = list(tab);
        // RecyclerView binds only the positions on screen, so the list is scrolled there and the
        // test waits until a holder exists.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void videosOfAnyCaseListNewestFirstUnderDayHeaders() throws Exception {
        file("a.mov", DAY1);
        file("b.TS", DAY2);
        file("c.Mp4", DAY2 + 60_000);
        file("d.mkv", DAY1 + 60_000);
        file("e.JPG", DAY2);
        open(0);
        // Four videos on two days give 2 headers plus 4 rows = 6. e.JPG is not a video and is left
        // out, while .TS, .Mp4 and other mixed-case extensions are kept.
        waitFor(() -> list(0).getAdapter().getItemCount() == 6);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss", Locale.US);
        // Expected order: DAY2 header, c.Mp4 (DAY2 + 1 min), b.TS (DAY2), DAY1 header, and then
        // the DAY1 files.
        assertEquals(day.format(DAY2), text(0, 0));
        assertEquals(time.format(DAY2 + 60_000), text(0, 1));
        assertEquals(time.format(DAY2), text(0, 2));
        assertEquals(day.format(DAY1), text(0, 3));
        assertEquals("2.00KB", ((TextView) row(0, 1).findViewById(R.id.tv_total_time_and_size)).getText().toString());
    }

    @Test
    public void photosListApartFromVideosAndEmptyTabsSaySo() throws Exception {
        open(0);
        // The directory holds no files yet, so the video tab shows its empty hint.
        waitFor(() -> "暂无视频哦~".equals(((TextView) fragment(0).getView().findViewById(R.id.empty_hint)).getText().toString()));
        file("a.mov", DAY1);
        file("p.png", DAY1);
        file("q.jpeg", DAY2);
        ((ViewGroup) local.findViewById(R.id.x_tab_layout)).getChildAt(1).performClick();
        // p.png (DAY1) and q.jpeg (DAY2) give 2 headers plus 2 rows = 4. a.mov does not count on
        // this tab, and the newest day heads the list.
        waitFor(() -> fragment(1) != null && fragment(1).getView() != null && list(1).getAdapter().getItemCount() == 4);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(DAY2), text(1, 0));

        new File(dir, "p.png").delete();
        new File(dir, "q.jpeg").delete();
        // Reopening after the photos are deleted shows the photo tab's empty hint.
        open(1);
        waitFor(() -> "暂无图片哦~".equals(((TextView) fragment(1).getView().findViewById(R.id.empty_hint)).getText().toString()));
        // turned while on the photo tab: the screen comes back on the video tab alone
        local = controller.recreate().get();
        // Lets the fragment transactions from the restore finish before their hidden state is
        // checked.
        CameraRig.idle();
        assertTrue(fragment(1).isHidden());
        assertFalse(fragment(0).isHidden());
    }

    @Test
    public void playAndViewOpenTheFile() throws Exception {
        File video = file("a.mp4", DAY1);
        File photo = file("p.jpg", DAY1);
        open(0);
        // Row 1 is the only file, under the header at position 0.
        View row = row(0, 1);
        row.findViewById(R.id.img_play_start).performClick();
        row.findViewById(R.id.tv_play_over).performClick();
        Intent play = shadowOf(local).getNextStartedActivity();
        assertEquals(VLCPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the file as a file: URI string, not a plain path.
        assertEquals(Uri.fromFile(video).toString(), play.getStringExtra("url"));

        ((ViewGroup) local.findViewById(R.id.x_tab_layout)).getChildAt(1).performClick();
        waitFor(() -> fragment(1) != null && fragment(1).getView() != null && list(1).getAdapter().getItemCount() == 2);
        View photoRow = row(1, 1);
        photoRow.findViewById(R.id.relative_layout_video_item).performClick();
        photoRow.findViewById(R.id.tv_play_over).performClick();
        Intent view = shadowOf(local).getNextStartedActivity();
        assertEquals(ViewBigImageActivity.class.getName(), view.getComponent().getClassName());
        // The image viewer receives a plain filesystem path instead.
        assertEquals(photo.getPath(), view.getStringExtra("path"));
    }

    /**
     * Tapping img_play_start and then tv_download opens the delete confirmation. The dialog button
     * with the given id answers it, and idle lets the result reach the list.
     */
    private void delete(int position, int button) throws Exception {
        View row = row(0, position);
        row.findViewById(R.id.img_play_start).performClick();
        row.findViewById(R.id.tv_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        CameraRig.idle();
    }

    @Test
    public void deleteAsksThenRemovesTheFileItsRowAndALoneDaysHeader() throws Exception {
        File older = file("a.mov", DAY1);
        File newer = file("b.mov", DAY2);
        open(0);
        waitFor(() -> list(0).getAdapter().getItemCount() == 4);
        // Row 3 is a.mov under the DAY1 header. Cancelling leaves both the file and the row count
        // of 4.
        delete(3, R.id.tv_cancel);
        assertTrue(older.exists());
        assertEquals(4, list(0).getAdapter().getItemCount());

        // Spaces the second delete more than a second after the first.
        Thread.sleep(1100);
        delete(3, R.id.tv_sure);
        assertFalse(older.exists());
        // Deleting the only DAY1 file removes its row and its header too: 4 - 2 = 2, while the
        // DAY2 header and file remain.
        assertEquals(2, list(0).getAdapter().getItemCount());
        assertTrue(newer.exists());
    }

    @Test
    public void aFileThatCannotBeDeletedIsReported() throws Exception {
        File video = file("a.mov", DAY1);
        open(0);
        waitFor(() -> list(0).getAdapter().getItemCount() == 2);
        // The file is removed outside the screen, so the screen's own delete fails: the error
        // toast is shown and both rows stay.
        video.delete();
        delete(1, R.id.tv_sure);
        assertEquals("删除失败,请稍后重试!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list(0).getAdapter().getItemCount());
    }
}
