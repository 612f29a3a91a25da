/*
 * Fills a details panel from an EpgProgram. onCreateViewHolder inflates the details layout into a
 * MovieDetailsViewHolder. onBindViewHolder passes each program to bind(), which sets the title,
 * tagline, description, cast, director, age rating and start date. It also builds a channel/time
 * line from the channel name and the start and end times. The Context held by the presenter
 * supplies the localized cast format string.
 */
package com.renrofen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cotel.tv.R;
import com.model.EpgProgram;


public class DetailsDescriptionPresenter extends Presenter {
    /**
     * Used in bind() to read R.string.actors_s; the holder reaches it through the enclosing
     * presenter instance.
     */
    Context context;

    public DetailsDescriptionPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Items must be EpgProgram instances, otherwise this cast throws a ClassCastException.
        EpgProgram epgProgram = (EpgProgram) item;
        DetailsDescriptionPresenter.MovieDetailsViewHolder movieViewHolder = (DetailsDescriptionPresenter.MovieDetailsViewHolder) viewHolder;

        movieViewHolder.bind(epgProgram, movieViewHolder.view);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vh_details, parent, false);

        return new MovieDetailsViewHolder(view);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        MovieDetailsViewHolder movieViewHolder = (MovieDetailsViewHolder) viewHolder;

    }


    public class MovieDetailsViewHolder extends ViewHolder {
        @BindView(R.id.movie_title)
        TextView movieTitleTV;

        @BindView(R.id.overview)
        TextView movieOverview;

        @BindView(R.id.tagline)
        TextView mTaglineTV;

        @BindView(R.id.castline)
        TextView castLine;

        @BindView(R.id.directorsLine)
        TextView directorsLine;

        @BindView(R.id.pg_age)
        TextView pgAge;

        @BindView(R.id.pgRatingLayout)
        RelativeLayout pgRatingLayout;

        @BindView(R.id.channel_info)
        TextView channelInfo;

        @BindView(R.id.startDate)
        TextView startDate;

        private final Unbinder unbinder;

        public MovieDetailsViewHolder(View view) {
            super(view);
            unbinder = ButterKnife.bind(this, view);
        }

        public void bind(EpgProgram dataSource, View view) {
            // Re-fetches every view from the passed view, overriding the references set by
            // ButterKnife in the constructor.
            movieTitleTV = (TextView) view.findViewById(R.id.movie_title);
            movieOverview = (TextView) view.findViewById(R.id.overview);
            mTaglineTV = (TextView) view.findViewById(R.id.tagline);
            castLine = (TextView) view.findViewById(R.id.castline);
            directorsLine = (TextView) view.findViewById(R.id.directorsLine);
            pgAge = (TextView) view.findViewById(R.id.pg_age);
            pgRatingLayout = (RelativeLayout) view.findViewById(R.id.pgRatingLayout);
            channelInfo = (TextView) view.findViewById(R.id.channel_info);
            startDate = (TextView) view.findViewById(R.id.startDate);


            // Every title-dependent field is written only when a program with a non-null title is
            // given; otherwise these views keep their earlier content.
            if (dataSource != null && dataSource.title != null) {
                movieTitleTV.setText(dataSource.title);
                mTaglineTV.setText(dataSource.information);
                // A null, empty or literal "0" start date is skipped, so the view keeps its
                // previous text.
                if(dataSource.startDate != null && !dataSource.startDate.isEmpty() && !dataSource.startDate.equals("0")) {
                    startDate.setText("Fecha de inicio " + dataSource.startDate);
                }
                movieOverview.setText(dataSource.description);

                // Removing spaces before the check makes a value such as "   " count as empty,
                // which hides the line.
                if (dataSource.actorsLine != null && !dataSource.actorsLine.replace(" ", "").isEmpty()) {
                    castLine.setVisibility(View.VISIBLE);
                    // actors_s is used as a format pattern with the actors line as its single
                    // argument.
                    castLine.setText(String.format(context.getString(R.string.actors_s), dataSource.actorsLine));
                } else {
                    castLine.setVisibility(View.GONE);
                }

                if (dataSource.directorsLine != null && !dataSource.directorsLine.replace(" ", "").isEmpty()) {
                    directorsLine.setVisibility(View.VISIBLE);
                    directorsLine.setText("Director: " + dataSource.directorsLine);
                } else {
                    directorsLine.setVisibility(View.GONE);
                }
                // The rating layout is only made visible here; nothing in this method hides it
                // when the age is 0 or the rating is null.
                if (dataSource.pgRating != null && dataSource.pgRating.getMinRecomendedAge() > 0) {
                    pgRatingLayout.setVisibility(View.VISIBLE);
                    // Prefixing "" turns the int into its decimal text, e.g. 12 becomes "12".
                    pgAge.setText("" + dataSource.pgRating.getMinRecomendedAge());
                }

            }

            // These checks run even when the title is missing, so channel info can appear without
            // the other fields.
            boolean hasChannel = dataSource != null && dataSource.getChannelName() != null && !dataSource.getChannelName().isEmpty();
            boolean hasStartDate = dataSource != null && dataSource.getStartTime() != null && !dataSource.getStartTime().isEmpty();
            boolean hasEndDate = dataSource != null && dataSource.getEndTime() != null && !dataSource.getEndTime().isEmpty();
            if(hasChannel || hasStartDate || hasEndDate){
                channelInfo.setVisibility(View.VISIBLE);
                // Missing parts become empty strings while the separators stay; for example,
                // channel "La 1" with start "20:00" and no end gives "La 1 20:00 - ".
                channelInfo.setText((hasChannel ? dataSource.getChannelName() : "") + " " + (hasStartDate ? dataSource.getStartTime() : "") + " - " + (hasEndDate ? dataSource.getEndTime() : ""));
            }
        }

        /**
         * Delegates to the stored Unbinder; a second call throws because the binding has already
         * cleared its target.
         */
        public void unbind() {
            unbinder.unbind();
        }
    }

}
