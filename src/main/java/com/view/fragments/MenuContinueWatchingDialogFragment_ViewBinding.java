/*
 * Binds the recycler view, empty-message text and progress bar of the continue-watching dialog
 * onto the fragment's fields. unbind() clears them again. A missing id or a mismatched view type
 * makes the constructor throw, and a second unbind() throws IllegalStateException.
 */
package com.view.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class MenuContinueWatchingDialogFragment_ViewBinding implements Unbinder {
    private MenuContinueWatchingDialogFragment target;

    public MenuContinueWatchingDialogFragment_ViewBinding(MenuContinueWatchingDialogFragment target, View source) {
        this.target = target;

        // Each field is assigned only after its lookup and cast succeed; if a later lookup fails,
        // earlier fields remain set.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.channel_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyMessage = Utils.castView(Utils.findRequiredView(source, R.id.empty_message, "field 'emptyMessage'"), R.id.empty_message, "field 'emptyMessage'", TextView.class);
        target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // The field is read into a local and then nulled before any clearing, so a repeated
        // unbind() fails before it touches the fragment.
        MenuContinueWatchingDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.emptyMessage = null;
        target.progressBar = null;
    }
}
