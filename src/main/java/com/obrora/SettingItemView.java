/*
 * A settings row that shows a label and a language value and switches both texts to the focus
 * colour while the row has focus. Init inflates the row layout, binds the two text views, then
 * reads a label and a language key from XML attributes. The key goes through setValue, which keeps
 * the raw key for getValue and shows a readable language name.
 */
package com.obrora;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Styleables;
import com.cotel.tv.R;

import java.util.Locale;

public class SettingItemView extends LinearLayout {
	/**
	 * Raw key exactly as passed to setValue, possibly null. The value text view shows the
	 * converted name, not this key.
	 */
	String valueKey;
	@BindView(R.id.settings_item_label_text_view)
	TextView labelTextView;
	@BindView(R.id.settings_item_value_text_view)
	TextView valueTextView;

	/* ---------------------------
	 Constructors
	 ---------------------------*/
	public SettingItemView(Context context) {
		super(context);
		init(null, 0);
	}

	public SettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {
		inflate(getContext(), R.layout.item_settings, this);
		ButterKnife.bind(this, this);
		// Index 1 holds the language key and index 0 the label. An attribute missing from the XML
		// reads back as null.
		final TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.SettingItemView, defStyle, 0);
		String languageKey = a.getString(1);
		String label = a.getString(0);
		labelTextView.setText(label);

		// listen for focus so we can change the text colors of this view.
		setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					labelTextView.setTextColor(getContext().getColor(R.color.button_text_focus));
					valueTextView.setTextColor(getContext().getColor(R.color.button_text_focus));
				} else {
					labelTextView.setTextColor(getContext().getColor(R.color.button_text_not_focus));
					valueTextView.setTextColor(getContext().getColor(R.color.button_text_not_focus));
				}
			}
		});
		// Must come after binding, since setValue writes to valueTextView. It reads nothing from
		// the TypedArray, so it can run before recycle.
		setValue(languageKey);
		a.recycle();
	}

	private String languageCodeToDisplay(String languageKey) {
		// sometimes the key could be null. In this case we use the users currently selected device's language.
		if (languageKey == null) {
			return Locale.getDefault().getDisplayLanguage();
		}
		// the OFF language code can be either the word "apagada" or the word "OFF"
		if (languageKey.equalsIgnoreCase("OFF") || languageKey.equalsIgnoreCase("apagada")) {
			return getContext().getString(R.string.language_off);
		}
		// Any other key is treated as a language code and named in the device's language. For
		// example, "es" shows as "Spanish" on an English device.
		Locale locale = new Locale(languageKey);
		return locale.getDisplayLanguage();
	}

	public String getValue() {
		return valueKey;
	}

	/**
	 * Stores the key before converting it, so getValue returns what the caller set, not the
	 * displayed name.
	 */
	public void setValue(String value) {
		valueKey = value;
		valueTextView.setText(languageCodeToDisplay(value));
	}

}
