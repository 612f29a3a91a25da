/*
 * A channel search panel for a TV screen: an on-screen keyboard types into a search bar, and each
 * text change filters the channel list into a vertical list of suggestion rows. Picking a
 * suggestion fills the bar, looks the channel up by exact case-insensitive title, reports it to
 * the click listener and collapses the panel. The panel expands when the search bar gains focus,
 * and hide collapses it and clears the text. Set the channel list and the click listener before
 * the user interacts, because clicks call the listener with no null check.
 */
package com.obrora;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;

import com.cotel.tv.R;
import com.model.epg.Channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelSearchView extends RelativeLayout {
    private EditText searchBar;
    private Keyboard keyboard;
    private VerticalGridView suggestions;
    private ArrayObjectAdapter suggestionAdapter;
    private OnSearchChannelClickListener clickListener;

    private List<Channel> channelList;

    public ChannelSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Each edit runs the search twice, once from onTextChanged and once from afterTextChanged;
     * every run clears and rebuilds the suggestions, so the second run gives the same list.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            search(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
            search(searchBar.getText().toString());
        }
    };

    /**
     * Registers the search bar as the keyboard's single input view, with a key callback that does
     * nothing.
     */
    private void setupKeyboard(EditText editText, Keyboard keyboard) {
        ArrayList<View> editTexts = new ArrayList<>();
        editTexts.add(editText);
        keyboard.setInputConnections(editText, editTexts, ChannelSearchView::onKeyPressed);
    }

    /**
     * Returns the first channel whose title equals the name ignoring case, or null when none
     * matches or no list is set; that null goes on to the click listener as is.
     */
    private Channel findChannelByName(String name) {

        for (Channel channel : getChannelList() != null ? getChannelList(): new ArrayList<Channel>()) {
            if (channel.getTitle().equalsIgnoreCase(name)) {
                return channel;
            }
        }

        return null;
    }

    private void init(Context context) {
        // Inflates into this view itself, so the lookups below find children of this panel.
        View view = inflate(context, R.layout.search_channel_layout, this);

        keyboard = view.findViewById(R.id.kb);
        searchBar = view.findViewById(R.id.search_bar);
        searchBar.addTextChangedListener(textWatcher);

        setupKeyboard(searchBar, keyboard);

        KeyEditWrapper wrapper = view.findViewById(R.id.search_bar_wrapper);
        wrapper.setBackgroundColor(getResources().getColor(R.color.transparent));

        suggestions = view.findViewById(R.id.suggestions);
        presenter.SuggestionRowPresenter selector = new presenter.SuggestionRowPresenter();

        selector.setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder viewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Row row) {

                // Only String items are acted on; any other clicked item is ignored.
                if (item != null && item instanceof String) {
                    String query = (String) item;
                    searchBar.setText(query);
                    // Puts the cursor after the inserted title.
                    searchBar.setSelection(searchBar.getText().length());
                    search(query);

                    Channel channel = findChannelByName(query);
                    clickListener.onChannelClick(channel);
                    // hide clears the text, which fires the watcher and refills the suggestions
                    // with every channel while they are hidden.
                    hide();
                }
            }
        });

        suggestionAdapter = new ArrayObjectAdapter(selector);
        ItemBridgeAdapter wrapped = new ItemBridgeAdapter(suggestionAdapter);
        suggestions.setAdapter(wrapped);

        // Starts collapsed; when no channel list is set yet, the search this triggers on the empty
        // text leaves the suggestions empty.
        hide();
        BrowseFrameLayout layout = findViewById(R.id.search_channel_layout);
        layout.setOnFocusSearchListener(new BrowseFrameLayout.OnFocusSearchListener() {
            @Override
            public View onFocusSearch(View v, int direction) {
                // Evaluated before the keyboard may take focus below
                boolean leavingTaggedView = v.getTag() != null && v.hasFocus() && direction == FOCUS_DOWN;
                // Pressing down from an empty, focused search bar moves focus to the keyboard;
                // returning null keeps the default focus search result.
                if (v instanceof EditText) {
                    EditText editText = (EditText) v;
                    if (editText.getText().toString().isEmpty() && editText.hasFocus() &&
                            direction == FOCUS_DOWN) {
                        keyboard.requestFocus();
                    }
                }
                // Moving down out of any view that carries a tag collapses the panel.
                if (leavingTaggedView) {
                    hide();
                }

                return null;
            }
        });

        searchBar.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus expands the panel; losing focus does not collapse it here.
                if (hasFocus) {
                    show();
                }
            }
        });
    }

    private static void onKeyPressed(View view) {
    }

    /**
     * Each matching channel becomes its own suggestion row, holding a one-item adapter with the
     * channel title.
     */
    private void updateSuggestions(String query) {
        List<Channel> channels = getChannelList() != null ? getChannelList(): new ArrayList<>();
        if (suggestionAdapter != null) {
            suggestionAdapter.clear();
        }
        for (Channel channel : channels) {
            // Matches a substring of the channel number or a case-insensitive name substring; e.g.
            // "1" matches channels 101 and 12. An empty query matches every channel.
            boolean isCid = String.valueOf(channel.getNumber()).contains(query);
            boolean isName = channel.getTitle().toLowerCase().contains(query.toLowerCase());
            if (isCid || isName) {
                presenter.ChannelPresenter channelPresenter = new presenter.ChannelPresenter(getContext());
                ArrayObjectAdapter channelRowAdapter =
                        new ArrayObjectAdapter(channelPresenter);
                channelRowAdapter.add(channel.getTitle());
                suggestionAdapter.add(new ChannelSearchItem(channelRowAdapter));
            }
        }
    }

    public ObjectAdapter getResultsAdapter() {
        return null;
    }


    /**
     * Always returns true, whether or not any channel matched.
     */
    public boolean search(String query) {
        updateSuggestions(query);
        return true;
    }

    public void show() {
        suggestions.setVisibility(VISIBLE);
        keyboard.setVisibility(VISIBLE);
        expandLayout();
    }

    public void hide() {
        suggestions.setVisibility(GONE);
        keyboard.setVisibility(GONE);
        searchBar.setText("");
        collapseLayout();
    }

    public void setSearchChannelClickListener(OnSearchChannelClickListener clickListener) {
        this.clickListener = clickListener;
    }



    public List<Channel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    /**
     * Fixes the panel at 200 px tall, content width and a 10 px top margin, replacing whatever
     * params it had before.
     */
    public void expandLayout() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 200);

        layoutParams.topMargin = 10;
        setLayoutParams(layoutParams);
    }

    /**
     * Collapsed state is 60 px tall, with a 20 px top margin and a 10 px bottom margin.
     */
    public void collapseLayout() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 60);

        layoutParams.bottomMargin = 10;
        layoutParams.topMargin = 20;
        setLayoutParams(layoutParams);
    }

    /**
     * Receives the channel picked from the suggestions, or null when no title matches exactly.
     */
    public interface OnSearchChannelClickListener {
        void onChannelClick(Channel channel);
    }
}
