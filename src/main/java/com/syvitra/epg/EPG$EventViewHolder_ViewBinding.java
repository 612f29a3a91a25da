/*
 * Binds the six views of an EPG event cell into an EPG.EventViewHolder and clears them again. The
 * holder creates this binder in its constructor, its bind method fills the views, and
 * EPG.drawEvent unbinds right after drawing the cell onto the canvas.
 */
package com.syvitra.epg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cotel.tv.R;

public class EPG$EventViewHolder_ViewBinding implements Unbinder {
    private EPG.EventViewHolder target;

    /**
     * The view must come from one of the event item layouts (plain or focused), because every id
     * here is required: a missing id or a wrong view type throws, naming the field in the message.
     */
    public EPG$EventViewHolder_ViewBinding(EPG.EventViewHolder target, View view) {
        this.target = target;
        target.title = (TextView) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.eventTitle, "field 'title'", TextView.class);
        target.eventTime = (TextView) butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(view, R.id.eventTime, "field 'eventTime'"), R.id.eventTime, "field 'eventTime'", TextView.class);
        // The icon containers are cast to RelativeLayout and backgroundHolder to LinearLayout;
        // EventViewHolder.bind only changes the icons' visibility and re-measures backgroundHolder
        // to decide its width.
        target.catchupIcon = (RelativeLayout) butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(view, R.id.catchupIcon, "field 'catchupIcon'"), R.id.catchupIcon, "field 'catchupIcon'", RelativeLayout.class);
        target.reminderIcon = (RelativeLayout) butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(view, R.id.reminderIcon, "field 'reminderIcon'"), R.id.reminderIcon, "field 'reminderIcon'", RelativeLayout.class);
        target.recordIcon = (RelativeLayout) butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(view, R.id.recordIcon, "field 'recordIcon'"), R.id.recordIcon, "field 'recordIcon'", RelativeLayout.class);
        target.backgroundHolder = (LinearLayout) butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(view, R.id.backgroundHolder, "field 'backgroundHolder'"), R.id.backgroundHolder, "field 'backgroundHolder'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EPG.EventViewHolder target = this.target;
        // The first unbind nulls the target and all six bound fields. A second call finds the
        // target already null and throws in the else branch.
        if(target != null) {
            this.target = null;
            target.title = null;
            target.eventTime = null;
            target.catchupIcon = null;
            target.reminderIcon = null;
            target.recordIcon = null;
            target.backgroundHolder = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
