package presenter;

import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.RowPresenter;

/**
 * Presents the suggestion rows of the channel search: one row per match, without header,
 * shadow or zoom on focus.
 */
public class SuggestionRowPresenter extends ListRowPresenter {
    private OnItemViewClickedListener onItemViewClickedListener;

    public SuggestionRowPresenter() {
        super(FocusHighlight.ZOOM_FACTOR_NONE, false);
        setHeaderPresenter(null);
        setShadowEnabled(false);
        setSelectEffectEnabled(false);
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        onItemViewClickedListener = listener;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        // Set before the row binds its items: they take a click handler only when it is there.
        holder.setOnItemViewClickedListener(onItemViewClickedListener);
        super.onBindRowViewHolder(holder, item);
    }
}
