package com.milato.hihz;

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
import java.util.ArrayList;
import java.util.List;

/**
 * Lists local photos from Common.getLocalDir, newest first, with a day header before each day's
 * photos; the twin of VideoFileLocalFragment.
 */
public class PhotoFileLocalFragment extends FileLocalBaseFragment {

    private PhotoFileLocalAdapter mAdapter;

    private void getPhotoFileList() {
        File folder = Common.getLocalDir(context);
        String[] files = folder == null ? null : folder.list((dir, filename) -> {
            String name = filename.toUpperCase();
            return name.endsWith(".JPG") || name.endsWith(".JPEG") || name.endsWith(".PNG");
        });
        if (files == null || files.length == 0) {
            showEmptyText("暂无图片哦~");
            return;
        }

        List<LocalFile> list = new ArrayList<>();
        for (String fileName : files) {
            list.add(new LocalFile(folder.getAbsolutePath() + "/" + fileName));
        }
        list.sort((o1, o2) -> o2.date.compareTo(o1.date));

        ArrayList<Object> newList = new ArrayList<>();
        String day = null;
        for (LocalFile file : list) {
            String date = file.date.split(" ")[0];
            if (!date.equals(day)) {
                newList.add(date);
                day = date;
            }
            newList.add(file);
        }
        mAdapter.setList(newList);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new PhotoFileLocalAdapter(context);
        mAdapter.setPhotoClickListener(localFile -> ViewBigImageActivity.entry(context, localFile.path));
        recyclerView.setAdapter(mAdapter);

        RequestPermission.requestReadAndWrite(getActivity(), new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                getPhotoFileList();
            }
        });
    }

    public static PhotoFileLocalFragment newInstance() {
        return new PhotoFileLocalFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_file_local, container, false);
    }
}
