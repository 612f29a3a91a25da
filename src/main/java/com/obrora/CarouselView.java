/*
 * Shows one titled horizontal row of media items and extends it with further pages from the
 * backend as the user scrolls. A host calls setContentSize to create the adapter, then setTitle
 * and setMovies; setMovies either gives the elements to the adapter as they are or, when exactly
 * one category or TV-series element is present, replaces that element with its first assets.
 * Scrolling near the end of a row whose size is a multiple of 20 calls fetchMoreElements, which
 * pages either the promoted element's assets URL or the dashboard item's details URL. The scroll
 * listener and the asynchronous Retrofit callbacks share page, isLoading and pageEmpty.
 */
package com.obrora;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import com.synetra.components.AppComponentProvider;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldeto.CarouselLargeListAdapter;
import com.meldeto.CarouselMediumItem;
import com.meldeto.CarouselMenuAdapter;
import com.meldeto.CarouselAdapter;
import com.meldeto.CarouselSmallItem;
import com.cotel.tv.R;
import com.helpers.FocusHelper;
import com.model.CarouselElement;
import com.model.CarouselItem;
import com.model.CarouselResponse;
import com.model.MediaAsset;
import com.model.SearchResult;
import com.model.VodAssetsResponse;
import com.model.VideoContent;
import com.network.ServiceManager;
import com.util.AppPreferences;
import com.util.DeviceUtils;
import com.util.Logger;
import com.util.ScreenUtils;
import com.util.UserSession;
import com.view.activities.MainActivity;
import com.view.fragments.MovieListFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarouselView extends LinearLayout {
    public static final String TAG = CarouselView.class.getSimpleName();

    @BindView(R.id.carousel_see_more)
    TextView seeMore;
    @BindView(R.id.carousel_divider)
    View carouselDivider;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.carousel_title_layout)
    View titleLayout;
    @BindView(R.id.carousel_title)
    TextView titleTextView;

    /**
     * Describes the row; its details URL drives paging when no single category element was
     * promoted, and it is passed on to the See more screen.
     */
    private CarouselItem dashboardElement;
    /**
     * Set only when setMovies finds exactly one category or TV-series element; while it is set,
     * fetchMoreElements pages this element's assets URL and ignores dashboardElement.
     */
    private CarouselElement carouselElement;
    /**
     * Created by setContentSize; setMovies and the paging callbacks write into it, so
     * setContentSize has to run before them.
     */
    private CarouselAdapter adapter;
    private String title;
    private boolean isDisplayElementsCount;
    @Inject
    UserSession appManager;
    @Inject
    ServiceManager serviceManager;
    /**
     * Last page number requested; it is incremented before each paging request, so starting from 0
     * the first scroll-triggered request asks for page 1.
     */
    private int page;

    /**
     * Only ever set to true, when a paging request returns no items, so from then on
     * scroll-triggered loading stops for this view.
     */
    private boolean pageEmpty;
    /**
     * Prevents overlapping page requests: the scroll listener sets it, and the response and
     * failure callbacks clear it.
     */
    private boolean isLoading;

    /**
     * Parsed once in init and appended to the TV-show and asset detail URLs built while paging.
     */
    private int tenantId;

    public CarouselView(Context context) {
        super(context);
        init();
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setDashboardElement(CarouselItem dashboardElement) {
        this.dashboardElement = dashboardElement;
    }

    /**
     * Copies the display fields of each VideoContent into a new CarouselElement and appends it to
     * the caller's list; title and subtitle stay unset when getTitle() is null, and subtitles are
     * copied only when non-null.
     */
    private void convertToCarouselElementList(List<VideoContent> videoContents, List<CarouselElement> carouselElements) {
        for (VideoContent videoContent : videoContents) {
            CarouselElement element = new CarouselElement();
            if (videoContent.getTitle() != null) {
                element.setTitle(videoContent.getTitle().getTitle());
                element.setSubTitle(videoContent.getTitle().getTitleBrief());
            }
            element.setTitles(videoContent.getTitles());
            if (videoContent.getTitlesBriefs() != null) {
                element.setSubTitles(videoContent.getTitlesBriefs());
            }
            element.setId(videoContent.getId());
            element.setDetailsUrl(videoContent.getDetailsUrl());
            element.setImageUrl(videoContent.getImageUrl());
            element.setPlayStatus(videoContent.getPlayStatus());
            carouselElements.add(element);
        }
    }

    /**
     * The stored title is reused by showElementsCount, which rebuilds the label from it.
     */
    public void setTitle(String title) {
        this.title = title;
        titleTextView.setText(title);
    }

    public boolean isDisplayElementsCount() {
        return isDisplayElementsCount;
    }

    /**
     * Rewrites the label with a count suffix: 0 leaves the bare title, 7 gives "Title (7)", and 25
     * gives "Title (20+)" because any count from 20 up is capped. It reads the stored title, so
     * before setTitle the label would start with "null".
     */
    @SuppressLint("SetTextI18n")
    private void showElementsCount(int elementsCount) {
        String result;
        result = (elementsCount > 0) ? " (" + elementsCount + ")" : "";
        if(elementsCount >= 20) {
            titleTextView.setText(title + " (20+)");
        }else {
            titleTextView.setText(title + result);
        }
    }

    public void setMovies(List<CarouselElement> carouselElements, boolean isDisplayElementsCount) {
        // The single-category path edits and displays this copy, while the other path passes the
        // unmodified argument to the adapter. The count shown here covers every input element,
        // including a category element removed later.
        List<CarouselElement> list = new ArrayList<>(carouselElements);
        this.isDisplayElementsCount = isDisplayElementsCount;
        if(isDisplayElementsCount) {
            showElementsCount(list.size());
        }
        boolean carouselElementExists = false;
        final List<CarouselElement> categoryElements = new ArrayList<>();
        for (final CarouselElement carouselElement : carouselElements) {
            // Each category or TV-series element triggers a one-item request, and the result is
            // stored on the element as its first asset. This completes asynchronously, possibly
            // after the adapter already shows the element, and failures are ignored.
            if (carouselElement.getType() == CarouselElement.AssetType.VOD_CATEGORY || carouselElement.getType() == CarouselElement.AssetType.TV_SERIES) {
                categoryElements.add(carouselElement);
                serviceManager.retrofitApi.getPublicVodAssetsUrl(DeviceUtils.getConvertedDash(carouselElement.getVodAssetsUrl()
                        + "&size=1")).enqueue(new Callback<VodAssetsResponse>() {
                    @Override
                    public void onResponse(Call<VodAssetsResponse> call, Response<VodAssetsResponse> response) {
                        if (response.body() != null && response.body().getContent() != null && response.body().getContent().size() > 0) {
                            carouselElement.setFirstElementInCategoryOrTvShow(response.body().getContent().get(0));
                        }
                    }

                    @Override
                    public void onFailure(Call<VodAssetsResponse> call, Throwable t) {
                    }
                });
            }
        }
        // With two or more such elements none is promoted, and they all appear as ordinary items.
        if (categoryElements.size() == 1) {
            carouselElementExists = true;
            //if the carousel contains only one category or TV series element
            //force the carousel to show the content of that element
            //instead of showing the element
            this.carouselElement = categoryElements.get(0);
            list.remove(this.carouselElement);
        }

        if (!carouselElementExists)
        {
            adapter.setCarouselElements(carouselElements);
        } else {
            // The first request asks for 10 assets, which are appended after the remaining
            // non-category elements. The adapter is filled only when this response arrives, so a
            // failed request leaves it unchanged for this call.
            String _dsUrl = this.carouselElement.getVodAssetsUrl();
            //update the url to show 10 elements
            _dsUrl += "&page=0&size=10";
            serviceManager.retrofitApi.getPublicVodAssetsUrl(DeviceUtils.getConvertedDash(_dsUrl)).enqueue(new Callback<VodAssetsResponse>() {
                @Override
                public void onFailure(Call<VodAssetsResponse> call, Throwable t) {
                    Logger.logError(TAG, "Getting Url for Asset failed.", t);
                }

                @Override
                public void onResponse(Call<VodAssetsResponse> call, Response<VodAssetsResponse> response) {
                    if (response.body() != null && response.body().getContent() != null) {
                        List<MediaAsset> vodAsset = response.body().getContent();
                        for (MediaAsset mediaAsset : vodAsset) {
                            CarouselElement movieContent = new CarouselElement();
                            movieContent.setTitle(mediaAsset.getTitle().getTitle());
                            movieContent.setSubTitle(mediaAsset.getTitle().getTitleBrief());
                            movieContent.setImageUrl(mediaAsset.getImageUrl());
                            movieContent.setType(CarouselElement.AssetType.VOD_ASSET);
                            // Logged-out users get the public asset path and logged-in users the
                            // private one; fetchMoreElements makes the same choice for the
                            // promoted element.
                            if(!appManager.isLogged()) {
                                movieContent.setDetailsUrl("/sb/public/asset/" + mediaAsset.getId());
                            } else {
                                movieContent.setDetailsUrl("/sb/asset/" + mediaAsset.getId());
                            }
                            list.add(movieContent);
                        }
                        adapter.setCarouselElements(list);
                    }
                }
            });
        }
    }

    /**
     * Applies only on tablets: the title's top margin becomes width/18 and its bottom margin
     * width/36, with left and right kept. A width of 1920 gives 106 and 53 after integer division.
     */
    private void calculateDynamicLayoutParamsTablet() {
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        if (isTablet) {
            int startOffset = ScreenUtils.getWidth() / 18;
            int endOffset = ScreenUtils.getWidth() / 36;

            ViewGroup.MarginLayoutParams titleLayoutMarginLps =
                    (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
            titleLayoutMarginLps.setMargins(titleLayoutMarginLps.leftMargin, startOffset,
                    titleLayoutMarginLps.rightMargin, endOffset);
        }
    }

    /**
     * Order matters: inflate creates the children, inject fills appManager and serviceManager, and
     * only then does bind look up the views that the focus listener, the tablet margins and the
     * RecyclerView setup use.
     */
    private void init() {
        inflate(getContext(), R.layout.carousel_view, this);
        AppComponentProvider.getApplicationComponent().inject(this);
        ButterKnife.bind(this, this);
        seeMore.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                new FocusHelper(getContext()).focusSimpleView(hasFocus, v);
            }
        });
        // Integer.parseInt throws NumberFormatException if the stored tenant id is not a decimal
        // integer, which aborts construction of the view.
        tenantId = Integer.parseInt(AppPreferences.getTenantId());

        /**
         * Carousel title margin top and bottom in tablet depending on screen width.
         */
        calculateDynamicLayoutParamsTablet();

        final LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // A page is requested when the user is within 20 items of the end and the total is
                // a multiple of 20. Example: 40 items, first visible 15, 5 on screen gives 5+15+20
                // = 40 >= 40 and 40 % 20 == 0, so it fetches. A total of 47 means a short page
                // arrived, and no request is made.
                if (!isLoading && !pageEmpty) {
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
                    if ((visibleItemCount + pastVisibleItems + 20) >= totalItemCount) {
                        if(totalItemCount % 20 == 0) {
                            // isLoading is cleared by the callbacks in fetchMoreElements.
                            isLoading = true;
                            fetchMoreElements();
                        }
                    }
                }
            }
        });
    }

    /**
     * Chooses the paging source: the promoted category element if there is one, otherwise
     * dashboardElement; if neither is set, no request is sent.
     */
    private void fetchMoreElements() {
        if (carouselElement != null) {

            String _dsUrl = this.carouselElement.getVodAssetsUrl();
            // page is advanced before the URL is built, so the first call asks for page 1 with 20
            // items.
            page++;
            //update the url to reflect a new page with 20 elements
            _dsUrl += "&page=" + page + "&size=20&detailed=true";

            serviceManager.retrofitApi.getPublicVodAssetsUrl(DeviceUtils.getConvertedDash(_dsUrl)).enqueue(new Callback<VodAssetsResponse>() {
                @Override
                public void onResponse(Call<VodAssetsResponse> call, Response<VodAssetsResponse> response) {
                    // Results become plain VOD_ASSET elements with login-dependent detail paths.
                    // An empty page sets pageEmpty, and isLoading is cleared whether or not the
                    // response succeeded.
                    if (response.body() != null && response.isSuccessful()) {
                        List<MediaAsset> vodAssetResponse = response.body().getContent();
                        if (vodAssetResponse.size() > 0) {
                            ArrayList<CarouselElement> carouselElements = new ArrayList<>();
                            for (MediaAsset v : vodAssetResponse) {
                                CarouselElement el = new CarouselElement();
                                el.setTitle(v.getTitle().getTitle());
                                el.setSubTitle(v.getTitle().getTitleBrief());
                                el.setImageUrl(v.getImageUrl());
                                el.setType(CarouselElement.AssetType.VOD_ASSET);
                                if(appManager.isLogged()){
                                    el.setDetailsUrl("/sb/asset/" + v.getId());
                                }else{
                                    el.setDetailsUrl("/sb/public/asset/" + v.getId());
                                }
                                carouselElements.add(el);
                            }
                            adapter.addCarouselElements(carouselElements);
                            if(isDisplayElementsCount) {
                                showElementsCount(adapter.getItemCount());
                            }
                        } else {
                            pageEmpty = true;
                        }
                    }
                    isLoading = false;
                }

                @Override
                public void onFailure(Call<VodAssetsResponse> call, Throwable t) {
                    isLoading = false;
                }
            });
            return;
        }

        if (dashboardElement != null) {
            String _dsUrl = null;
            // indexOf(...) > 0 needs page=0 somewhere after the first character. Example: with
            // page at 0, a details URL ending in page=0&size=20 is rewritten to page=1 and sent to
            // getVideoContent. A URL without page=0 goes to the dashboard carousel endpoint
            // instead, with page and size appended.
            if(dashboardElement.getDetailsUrl().indexOf("page=0") > 0) {
                _dsUrl = dashboardElement.getDetailsUrl().replace("page=0", "page=" + (page+1));
            }
            page++;

            if (_dsUrl != null) {
                serviceManager.retrofitApi.getVideoContent(_dsUrl.concat("&detailed=true")).enqueue(new Callback<SearchResult>() {
                    @Override
                    public void onResponse(Call<SearchResult> call, Response<SearchResult> response) {
                        if (response.body() == null) {
                            isLoading = false;
                            return;
                        }
                        List<CarouselElement> carouselElements = response.body().getCarouselElementsContent();
                        for (CarouselElement carouselElement : carouselElements) {
                            String _detailUrl;
                            // Rows titled with the TV-shows navigation string get tvSeries detail
                            // URLs, and all other rows get asset URLs. The private or public
                            // variant depends on whether a user object is present, not on
                            // isLogged.
                            if (dashboardElement.getCarousel().getTitle().equals(getContext().getString(R.string.navigation_drawer_tv_shows))) {
                                _detailUrl = appManager.getUser() != null ? "/sb/tvSeries/"+ carouselElement.getId() + "?tenantId=" + tenantId + "&detailed=true" : "/sb/public/tvSeries/"+ carouselElement.getId()+ "?tenantId="+ tenantId+ "&detailed=true";
                            } else {
                                _detailUrl = appManager.getUser() != null ? "sb/asset/" + carouselElement.getId() + "?tenantId=" + tenantId : "sb/public/asset/" + carouselElement.getId() + "?tenantId=" + tenantId;
                            }
                            // Items loaded from a details URL that mentions TV_SERIES are marked
                            // playable regardless of the status in the response.
                            if(dashboardElement.getDetailsUrl().contains("TV_SERIES")){
                                carouselElement.setPlayStatus(MediaAsset.PlayStatus.OK);
                            }
                            carouselElement.setDetailsUrl(_detailUrl);
                        }
                        List<CarouselElement> tmpCarouselElement = new ArrayList<>();
                        tmpCarouselElement.addAll(carouselElements);
                        // An empty page marks the row as exhausted; otherwise the new items are
                        // appended and the optional count label is refreshed from the adapter's
                        // total.
                        if (tmpCarouselElement.size() > 0) {
                            adapter.addCarouselElements(tmpCarouselElement);
                            if(isDisplayElementsCount) {
                                showElementsCount(adapter.getItemCount());
                            }
                        } else {
                            pageEmpty = true;
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onFailure(Call<SearchResult> call, Throwable t) {
                        isLoading = false;
                    }
                });
            } else {
                // page has already been incremented here, so the first request of this kind also
                // asks for page 1.
                serviceManager.retrofitApi.getPublicDashboardCarouselElements(dashboardElement.getDetailsUrl()
                        + "&page=" + (page) + "&size=20&detailed=true").enqueue(new Callback<CarouselResponse>() {
                    @Override
                    public void onResponse(Call<CarouselResponse> call, Response<CarouselResponse> response) {
                        if (response.body() != null && response.isSuccessful()) {
                            List<CarouselElement> carouselElements = response.body().getContent();
                            if (carouselElements.size() > 0) {
                                adapter.addCarouselElements(carouselElements);
                                if(isDisplayElementsCount) {
                                    showElementsCount(adapter.getItemCount());
                                }
                            } else {
                                pageEmpty = true;
                            }
                        }
                        isLoading = false;
                    }
                    @Override
                    public void onFailure(Call<CarouselResponse> call, Throwable t) {
                        isLoading = false;
                    }
                });
            }
        }
    }

    public void setContentSize(CarouselItem carouselItem) {
        // Each case builds a new adapter, gives it the dashboard item and attaches it; a size that
        // matches no case keeps the previous adapter. The MENU case also hides the divider.
        switch (carouselItem.getContentSize()) {
            case LARGE:
                adapter = new CarouselLargeListAdapter(getContext());
                adapter.setDashboardElement(carouselItem);
                recyclerView.setAdapter(adapter);
                break;
            case MEDIUM:
                adapter = new CarouselMediumItem(getContext());
                adapter.setDashboardElement(carouselItem);
                recyclerView.setAdapter(adapter);
                break;
            case MENU:
                carouselDivider.setVisibility(GONE);
                adapter = new CarouselMenuAdapter(getContext());
                ((CarouselMenuAdapter) adapter).setImageWhitCash(true);
                adapter.setDashboardElement(carouselItem);
                recyclerView.setAdapter(adapter);
                break;
            case SMALL:
                adapter = new CarouselSmallItem(getContext());
                adapter.setDashboardElement(carouselItem);
                recyclerView.setAdapter(adapter);
                break;
        }
    }

    public CarouselItem getDashboardElement() {
        return dashboardElement;
    }

    /**
     * Requires the view to be hosted by MainActivity, because the context is cast to it. It
     * dismisses the channel dialog and opens a MovieListFragment built from the stored title and
     * dashboardElement.
     */
    @OnClick(R.id.carousel_see_more)
    public void onSeeMoreClick() {
        ((MainActivity) getContext()).dismissChannelDialog();
        if (carouselElement != null) {
            ((MainActivity) getContext()).replaceFragment(MovieListFragment.newInstance(title, dashboardElement), "MovieListFragment");
        } else {
            ((MainActivity) getContext()).replaceFragment(MovieListFragment.newInstance(title, dashboardElement), "MovieListFragment");
        }
    }

    /**
     * GONE also removes the link from layout, so the row takes no space for it.
     */
    public void hideSeeMore() {
        seeMore.setVisibility(GONE);
    }
}
