package com.obrora;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.leanback.widget.BaseCardView;

import com.cotel.tv.R;

/**
 * Card of an asset in an editable list: the poster and, in edit mode, a check mark showing whether
 * the asset is selected.
 */
public class AssetCardView extends BaseCardView {
    public ImageView moviePoster;
    public RadioButton checkboxSelected;

    public AssetCardView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        LayoutInflater.from(getContext()).inflate(R.layout.asset_card_view, this);
        moviePoster = findViewById(R.id.asset_card_poster);
        checkboxSelected = findViewById(R.id.asset_card_checkbox);
    }
}
