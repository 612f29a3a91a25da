/*
 * Full-screen dialog showing one EpgProgram: title, information line, start date, description,
 * cast, director, age rating and a channel-and-time line. The caller sets the program with
 * setMediaItemDetails before the view is built; onCreateView then styles the window, inflates the
 * layout, binds the views and fills them. Context from onAttach is needed for the background color
 * and the cast string.
 */
package com.view.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cotel.tv.R;
import com.model.AgeRestriction;
import com.model.EpgProgram;

public class MediaDetailsDialogFragment extends DialogFragment implements View.OnKeyListener {

    public static final String TAG = "com.view.fragments.k0";

    private Context context;
    private TextView movieTitleTV, movieOverview, mTaglineTV, castLine, directorsLine,pgAge;
    private TextView channelInfo, startDate;
    private RelativeLayout pgRatingLayout;
    /**
     * Held only in this field, not in arguments or saved state, so a fragment recreated by the
     * system has it null and shows the unfilled layout.
     */
    private EpgProgram mediaItemDetails;

    public MediaDetailsDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for setFullScreenDialog and setDetails, which both run during onCreateView, after
        // attach.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Needs getDialog to be non-null, as it is when the fragment is shown as a dialog, and the
        // context from onAttach.
        setFullScreenDialog();
        // Inflate the layout for this fragment
        View v1 = getLayoutInflater().inflate(R.layout.dialog_details_fragment, null);
        createViews(v1);
        if (mediaItemDetails != null) {
            setDetails(mediaItemDetails);
        }
        return v1;
    }

    private void createViews(View v) {
        movieTitleTV = v.findViewById(R.id.movie_title);
        movieOverview = v.findViewById(R.id.overview);
        mTaglineTV = v.findViewById(R.id.tagline);
        castLine = v.findViewById(R.id.castline);
        directorsLine = v.findViewById(R.id.directorsLine);

        pgAge = v.findViewById(R.id.pg_age);
        pgRatingLayout = v.findViewById(R.id.pgRatingLayout);
        channelInfo = v.findViewById(R.id.channel_info);
        startDate = v.findViewById(R.id.startDate);
    }

    private void setDetails(EpgProgram epgProgram) {
        if (epgProgram != null) {
            // A null title skips every field in this block, but the channel line below is still
            // built.
            if (epgProgram.title != null) {
                movieTitleTV.setText(epgProgram.title);
                mTaglineTV.setText(epgProgram.information);
                // The literal "0" is treated like a missing date, so nothing is written and the
                // view keeps its layout text.
                if (epgProgram.startDate != null && !epgProgram.startDate.isEmpty() && !epgProgram.startDate.equals("0")) {
                    startDate.setText("Fecha de inicio " +  epgProgram.startDate);
                }
                movieOverview.setText(epgProgram.description);
                // Spaces are stripped only for the test: "  " counts as empty and hides the cast
                // line, while " x " is shown as given.
                if (epgProgram.actorsLine != null && !epgProgram.actorsLine.replace(" ", "").isEmpty()) {
                    castLine.setText(String.format(context.getString(R.string.actors_s), epgProgram.actorsLine));
                } else {
                    castLine.setVisibility(View.GONE);
                }
                if (epgProgram.directorsLine != null && !epgProgram.directorsLine.replace(" ", "").isEmpty()) {
                    directorsLine.setVisibility(View.VISIBLE);
                    directorsLine.setText("Director: " + epgProgram.directorsLine);
                } else {
                    directorsLine.setVisibility(View.GONE);
                }

                AgeRestriction pgRating = epgProgram.pgRating;
                if (pgRating != null) {
                    // An age of 0 or less leaves the rating layout in whatever visibility the
                    // layout gives it.
                    if (pgRating.getMinRecomendedAge() > 0) {
                        pgRatingLayout.setVisibility(View.VISIBLE);
                        pgAge.setText(pgRating.getMinRecomendedAge() + "");
                    }
                }
            }
            // Each part is blank when missing, but the separators stay: channel "News", no start
            // and end "21:00" yields "News  - 21:00".
            boolean hasChannel = epgProgram.getChannelName() != null && !epgProgram.getChannelName().isEmpty();
            boolean hasStart = epgProgram.getStartTime() != null && !epgProgram.getStartTime().isEmpty();
            boolean hasEnd = epgProgram.getEndTime() != null && !epgProgram.getEndTime().isEmpty();
            // With all three missing, the line is neither shown nor filled.
            if (hasChannel || hasStart || hasEnd) {
                channelInfo.setVisibility(View.VISIBLE);
                channelInfo.setText((hasChannel ? epgProgram.getChannelName() : "") + " " + (hasStart ? epgProgram.getStartTime() : "") + " - " + (hasEnd ? epgProgram.getEndTime() : ""));
            }

        }
    }

    public void setMediaItemDetails(EpgProgram mediaItemDetails) {
        this.mediaItemDetails = mediaItemDetails;
    }

    private void setFullScreenDialog() {
        ColorDrawable back = new ColorDrawable(context.getResources().getColor(R.color.appBackground));
        getDialog().getWindow().setBackgroundDrawable(back);
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setContentView(R.layout.dialog_details_fragment);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(attributes);
        // MATCH_PARENT in both directions makes the window cover the screen.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning true consumes the back key; every other key returns false so normal handling
        // continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }
}
