/*
 * Binder that EpgView.init reaches through ButterKnife.bind(this, this), so the EpgView is both
 * the target and the root searched for the ids.
 */
package com.valvitor.presentation.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

/**
 * Fills EpgView's five child fields by id. unbind clears them and the target, and a second unbind
 * goes to the else branch and throws.
 */
public class EpgView_ViewBinding implements Unbinder {
    /**
     * unbind clears this, and a repeated unbind is detected by finding it null.
     */
    private EpgView target;

    public EpgView_ViewBinding(EpgView epgView) {
        // The target and the root are the same view.
        this(epgView, epgView);
    }

    public EpgView_ViewBinding(EpgView epgView, View view) {
        this.target = epgView;
        // Each required lookup throws when the id is absent or the view is not of the listed type,
        // and names the field in the message. The fields stay package-private for these direct
        // assignments.
        epgView.epgLayout = Utils.findRequiredViewAsType(view, R.id.epgLayout, "field 'epgLayout'", EpgLayoutCustomDraw.class);
        epgView.separator = Utils.castView(Utils.findRequiredView(view, R.id.separator, "field 'separator'"), R.id.separator, "field 'separator'", Separator.class);
        epgView.nowLine = Utils.castView(Utils.findRequiredView(view, R.id.nowLine, "field 'nowLine'"), R.id.nowLine, "field 'nowLine'", NowLine.class);
        epgView.epgTimeLine = Utils.castView(Utils.findRequiredView(view, R.id.epgTimeLine, "field 'epgTimeLine'"), R.id.epgTimeLine, "field 'epgTimeLine'", EpgTimeLine.class);
        epgView.dateLabel = Utils.castView(Utils.findRequiredView(view, R.id.date_label, "field 'dateLabel'"), R.id.date_label, "field 'dateLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        EpgView target = this.target;
        if (target != null) {
            this.target = null;
            target.epgLayout = null;
            target.separator = null;
            target.nowLine = null;
            target.epgTimeLine = null;
            target.dateLabel = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
