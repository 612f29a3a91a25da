package presenter;

import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.ListRowPresenter;

/**
 * Presents the suggestion rows of the channel search: one row per match, without header,
 * shadow or zoom on focus.
 */
public class SuggestionRowPresenter extends ListRowPresenter {

    public SuggestionRowPresenter() {
        super(FocusHighlight.ZOOM_FACTOR_NONE, false);
        setHeaderPresenter(null);
        setShadowEnabled(false);
        setSelectEffectEnabled(false);
    }
}
