/*
 * Provides an on-screen keyboard view that types into a chain of views through their
 * InputConnections, in place of the system soft keyboard. setInputConnections must run first. It
 * inflates the key layout once, wires each key id in buttonIds to onClick, and registers each
 * given view: views that yield a connection go into two parallel lists, and every view goes into a
 * full navigation order. A click commits the key's stored label, with case applied from the shift
 * state, to the active connection. The next and previous keys walk the view order, move the
 * connection and the selection highlight, and turn next into a done action on the last view.
 * Language and alpha/special layouts are swapped by visibility, and a repeating runnable keeps the
 * active view drawn as pressed.
 */
package com.obrora;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Styleables;
import com.cotel.tv.R;
import com.util.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Keyboard extends LinearLayout implements View.OnClickListener {
    /**
     * Selects which alphabet layout displayLangLayout shows; EN stays in effect until
     * setupInitialLanguage reads the stored preference, and also when that preference is not
     * recognized.
     */
    public enum Language {EN, ES, UKR, RU}

    /**
     * Static, so the key ids are shared by every Keyboard instance; setupListeners skips any id
     * with no matching view in this keyboard's hierarchy.
     */
    public static ArrayList<Integer> buttonIds = new ArrayList<>();
    public static HashMap<Integer, String> inputKeys = new HashMap<>();

    /**
     * Created in setInputConnections; onKeyDown consults it first and falls back to default
     * handling while it is null.
     */
    private View.OnKeyListener onKeyListener;
    /**
     * The connection that key presses write to; it changes as next and previous move between
     * views, and onClick ignores every key while it is null.
     */
    private InputConnection inputConnection;
    private KeyButton buttonPrev;
    private KeyButton buttonNext;

    /**
     * Layout resource to inflate instead of the default; 0 (never set) and -1 (attribute present
     * but not a resource) both select the default layout.
     */
    private int customLayoutId;

    /**
     * After displayLangLayout this points at the visible alphabet layout for the current language,
     * not only the English one, so the shift and focus helpers act on that layout.
     */
    private LinearLayout keyboard_layout_abc;
    private LinearLayout keyboard_layout_special;

    /**
     * lang_button and langButton are looked up from the same id; the first gets the click handler
     * and the second is the view that gets moved between rows.
     */
    private ImageButton lang_button;
    private View langButton;
    /**
     * Set by updateLayoutToCompressed; until then the language button stays where the layout file
     * placed it.
     */
    private boolean shouldReinsertLangButton = false;

    private Language lang = Language.EN;
    /**
     * Keys whose label shiftAction rewrites; setupListeners adds a key here when allowShift is
     * true.
     */
    private ArrayList<View> shiftViews = new ArrayList<View>();
    /**
     * Used with matches(), so only a label that is exactly one ASCII letter counts: "a" matches,
     * while "ab" and "1" do not.
     */
    private Pattern lowerCasePattern = Pattern.compile("[a-z]");
    private Pattern upperCasePattern = Pattern.compile("[A-Z]");
    private boolean isCapital = false;
    private boolean isABC = true;
    private HighlightCallback highlightCallback;
    /**
     * Maps a key id to the text it commits, taken from the key's typed text during listener setup;
     * a key with no text gets no entry and commits nothing.
     */
    private SparseArray<String> keyValues = new SparseArray<>();
    /**
     * Key that requestFocus and returnKeyboardFocus give focus back to.
     */
    private View lastFocusButton;
    /**
     * inputChain and inputViewsChain are parallel: index i holds a view and the connection created
     * from it, and only views that returned a connection appear in them.
     */
    private ArrayList<InputConnection> inputChain = new ArrayList<>();
    private ArrayList<View> inputViewsChain = new ArrayList<>();
    private View activeView;
    private String doneText = null;
    /**
     * Every registered view in navigation order, including views without a connection; the next
     * and previous positions are indices into this list.
     */
    private ArrayList<View> allViews = new ArrayList<>();
    private KeyButton buttonABC;
    private KeyButton buttonSpecial;
    /**
     * Guards initKeysLayout so that repeated setInputConnections calls do not inflate the layout a
     * second time.
     */
    private boolean keysInitialized;

    private View emptySpaceButton;

    private final Context mContext;

    public Keyboard(Context context) {
        this(context, null);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Assigned after the chained constructor, so it overrides any value read from attributes; it
     * only takes effect when initKeysLayout later inflates.
     */
    public Keyboard(Context context, int customLayoutId) {
        this(context, null);
        this.customLayoutId = customLayoutId;
    }

    public Keyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Only attribute index 0 is read, as the custom layout id; getResourceId falls back to -1,
        // which initKeysLayout treats as no custom layout.
        TypedArray att = context.obtainStyledAttributes(attrs, Styleables.Keyboard);

        for (int i = 0; i < att.getIndexCount(); i++) {
            int attr = att.getIndex(i);

            switch (attr) {
                case 0:
                    customLayoutId = att.getResourceId(attr, -1);
                    break;
            }
        }

        // recycle must come after the last read from the TypedArray.
        att.recycle();

        this.mContext = context;
    }

    /**
     * Repeatedly redraws the active view as activated and pressed, so it looks focused while the
     * keys hold real focus; there is one instance per keyboard, and isRunning keeps a second loop
     * from starting.
     */
    public class BlinkRunnable implements Runnable {
        boolean isRunning = false;

        /**
         * Starts the loop only when it is not already scheduled; showCursor goes through here.
         */
        public void restartIfNeeded() {
            if (isRunning) return;
            run();
        }

        @Override
        public void run() {
            if (activeView != null) {
                activeView.setActivated(true);
                // Clearing and then setting pressed forces a fresh pressed-state change on each
                // tick, and invalidate then redraws the view.
                activeView.setPressed(false);
                activeView.setPressed(true);
                activeView.invalidate();
            }

            // Reschedules itself every 50 ms while the keyboard is attached; once detached it
            // stops and clears isRunning, so a later restartIfNeeded can start it again.
            if (isAttachedToWindow()) {
                isRunning = true;
                new Handler().postDelayed(this, 50);
            } else isRunning = false;
        }
    }

    private BlinkRunnable blinkRunnable = new BlinkRunnable();

    /**
     * Switch between alpha and special keyboards.
     */
    private void switchAction() {
        // isABC is flipped first and the branches test wasABC, so coming from special shows the
        // alpha layout and coming from alpha shows special.
        boolean wasABC = isABC;
        isABC = !isABC;
        if (!wasABC) {
            // After the target layout is shown, the language button moves into its last row when
            // relocation is enabled. Focus is then posted 10 ms later to the switch key on the
            // newly visible layout, so pressing it again toggles back.
            keyboard_layout_abc.setVisibility(View.VISIBLE);
            insertLangToSuperLayout(keyboard_layout_abc);
            keyboard_layout_special.setVisibility(View.GONE);
            (new Handler()).postDelayed(() -> focusSpecialButtonInner(), 10L);
        } else {
            keyboard_layout_abc.setVisibility(View.GONE);
            keyboard_layout_special.setVisibility(View.VISIBLE);
            insertLangToSuperLayout(keyboard_layout_special);
            (new Handler()).postDelayed(() -> focusAbcButtonInner(), 10L);
        }
    }

    /**
     * Shows the alpha layout and marks buttonABC with a filled dot and buttonSpecial with an empty
     * one; setBounds is needed because setCompoundDrawables draws with the drawable's own bounds,
     * here 15 by 15 pixels.
     */
    private void switchActionABC() {
        keyboard_layout_abc.setVisibility(View.VISIBLE);
        Drawable img = getResources().getDrawable(R.drawable.ic_ellipse_full, null);
        img.setBounds(0, 0, 15, 15);
        Drawable img2 = getResources().getDrawable(R.drawable.ic_ellipse_empty, null);
        img2.setBounds(0, 0, 15, 15);
        buttonABC.setCompoundDrawables(img, null, null, null);
        buttonSpecial.setCompoundDrawables(img2, null, null, null);
        insertLangToSuperLayout(keyboard_layout_abc);
        keyboard_layout_special.setVisibility(View.GONE);
        (new Handler()).postDelayed(() -> focusSpecialFromAbcInner(), 10L);
    }

    /**
     * Mirror of switchActionABC: the special layout is shown, the filled dot moves to
     * buttonSpecial, and focus is posted to the abc key.
     */
    private void switchActionSpecial() {
        keyboard_layout_abc.setVisibility(View.GONE);
        keyboard_layout_special.setVisibility(View.VISIBLE);
        Drawable img = getResources().getDrawable(R.drawable.ic_ellipse_full, null);
        img.setBounds(0, 0, 15, 15);
        Drawable img2 = getResources().getDrawable(R.drawable.ic_ellipse_empty, null);
        img2.setBounds(0, 0, 15, 15);
        buttonABC.setCompoundDrawables(img2, null, null, null);
        buttonSpecial.setCompoundDrawables(img, null, null, null);
        insertLangToSuperLayout(keyboard_layout_special);
        (new Handler()).postDelayed(() -> focusAbcButtonFromSpecialInner(), 10L);
    }

    /**
     * Display the language layout.
     */
    private void displayLangLayout() {

        // The local variable shadows the field; all four language layouts are hidden first, each
        // null-checked because a layout file may lack some of them.
        LinearLayout keyboard_layout_abc = findViewById(R.id.keyboard_layout_abc);
        if (keyboard_layout_abc != null) keyboard_layout_abc.setVisibility(View.GONE);
        LinearLayout keyboard_layout_abc_es = findViewById(R.id.keyboard_layout_abc_es);
        if (keyboard_layout_abc_es != null) keyboard_layout_abc_es.setVisibility(View.GONE);
        LinearLayout keyboard_layout_abc_ukr = findViewById(R.id.keyboard_layout_abc_ukr);
        if (keyboard_layout_abc_ukr != null) keyboard_layout_abc_ukr.setVisibility(View.GONE);
        LinearLayout keyboard_layout_abc_ru = findViewById(R.id.keyboard_layout_abc_ru);
        if (keyboard_layout_abc_ru != null) keyboard_layout_abc_ru.setVisibility(View.GONE);

        LinearLayout target = null;
        // Maps the language to its layout id, so RU, for example, selects keyboard_layout_abc_ru.
        switch (lang) {
            case EN:
                target = findViewById(R.id.keyboard_layout_abc);
                break;
            case ES:
                target = findViewById(R.id.keyboard_layout_abc_es);
                break;
            case RU:
                target = findViewById(R.id.keyboard_layout_abc_ru);
                break;
            case UKR:
                target = findViewById(R.id.keyboard_layout_abc_ukr);
                break;
        }

        // If the chosen layout is absent, every alphabet layout stays hidden and both the field
        // and isABC are left unchanged.
        if (target != null) {
            if (keyboard_layout_special != null) keyboard_layout_special.setVisibility(View.GONE);
            target.setVisibility(View.VISIBLE);
            insertLangToSuperLayout(target);
            // Repointing the field makes isLowercaseCyrillic, abcLayoutSpecialButton and
            // switchAction follow the new language.
            this.keyboard_layout_abc = target;
            isABC = true;
        }
    }

    private void updateLastFocus(View v, boolean hasFocus) {
        // Records only KeyButton views, and only when they gain focus; losing focus keeps the
        // earlier record.
        if (hasFocus && v instanceof KeyButton) lastFocusButton = (KeyButton) v;
    }

    private void hideKeyboardFor(EditText v) {
        if (mContext != null) {
            // Hides the system soft keyboard for the field's window.
            InputMethodManager ime = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            ime.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void insertLangToSuperLayout(ViewGroup target) {
        if (target == null) return;

        // The language button goes into the last child of target, treated as its bottom row, and
        // only when that child is a LinearLayout; a target with no children is ignored.
        int count = target.getChildCount();
        if (count > 0) {
            View lastChild = target.getChildAt(target.getChildCount() - 1);
            if (lastChild != null && lastChild instanceof LinearLayout)
                insertLangToLayout((LinearLayout) lastChild);
        }
    }

    private void insertLangToLayout(ViewGroup target) {
        // Does nothing until updateLayoutToCompressed enables relocation, or when the button is
        // missing or the target is missing or empty.
        if (!shouldReinsertLangButton || langButton == null || target == null || target.getChildCount() <= 0)
            return;

        ViewParent parent = langButton.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            LinearLayout parentLayout = (LinearLayout) parent;
            // A view can have only one parent, so it is removed from its current row before being
            // added at index 0, the leftmost slot.
            parentLayout.removeView(langButton);
            target.addView(langButton, 0);
            langButton.requestLayout();
        }
    }

    private void initKeysLayout(Context context) {
        if (customLayoutId == 0 || customLayoutId == -1) {
            // Inflating with attachToRoot true makes the keys children of this view, and every
            // later findViewById relies on that.
            LayoutInflater.from(context).inflate(R.layout.keyboard_layout, this, true);
        } else {
            LayoutInflater.from(context).inflate(customLayoutId, this, true);
        }

        keyboard_layout_abc = findViewById(R.id.keyboard_layout_abc);
        keyboard_layout_special = findViewById(R.id.keyboard_layout_special);

        lang_button = findViewById(R.id.button_lang);
        if (lang_button != null) {
            lang_button.setOnClickListener(v -> {
                openLanguageDialog(v);
            });
        }

        // Order matters: setupInitialLanguage needs keyboard_layout_special already found, and it
        // runs before langButton is assigned, so the initial layout display does not move the
        // language button.
        setupInitialLanguage();
        setupAllListeners();
        buttonPrev = findViewById(R.id.button_prev);
        buttonNext = findViewById(R.id.button_next);
        langButton = findViewById(R.id.button_lang);

        emptySpaceButton = findViewById(R.id.button_space);
        if (emptySpaceButton != null)
            emptySpaceButton.setOnClickListener(this);

        // This listener sits on the keyboard view itself, and updateLastFocus records only
        // KeyButton views.
        setOnFocusChangeListener((v, hasFocus) -> {
            updateLastFocus(v, hasFocus);
        });
    }

    private void openLanguageDialog(View v) {
        // Lists two choices; onLanguageSelected maps item index 0 to EN and 1 to ES.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.choose_language));
        builder.setItems(new String[]{"EN", "ES"}, (dialog, which) -> {
            onLanguageSelected(dialog, which);
        });
        builder.show();
    }

    private void onLanguageSelected(DialogInterface dialog, int which) {
        // Any other index only dismisses the dialog, leaving lang and the visible layout as they
        // were.
        dialog.dismiss();
        switch (which) {
            case 0:
                lang = Language.EN;
                displayLangLayout();
                break;
            case 1:
                lang = Language.ES;
                displayLangLayout();
                break;
        }
    }

    /**
     * On click listeners attached to all buttons.
     */
    private void setupAllListeners() {
        // Wires each key with shift handling enabled.
        for (Integer id : buttonIds) {
            setupListeners(id);
        }
    }

    /**
     * Set our initial language.
     */
    private void setupInitialLanguage() {
        // The stored code "UA" is treated as "UKR"; an unrecognized code keeps the current
        // language.
        String langName = AppPreferences.getInterfaceLanguage(mContext);
        if (langName.equals("UA")) langName = "UKR";
        if (langName.equals("EN")) lang = Language.EN;
        if (langName.equals("ES")) lang = Language.ES;
        if (langName.equals("UKR")) lang = Language.UKR;
        if (langName.equals("RU")) lang = Language.RU;

        displayLangLayout();
    }

    /**
     * Granular listener setup.
     *
     * @param id button id
     */
    private void setupListeners(int id) {
        setupListeners(id, true);
    }

    private void setupListeners(int id, boolean allowShift) {
        // The typed text becomes the committed value in keyValues, so later label changes such as
        // those made by shiftAction do not change what is typed; onClick applies case again on its
        // own.
        KeyButton btn = findViewById(id);
        if (btn != null) {
            String defLabel = btn.getTypeText();
            if (defLabel != null && defLabel.length() > 0) keyValues.put(id, defLabel);
            if (allowShift) shiftViews.add(btn);
            // Keeps the displayed label in the exact case that shiftAction sets.
            btn.setAllCaps(false);
            // Gives the key a back-reference to this keyboard.
            btn.keyboard = this;
            btn.setOnClickListener(this);
            btn.setOnFocusChangeListener((v, hasFocus) -> {
                onButtonFocusChange(v, hasFocus);
            });
        }
    }

    /**
     * Any focus change among the keys restarts the blink loop, if it has stopped, as long as there
     * is an active view.
     */
    private void onButtonFocusChange(View v, boolean hasFocus) {
        if (hasFocus && v instanceof KeyButton) lastFocusButton = v;
        if (activeView != null) showCursor();
    }

    /**
     * Toggles the case of the letter keys.
     */
    public void shiftAction() {
        // Flips the flag, then rewrites each shift key's label. A single ASCII letter, the Spanish
        // keys ñ, ch and ll, and a Cyrillic letter on the Ukrainian or Russian layout change case;
        // other labels stay. For example, with isCapital now true, "q" becomes "Q" and "1" is left
        // alone.
        isCapital = !isCapital;

        for (View view : shiftViews) {
            if (view instanceof KeyButton) {
                KeyButton key = (KeyButton) view;

                if (isCapital) {
                    // Empty labels are skipped in both directions.
                    if (key.getText().length() > 0) {
                        Matcher m = lowerCasePattern.matcher(key.getText());
                        if (m.matches()) key.setText(key.getText().toString().toUpperCase());
                        if (key.getText().toString().equals("ñ") || key.getText().toString().equals("ch") || key.getText().toString().equals("ll")) {
                            key.setText(key.getText().toString().toUpperCase());
                        }
                        if (isLowercaseCyrillic(key.getText().toString())) {
                            key.setText(key.getText().toString().toUpperCase());
                        }
                    }
                } else {
                    if (key.getText().length() > 0) {
                        Matcher m = upperCasePattern.matcher(key.getText());
                        if (m.matches()) key.setText(key.getText().toString().toLowerCase());
                        // Compares against "ñ".toUpperCase(), which is the same string the capital
                        // branch produces.
                        if (key.getText().toString().equals("ñ".toUpperCase()) || key.getText().toString().equals("CH") || key.getText().toString().equals("LL")) {
                            key.setText(key.getText().toString().toLowerCase());
                        }
                        if (isUppercaseCyrillic(key.getText().toString())) {
                            key.setText(key.getText().toString().toLowerCase());
                        }
                    }
                }
            }
        }
    }

    private boolean isLowercaseCyrillic(String text) {
        // Reads keyboard_layout_abc, so it is valid only after initKeysLayout; on the English or
        // Spanish layout it returns false for any text, so Cyrillic labels there never change
        // case.
        if (keyboard_layout_abc.getId() == R.id.keyboard_layout_abc_ukr ||
                keyboard_layout_abc.getId() == R.id.keyboard_layout_abc_ru) {
            return text.equals("й") || text.equals("ц") || text.equals("у") || text.equals("к") ||
                    text.equals("е") || text.equals("н") || text.equals("г") || text.equals("ш") ||
                    text.equals("щ") || text.equals("з") || text.equals("х") || text.equals("ъ") ||
                    text.equals("ф") || text.equals("ы") || text.equals("в") || text.equals("а") ||
                    text.equals("п") || text.equals("р") || text.equals("о") || text.equals("л") ||
                    text.equals("д") || text.equals("ж") || text.equals("э") || text.equals("я") ||
                    text.equals("ч") || text.equals("с") || text.equals("м") || text.equals("и") ||
                    text.equals("т") || text.equals("ь") || text.equals("б") || text.equals("ю") ||
                    text.equals("ґ") || text.equals("і") || text.equals("є") || text.equals("ї");
        }
        return false;

    }

    private boolean isUppercaseCyrillic(String text) {
        if (keyboard_layout_abc.getId() == R.id.keyboard_layout_abc_ukr ||
                keyboard_layout_abc.getId() == R.id.keyboard_layout_abc_ru) {
            // Each letter is upper-cased at run time with the default locale, matching the
            // toUpperCase call that shiftAction uses to produce the label.
            return text.equals("й".toUpperCase()) || text.equals("ц".toUpperCase()) ||
                    text.equals("у".toUpperCase()) || text.equals("к".toUpperCase()) ||
                    text.equals("е".toUpperCase()) || text.equals("н".toUpperCase()) ||
                    text.equals("г".toUpperCase()) || text.equals("ш".toUpperCase()) ||
                    text.equals("щ".toUpperCase()) || text.equals("з".toUpperCase()) ||
                    text.equals("х".toUpperCase()) || text.equals("ъ".toUpperCase()) ||
                    text.equals("ф".toUpperCase()) || text.equals("ы".toUpperCase()) ||
                    text.equals("в".toUpperCase()) || text.equals("а".toUpperCase()) ||
                    text.equals("п".toUpperCase()) || text.equals("р".toUpperCase()) ||
                    text.equals("о".toUpperCase()) || text.equals("л".toUpperCase()) ||
                    text.equals("д".toUpperCase()) || text.equals("ж".toUpperCase()) ||
                    text.equals("э".toUpperCase()) || text.equals("я".toUpperCase()) ||
                    text.equals("ч".toUpperCase()) || text.equals("с".toUpperCase()) ||
                    text.equals("м".toUpperCase()) || text.equals("и".toUpperCase()) ||
                    text.equals("т".toUpperCase()) || text.equals("ь".toUpperCase()) ||
                    text.equals("б".toUpperCase()) || text.equals("ю".toUpperCase()) ||
                    text.equals("ґ".toUpperCase()) || text.equals("і".toUpperCase()) ||
                    text.equals("є".toUpperCase()) || text.equals("ї".toUpperCase());
        }
        return false;
    }

    /**
     * Notified of the view that next/prev navigation moves to.
     */
    public interface HighlightCallback {
        /**
         * Receives the view at the position that next or previous moves to, before that view is
         * checked for a connection, so it can be a view that the move then skips.
         */
        void highlight(View view);
    }

    /**
     * This wrapper and the static ones below expose the private focus, language-dialog and
     * keyboard-hiding helpers to code that holds a Keyboard.
     */
    public static void focusSpecialButton(Keyboard keyboard) {
        keyboard.focusSpecialButtonInner();
    }

    public static void focusAbcButton(Keyboard keyboard) {
        keyboard.focusAbcButtonInner();
    }

    public void moveCursorLeft() {
        // Works only on an EditText; it moves from selectionStart and collapses any selection, and
        // at position 0 nothing happens.
        if (activeView != null && activeView instanceof EditText) {
            EditText editText = (EditText) activeView;
            int cursorPosition = editText.getSelectionStart();
            if (cursorPosition > 0) {
                editText.setSelection(cursorPosition - 1);
            }
        }
    }

    public void moveCursorRight() {
        if (activeView != null && activeView instanceof EditText) {
            EditText editText = (EditText) activeView;
            int cursorPosition = editText.getSelectionStart();
            // Stops at the end of the text: with "abc" and the cursor at 3, nothing moves.
            if (cursorPosition < editText.getText().length()) {
                editText.setSelection(cursorPosition + 1);
            }
        }
    }

    /**
     * Focuses the switch-to-special key on the visible alphabet layout, and does nothing when that
     * layout is hidden.
     */
    private void focusSpecialButtonInner() {
        KeyButton special = abcLayoutSpecialButton();
        if (special != null) special.requestFocus();
    }

    private void focusAbcButtonInner() {
        KeyButton abc = findViewById(R.id.button_keyboard_layout_abc);
        if (abc != null) abc.requestFocus();
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Records the KeyButton that focus navigation lands on, so focus can later return to it.
        View next = super.focusSearch(focused, direction);

        if (next != null && next instanceof KeyButton) lastFocusButton = (KeyButton) next;

        return next;
    }

    private KeyButton abcLayoutSpecialButton() {
        KeyButton buttonSpecial = null;

        // Only the visible alphabet layout is searched, trying the English, Spanish, Ukrainian and
        // Russian switch-key ids in turn; the result is null when the layout is hidden or contains
        // none of them.
        if (keyboard_layout_abc != null && keyboard_layout_abc.getVisibility() == View.VISIBLE) {
            buttonSpecial = keyboard_layout_abc.findViewById(R.id.button_keyboard_layout_special);
            if (buttonSpecial == null)
                buttonSpecial = keyboard_layout_abc.findViewById(R.id.button_keyboard_layout_special_es);
            if (buttonSpecial == null) buttonSpecial = keyboard_layout_abc.findViewById(R.id.button_keyboard_ukr_layout_special);
            if (buttonSpecial == null) buttonSpecial = keyboard_layout_abc.findViewById(R.id.button_keyboard_ru_layout_special);
        }

        return buttonSpecial;
    }

    /**
     * Same lookup as focusSpecialButtonInner; switchActionABC posts this call.
     */
    private void focusSpecialFromAbcInner() {
        KeyButton special = abcLayoutSpecialButton();
        if (special != null) special.requestFocus();
    }

    private void focusAbcButtonFromSpecialInner() {
        KeyButton special = findViewById(R.id.button_keyboard_layout_abc);
        if (special != null) special.requestFocus();
    }

    public static void focusSpecialButtonFromAbc(Keyboard keyboard) {
        keyboard.focusSpecialFromAbcInner();
    }

    public static void focusAbcButtonFromSpecial(Keyboard keyboard) {
        keyboard.focusAbcButtonFromSpecialInner();
    }

    private void hideKeyboardOnClick(EditText v) {
        if (mContext != null) {
            InputMethodManager ime = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            ime.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public View.OnKeyListener getOnKeyListener() {
        return onKeyListener;
    }

    public static void hideSoftInputForField(Keyboard keybrd, EditText editText) {
        keybrd.hideKeyboardOnClick(editText);
    }

    public static void selectLanguage(Keyboard keyboard, DialogInterface di, int i) {
        keyboard.onLanguageSelected(di, i);
    }

    public static void showLanguageDialog(Keyboard keyboard, View view) {
        keyboard.openLanguageDialog(view);
    }

    public static void updateLastFocusButton(Keyboard keyboard, View view, boolean b) {
        keyboard.updateLastFocus(view, b);
    }

    @Override
    public void onClick(final View view) {
        // Every key press is ignored while no connection is set.
        if (inputConnection == null) {
        } else {
            // Remembers the clicked key so focus can return to it.
            if (view instanceof KeyButton) lastFocusButton = (KeyButton) view;

            if (view.getId() == R.id.button_delete || view.getId() == R.id.button_special_delete ||
                    view.getId() == R.id.button_delete_es || view.getId() == R.id.button_delete_ukr || view.getId() == R.id.button_delete_ru) {
                // With no selection, one character before the cursor is deleted; with a selection,
                // committing an empty string replaces the selection.
                if (TextUtils.isEmpty(inputConnection.getSelectedText(0)))
                    inputConnection.deleteSurroundingText(1, 0);
                else inputConnection.commitText("", 1);
            } else if (view.getId() == R.id.button_move_left || view.getId() == R.id.button_move_left_es
                    || view.getId() == R.id.button_move_left_ukr || view.getId() == R.id.button_move_left_ru) {
                moveCursorLeft();
            } else if (view.getId() == R.id.button_move_right || view.getId() == R.id.button_move_right_es
                    || view.getId() == R.id.button_move_right_ukr || view.getId() == R.id.button_move_right_ru) {
                moveCursorRight();
            } else if (view.getId() == R.id.button_next) { //handle next request
                nextAction();
            } else if (view.getId() == R.id.button_prev) { //handle prev request
                previousAction();
            } else if (view.getId() == R.id.button_shift || view.getId() == R.id.button_shift_es
                    || view.getId() == R.id.button_shift_ukr || view.getId() == R.id.button_shift_ru) {
                shiftAction();
            } else if (view.getId() == R.id.button_keyboard_layout_special || view.getId() == R.id.button_keyboard_layout_abc
                    || view.getId() == R.id.button_keyboard_layout_special_es
                    || view.getId() == R.id.button_keyboard_ukr_layout_special
                    || view.getId() == R.id.button_keyboard_ru_layout_special) { //if number or symbol switch keyboard
                // Each language's switch key and the abc key all go to switchAction, which picks
                // the direction from isABC.
                switchAction();
            } else if (view.getId() == R.id.button_clear || view.getId() == R.id.button_delete_all) clearEditTextField();
            else {
                // Any other key commits its stored value, and keys without one commit nothing.
                // With shift on, "a" is committed as "A", and on a Cyrillic layout "ж" is
                // committed as "Ж".
                String txtValue = keyValues.get(view.getId());
                if (txtValue != null) {
                    if (isCapital && lowerCasePattern.matcher(txtValue).matches())
                        txtValue = txtValue.toUpperCase();
                    if (isCapital && (txtValue.equals("ñ") || txtValue.equals("ch") || txtValue.equals("ll"))) {
                        txtValue = txtValue.toUpperCase();
                    }
                    if (isCapital && isLowercaseCyrillic(txtValue)) {
                        txtValue = txtValue.toUpperCase();
                    }

                    // A newCursorPosition of 1 leaves the cursor after the inserted text.
                    inputConnection.commitText(txtValue, 1);
                    // Restarts the blink loop in case it stopped, so the active view keeps its
                    // pressed look.
                    if (activeView != null && activeView instanceof TextView) {
                        showCursor();
                    }
                }
            }
            // Checked separately after the dispatch chain; initKeysLayout also sets this as the
            // space key's click listener.
            if (view.getId() == R.id.button_space) addEmptySpace();
        }
    }

    private void addEmptySpace() {
        // With a selection, the selected text is deleted and no space is inserted.
        if (TextUtils.isEmpty(inputConnection.getSelectedText(0)))
            inputConnection.commitText(" ", 1);
        else inputConnection.commitText("", 1);
    }

    private void clearEditTextField() {
        // With no selection, the whole text is cleared through the connection's Editable, which
        // requires the connection to be a BaseInputConnection; with a selection, only the
        // selection is removed.
        if (TextUtils.isEmpty(inputConnection.getSelectedText(0)))
            ((BaseInputConnection) inputConnection).getEditable().clear();
        else inputConnection.commitText("", 1);
    }

    private void showCursor() {
        // Restarting does nothing while the loop is already running.
        blinkRunnable.restartIfNeeded();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listener is called with a null view; when it is unset or declines the key, default
        // handling runs.
        if (onKeyListener == null || !onKeyListener.onKey(null, keyCode, event))
            return super.onKeyDown(keyCode, event);
        else return true;
    }

    private void setEndSelection(TextView tv) {
        if (tv instanceof EditText) {
            EditText editText = (EditText) tv;
            // Puts the cursor after the last character; views that are not an EditText are left
            // unchanged.
            editText.setSelection(tv.getText().length());
        }
    }

    private void previousAction() {
        //set the button that we go back to so it is ready to go
        lastFocusButton = buttonPrev;

        // The first view (index 0) and views not in allViews cannot move back. For example, with
        // allViews A, B, C, where B has no connection and C is active, the callback highlights B,
        // every view is deselected, the backward search skips B, and A becomes active.
        if (activeView != null) {
            int ix = allViews.indexOf(activeView);
            if (ix >= 1 && ix < allViews.size()) {
                for (int i = 0; i < allViews.size(); i++) {
                    View s = allViews.get(i);
                    if (i == ix - 1 && highlightCallback != null)
                        highlightCallback.highlight(s);
                    setViewSelected(s, false);
                }
                // ix2 indexes inputChain and inputViewsChain, not allViews.
                int ix2 = getPreviousInputIndexForView(allViews.get(ix));
                if (ix2 >= 0 && ix2 < inputChain.size()) {
                    this.inputConnection = inputChain.get(ix2);
                    activeView = inputViewsChain.get(ix2);
                    setViewSelected(activeView, true);

                    if (activeView instanceof TextView) {
                        TextView selectedText = (TextView) activeView;
                        setEndSelection(selectedText);
                    }
                    // Leaving the last view restores the Next label that setDoneButtonTextDone had
                    // replaced.
                    if (ix >= 0 && ix == allViews.size() - 1) {
                        buttonNext.setText(mContext.getString(R.string.button_next));
                    }
                    if (ix == 1) { //arrived at the first view, disable button prev
                        buttonPrev.setEnabled(false);
                        // Clearing lastFocusButton lets requestFocus fall through to its default
                        // key choice rather than the now-disabled prev key.
                        lastFocusButton = null;
                        this.requestFocus();
                    }
                } else if (activeView != null) setViewSelected(activeView, true);

            }
        }
    }

    private void nextAction() {
        // Focus returns to the next key after the move.
        lastFocusButton = buttonNext;

        if (activeView != null) {
            int ix = allViews.indexOf(activeView);
            // From any view but the last, this enables prev, highlights the view at ix + 1 through
            // the callback, deselects everything, and makes the nearest following view with a
            // connection active.
            if (ix >= 0 && ix < allViews.size() - 1) {
                buttonPrev.setEnabled(true);
                for (int i = 0; i < allViews.size(); i++) {
                    View s = allViews.get(i);
                    if (i == ix + 1 && highlightCallback != null)
                        highlightCallback.highlight(s);
                    setViewSelected(s, false);
                }

                int ix2 = getNextInputIndexForView(allViews.get(ix));
                if (ix2 >= 0 && ix2 < inputChain.size()) {
                    this.inputConnection = inputChain.get(ix2);
                    activeView = inputViewsChain.get(ix2);
                    setViewSelected(activeView, true);

                    if (activeView instanceof TextView) {
                        TextView selectedText = (TextView) activeView;
                        setEndSelection(selectedText);
                    }
                } else if (activeView != null) setViewSelected(activeView, true);
            } else if (ix >= 0 && ix == allViews.size() - 1) {
                // On the last view, the done editor action goes to the current connection and no
                // move happens.
                inputConnection.performEditorAction(EditorInfo.IME_ACTION_DONE);
            }
            // Moving off the second-to-last view lands on the last one, so the next key is
            // relabelled; with four views and index 2 active, the move reaches index 3 and the
            // label becomes done.
            if (ix >= 0 && ix == allViews.size() - 2) {
                setDoneButtonTextDone();
            }
        }
    }

    private void setViewSelected(View child, boolean selected) {
        ViewParent p = child.getParent();

        // When the view sits inside a KeyEditWrapper, the wrapper carries the selected state
        // instead of the view.
        if (p != null && p instanceof KeyEditWrapper) {
            KeyEditWrapper facebookWrapper = (KeyEditWrapper) p;
            facebookWrapper.setSelected(selected);
        } else child.setSelected(selected);
    }

    /**
     * Hides next and prev, enables relocation of the language button, and moves it straight into
     * the last row of whichever layout is visible.
     */
    public void updateLayoutToCompressed() {
        KeyButton btNext = findViewById(R.id.button_next);
        KeyButton btPrev = findViewById(R.id.button_prev);
        View btLang = langButton;

        if (btNext != null) btNext.setVisibility(GONE);
        if (btPrev != null) btPrev.setVisibility(GONE);
        if (btLang != null) {
            shouldReinsertLangButton = true;
            if (keyboard_layout_abc != null && keyboard_layout_abc.getVisibility() == View.VISIBLE)
                insertLangToSuperLayout(keyboard_layout_abc);
            else if (keyboard_layout_special != null && keyboard_layout_special.getVisibility() == View.VISIBLE)
                insertLangToSuperLayout(keyboard_layout_special);
        }
    }

    private int getPreviousInputIndexForView(View view) {
        // Scans backward from the view's position for the first view that has a connection and
        // returns its index in the parallel chains, or -1 when there is none or the view is not
        // registered.
        int ix = allViews.indexOf(view);
        if (ix >= 0)
            for (int i = ix - 1; i >= 0; i--) {
                View v = allViews.get(i);
                int ix3 = inputViewsChain.indexOf(v);
                if (ix3 >= 0) return ix3;
            }
        return -1;
    }

    private int getNextInputIndexForView(View view) {
        // Forward counterpart of getPreviousInputIndexForView; returns -1 when every later view
        // lacks a connection.
        int ix = allViews.indexOf(view);
        if (ix >= 0)
            for (int i = ix + 1; i < allViews.size(); i++) {
                View v = allViews.get(i);
                int ix3 = inputViewsChain.indexOf(v);
                if (ix3 >= 0) return ix3;
            }
        return -1;
    }

    private void setDoneButtonTextDone() {
        // A non-empty custom text from setDoneText takes precedence over the default done string.
        if (this.doneText != null && this.doneText.length() > 0)
            buttonNext.setText(this.doneText);
        else buttonNext.setText(mContext.getString(R.string.button_done));
    }

    private void setupButtonsState() {
        // Relabels next as done when the active view is last, and enables prev only when the
        // active view is past index 0; an active view missing from allViews gives -1 and disables
        // prev.
        if (this.allViews.size() > 0) {
            if (activeView == allViews.get(allViews.size() - 1))
                setDoneButtonTextDone();
            else
                buttonNext.setText(mContext.getString(R.string.button_next));

            if (activeView != null) {
                int ix = allViews.indexOf(activeView);
                if (ix > 0)
                    buttonPrev.setEnabled(true);
                else
                    buttonPrev.setEnabled(false);
            }
        } else {
            // With no registered views there is nothing to move to, so next shows done and is
            // disabled.
            setDoneButtonTextDone();
            buttonNext.setEnabled(false);
        }
    }

    public void returnKeyboardFocus() {
        // Falls back to requestFocus on the keyboard, which then picks a key itself.
        if (lastFocusButton != null)
            lastFocusButton.requestFocus();
        else this.requestFocus();
    }

    /**
     * Focus given to the keyboard goes to a key: the last recorded one, otherwise button_1,
     * otherwise next. Only when none of them accepts focus does the normal ViewGroup search run,
     * and requestFocus() without arguments reaches this method too.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        boolean handled = false;
        if (lastFocusButton != null) handled = lastFocusButton.requestFocus();
        else if (findViewById(R.id.button_1) != null)
            handled = findViewById(R.id.button_1).requestFocus();
        else if (buttonNext != null) handled = buttonNext.requestFocus();
        if (handled) {
            return handled;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Uses buttonNext, which initKeysLayout assigns, so this must be called after
     * setInputConnections.
     */
    public void setDoneText(String doneText) {
        this.doneText = doneText;
        setupButtonsState();
    }

    public void setInputConnection(InputConnection inputConnection) {
        // Replaces only the target connection; activeView and the navigation chains stay as they
        // are.
        this.inputConnection = inputConnection;
    }

    /**
     * m_sliderTextView becomes the active view, and it takes its connection from the loop below
     * only if it is also in views. The lists are appended to and not cleared here, so another call
     * adds to the existing chains.
     */
    public void setInputConnections(TextView m_sliderTextView, final ArrayList<View> views, HighlightCallback highlightCallback) {
        this.highlightCallback = highlightCallback;
        if (!keysInitialized) initKeysLayout(mContext);
        keysInitialized = true;
        // One EditorInfo is shared by every onCreateInputConnection call below.
        EditorInfo info = new EditorInfo();

        this.activeView = m_sliderTextView;
        this.setViewSelected(m_sliderTextView, true);
        for (View view : views) {
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                // setRawInputType marks the view as plain-text input without replacing its key
                // listener.
                tv.setRawInputType(InputType.TYPE_CLASS_TEXT);
                tv.setTextIsSelectable(true);
                if (tv instanceof EditText) {
                    EditText editText = (EditText) tv;
                    // Any key on an EditText hides the system soft keyboard at once and again
                    // after 1 and 10 ms; returning false leaves the key to normal handling.
                    editText.setOnKeyListener((view1, i, keyEvent) -> {
                        if (mContext != null) {
                            InputMethodManager ime = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            ime.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                            new Handler().postDelayed(() -> hideKeyboardFor(editText), 1);
                            new Handler().postDelayed(() -> hideKeyboardOnClick(editText), 10);
                        }
                        return false;
                    });
                }
            }

            // Views that give no connection still join allViews, so navigation steps over them,
            // but they never become the active target.
            InputConnection ic = view.onCreateInputConnection(info);
            if (ic != null) {
                if (view == m_sliderTextView) {
                    this.inputConnection = ic;
                }
                inputChain.add(ic);
                inputViewsChain.add(view);
            }
            allViews.add(view);
        }

        // Labels and enables next and prev from the lists just built.
        setupButtonsState();

        this.onKeyListener = new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (inputConnection != null) {
                    // Key-down events are declined and digits are committed on key up; codes 7 to
                    // 16 are the platform's KEYCODE_0 to KEYCODE_9, each committing its own digit.
                    if ((event.getAction() == KeyEvent.ACTION_DOWN)) return false;
                    switch (event.getKeyCode()) {
                        case 7:
                            inputConnection.commitText("0", 1);
                            return true;
                        case 8:
                            inputConnection.commitText("1", 1);
                            return true;
                        case 9:
                            inputConnection.commitText("2", 1);
                            return true;
                        case 10:
                            inputConnection.commitText("3", 1);
                            return true;
                        case 11:
                            inputConnection.commitText("4", 1);
                            return true;
                        case 12:
                            inputConnection.commitText("5", 1);
                            return true;
                        case 13:
                            inputConnection.commitText("6", 1);
                            return true;
                        case 14:
                            inputConnection.commitText("7", 1);
                            return true;
                        case 15:
                            inputConnection.commitText("8", 1);
                            return true;
                        case 16:
                            inputConnection.commitText("9", 1);
                            return true;
                    }
                }
                return false;
            }
        };
        // Posted so the keyboard takes focus after the layout and listeners are in place; the
        // requestFocus override then moves focus onto a key.
        new Handler().postDelayed(() -> {
            requestFocus();
        }, 10);
    }

}
