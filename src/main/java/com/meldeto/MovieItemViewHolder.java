/*
 * Holds the child views of a movie tile, each looked up once by id from the item view, and
 * registers the holder for zoom-on-focus handling. findViewById returns null for ids missing from
 * a layout, so fields such as the subtitle may be null in some layouts.
 */
package com.meldeto;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cotel.tv.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.util.ViewUtils;

public class MovieItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shadows the inherited itemView field with the same view.
     */
    public View itemView;
    public View loadingView;
    public RoundedImageView imageView;
    public View watchedIconView;
    public TextView titleView;
    public TextView subtitleView;
    public RoundedImageView focusMovieImage;

    public MovieItemViewHolder(Context context, View itemView) {
        super(itemView);
        this.itemView = itemView;
        loadingView = itemView.findViewById(R.id.loading_view);
        imageView = itemView.findViewById(R.id.movie_image);
        watchedIconView = itemView.findViewById(R.id.watched_icon);
        titleView = itemView.findViewById(R.id.movie_title);
        subtitleView = itemView.findViewById(R.id.movie_subtitle);
        focusMovieImage = itemView.findViewById(R.id.focus_movie_image);

        ViewUtils.setZoomFocusableView(this);
    }
}
