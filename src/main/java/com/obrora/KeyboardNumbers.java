/*
 * A row of ten digit buttons and a delete button. The constructor inflates them from a layout and
 * binds them to fields with ButterKnife. Clicks do nothing until setKeyboardNumbersClick is given
 * a non-null KeyboardNumbersClickListener. That call attaches a handler to each of the eleven
 * buttons, and the handler passes the clicked button view to the listener. The listener tells the
 * buttons apart from the view it receives. The button fields are package-private so that
 * KeyboardNumbers_ViewBinding can assign them during binding.
 */
package com.obrora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cotel.tv.R;
import com.util.Logger;

public class KeyboardNumbers extends LinearLayout {
    /**
     * Filled by ButterKnife.bind in init, so these fields are non-null once any constructor
     * returns.
     */
    @BindView(R.id.button_1)
    AppCompatButton btnOne;
    @BindView(R.id.button_2)
    AppCompatButton btnTwo;
    @BindView(R.id.button_3)
    AppCompatButton btnThree;
    @BindView(R.id.button_4)
    AppCompatButton btnFour;
    @BindView(R.id.button_5)
    AppCompatButton btnFive;
    @BindView(R.id.button_6)
    AppCompatButton btnSix;
    @BindView(R.id.button_7)
    AppCompatButton btnSeven;
    @BindView(R.id.button_8)
    AppCompatButton btnEight;
    @BindView(R.id.button_9)
    AppCompatButton btnNine;
    @BindView(R.id.button_0)
    AppCompatButton btnZero;
    @BindView(R.id.button_del)
    AppCompatButton btnDell;
    /**
     * Null until setKeyboardNumbersClick is called. setUpButtonsListener reads it to decide
     * whether to attach handlers.
     */
    private KeyboardNumbersClickListener keyboardNumbersClick;

    public KeyboardNumbers(Context context) {
        super(context);
        init();
    }

    public KeyboardNumbers(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyboardNumbers(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public KeyboardNumbers(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflating must come before binding, because binding looks the button ids up among the
        // children added here. Passing this as root attaches the row directly to this layout.
        inflate(getContext(), R.layout.keyboard_numbers_in_row, this);
        // ButterKnife locates KeyboardNumbers_ViewBinding for this class. Its required lookups
        // throw if any of the eleven ids is missing from the inflated layout.
        ButterKnife.bind(this, this);
    }

    private void onNumberClick(View view) {
        Logger.log("onNumberClick", " " + view.getTag());
    }

    private void setUpButtonsListener() {
        // Copied into a final local so the anonymous handlers can capture it. Each handler keeps
        // this exact listener even if the field changes later.
        final KeyboardNumbersClickListener keyboardNumbersClick = this.keyboardNumbersClick;
        // With a null listener no handlers are attached or replaced. Passing null therefore leaves
        // earlier handlers in place, and clicks still reach the previous listener.
        if (keyboardNumbersClick != null) {
            // Every handler forwards the clicked view unchanged, so the delete button and the
            // digits all arrive through the same onNumberClick callback.
            btnDell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyboardNumbersClick.onNumberClick(view);
                }
            });
            btnZero.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyboardNumbersClick.onNumberClick(view);
                }
            });
            btnOne.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyboardNumbersClick.onNumberClick(view);
                }
            });
            btnTwo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyboardNumbersClick.onNumberClick(view);
                }
            });
            btnThree.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyboardNumbersClick.onNumberClick(view);
                }
            });
            btnFour.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyboardNumbersClick.onNumberClick(view);
                }
            });
            btnFive.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyboardNumbersClick.onNumberClick(view);
                }
            });
            btnFive.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyboardNumbersClick.onNumberClick(view);
                }
            });
            btnSix.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyboardNumbersClick.onNumberClick(view);
                }
            });
            btnSeven.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyboardNumbersClick.onNumberClick(view);
                }
            });
            btnEight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyboardNumbersClick.onNumberClick(view);
                }
            });
            btnNine.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyboardNumbersClick.onNumberClick(view);
                }
            });

        }
    }

    /**
     * The handlers keep the listener given when they were registered, so a later call with another
     * non-null listener re-registers them and takes effect on all buttons immediately.
     */
    public void setKeyboardNumbersClick(KeyboardNumbersClickListener keyboardNumbersClick) {
        // The field must be assigned before setUpButtonsListener runs, because that method reads
        // the listener from the field.
        this.keyboardNumbersClick = keyboardNumbersClick;
        setUpButtonsListener();
    }
}
