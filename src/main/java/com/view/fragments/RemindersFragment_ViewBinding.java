/*
 * Looks up the reminders fragment's list, progress bar and empty-message layout by id in the
 * constructor. unbind nulls the same three fields. Because unbind drops its target first, a second
 * call throws instead of clearing twice.
 */
package com.view.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cotel.tv.R;

/**
 * Binds the reminders list, its progress bar and the empty-state layout.
 */
public class RemindersFragment_ViewBinding implements Unbinder {
  private RemindersFragment target;

  public RemindersFragment_ViewBinding(RemindersFragment target, View source) {
    this.target = target;

    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Each lookup fails at bind time if the id is missing or the view has another type.
    target.loadingView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'loadingView'", ProgressBar.class);
    target.emptyReminderLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.empty_message_layout, "field 'emptyReminderLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RemindersFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target before the fields makes any later unbind call throw.
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;
    target.emptyReminderLayout = null;
  }
}
