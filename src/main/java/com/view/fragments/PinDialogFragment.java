/*
 * Collects a four-digit PIN in a full-screen dialog, from either hardware digit keys through onKey
 * or the on-screen number pad through onNumberClick. Both paths append to the shared pinText
 * string and redraw the four bullet and star pairs from its length. The owner supplies Runnable
 * callbacks for confirm, back and dismiss before the dialog is shown, and reads the entry with
 * getPinText. The fragment itself never checks the PIN. Views are bound with ButterKnife in
 * onCreateView and released in onDismiss.
 */
package com.view.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cotel.tv.R;
import com.util.UserSession;
import com.obrora.KeyboardNumbers;
import com.obrora.KeyboardNumbersClickListener;
import com.obrora.KeyboardNumbersUtil;

import com.synetra.components.AppComponentProvider;

import java.util.ArrayList;
import java.util.List;

public class PinDialogFragment extends DialogFragment implements View.OnKeyListener,
        KeyboardNumbersClickListener {
    public static String TAG = PinDialogFragment.class.getSimpleName();

    /**
     * Parallel lists: index i holds the star and the bullet for digit position i, from 0 to 3.
     * They are rebuilt in onCreateView and indexed by pinText length in the key handlers, so each
     * must hold exactly four entries.
     */
    List<TextView> starTextViews = new ArrayList<>();
    List<ImageView> pinBullets = new ArrayList<>();
    Runnable okPressed = null;
    Runnable backPressed = null;
    /**
     * Digits entered so far, empty until the first key. onKey refuses a fifth digit.
     */
    String pinText = "";
    Runnable onDismissListener = null;
    /**
     * Only read in onCreateView, so it must be set before the view is created to have any effect.
     */
    boolean rentTextVisible = false;
    private Context context;
    UserSession appManager;
    private Unbinder unbinder;

    @BindView(R.id.pin_bullet_1)
    ImageView pinBullet1;

    @BindView(R.id.pin_bullet_2)
    ImageView pinBullet2;

    @BindView(R.id.pin_bullet_3)
    ImageView pinBullet3;

    @BindView(R.id.pin_bullet_4)
    ImageView pinBullet4;

    @BindView(R.id.pin_star_1)
    TextView pinStar1;

    @BindView(R.id.pin_star_2)
    TextView pinStar2;

    @BindView(R.id.pin_star_3)
    TextView pinStar3;

    @BindView(R.id.pin_star_4)
    TextView pinStar4;

    @BindView(R.id.rentText)
    View rentText;

    @BindView(R.id.pin_text_message)
    TextView pinTextMessage;

    @BindView(R.id.keyboard_numbers)
    KeyboardNumbers keyboard;

    public String getPinText() { return pinText; }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injects dependencies through the application-wide component as soon as the fragment is
        // attached, before onCreateView runs.
        AppComponentProvider.getApplicationComponent().inject( this );
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Replaces the attached context with the hosting activity. onCreateView reads this context
        // for the background colour.
        context = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.enter_pin_dialog,
                container, false);
        unbinder = ButterKnife.bind(this, v);
        keyboard.setKeyboardNumbersClick(this);
        // Clearing first keeps each list at four entries if the view is created again for the same
        // fragment instance. Without it the lists would grow to eight and indexes 0 to 3 would
        // point at the stale views.
        starTextViews.clear();
        pinBullets.clear();
        starTextViews.add(pinStar1);
        pinBullets.add(pinBullet1);
        starTextViews.add(pinStar2);
        pinBullets.add(pinBullet2);
        starTextViews.add(pinStar3);
        pinBullets.add(pinBullet3);
        starTextViews.add(pinStar4);
        pinBullets.add(pinBullet4);
        // Hardware key presses reach onKey through this listener. Keypad taps arrive through
        // onNumberClick, registered above.
        v.setOnKeyListener(this);
        keyboard.requestFocus();
        if(rentTextVisible)
            rentText.setVisibility(View.VISIBLE);
        ColorDrawable cd = new ColorDrawable( context.getResources().getColor(R.color.appBackground));
        getDialog().getWindow().setBackgroundDrawable(cd);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setContentView(R.layout.enter_pin_dialog);
        Window dWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dWindow.getAttributes();
        // Clears only the blur-behind bit with AND-NOT, leaving every other window flag as it was.
        lp.flags=lp.flags& ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        dWindow.setAttributes(lp);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        String defaultPinText;
        defaultPinText = getResources().getString(R.string.pin_text_message_default);
        pinTextMessage.setText(defaultPinText);

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The dismiss callback runs before unbinding, while the bound views still exist.
        if (onDismissListener != null)
            onDismissListener.run();
        if(unbinder != null)
            unbinder.unbind();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Only key-down events are handled, so each press acts once and the matching key-up falls
        // through to return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            switch (keyCode) {
                case KeyEvent.KEYCODE_0:
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_9:
                    int keyNumber = KeyboardNumbersUtil.getNumberFromKey(keyCode);
                    // A fifth digit is swallowed: returning true consumes the key without changing
                    // the entry.
                    if (pinText.length() >= 4) {
                        return true;
                    }
                    pinText += keyNumber;
                    // Redraws all four slots from the new length. Example: with two digits
                    // entered, a third key makes the length 3, so slots 0 to 2 get the lighter
                    // bullet and a visible star, and slot 3 goes dark with its star hidden.
                    for (int i = 0; i < 4; ++i) {
                        TextView starTextView = starTextViews
                                .get(i);
                        ImageView pinBullet = pinBullets.get(i);
                        if (i < pinText.length()) {
                            pinBullet.setImageResource(R.drawable.ic_pin_bullet_lighter);
                            starTextView.setVisibility(View.VISIBLE);
                            starTextView.bringToFront();
                        } else {
                            pinBullet.setImageResource(R.drawable.ic_pin_bullet_darker);
                            starTextView.setVisibility(View.GONE);
                        }
                    }

                    return true;

                // With no OK callback the case breaks out and onKey returns false, leaving the key
                // to default handling.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (okPressed != null) {
                        okPressed.run();
                        return true;
                    }
                    break;

                // Back works the same way: without a callback the event is not consumed.
                case KeyEvent.KEYCODE_BACK:
                    if (backPressed != null) {
                        backPressed.run();
                        return true;
                    }
            }
        }

        return false;
    }

    @Override
    public void onNumberClick(View v) {
        // Each keypad key carries its value in its view tag. An empty tag is ignored and "Del"
        // erases the last digit.
        String keyText = v.getTag().toString();
        if (keyText.equals(""))
            return;
        if (keyText.equals("Del")) {
            if (pinText.length() > 0) {
                // Delete only touches the slot at index length minus 1, the last filled one, then
                // shortens pinText. On an empty entry Del does nothing.
                TextView pinStarTextView = starTextViews
                        .get(pinText.length() - 1);
                ImageView pinBullet = pinBullets.get(pinText.length() - 1);

                pinBullet.setImageResource(R.drawable.ic_pin_bullet_darker);
                pinStarTextView.setVisibility(View.GONE);
                pinText = pinText.substring(0, pinText.length() - 1);
            }
            return;
        }
        // Once the entry is full, any further digit press becomes a confirm when an OK callback is
        // set.
        if (pinText.length() >= 4)
            if (okPressed != null) {
                okPressed.run();
                return;
            }
        pinText = pinText + keyText;
        for (int i = 0; i < 4; ++i) {
            TextView pinStarTextView = starTextViews
                    .get(i);
            ImageView pinBullet = pinBullets.get(i);
            if (i < pinText.length()) {
                pinBullet.setImageResource(R.drawable.ic_pin_bullet_lighter);
                pinStarTextView.setVisibility(View.VISIBLE);
                pinStarTextView.bringToFront();
            } else {
                pinBullet.setImageResource(R.drawable.ic_pin_bullet_darker);
                pinStarTextView.setVisibility(View.GONE);
            }
        }
        // Reaching four digits confirms at once, so the fourth keypad press submits without a
        // separate OK.
        if (pinText.length() >= 4)
            if (okPressed != null)
                okPressed.run();
    }

    public void setBackPressed(Runnable backPressed) {
        this.backPressed = backPressed;
    }

    public void setOkPressed(Runnable okPressed) {
        this.okPressed = okPressed;
    }

    public void setOnDismissListener(Runnable onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setRentTextVisible(boolean rentTextVisible) {
        this.rentTextVisible = rentTextVisible;
    }
}
