/*
 * Base for fragments that list local files: it keeps the context from attach and builds a
 * two-column grid in which TIME_VIEW_TYPE header rows span both columns. It has no refresh layout,
 * so showEmptyText hides the RecyclerView itself.
 */
package com.milato.hihz;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jalsavel.me.R;

public class FileLocalBaseFragment extends Fragment {
    /**
     * Adapters return this type for rows that must span the full width of the grid.
     */
    protected static final int TIME_VIEW_TYPE = 1;
    protected Context context;
    private TextView mEmptyHint;
    protected RecyclerView recyclerView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclass layouts must contain empty_hint and recycler_view for these lookups.
        mEmptyHint = getView().findViewById(R.id.empty_hint);
        recyclerView = getView().findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // Before an adapter is attached every position takes both columns.
                if (recyclerView.getAdapter() == null) {
                    return 2;
                }
                switch (recyclerView.getAdapter().getItemViewType(pos)) {
                    case TIME_VIEW_TYPE:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public void showEmptyText(String message) {
        // Nothing in this class shows the list again once the empty hint has replaced it.
        recyclerView.setVisibility(View.GONE);
        mEmptyHint.setVisibility(View.VISIBLE);
        mEmptyHint.setText(message);
    }
}
