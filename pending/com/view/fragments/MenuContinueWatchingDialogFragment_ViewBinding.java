package com.view.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

/**
 * Binds the list, empty-message and progress views of MenuContinueWatchingDialogFragment. unbind()
 * nulls them so the fragment stops referencing its old views.
 */
public class MenuContinueWatchingDialogFragment_ViewBinding implements Unbinder {
    private MenuContinueWatchingDialogFragment target;

    public MenuContinueWatchingDialogFragment_ViewBinding(MenuContinueWatchingDialogFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.c(source, R.id.channel_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyMessage = Utils.a(Utils.b("field 'emptyMessage'", R.id.empty_message, source), R.id.empty_message, "field 'emptyMessage'", TextView.class);
        target.progressBar = Utils.a(Utils.b("field 'progressBar'", R.id.progress_bar, source), R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // The target is cleared first, so only the first unbind() call reaches the field resets.
        MenuContinueWatchingDialogFragment target = this.target;
        if (target == null) {
            com.google.gson.internal.a_2.k("Bindings already cleared.");
            return;
        }
        this.target = null;

        target.recyclerView = null;
        target.emptyMessage = null;
        target.progressBar = null;
    }
}
