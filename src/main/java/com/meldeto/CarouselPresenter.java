/*
 * Fills a Leanback object adapter with MediaAsset rows for one carousel. The rows come from the
 * carousel's CarouselElement list or, when that list is null, from its ready-made MediaAsset list.
 * Call init to populate the adapter. On the element path a see-more entry may be appended to the
 * source list, and most-viewed rows are capped.
 */
package com.meldeto;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;

import com.cotel.tv.R;
import com.model.CarouselElement;
import com.model.CarouselItem;
import com.model.MediaAsset;

import java.util.List;

public class CarouselPresenter extends ArrayObjectAdapter {
    /**
     * Only an exact match triggers the see-more entry, so a list of 19 or 21 elements gets none.
     */
    private int MAX_ELEMENT_SIZE = 20;

    public CarouselPresenter(Presenter cardPresenter) {
        super(cardPresenter);
    }

    public void init(final CarouselItem carouselItem,
                     final Context context,
                     final int dashboardPosition) {
        List<CarouselElement> contentAssets = carouselItem.getCarousel().getContent();
        boolean isContentExist = contentAssets != null;
        boolean isContentAssetsExist = carouselItem.getCarousel().getContentAssets() != null;

        // With neither list present the adapter is left empty.
        if (!isContentExist && !isContentAssetsExist) {
            return;
        }

        // The content list wins when both lists exist. On the asset path each asset gets a
        // carousel element tagged with the item's content size before it is added.
        if (isContentExist) {
            addCarouselElements(carouselItem, context, dashboardPosition);
        } else {
            for (MediaAsset tempAsset : carouselItem.getCarousel().getContentAssets()) {
                tempAsset.setCarouselElement();
                tempAsset.getCarouselElement().setDashboardType(carouselItem.getContentSize());
                add(tempAsset);
            }
        }

    }

    private void addCarouselElements(final CarouselItem carouselItem, final Context context, final int dashboardPosition) {
        List<CarouselElement> carouselElements = carouselItem.getCarousel().getContent();

        // The see-more entry keeps the dashboard position so the element can be tied back to its
        // carousel, and it has an empty details URL.
        if (carouselElements.size() == MAX_ELEMENT_SIZE) {
            CarouselElement seeMoreElement = new CarouselElement();
            seeMoreElement.setDashboardId(dashboardPosition);
            seeMoreElement.setTitle(context.getResources().getString(R.string.carousel_view_see_more_text));
            seeMoreElement.setDetailsUrl("");
            seeMoreElement.setSeeMore(true);
            // Added at the end of the source list, so the loop below also converts it and shows it
            // after the 20 real elements.
            carouselElements.add(carouselElements.size(), seeMoreElement);
        }

        // Trace: the counter starts at 1 and is incremented only while it is below 11. At most ten
        // most-viewed assets are added, numbered 1 to 10. The eleventh and later ones get position
        // 11 and are skipped.
        int mostWatchedCount = 1;
        for (CarouselElement carouselElement : carouselElements) {
            // The element's dashboard type is set before conversion so the check below sees the
            // item's content size.
            carouselElement.setDashboardType(carouselItem.getContentSize());
            MediaAsset mediaAsset = MediaAsset.fromCarouselElement(carouselElement,
                    dashboardPosition,
                    carouselItem.getContentSize());
            if (mediaAsset.getCarouselElement().getDashboardType() == CarouselItem.CarouselLayout.MOST_VIEWED) {
                mediaAsset.setMostWatchedPosition(mostWatchedCount);
                if (mostWatchedCount < 11) {
                    mostWatchedCount++;
                    add(mediaAsset);
                }
            } else add(mediaAsset);
        }
    }
}
