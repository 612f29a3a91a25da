package com.renrofen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.cotel.tv.R;
import com.model.FilterItem;

/**
 * Presenter class used to present a {@link FilterItem}
 */
public class FilterItemPresenter extends Presenter {
    private final Context context;

    public FilterItemPresenter(Context context) {
        this.context = context;
    }


    /**
     * Binds the filter item to the view
     *
     * @param viewHolder Object that we will populate
     * @param item       Object of data which we need to present
     */

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Relies on the root of dashboard_filtered_item being a FrameLayout; any other root fails
        // this cast.
        FrameLayout container = (FrameLayout) viewHolder.view;

        TextView dashboardFilterTitle = container.findViewById(R.id.dashboardFilterTitle);

        int notFocusedTitleColor = context.getResources().getColor(R.color.filter_item_text_color_not_focused);
        int focusedTitleColor = context.getResources().getColor(R.color.filter_item_text_color_focused);
        int focusedAndSelectedTitleColor = context.getResources().getColor(R.color.filter_item_text_color_focused_and_pressed);

        // This can happen if we have associated the FilterItemPresenter to an entry that is not a FilterItem
        if (!(item instanceof FilterItem)) return;

        FilterItem filterItem = (FilterItem) item;
        dashboardFilterTitle.setText(filterItem.getTitle());

        // Pressed items get the white rounded background and the focused-and-pressed colour.
        // Unpressed ones reset background and elevation, because containers are recycled.
        if (filterItem.isPressed()) {
            container.setBackground(context.getResources().getDrawable(R.drawable.rounded_rectangle_white));
            dashboardFilterTitle.setTextColor(focusedAndSelectedTitleColor);
        } else {
            container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            container.setElevation(0);
            dashboardFilterTitle.setTextColor(notFocusedTitleColor);
        }

        // Replaces the listener of the recycled container. isPressed is read when focus changes,
        // so a change to the item after bind shows on the next focus change.
        container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (((FilterItem) item).isPressed()) {
                        dashboardFilterTitle.setTextColor(focusedAndSelectedTitleColor);
                    } else {
                        dashboardFilterTitle.setTextColor(focusedTitleColor);
                    }
                } else {
                    dashboardFilterTitle.setTextColor(notFocusedTitleColor);
                }
            }
        });

    }

    /**
     * Creates the view holder for a filter item.
     *
     * @param viewGroup Parent view of the item.
     */

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dashboard_filtered_item, viewGroup, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {}


    /**
     * The view holder for this presenter
     */
    public static class FilterViewHolder extends ViewHolder {
        /**
         * No child views are cached, so the title is looked up again on every bind.
         */
        public FilterViewHolder(View view) {
            super(view);
        }
    }
}
