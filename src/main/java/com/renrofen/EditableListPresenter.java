/*
 * Renders the rows of a list-editing menu from Integer items: 0 is an editable name field, 1 a
 * Save button and 2 a Delete button, each wired to the ListEditCallbacks passed in. The name row
 * reads its text from getListName and writes changes back through setListName, both from its
 * editor action listener and from one shared TextWatcher. The watcher works on activeEditText, the
 * name field bound most recently. Button rows hide the field and detach the watcher, because
 * holders are recycled and a former name row would otherwise keep reporting edits.
 */
package com.renrofen;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.cotel.tv.R;
import com.obrora.ChannelListItemView;

/**
 * handles both the editable name and the action buttons
 */
public class EditableListPresenter extends Presenter {
    private final Context mContext;
    private ListEditCallbacks saveDeleteListener;
    /**
     * One watcher instance is shared by every name row, so it can be removed and re-added by
     * identity whenever a holder is rebound.
     */
    private final TextWatcher txtChangeListener;
    /**
     * Set on each type-0 bind; the watcher reads and rewrites this field, not the view that raised
     * the event.
     */
    private EditText activeEditText;

    public EditableListPresenter(Context mContext, ListEditCallbacks saveDeleteListener) {
        this.mContext = mContext;
        this.saveDeleteListener = saveDeleteListener;
        this.txtChangeListener = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A typed new line ends the editing: trim it away and hide the keyboard
                if (count > 0 && start < charSequence.length() && charSequence.charAt(start) == '\n') {
                    // Removes every new line, not only the typed one, and then trims, so "Kids\n"
                    // becomes "Kids".
                    String text = activeEditText.getText().toString().replace("\n", "").trim();
                    // setText notifies this watcher again; the new text holds no new line, so that
                    // second pass skips this block.
                    activeEditText.setText(text);
                    // Clamped because trimming can leave the text shorter than start: for
                    // "Kids\n", start 4 and length 4 put the cursor at 4, the end.
                    activeEditText.setSelection(Math.min(start, text.length()));
                    InputMethodManager inputManager = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(activeEditText.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change, including the rewrite above, so the callbacks end up
                // holding the field's final text.
                saveDeleteListener.setListName(activeEditText.getText().toString());
            }
        };
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        int type = (Integer) item;

        ListNameViewHolder vh = (ListNameViewHolder) viewHolder;
        if (type == 0) {
            vh.name.setVisibility(View.VISIBLE);
            vh.name.setText(saveDeleteListener.getListName());
            activeEditText = vh.name;

            vh.name.setOnEditorActionListener((view, actionId, keyEvent) ->
            {
                // Any editor action saves the name; only a key event carrying Enter also hides the
                // keyboard, and a null keyEvent, as sent by an action button on the keyboard, only
                // saves.
                saveDeleteListener.setListName(vh.name.getText().toString());
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager inputManager = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(vh.name.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false leaves the action unconsumed, so the EditText's default handling
                // still runs.
                return false;
            });
            // Removing before adding keeps a rebound holder from collecting duplicate watchers,
            // which would call setListName more than once per change.
            vh.name.removeTextChangedListener(txtChangeListener);
            vh.name.addTextChangedListener(txtChangeListener);

            // The hidden button gets a no-op listener, so a click handler left over from an
            // earlier Save or Delete binding of this holder no longer fires.
            vh.button.setVisibility(View.GONE);
            vh.button.setOnClickListener(new ViewClickListener());
        } else {
            // Replaces the name row's editor listener with one that consumes nothing, so a
            // recycled holder no longer saves the name.
            vh.name.setOnEditorActionListener(new DelegatingEditorActionListener());
            if (txtChangeListener != null) {
                vh.name.removeTextChangedListener(txtChangeListener);
            }
            vh.name.setVisibility(View.GONE);
            vh.button.setVisibility(View.VISIBLE);
            vh.view.setBackgroundColor(mContext.getResources().getColor(R.color.black_1));
            // Type values other than 1 and 2 leave the button's text and click listener as they
            // were.
            if (type == 1) {
                vh.button.setText(mContext.getString(R.string.save));
                vh.button.setOnClickListener(view -> saveDeleteListener.saveAction());
            } else if (type == 2) {
                vh.button.setText(mContext.getString(R.string.delete));
                vh.button.setOnClickListener(view -> saveDeleteListener.deleteAction());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_channels_menu, parent, false);
        ChannelListItemView channelListItemView = new ChannelListItemView(mContext);
        channelListItemView.addView(view);
        channelListItemView.setFocusable(true);
        channelListItemView.setFocusableInTouchMode(true);
        return new ListNameViewHolder(channelListItemView);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    /**
     * getListName is read each time the name row binds; setListName is called on editor actions
     * and on every text change.
     */
    public interface ListEditCallbacks {
        void saveAction();

        void deleteAction();

        void setListName(String name);

        String getListName();
    }

    public class ListNameViewHolder extends ViewHolder {

        public EditText name;
        public Button button;

        public ListNameViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.et_name);
            button = view.findViewById(R.id.menu_button);
        }
    }

    /**
     * Editor action listener that does not consume any action
     */
    private class DelegatingEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            return false;
        }

    }

    /**
     * Click listener that ignores the clicks
     */
    private class ViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
        }

    }


}
