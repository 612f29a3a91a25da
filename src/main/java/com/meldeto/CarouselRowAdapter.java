/*
 * Fills a Leanback object adapter with media assets built from a carousel item's content, adding a
 * see-more entry when the content is exactly at its size limit.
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

/**
 * Custom adapter for {@link CarouselItem}. When the carousel holds exactly
 * MAX_ELEMENT_SIZE elements, a virtual element representing a "see more"
 * label is appended at the end
 */
public class CarouselRowAdapter extends ArrayObjectAdapter {
	private final int MAX_ELEMENT_SIZE = 20;

	public CarouselRowAdapter(Presenter presenterSelector) {
		super(presenterSelector);
	}

	/**
	 * A list of exactly 20 gets a 21st element flagged as see more, titled with the localized
	 * label and carrying the dashboard id and an empty details URL; 19 or 21 elements are added
	 * unchanged. The dummy is added to the list from getContent before the loop, so it is
	 * converted like the others.
	 */
	private void addCarouselElements(CarouselItem carouselItem, Context context, int catDashboardId) {
		List<CarouselElement> elements = carouselItem.getCarousel().getContent();

		if (elements.size() == MAX_ELEMENT_SIZE) {
			CarouselElement seeMoreDummy = new CarouselElement();
			seeMoreDummy.setDashboardId(catDashboardId);
			seeMoreDummy.setTitle(context.getResources().getString(R.string.carousel_view_see_more_text));
			seeMoreDummy.setDetailsUrl("");
			seeMoreDummy.setSeeMore(true);

			elements.add(elements.size(), seeMoreDummy);
		}

		for (CarouselElement e : elements) {
			MediaAsset mediaAsset = MediaAsset.fromCarouselElement(e, catDashboardId, carouselItem.getContentSize());
			add(mediaAsset);
		}
	}

	public void init(CarouselItem carouselItem, Context context, int catDashboardId) {
		if (carouselItem.getCarousel().getContent() != null) {
			addCarouselElements(carouselItem, context, catDashboardId);
		}
	}
}
