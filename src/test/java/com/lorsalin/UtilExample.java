/*
 * Runs the utility and library calls one after another in a single Robolectric method on a fresh
 * activity, with native graphics so that bitmap compression yields real bytes. External storage is
 * pointed at the parent of the public Pictures folder before any file is made, so the image file
 * and its URI land under external Pictures as on a device. After that, each call is independent
 * and prints one line. There are no assertions.
 */
package com.lorsalin;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.platform.core.f.j;
import com.lorsalin.util.AntiShakeUtils;
import com.lorsalin.util.DisplayUtil;
import com.lorsalin.util.FileProvider7;
import com.lorsalin.util.FileUtil;
import com.lorsalin.util.PictureUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import collections.IndexChecks;
import collections.ListUtils;
import progressions.ProgressionUtilKt;
import support.PairsKt;
import tw.com.pelnovan.IPCamViewer.FileBrowserModel;
import tw.com.pelnovan.IPCamViewer.FileNode;

/**
 * Calls the utility and library code and prints what it returns.
 * Run: mvn -B -q test -Dtest=UtilExample -Dtest.redirect=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilExample {
    @Test
    public void run() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());

        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xfff19527);
        // The bitmap is one flat colour; the call recycles it, so it is not used again below.
        System.out.println("PictureUtil.getSmallBitmapByCompress(300x300, 4000 bytes) = "
                + PictureUtil.INSTANCE.getSmallBitmapByCompress(bitmap, 4000).length + " bytes");
        File photo = PictureUtil.INSTANCE.createImageFile(activity);
        System.out.println("PictureUtil.createImageFile = " + photo);
        System.out.println("FileProvider7.getUriForFile = " + FileProvider7.INSTANCE.getUriForFile(activity, photo));
        System.out.println("FileUtil.getDiskCacheDir = " + FileUtil.INSTANCE.getDiskCacheDir(activity));
        System.out.println("DisplayUtil.convertDp2Px(16dp) = " + DisplayUtil.INSTANCE.convertDp2Px(activity, 16) + "px");
        View view = new View(activity);
        // Java evaluates string concatenation left to right, so the first tap is checked before
        // the second; the expected output is false, then true.
        System.out.println("AntiShakeUtils.isInvalidClick: first tap " + AntiShakeUtils.INSTANCE.isInvalidClick(view)
                + ", second tap at once " + AntiShakeUtils.INSTANCE.isInvalidClick(view));

        // Nodes are ordered by name; the DCIM root matches the DCIM folder argument.
        TreeSet<FileNode> nodes = new TreeSet<>(Comparator.comparing((FileNode n) -> n.name));
        // The number printed is the listing's amount element, 1 here.
        int amount = FileBrowserModel.parseDocument(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
                new ByteArrayInputStream(("<DCIM><file><name>/DCIM/A.MOV</name><format>mov</format><size>1024</size>"
                        + "<attr>RW</attr><time>2026-12-17 10:15:00</time></file><amount>1</amount></DCIM>")
                        .getBytes(StandardCharsets.UTF_8))), "DCIM", nodes);
        System.out.println("FileBrowserModel.parseDocument = " + amount + " " + nodes);

        j search = new j();
        // The listener prints the SearchType and the simple class name of the option it receives.
        search.a((type, option) -> System.out.println("route search answered " + type + " for " + option.getClass().getSimpleName()));
        System.out.println("route search sent: " + search.a(new DrivingRoutePlanOption()));

        // Step 3 from 1 gives 1, 4, 7, and 7 is the last value not past 9.
        System.out.println("getProgressionLastElement(1, 9, 3) = " + ProgressionUtilKt.getProgressionLastElement(1, 9, 3));
        // A to-index equal to the size, 3 of 3, passes without throwing.
        IndexChecks.checkToIndex(3, 3);
        System.out.println("checkToIndex(3, 3) passes; ListUtils.asList = " + ListUtils.asList(new String[]{"a", "b"})
                + "; pairOf = " + PairsKt.pairOf("x", 1));
    }
}
