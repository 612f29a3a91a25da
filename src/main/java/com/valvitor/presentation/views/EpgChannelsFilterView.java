/*
 * A horizontal strip holding a RecyclerView of channel filters, with the adapter and view model
 * supplied by the host. setActiveFilter and setInactiveFilter switch it between a selected state
 * that lets focus into the list and an unselected one that blocks it; isActiveFilter reports the
 * last switch. Its ButterKnife binding is dropped on detach and redone on attach.
 */
package com.valvitor.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cotel.tv.R;
import com.valvitor.presentation.adaptors.EpgFilterAdapter;
import com.valvitor.presentation.viewmodel.EpgViewModel;
import com.util.Logger;

public class EpgChannelsFilterView  extends LinearLayout  {
    Unbinder unbinder ;
    @BindView(R.id.channelListFilter)
    RecyclerView channelListFilter;

    EpgViewModel viewModel ;

    boolean isActiveFilter;
    public EpgChannelsFilterView(Context context) {
        super(context);
        init();
    }

    public EpgChannelsFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EpgChannelsFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    private void init() {
        View.inflate(getContext(), R.layout.epg_channels_filter_view,
                this);
        // Binding here as well as on attach lets setAdaptor and the focus methods reach the list
        // before the view is attached.
        unbinder = ButterKnife.bind(this , this);
        setOrientation(LinearLayout.HORIZONTAL);
    }
    public boolean isActiveFilter() {
        return isActiveFilter;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds only after a detach cleared the binder, since init already bound once.
        if (unbinder == null)
            unbinder = ButterKnife.bind(this , this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder!=null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void setActiveFilter() {
        Logger.log(this.getClass(), "setActiveFilter");
        // Descendant focus has to be allowed before requestFocus, or the list could not take
        // focus.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        isActiveFilter = true;
        this.setSelected(true);
        channelListFilter.requestFocus();
    }

    public void setAdaptor(EpgFilterAdapter adapter) {
        // Each call installs a new horizontal, non-reversed layout manager along with the adapter.
        channelListFilter.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        channelListFilter.setAdapter(adapter);
    }
    public void setInactiveFilter() {
        Logger.log(this.getClass(), "setInactiveFilter");
        isActiveFilter = false;
        this.setSelected(false);
        this.setFocusable(false);
        channelListFilter.setFocusable(false);
        // Blocking descendants keeps focus out of the list until setActiveFilter allows it again.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        channelListFilter.clearFocus();
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public void setViewModel(EpgViewModel vm) {
        viewModel = vm;
    }
}
