/*
 * Gives short names, in package com, to the attribute arrays and attribute indexes of R.styleable.
 * Each `int[]` field refers to the same array as its R.styleable counterpart. Each index constant
 * is a position within the array whose name it starts with.
 */
package com;

import com.cotel.tv.R;

/**
 * Attribute arrays of the app's custom views, as passed to obtainStyledAttributes. The views read
 * the attributes by index; the index constants name those positions.
 */
public final class Styleables {
    public static final int[] KeyButton = R.styleable.KeyButton;
    /**
     * Use this index only on a TypedArray obtained with KeyButton; it means nothing for the other
     * arrays.
     */
    public static final int KeyButton_typeText = R.styleable.KeyButton_typeText;

    public static final int[] KeyEditWrapper = R.styleable.KeyEditWrapper;
    public static final int KeyEditWrapper_keyboard = R.styleable.KeyEditWrapper_keyboard;

    public static final int[] Keyboard = R.styleable.Keyboard;
    public static final int Keyboard_customLayout = R.styleable.Keyboard_customLayout;

    public static final int[] SettingItemView = R.styleable.SettingItemView;
    public static final int SettingItemView_itemLabel = R.styleable.SettingItemView_itemLabel;
    /**
     * SettingItemView_itemLabel and SettingSwitchItemView_itemLabel name the same attribute. Each
     * is still a position in its own array, so the two values can differ and must not be swapped.
     */
    public static final int SettingItemView_itemLanguageKey = R.styleable.SettingItemView_itemLanguageKey;

    public static final int[] SettingSwitchItemView = R.styleable.SettingSwitchItemView;
    public static final int SettingSwitchItemView_itemDescription = R.styleable.SettingSwitchItemView_itemDescription;
    public static final int SettingSwitchItemView_itemLabel = R.styleable.SettingSwitchItemView_itemLabel;
    public static final int SettingSwitchItemView_itemSwitched = R.styleable.SettingSwitchItemView_itemSwitched;

    /**
     * The class holds only constants and cannot be instantiated.
     */
    private Styleables() {
    }
}
