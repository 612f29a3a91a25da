/*
 * Renders a leanback Action as a button with a text label and an optional icon. The background and
 * tint colours switch when the button gains or loses focus. onCreateViewHolder inflates the button
 * layout and wraps it in a ButtonViewHolder, which binds its views through ButterKnife.
 * onBindViewHolder then hands each Action to bind(), which fills the label, shows or hides the
 * icon, and installs the focus listener.
 */
package com.renrofen;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Action;
import androidx.leanback.widget.Presenter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cotel.tv.R;

public class ButtonsPresenter extends Presenter {
    /**
     * Action ids shared with callers that build the Action list; inside this file only
     * ACTION_PREVIEW, ACTION_RATE and negative ids are inspected.
     */
    public static final int ACTION_ADD_TO_LIST = 1 ;
    public static final int ACTION_PLAY = 2;
    public static final int ACTION_ADD_REMINDER = 3;
    public static final int ACTION_REMOVE_REMINDER = 4;
    public static final int ACTION_PREVIEW = 5;
    public static final int ACTION_RATE = 6;
    public static final int ACTION_RECORD = 7;
    public static final int ACTION_EPISODES = 8;
    public static final int ACTION_START_FROM_THE_BEGINNING = 9;
    public static final int ACTION_RESUME_WATCHING = 10;
    public static final int ACTION_LOCK_UNLOCK = 11;
    public static final int ACTION_CANCEL = 12;
    public static final int ACTION_DETAILS_INFO = 13;


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object o) {
        // Items given to this presenter must be Action instances; any other type fails this cast
        // with a ClassCastException.
        Action action = (Action) o;
        ((ButtonViewHolder) viewHolder).bind(action, viewHolder.view);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.button_presenter, parent, false);
        return new ButtonViewHolder(view);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    /**
     * Inner (non-static) class, so every holder keeps a reference to its enclosing
     * ButtonsPresenter.
     */
    public class ButtonViewHolder extends ViewHolder {

        private final Unbinder unbinder;

        @BindView(R.id.buttonText)
        TextView buttonText;
        @BindView(R.id.icon_placeholder)
        View iconPlaceholder;
        @BindView(R.id.button_icon)
        ImageView buttonIcon;

        public ButtonViewHolder(View view) {
            super(view);
            // Fills buttonText, iconPlaceholder and buttonIcon through the matching _ViewBinding
            // class and keeps the Unbinder so unbind() can clear them later.
            unbinder = ButterKnife.bind(this, view);
            // Starts in the gray, unfocused look so the button matches the state the focus
            // listener sets on focus loss.
            view.setBackground(view.getResources().getDrawable(R.drawable.button_gray));
        }

        public void bind(Action action, View view) {
            // Looks the same three ids up again in the passed view, so the fields point at this
            // view even if the earlier binding was cleared.
            buttonText = (TextView) view.findViewById(R.id.buttonText);
            buttonIcon = (ImageView) view.findViewById(R.id.button_icon);
            iconPlaceholder = view.findViewById(R.id.icon_placeholder);

            // With a null label the text is left untouched, so a recycled holder keeps whatever
            // label it showed before.
            if(action != null && action.getLabel1() != null){
                buttonText.setText(action.getLabel1());
            }

            // Visibility follows the icon: both views show when action.getIcon() is set and are
            // hidden when it is null.
            if(action.getIcon() != null) {
                iconPlaceholder.setVisibility(View.VISIBLE);
                buttonIcon.setVisibility(View.VISIBLE);
                buttonIcon.setImageDrawable(action.getIcon());
            } else {
                iconPlaceholder.setVisibility(View.GONE);
                buttonIcon.setVisibility(View.GONE);
            }
            // Ids 5 (preview), 6 (rate) and any negative id take this branch; both branches attach
            // listeners with the same focus behaviour. Each call replaces the previous listener,
            // because a view holds only one OnFocusChangeListener.
            if(action.getId() == ACTION_PREVIEW || action.getId() == ACTION_RATE || action.getId() < 0){
                view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // On focus the button gets button_background and the focus colour. SRC_IN
                        // paints that colour over only the icon's opaque pixels, so the icon shape
                        // stays while its colour changes.
                        if(hasFocus){
                            view.setBackground(view.getResources().getDrawable(R.drawable.button_background));
                            buttonText.setTextColor(view.getContext().getColor(R.color.button_text_focus));
                            buttonIcon.setColorFilter(view.getContext().getColor(R.color.button_text_focus), PorterDuff.Mode.SRC_IN);
                        } else {
                            view.setBackground(view.getResources().getDrawable(R.drawable.button_gray));
                            buttonText.setTextColor(view.getContext().getColor(R.color.button_text_not_focus));
                            buttonIcon.setColorFilter(view.getContext().getColor(R.color.button_text_not_focus), PorterDuff.Mode.SRC_IN);
                        }
                    }
                });
            } else {
                view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if(hasFocus){
                            view.setBackground(view.getResources().getDrawable(R.drawable.button_background));
                            buttonText.setTextColor(view.getContext().getColor(R.color.button_text_focus));
                            buttonIcon.setColorFilter(view.getContext().getColor(R.color.button_text_focus), PorterDuff.Mode.SRC_IN);
                        } else {
                            view.setBackground(view.getResources().getDrawable(R.drawable.button_gray));
                            buttonText.setTextColor(view.getContext().getColor(R.color.button_text_not_focus));
                            buttonIcon.setColorFilter(view.getContext().getColor(R.color.button_text_not_focus), PorterDuff.Mode.SRC_IN);
                        }
                    }
                });
            }

        }

        /**
         * Clears the fields bound in the constructor; calling it twice throws from the binding's
         * unbind().
         */
        public void unbind(){
            if(unbinder != null){
                unbinder.unbind();
            }
        }
    }

}
