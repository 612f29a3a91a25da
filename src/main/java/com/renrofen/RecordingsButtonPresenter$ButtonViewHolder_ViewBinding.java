/*
 * Binds the eight view fields of a RecordingsButtonPresenter.ButtonViewHolder to the views found
 * under a row's root view, and clears them again on unbind. The constructor resolves each id
 * through Butter Knife's Utils helpers, which throw if a view is missing or has the wrong type,
 * using the quoted field description in the message. unbind first drops the stored target and then
 * nulls every field the constructor set.
 */
package com.renrofen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class RecordingsButtonPresenter$ButtonViewHolder_ViewBinding implements Unbinder {

    /**
     * The holder whose fields were filled; a null value marks the bindings as already cleared.
     */
    private RecordingsButtonPresenter.ButtonViewHolder target;

    /**
     * Every lookup is a required one, so the row layout must contain all eight ids with the listed
     * widget types, or construction fails before the holder is usable.
     */
    public RecordingsButtonPresenter$ButtonViewHolder_ViewBinding(RecordingsButtonPresenter.ButtonViewHolder target, View source) {
        this.target = target;
        // This one call both finds and casts the view; the lines below do the same in two steps,
        // with the same result for a present view of the right type.
        target.iconSeries = Utils.findRequiredViewAsType(source, R.id.iconSeries, "field 'iconSeries'", ImageView.class);
        target.itemTitle = Utils.castView(Utils.findRequiredView(source, R.id.itemTitle, "field 'itemTitle'"), R.id.itemTitle, "field 'itemTitle'", TextView.class);
        target.scheduleTime = Utils.castView(Utils.findRequiredView(source, R.id.scheduleTime, "field 'scheduleTime'"), R.id.scheduleTime, "field 'scheduleTime'", TextView.class);
        target.recordingsCount = Utils.castView(Utils.findRequiredView(source, R.id.recordingsCount, "field 'recordingsCount'"), R.id.recordingsCount, "field 'recordingsCount'", TextView.class);
        target.recordingsCountTotal = Utils.castView(Utils.findRequiredView(source, R.id.recordingsCountTotal, "field 'recordingsCountTotal'"), R.id.recordingsCountTotal, "field 'recordingsCountTotal'", TextView.class);
        target.episodesContainer = Utils.castView(Utils.findRequiredView(source, R.id.episodesContainer, "field 'episodesContainer'"), R.id.episodesContainer, "field 'episodesContainer'", LinearLayout.class);
        target.episodesContainerScroll = Utils.castView(Utils.findRequiredView(source, R.id.episodesContainerScroll, "field 'episodesContainerScroll'"), R.id.episodesContainerScroll, "field 'episodesContainerScroll'", ScrollView.class);
        target.scheduledElementLayout = Utils.castView(Utils.findRequiredView(source, R.id.scheduledElementLayout, "field 'scheduledElementLayout'"), R.id.scheduledElementLayout, "field 'scheduledElementLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        RecordingsButtonPresenter.ButtonViewHolder target = this.target;
        // A second unbind finds the target already null and throws without touching any field.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so a second unbind takes the
        // throwing branch above.
        this.target = null;

        target.iconSeries = null;
        target.itemTitle = null;
        target.scheduleTime = null;
        target.recordingsCount = null;
        target.recordingsCountTotal = null;
        target.episodesContainer = null;
        target.episodesContainerScroll = null;
        target.scheduledElementLayout = null;
    }
}
