/*
 * Binds MediaAsset items for a top-block carousel, filling in the title, short summary, age badge,
 * poster image and left/right arrows. The arrows depend on where the item's carousel element sits
 * in the list given at construction. The poster is replaced by a PG placeholder when the user
 * session's age setting restricts the item. The activity and user session are shared by every
 * bind, and holders cache all child views once at creation.
 */
package com.renrofen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.cotel.tv.R;
import com.model.AgeRestriction;
import com.model.CarouselElement;
import com.model.MediaAsset;
import com.network.responses.login.Contact;
import com.util.ImageLoader;
import com.util.UserSession;

import java.util.List;

/**
 * Generates views for the top block carousel and binds media assets to them.
 */
public class TopBlockPresenter extends Presenter {

    private final Activity activity;
    /**
     * Used only to find an item's position for the arrows; indexOf matches elements by equals.
     */
    private List<CarouselElement> carouselElements;
    private final UserSession appManager;

    public TopBlockPresenter(Activity activity, UserSession appManager, List<CarouselElement> carouselElements) {
        this.activity = activity;
        this.appManager = appManager;
        this.carouselElements = carouselElements;
    }

    public class TopBlockViewHolder extends ViewHolder {
        public TextView title;
        public TextView content;
        public LinearLayout infoLayout;
        public RelativeLayout llBackground;
        public ImageView topBlockImage;
        public TextView pgAge;
        public RelativeLayout pgRatingLayout;

        public TopBlockViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.movie_title);
            content = view.findViewById(R.id.overview);
            infoLayout = view.findViewById(R.id.info_layout);
            llBackground = view.findViewById(R.id.card_presenter_layout);
            topBlockImage = view.findViewById(R.id.top_block_image);
            pgAge = view.findViewById(R.id.pg_age);
            pgRatingLayout = view.findViewById(R.id.pgRatingLayout);
            channelInfo = view.findViewById(R.id.channel_info);
            startDate = view.findViewById(R.id.startDate);
            arrowLeft = view.findViewById(R.id.arrow_left);
            arrowRight = view.findViewById(R.id.arrow_right);
        }

        public TextView channelInfo;
        public TextView startDate;
        public ImageView arrowLeft;
        public ImageView arrowRight;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Items must be MediaAsset; any other type throws ClassCastException.
        MediaAsset carouselElementRow = (MediaAsset) item;

        // This is -1 when the element is not in the list.
        int itemIndex = carouselElements.indexOf(carouselElementRow.getCarouselElement());

        TopBlockViewHolder topBlockViewHolder = (TopBlockViewHolder) viewHolder;

        setPosterImg(carouselElementRow, topBlockViewHolder);

        topBlockViewHolder.title.setText(carouselElementRow.getTitle().getTitle());
        topBlockViewHolder.content.setText(carouselElementRow.getTitle().getSummaryShort());
        AgeRestriction pgRating = carouselElementRow.getCarouselElement().getPgRating();
        // The badge shows only for a rating whose minimum age is above 0; an age of 0 hides it,
        // just like a missing rating.
        if (pgRating != null && carouselElementRow.getCarouselElement().getPgRating().getMinRecomendedAge() > 0) {
            topBlockViewHolder.pgRatingLayout.setVisibility(View.VISIBLE);
            int age = carouselElementRow.getCarouselElement().getPgRating().getMinRecomendedAge();
            topBlockViewHolder.pgAge.setText(age + "");
        } else {
            topBlockViewHolder.pgRatingLayout.setVisibility(View.GONE);
        }

        boolean leftArrow = false;
        boolean rightArrow = false;

        // For example, with three elements, index 0 shows only the right arrow, index 1 shows both
        // and index 2 shows only the left; an index of -1 also shows only the right arrow, and an
        // empty list shows neither.
        if(itemIndex > 0)
        {
            leftArrow = true;
        }

        if(itemIndex < (carouselElements.size()-1))
        {
            rightArrow = true;
        }

        // INVISIBLE rather than GONE keeps each arrow's space, so the layout does not shift
        // between items.
        topBlockViewHolder.arrowLeft.setVisibility(leftArrow == true ? View.VISIBLE : View.INVISIBLE);
        topBlockViewHolder.arrowRight.setVisibility(rightArrow == true ? View.VISIBLE : View.INVISIBLE);
    }

    private void setPosterImg(MediaAsset carouselElementRow, TopBlockViewHolder topBlockViewHolder) {

        // A restriction is considered only when a contact exists and the user's age setting is 0
        // or more.
        boolean pgRestriction = false;
        Contact contact = appManager.getContact();
        if (contact != null) {
            if (appManager.getUser().getPgRatingAge() >= 0) {
                pgRestriction = true;
            }
        }

        // Restricted when the user's age setting is at or below the carousel element's minimum
        // age; for example, a setting of 12 with a minimum of 16 gives the placeholder, while a
        // minimum of 6 falls through to the next check.
        boolean checkPgRestriction = pgRestriction && carouselElementRow.getCarouselElement() != null
                && carouselElementRow.getCarouselElement().getPgRating() != null
                && carouselElementRow.getCarouselElement().getPgRating().getMinRecomendedAge() >= 0
                && appManager.getUser().getPgRatingAge() <= carouselElementRow.getCarouselElement().getPgRating().getMinRecomendedAge();

        // The asset's own rating is checked the same way, so either rating can trigger the
        // placeholder.
        checkPgRestriction = checkPgRestriction || (pgRestriction && carouselElementRow != null
                && carouselElementRow.getPgRating() != null
                && carouselElementRow.getPgRating().getMinRecomendedAge() >= 0
                && appManager.getUser().getPgRatingAge() <= carouselElementRow.getPgRating().getMinRecomendedAge());

        if (checkPgRestriction) {
            topBlockViewHolder.topBlockImage.setImageDrawable(activity.getDrawable(R.drawable.pg_rating_land));
        } else {
            String imgUrl;
            if (carouselElementRow.getCarouselElement().getTopBlockImagePath() != null) {
                imgUrl = carouselElementRow.getCarouselElement().getTopBlockImagePath();
            } else {
                // Without an image path nothing is loaded, and the image view keeps whatever
                // drawable it already had.
                return;
            }

            ImageLoader.getGlideConfigCached(imgUrl, 900, 300, null)
                    .into(topBlockViewHolder.topBlockImage);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with no parent, so the layout's root gets no layout params from the XML.
        View inflate = View.inflate(parent.getContext(), R.layout.top_block_card_presenter, null);

        return new TopBlockViewHolder(inflate);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        RelativeLayout llCardLayout = (RelativeLayout) viewHolder.view;
    }
}
