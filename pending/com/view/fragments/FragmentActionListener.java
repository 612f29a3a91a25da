/*
 * One listener class serving leanback row clicks and selections and the delete callbacks of
 * RemindersAdapter and WatchlistAdapter, each forwarding to the fragment held at construction.
 * Each callback casts that fragment to the class it needs, so an instance works only for callbacks
 * that match its fragment.
 */
package com.view.fragments;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.meldeto.RemindersAdapter;
import com.meldeto.WatchlistAdapter;
import com.model.MediaAsset;

/**
 * Shared row and delete callbacks; for deletes the type picks the target fragment.
 */
public final class FragmentActionListener implements OnItemViewClickedListener, RemindersAdapter.OnDeleteListener,
        OnItemViewSelectedListener, WatchlistAdapter.OnDeleteListener {
    /**
     * Read only by delete: 1 targets RemindersFragment, any other value targets WatchlistFragment.
     */
    public final int type;
    public final Fragment fragment;

    public FragmentActionListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void delete(MediaAsset mediaAsset) {
        switch (type) {
            case 1:
                ((RemindersFragment) fragment).delete(mediaAsset);
                return;
            default:
                ((WatchlistFragment) fragment).delete(mediaAsset);
                return;
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder,
            Row row) {
        // Ignores type; the fragment must be a BrowseRowsFragment or the cast throws
        // ClassCastException.
        BrowseRowsFragment.handleRowClick((BrowseRowsFragment) fragment, itemViewHolder, item, rowViewHolder, row);
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder,
            Row row) {
        // Also ignores type and requires an AddUpdateFavoriteChannelsBrowseFragment.
        AddUpdateFavoriteChannelsBrowseFragment.onItemViewSelected((AddUpdateFavoriteChannelsBrowseFragment) fragment,
                itemViewHolder, item, rowViewHolder, row);
    }
}
