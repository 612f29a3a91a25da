/*
 * A header block that shows the first carousel element large, with banner, title, subtitle and
 * premium icon, and lists the rest in a horizontal RecyclerView. Callers supply the source with
 * setDashboardElement and the initial list with setMovies. Scrolling near the end of the list
 * calls fetchMore, which requests the next page over Retrofit and appends the results. The fields
 * page, isLoading and pageEmpty are shared between the scroll listener and the response callbacks
 * so that only one request runs at a time and loading stops after an empty page. Tapping the
 * banner opens the player for the first element.
 */
package com.obrora;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AppConstants;
import com.meldeto.CarouselMainItem;
import com.cotel.tv.R;
import com.model.CarouselElement;
import com.model.CarouselItem;
import com.model.CarouselResponse;
import com.model.MediaAsset;
import com.network.ServiceManager;
import com.util.AppPreferences;
import com.util.ImageLoader;
import com.util.LanguageUtils;
import com.util.ScreenUtils;
import com.util.UserSession;
import com.view.activities.MainActivity;
import com.view.fragments.VideoPlayerFragment;

import com.synetra.components.AppComponentProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopBlockView extends LinearLayout{
	// region Constants
	public static final String TAG = "CarouselView";
	// endregion Constants

	@BindView(R.id.loading_view)
	View loadingView;
	@BindView(R.id.movie_image)
	ImageView movieImage;
	@BindView(R.id.movie_title)
	TextView movieTitle;
	@BindView(R.id.movie_subtitle)
	TextView movieSubtitle;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.premium_icon)
	View premiumIconView;
	@BindView(R.id.main_movie_container)
	View movieLayout;
	/**
	 * Holds every element except the first: setMovies fills it and fetchMore appends to it.
	 */
	private CarouselMainItem subtitleAdapter;
	/**
	 * Full list from the last setMovies call; element 0 is the main movie that the banner click
	 * plays.
	 */
	private List<CarouselElement> carouselElements;
	private int tenantId;
	@Inject
	ServiceManager serviceManager;
	@Inject
	UserSession appManager;
	/**
	 * Last page number requested; it starts at 0, so the first fetch asks for page 1.
	 */
	private int page;
	/**
	 * Set by the scroll listener before fetchMore and cleared in both callbacks, so scroll events
	 * do not start a second request while one is in flight.
	 */
	private boolean isLoading;
	private CarouselElement mainMovieElement;
	private CarouselItem dashboardElement;
	/**
	 * Set once a page comes back with no content; after that, scrolling no longer triggers any
	 * fetch.
	 */
	private boolean pageEmpty;

	// region Constructors
	public TopBlockView(Context context) {
		super(context);
		init();
	}

	public TopBlockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TopBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	// endregion Constructors

	// region Initializations
	private void init(){
		inflate(getContext(), R.layout.top_block_view, this);
		ButterKnife.bind(this, this);
		// Injects serviceManager and appManager, which must happen before any fetch uses
		// serviceManager.
		AppComponentProvider.getApplicationComponent().inject(this);
		tenantId = Integer.parseInt(AppPreferences.getTenantId());

		final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
		recyclerView.setLayoutManager(mLayoutManager);
		subtitleAdapter = new CarouselMainItem(getContext());
		recyclerView.setAdapter(subtitleAdapter);
		movieImage.setOnClickListener(this::onMovieImageClick);

		// load the next page when the end of the list comes into view
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				if (!isLoading && !pageEmpty) {
					int visibleItemCount = mLayoutManager.getChildCount();
					// The +1 combined with the multiple-of-5 test lets only certain adapter sizes
					// trigger a load. For example, 9 items give a total of 10; with 3 visible
					// starting at position 2, 3+2+5=10 >= 10, so a fetch starts. With 10 items the
					// total is 11, which is not a multiple of 5, so nothing loads.
					int totalItemCount = mLayoutManager.getItemCount() + 1;
					int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
					if ((visibleItemCount + firstVisibleItemPosition + 5) >= totalItemCount && totalItemCount %5 == 0) {
						isLoading = true;
						fetchMore();
					}
				}
			}
		});
	}
	// endregion

	// region Adapter Events

	private void onMovieImageClick(View view) {
		// Requires setMovies to have run first, and requires the view's context to be a
		// MainActivity.
		VideoPlayerFragment fragment = VideoPlayerFragment.newInstance(new MediaAsset(carouselElements.get(0)));
		((MainActivity) getContext()).replaceFragment(fragment, "VideoPlayerFragment");
	}
	// endregion Adapter Events

	// region Configuration

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void calculateDynamicLayoutParamsTablet(Configuration newConfiguration){
		if (getResources().getBoolean(R.bool.isTablet) && movieLayout != null){
			if (newConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT){
				movieLayout.getLayoutParams().height = ScreenUtils.getHeight() / 5;
			} else {
				movieLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.top_block_view_image_view_height);
			}

			// adjusting margins of the TextViews and the RecyclerView based on screen width
			int screenWidth = ScreenUtils.getWidth();
			MarginLayoutParams movieTitleParams = (MarginLayoutParams) movieTitle.getLayoutParams();
			movieTitleParams.setMargins(movieTitleParams.leftMargin,
					screenWidth / 36,
					movieTitleParams.rightMargin,
					movieTitleParams.bottomMargin);

			MarginLayoutParams movieSubtitleParams = (MarginLayoutParams) movieSubtitle.getLayoutParams();
			movieSubtitleParams.setMargins(movieSubtitleParams.leftMargin,
					screenWidth / 180,
					movieSubtitleParams.rightMargin,
					movieSubtitleParams.bottomMargin);

			MarginLayoutParams recyclerViewParams = (MarginLayoutParams) recyclerView.getLayoutParams();
			recyclerViewParams.setMargins(recyclerViewParams.leftMargin,
					screenWidth / 18,
					recyclerViewParams.rightMargin,
					recyclerViewParams.bottomMargin);
		}
	}

	// endregion Configuration


	private void fetchMore(){
		// Without a dashboard element, no request is made.
		if (dashboardElement != null) {
			// Incremented before the call and decremented on any failure, so the next attempt asks
			// for the same page again.
			page++;
			// Query parameters are appended with "&", so the details URL is expected to carry a
			// query string already. For example, on page 2 the suffix is
			// "&page=2&size=10&detailed=true".
			Call<CarouselResponse> call = serviceManager.retrofitApi.getPublicDashboardCarouselElements(dashboardElement.getDetailsUrl() + "&page=" + page + "&size=10" + "&detailed=true");
			call.enqueue(new Callback<CarouselResponse>() {
				@Override
				public void onResponse(Call<CarouselResponse> call, Response<CarouselResponse> response) {
					// isLoading is cleared after every response. A failed page is asked for again next time.
					if (response.body() != null && response.isSuccessful()) {
						List<CarouselElement> carouselElements = response.body().getContent();
						if (carouselElements.size() > 0) {
							subtitleAdapter.addCarouselElements(carouselElements);
						} else {
							// An empty page ends paging for this view.
							pageEmpty = true;
						}
					} else {
						page--;
					}
					isLoading = false;
				}

				@Override
				public void onFailure(Call<CarouselResponse> call, Throwable t) {
					page--;
					isLoading = false;
				}
			});
		}

	}

	/**
	 * The relative url is joined to the base URL and loaded at a fixed 720x1020 size.
	 */
	public void setMovieImage(String url) {
		ImageLoader.getGlideConfig(AppConstants.RETROFIT_BASE_URL + url,720, 1020, loadingView)
				.into(movieImage);
	}

	public void setDashboardElement(CarouselItem dashboardElement) {
		this.dashboardElement = dashboardElement;
	}

	/**
	 * The list must be non-empty, because element 0 becomes the main movie.
	 */
	public void setMovies(List<CarouselElement> carouselElements) {
		this.carouselElements = carouselElements;
		mainMovieElement = carouselElements.get(0);

		// Uses the image map's "Splash Large Banner" entry when it is present. Otherwise it falls
		// back to the single image URL, shown with MATRIX scaling.
		if (mainMovieElement.getImageUrls() != null && mainMovieElement.getImageUrls().size() > 0
				&& mainMovieElement.getImageUrls().get("Splash Large Banner") != null) {
			setBannerImage(mainMovieElement.getImageUrls().get("Splash Large Banner"));
		} else {
			movieImage.setScaleType(ImageView.ScaleType.MATRIX);
			setBannerImage(mainMovieElement.getImageUrl());
		}

		setMovieTitle(mainMovieElement);
		// The premium icon is hidden when the element can play or has a content URL, and shown
		// otherwise.
		premiumIconView.setVisibility(mainMovieElement.getPlayStatus() == MediaAsset.PlayStatus.OK || mainMovieElement.getContentUrl() != null ? GONE : VISIBLE);

		// Removes element 0 from a copy, so carouselElements still starts with the main movie for
		// the banner click.
		List<CarouselElement> carouselList = new ArrayList<>(carouselElements);
		carouselList.remove(0);

		setMovieBottomList(carouselList);
	}

	public void setMovieTitle(CarouselElement carouselElement){

		String titleProper = null;
		String subTitleProper = null;

		// Looks up a translation keyed by the current translations country code. It falls back to
		// the plain title or subtitle when the map is null, empty or has no entry for that code.
		if (carouselElement.getTitles() != null && carouselElement.getTitles().size() > 0) {
			titleProper = carouselElement.getTitles().get(LanguageUtils.getTranslationsCountryCode());
		}
		if (carouselElement.getSubtitles() != null && carouselElement.getSubtitles().size() > 0) {
			subTitleProper = carouselElement.getSubtitles().get(LanguageUtils.getTranslationsCountryCode());
		}

		movieTitle.setText(titleProper != null? titleProper : carouselElement.getTitle());
		movieSubtitle.setText(subTitleProper != null? subTitleProper : carouselElement.getSubtitle());
	}

	public void setBannerImage(String url) {
		// The screen width is passed to the loader as the target width.
		int width = ScreenUtils.getWidth();
		ImageLoader.getGlideConfig(AppConstants.RETROFIT_BASE_URL + url, width, loadingView)
				.into(movieImage);
	}

	/**
	 * Replaces the adapter's contents, whereas fetchMore appends to them.
	 */
	public void setMovieBottomList(List<CarouselElement> carouselElements){
		subtitleAdapter.setCarouselElements(carouselElements);
	}
}
