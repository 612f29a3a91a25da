/*
 * Binds the main layout and the progress bar of the dashboard dialog onto the fragment's fields,
 * and clears them in unbind(). Each lookup is required, so the source view must contain both ids
 * with the expected types, or construction throws.
 */
package com.view.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class MenuDashboardDialogFragment_ViewBinding implements Unbinder {
    private MenuDashboardDialogFragment target;

    public MenuDashboardDialogFragment_ViewBinding(MenuDashboardDialogFragment target, View source) {
        this.target = target;

        // The lookup and the cast happen in one call; a missing view or wrong type throws here,
        // before progressBar is assigned.
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
        target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // A second unbind() finds target null and throws before the field resets.
        MenuDashboardDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing both fields lets the fragment drop its references to the destroyed views.
        target.mainLayout = null;
        target.progressBar = null;
    }
}
