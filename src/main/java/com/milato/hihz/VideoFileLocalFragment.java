/*
 * Lists the video files in the app's local directory, newest first by their date text and grouped
 * under day headers, and opens a tapped file in VLCPlayerActivity. onViewCreated builds the
 * adapter first and then asks for read/write permission. Only the granted callback scans the
 * folder, so mAdapter already exists when getVideoFileList runs. The adapter gets a mixed list:
 * String day headers, each followed by the LocalFile rows of that day.
 */
package com.milato.hihz;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsavel.me.R;
import com.milato.hihz.utils.Common;
import com.milato.hihz.utils.RequestPermission;
import com.hjq.permissions.OnPermissionCallback;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class VideoFileLocalFragment extends FileLocalBaseFragment {

    private VideoFileLocalAdapter mAdapter;

    /**
     * Scans the folder, filters it by extension, sorts it, and groups it into headers and rows
     * before handing the result to the adapter.
     */
    private void getVideoFileList() {
        List<LocalFile> list = new ArrayList<>();

        File folder = Common.getLocalDir(context);

        // A missing folder and a folder with no matching files both end with the same empty-state
        // text, and the adapter is left untouched.
        if (folder == null || !folder.exists()) {
            showEmptyText("暂无视频哦~");
            return;
        }

        String[] files = folder.list(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                // Upper-casing the name makes the extension test ignore case, so both clip.mp4 and
                // CLIP.Mp4 are accepted.
                String name = filename.toUpperCase();
                return name.endsWith(".MOV") || name.endsWith(".TS") || name.endsWith(".MP4") || name.endsWith(".MKV");
            }
        });

        if (files == null || files.length == 0) {
            showEmptyText("暂无视频哦~");
            return;
        }

        for(String fileName : files) {
            // Each entry is rebuilt into an absolute path by joining the folder path and the bare
            // name that list() returns.
            list.add(new LocalFile(folder.getAbsolutePath() + "/" + fileName));
        }

        // newest first
        Collections.sort(list, new Comparator<LocalFile>() {

            @Override
            public int compare(LocalFile o1, LocalFile o2) {
                // Passing o2 before o1 reverses the order. The dates are compared as strings, so
                // "newest first" holds only as far as the text of LocalFile.date sorts that way.
                return o2.date.compareTo(o1.date);
            }
        });

        // group files under a day header
        Iterator<LocalFile> iterator = list.iterator();
        ArrayList<Object> newList = new ArrayList<>();

        // Calling next() without hasNext() is safe here because the earlier check returned when
        // files was empty, so list has at least one element.
        LocalFile previous = iterator.next();

        newList.add(previous.date.split(" ")[0]);
        newList.add(previous);

        while(iterator.hasNext()) {
            LocalFile current = iterator.next();
            // The day is the text before the first space. previous moves only when a new day
            // starts, so it always holds the first file of the current group. For example, dates
            // "A 1", "A 2", "B 3" give the list A, file1, file2, B, file3.
            String date1 = previous.date.split(" ")[0];
            String date2 = current.date.split(" ")[0];

            if (date1.equals(date2)) {
                newList.add(current);
            } else {
                newList.add(date2);
                newList.add(current);
                previous = current;
            }
        }

        mAdapter.setList(newList);
    }

    private void initView() {
        mAdapter = new VideoFileLocalAdapter(context);
        mAdapter.setVideoClickListener((localFile) -> {
            Intent intent = new Intent(getActivity(), VLCPlayerActivity.class);
            intent.putExtra("url", Uri.fromFile(new File(localFile.path)).toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();

        RequestPermission.requestReadAndWrite(getActivity(), new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                getVideoFileList();
            }
        });
    }

    public static VideoFileLocalFragment newInstance() {
        return new VideoFileLocalFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_file_local, container, false);
    }

}
