/*
 * A settings row with a label, an optional description and a switch. Init inflates the layout,
 * binds the views, and reads the label, description and initial checked state from XML attributes.
 * Callers then observe or change the switch through a single listener slot on it.
 */
package com.obrora;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Styleables;
import com.cotel.tv.R;

public class SettingSwitchItemView extends ConstraintLayout {
	@BindView(R.id.settings_item_switch_label_text_view)
	TextView labelTextView;
	@BindView(R.id.settings_item_switch_description_text_view)
	TextView descriptionTextView;
	@BindView(R.id.settings_item_switch)
	SwitchCompat switchView;
	/* ---------------------------
	 Constructors
	 ---------------------------*/
	public SettingSwitchItemView(Context context) {
		super(context);
		init(null, 0);
	}

	public SettingSwitchItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public SettingSwitchItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}


	private void init(AttributeSet attrs, int defStyle) {
		inflate(getContext(), R.layout.item_switch_settings, this);
		ButterKnife.bind(this, this);
		// Index 1 is the label, index 0 the description, and index 2 the checked state, which
		// defaults to false.
		final TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.SettingSwitchItemView, defStyle, 0);
		String label = a.getString(1);
		String description = a.getString(0);
		boolean isChecked = a.getBoolean(2, false);
		labelTextView.setText(label);

		// The description is filled in and made visible only when it is non-empty; otherwise the
		// view keeps the visibility the layout gives it.
		if (!TextUtils.isEmpty(description)){
			descriptionTextView.setText(description);
			descriptionTextView.setVisibility(VISIBLE);
		}

		// No listener can be attached yet inside the constructor, so setting the initial state
		// here notifies nobody.
		setSwitched(isChecked);
		a.recycle();
	}

	/**
	 * The switch holds one listener, so calling this replaces any listener added before.
	 */
	public void addOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener){
		switchView.setOnCheckedChangeListener(listener);
	}

	public void removeOnCheckedChangeListener(){
		switchView.setOnCheckedChangeListener(null);
	}

	/**
	 * Once a listener is attached, a change of state here reaches it just as a user toggle would.
	 */
	public void setSwitched(boolean show) {
		switchView.setChecked(show);
	}

}
