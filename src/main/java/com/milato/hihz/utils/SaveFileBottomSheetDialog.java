/*
 * Shows a full-width dialog at the bottom of the screen and passes the user's choice to a callback
 * set beforehand through setCallBack. Each save button dismisses first and then calls its callback
 * method; with no callback set, both only close the dialog.
 */
package com.milato.hihz.utils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jalsavel.me.R;

/**
 * A dialog at the bottom of the screen that asks where a download goes: the album or the app.
 */
public class SaveFileBottomSheetDialog extends DialogFragment {
    /**
     * Must be set on each instance before the user taps; it lives only in this field, so an
     * instance the system rebuilds has none.
     */
    private SaveFileCallBack mCallBack;

    public void setCallBack(SaveFileCallBack callBack) {
        mCallBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_save_file, container, false);
        view.findViewById(R.id.tv_save_album).setOnClickListener(v -> {
            dismiss();
            if (mCallBack != null) {
                mCallBack.optSaveFileInAlbum();
            }
        });
        view.findViewById(R.id.tv_save_app).setOnClickListener(v -> {
            dismiss();
            if (mCallBack != null) {
                mCallBack.optSaveFileInApp();
            }
        });
        // Cancel only dismisses; no callback method runs.
        view.findViewById(R.id.tv_save_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Gravity and size are applied in onStart, once the dialog window exists, replacing the
        // default centered window.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface SaveFileCallBack {
        void optSaveFileInAlbum();

        void optSaveFileInApp();
    }
}
