/*
 * Shows a grid of content tiles that either come from a list passed in as an argument or from a
 * dashboard carousel item, and pages in more tiles from the network as the user scrolls near the
 * end. The factory methods put the title and the data source into the arguments, onCreateView
 * reads them back, builds the grid and adapter, and fills the first tiles (setMovies for a
 * dashboard item). A scroll listener then calls fetchMoreElements, which picks one of three
 * request kinds and appends each returned page to the adapter. The paging fields page, pageEmpty
 * and isLoading are shared between the listener and the network callbacks, and onDestroyView
 * resets them. onAttach must inject serviceManager and appManager before onCreateView runs,
 * because the dashboard path starts requests straight away.
 */
package com.view.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.synetra.components.AppComponentProvider;

import com.meldeto.CarouselAdapter;
import com.meldeto.MovieLargeListAdapter;
import com.meldeto.MovieListAdapter;
import com.cotel.tv.R;
import com.model.CarouselElement;
import com.model.CarouselItem;
import com.model.CarouselResponse;
import com.model.MediaAsset;
import com.model.SearchResult;
import com.model.VideoContent;
import com.model.VodAssetsResponse;
import com.network.ServiceManager;
import com.util.DeviceUtils;
import com.util.Logger;
import com.util.UserSession;
import com.view.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovieListFragment extends BaseFragment {
    public static final String TAG = "MovieListFragment";
    /**
     * Argument keys written by the two newInstance methods and read back in onCreateView; the
     * elements key is read only when no dashboard item was stored.
     */
    private static final String MOVIE_LIST_TITLE_EXTRA = "movie_list_title_extra";
    private static final String CAROUSEL_ELEMENTS_EXTRA = "carousel_elements_extra";
    private static final String DASHBOARD_ELEMENTS_EXTRA = "dashboard_element_extra";
    @Inject
    UserSession appManager;
    @Inject
    ServiceManager serviceManager;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private CarouselAdapter adapter;
    private String title;
    private Unbinder unbinder;
    /**
     * Dashboard item from the arguments, or null when the list factory was used; it picks the
     * adapter type and, when carouselElement is null, the paging request in fetchMoreElements.
     */
    private CarouselItem dashboardElement;
    /**
     * Set only by setMovies when the dashboard item holds exactly one category or series; while it
     * is non-null, fetchMoreElements pages that element's assets instead of the dashboard URL.
     */
    private CarouselElement carouselElement;
    private GridLayoutManager layoutManager;
    /**
     * Index of the last page requested. It starts at 0, matching the page 0 that setMovies
     * requests, and fetchMoreElements raises it before each request, so the first scroll fetch
     * asks for page 1; a failed request lowers it again.
     */
    private int page;
    /**
     * Set once a page comes back with no items; the scroll listener then stops asking for more.
     */
    private boolean pageEmpty;
    /**
     * True while a paging request is in flight, so further scroll events do not start overlapping
     * requests or skip page numbers.
     */
    private boolean isLoading;

    /**
     * Builds the fragment for a ready list; onCreateView shows a copy of this list without its
     * last element.
     */
    public static MovieListFragment newInstance(String title, ArrayList<CarouselElement> carouselElements) {

        MovieListFragment fragment = new MovieListFragment();
        Bundle args = new Bundle();
        args.putString(MOVIE_LIST_TITLE_EXTRA, title);
        args.putSerializable(CAROUSEL_ELEMENTS_EXTRA, carouselElements);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment for a dashboard item, whose carousel content is shown and whose URLs
     * drive paging.
     */
    public static MovieListFragment newInstance(String title, CarouselItem dashboardElement) {

        MovieListFragment fragment = new MovieListFragment();
        Bundle args = new Bundle();
        args.putString(MOVIE_LIST_TITLE_EXTRA, title);
        args.putSerializable(DASHBOARD_ELEMENTS_EXTRA, dashboardElement);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lifecycle Methods
     */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills the @Inject fields; this has to happen here, before onCreateView, which reaches
        // serviceManager through setMovies.
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid for the new orientation; recyclerView may be null when no view is
        // bound, in which case only the manager is kept for the next setupRecyclerView.
        configureGridLayoutManager(newConfig.orientation);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * Inflate the layout for this fragment
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_movie_list, container, false);
        // Binds recyclerView from the inflated layout; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(MOVIE_LIST_TITLE_EXTRA);
            // Stays null when the fragment was built from a list, which sends the code to the else
            // branch below.
            dashboardElement = (CarouselItem) bundle.getSerializable(DASHBOARD_ELEMENTS_EXTRA);
        }

        if (bundle == null || dashboardElement != null) {
            // setupRecyclerView creates adapter, so it has to run before setMovies or
            // setCarouselElements touch it.
            setupRecyclerView();
            setMovies(dashboardElement);
        } else {
            // Get the movie elements.
            List<CarouselElement> movies = new ArrayList<>(
                    (List<CarouselElement>) bundle.getSerializable(CAROUSEL_ELEMENTS_EXTRA));
            setupRecyclerView();
            // Drops the last element of the copy; the argument list itself is left as it was. For
            // example, 6 elements passed in show as 5 tiles, and an empty list would make this
            // index -1.
            movies.remove(movies.size() - 1);
            // Set the movie elements.
            adapter.setCarouselElements(movies);
        }

        // Set OnFocusChangeListener
        setOnFocusChangedListenerForChildren(rootView);
        // Hands the adapter the dashboard item, which is null on the list path.
        adapter.setDashboardElement(dashboardElement);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The fragment object can outlive its view on the back stack, so paging state is reset
        // here; without it a recreated view could keep a true isLoading or pageEmpty and never
        // fetch again.
        page = 0;
        pageEmpty = false;
        isLoading = false;
    }

    /**
     * Helper Methods
     */
    private void configureGridLayoutManager(int orientation) {
        // Starts at 5 columns; portrait gives 4 on tablets and 2 otherwise, landscape gives 5, and
        // any other orientation value keeps the starting 5.
        layoutManager = new GridLayoutManager(getActivity(), 5);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager.setSpanCount((getResources().getBoolean(R.bool.isTablet)) ? 4 : 2);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager.setSpanCount((getResources().getBoolean(R.bool.isTablet)) ? 5 : 5);
        }
    }

    /**
     * Copies each VideoContent into a new CarouselElement; title and subtitle are taken only when
     * the content has a title object, while the other fields are copied as they are, including
     * nulls. An empty input gives an empty list.
     */
    private List<CarouselElement> convertToCarouselElementList(List<VideoContent> videoContents) {
        ArrayList<CarouselElement> carouselElements = new ArrayList<>();
        for (VideoContent videoContent : videoContents) {
            CarouselElement carouselElement = new CarouselElement();
            if (videoContent.getTitle() != null) {
                carouselElement.setTitle(videoContent.getTitle().getTitle());
                carouselElement.setSubTitle(videoContent.getTitle().getTitleBrief());
            }
            carouselElement.setTitles(videoContent.getTitles());
            carouselElement.setSubtitles(videoContent.getTitlesBriefs());
            carouselElement.setId(videoContent.getId());
            carouselElement.setDetailsUrl(videoContent.getDetailsUrl());
            carouselElement.setImageUrl(videoContent.getImageUrl());
            carouselElement.setPlayStatus(videoContent.getPlayStatus());
            carouselElements.add(carouselElement);
        }
        return carouselElements;
    }

    /**
     * Sets up the grid for the current orientation, creates the adapter (large tiles only for a
     * dashboard item whose content size is LARGE, normal tiles otherwise, including the list path)
     * and attaches the paging scroll listener. It replaces adapter, so calling it again drops
     * earlier tiles and adds a second listener.
     */
    private void setupRecyclerView() {
        configureGridLayoutManager(getResources().getConfiguration().orientation);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);

        // Assign big tile large adapter when needed
        if (dashboardElement != null && dashboardElement.getContentSize() != null && dashboardElement.getContentSize().equals(CarouselItem.CarouselLayout.LARGE)) {
            adapter = new MovieLargeListAdapter(getContext());
            recyclerView.setAdapter(adapter);
        } else {
            adapter = new MovieListAdapter(getContext());
            recyclerView.setAdapter(adapter);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Checks the shared guards first so nothing is measured or fetched while a request
                // runs or after an empty page.
                if (!isLoading && !pageEmpty) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // Fetches when the last visible row is within 5 items of the end and the count
                    // is a multiple of 10, the page size used by the requests. Example: first
                    // visible 12, 8 visible, 20 total gives 25 >= 20 and 20 % 10 == 0, so a fetch
                    // starts; if the last page brought 7 items, 27 total is not a multiple of 10
                    // and paging stops.
                    if ((visibleItemCount + firstVisibleItem + 5) >= totalItemCount && totalItemCount % 10 == 0) {
                        fetchMoreElements();
                    }
                }
            }
        });
    }

    /**
     * Loads the next page from one of three sources: the single category held in carouselElement,
     * the dashboard details URL with page parameters appended, or, when that URL contains
     * "videoContent", the same URL with its last character replaced by the page number.
     */
    private void fetchMoreElements() {
        if (carouselElement != null) {
            // isLoading is cleared on a successful response with a body, or on a failure, which
            // also steps the page back so it is requested again.
            isLoading = true;
            page++;
            // The URL is the element's assets URL plus page, a size of 10, the detailed flag and
            // preview visibility rights, passed through DeviceUtils.getConvertedDash.
            serviceManager.retrofitApi.getPublicVodAssetsUrl(DeviceUtils.getConvertedDash(carouselElement.getVodAssetsUrl() + "&page=" + page + "&size=10&detailed=true&visibilityRights=PREVIEW"))
                    .enqueue(new Callback<VodAssetsResponse>() {
                        @Override
                        public void onResponse(Call<VodAssetsResponse> call, Response<VodAssetsResponse> response) {
                            if (response.body() != null && response.isSuccessful()) {
                                List<MediaAsset> assets = response.body().getContent();
                                if (assets.size() > 0) {
                                    ArrayList<CarouselElement> carouselElements = new ArrayList<>();
                                    for (MediaAsset asset : assets) {
                                        // Create Carousel Element Tile from MediaAsset object.
                                        CarouselElement carouselElement = new CarouselElement();
                                        carouselElement.setTitle(asset.getTitle().getTitle());
                                        carouselElement.setSubTitle(asset.getTitle().getTitleBrief());
                                        carouselElement.setImageUrl(asset.getImageUrl());
                                        carouselElement.setType(CarouselElement.AssetType.VOD_ASSET);

                                        // Set Details Url to a predefined string with Asset ID.
                                        if (appManager.getUser() != null) {
                                            // Logged-in users get the plain asset path and
                                            // anonymous users the public one.
                                            carouselElement.setDetailsUrl("/sb/asset/" + asset.getId());
                                        } else {
                                            carouselElement.setDetailsUrl("/sb/public/asset/" + asset.getId());
                                        }

                                        boolean isPremium = carouselElement.getPlayStatus() != MediaAsset.PlayStatus.OK
                                                || carouselElement.getContentUrl() == null;
                                        carouselElement.setPremium(isPremium);

                                        carouselElements.add(carouselElement);
                                    }
                                    // Appends rather than replaces, so earlier pages stay in the
                                    // grid.
                                    adapter.addCarouselElements(carouselElements);
                                } else {
                                    // An empty page ends paging for this view until onDestroyView
                                    // resets pageEmpty.
                                    pageEmpty = true;
                                }
                                MovieListFragment.this.isLoading = false;
                            }
                        }

                        @Override
                        public void onFailure(Call<VodAssetsResponse> call, Throwable t) {
                            Logger.logError(TAG, "Could NOT get Asset Url.", t);
                            page--;
                            MovieListFragment.this.isLoading = false;
                        }
                    });
        } else if (dashboardElement != null && !dashboardElement.getDetailsUrl().contains("videoContent")) {
            isLoading = true;
            page++;
            serviceManager.retrofitApi.getPublicDashboardCarouselElements(this.dashboardElement.getDetailsUrl() + "&page=" + page + "&size=10&detailed=true&visibilityRights=PREVIEW")
                    .enqueue(new Callback<CarouselResponse>() {
                        @Override
                        public void onResponse(Call<CarouselResponse> call, Response<CarouselResponse> response) {
                            if (response.body() != null && response.isSuccessful()) {
                                List<CarouselElement> carouselElements = response.body().getContent();
                                if (carouselElements.size() > 0) {
                                    adapter.addCarouselElements(carouselElements);
                                } else {
                                    pageEmpty = true;
                                }
                                MovieListFragment.this.isLoading = false;
                            }
                        }

                        @Override
                        public void onFailure(Call<CarouselResponse> call, Throwable t) {
                            Logger.logError(TAG, "Could NOT get Carousel Elements.", t);
                            page--;
                            MovieListFragment.this.isLoading = false;
                        }
                    });
        } else if (dashboardElement != null && dashboardElement.getDetailsUrl().contains("videoContent")) { // videoContent
            isLoading = true;
            page++;
            // Drops the last character of the details URL and appends the page number. For example
            // a URL ending in "page=0" with page 2 becomes one ending in "page=2"; a URL with a
            // two-digit page at its end would keep one of those digits.
            final String url = String.format("%s%d", dashboardElement.getDetailsUrl().substring(0, dashboardElement.getDetailsUrl().length() - 1), page);
            serviceManager.retrofitApi.getVideoContent(url)
                    .enqueue(new Callback<SearchResult>() {
                        @Override
                        public void onResponse(Call<SearchResult> call, Response<SearchResult> response) {
                            if (response.body() != null && response.isSuccessful()) {
                                List<CarouselElement> carouselElements = response.body().getCarouselElementsContent();
                                for (CarouselElement element : carouselElements) {
                                    String detailsUrl;
                                    // When the request URL contains "TV_SERIES", each element
                                    // links to a series details path and gets play status OK;
                                    // every other element links to an asset path. Both carry the
                                    // tenant from appManager and depend on whether a user is
                                    // logged in.
                                    if (url.contains("TV_SERIES")) {
                                        detailsUrl = appManager.getUser() != null ?
                                                "/sb/tvSeries/" + element.getId() + "?tenantId=" + appManager.getTenant()
                                                : "/sb/public/tvSeries/" + element.getId() + "?tenantId=" + appManager.getTenant();
                                        element.setPlayStatus(MediaAsset.PlayStatus.OK);
                                    } else {
                                        detailsUrl = appManager.getUser() != null ?
                                                "sb/asset/" + element.getId() + "?tenantId=" + appManager.getTenant()
                                                : "sb/public/asset/" + element.getId() + "?tenantId=" + appManager.getTenant();
                                    }
                                    element.setDetailsUrl(detailsUrl);
                                }
                                // The empty check runs after the loop, so an empty page sets
                                // pageEmpty without touching the adapter.
                                if (carouselElements.size() > 0) {
                                    ArrayList<CarouselElement> elements = new ArrayList<>();
                                    elements.addAll(carouselElements);
                                    adapter.addCarouselElements(elements);
                                } else {
                                    pageEmpty = true;
                                }
                                MovieListFragment.this.isLoading = false;
                            }
                        }

                        @Override
                        public void onFailure(Call<SearchResult> call, Throwable t) {
                            Logger.logError(TAG, "Could NOT get Carousel Elements.", t);
                            page--;
                            MovieListFragment.this.isLoading = false;
                        }
                    });
        }
    }

    /**
     * Copies the item's carousel content, tags each element with the item's content size, and for
     * each category or TV series starts a request for its first-episode asset (size 1), stored on
     * the element when it arrives. With exactly one such element it becomes carouselElement, is
     * removed from the shown list and its first page of 10 assets is appended before the list
     * reaches the adapter; otherwise the list is shown at once.
     */
    private void setMovies(CarouselItem carouselItem) {
        List<CarouselElement> carouselElements = carouselItem.getCarousel().getContent();
        final List<CarouselElement> elementsList = new ArrayList<>(carouselElements);
        for (CarouselElement element : elementsList) {
            // elementsList is a new list of the same element objects, so this tagging is also seen
            // through carouselElements in the loop below.
            element.setDashboardType(dashboardElement.getContentSize());
        }
        final ArrayList<CarouselElement> categories = new ArrayList<>();
        for (CarouselElement element : carouselElements) {
            if (element.getType() == CarouselElement.AssetType.VOD_CATEGORY ||
                    element.getType() == CarouselElement.AssetType.TV_SERIES) {
                categories.add(element);
                serviceManager.retrofitApi.getPublicVodAssetsUrl(DeviceUtils.getConvertedDash(element.getVodAssetsUrl() + "&f_metadata.episodeNumber=1&size=1"))
                        .enqueue(new Callback<VodAssetsResponse>() {
                            @Override
                            public void onResponse(Call<VodAssetsResponse> call, Response<VodAssetsResponse> response) {
                                if (response.body() != null) {
                                    if (response.body().getContent() != null && response.body().getContent().size() > 0) {
                                        // Only the first asset of the response is kept; an empty
                                        // or missing content list leaves the element unchanged.
                                        element.setFirstElementInCategoryOrTvShow(response.body().getContent().get(0));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<VodAssetsResponse> call, Throwable t) {
                                Logger.logError(TAG, "Could NOT get Asset Url.", t);
                            }
                        });
            }
        }
        // Two or more categories, or none, skip this branch, leaving carouselElement null so that
        // paging uses the dashboard URL.
        if (categories.size() == 1) {
            CarouselElement categoryElement = categories.get(0);
            this.carouselElement = categoryElement;
            elementsList.remove(categoryElement);
            // Requests page 0 with 10 items, which is why page starting at 0 lines up with the
            // scroll fetches that follow.
            serviceManager.retrofitApi.getPublicVodAssetsUrl(DeviceUtils.getConvertedDash(this.carouselElement.getVodAssetsUrl() + "&page=" + 0 + "&size=" + 10))
                    .enqueue(new Callback<VodAssetsResponse>() {
                        @Override
                        public void onResponse(Call<VodAssetsResponse> call, Response<VodAssetsResponse> response) {
                            if (response.body() != null && response.isSuccessful()) {
                                List<MediaAsset> assets = response.body().getContent();
                                for (MediaAsset asset : assets) {
                                    // Create Carousel Element Tile from MediaAsset object.
                                    CarouselElement carouselElement = new CarouselElement();
                                    carouselElement.setTitle(asset.getTitle().getTitle());
                                    carouselElement.setSubTitle(asset.getTitle().getTitleBrief());
                                    carouselElement.setImageUrl(asset.getImageUrl());
                                    carouselElement.setType(CarouselElement.AssetType.VOD_ASSET);

                                    // Set Details Url to a predefined string with Asset ID.
                                    if (appManager.getUser() != null) {
                                        carouselElement.setDetailsUrl("/sb/asset/" + asset.getId());
                                    } else {
                                        carouselElement.setDetailsUrl("/sb/public/asset/" + asset.getId());
                                    }

                                    // The assets go after the remaining dashboard elements, in
                                    // response order.
                                    elementsList.add(carouselElement);
                                }
                                // The adapter receives the list only here, so on a failed or
                                // empty-bodied response the dashboard elements from this call are
                                // not shown.
                                adapter.setCarouselElements(elementsList);
                            }
                        }

                        @Override
                        public void onFailure(Call<VodAssetsResponse> call, Throwable t) {
                            Logger.logError(TAG, "Could NOT get Asset Url.", t);
                        }
                    });
        } else {
            // Set the movie elements.
            adapter.setCarouselElements(elementsList);
        }
    }

    @Override
    public boolean shouldAddToBackStack() {
        // Always asks to be put on the back stack, which is why onDestroyView has to reset the
        // paging fields.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((MainActivity)getActivity()).onFragmentResumed(TAG);
        }
    }

    /**
     * Title from the arguments; null until onCreateView has read them.
     */
    public String getTitle() {
        return title;
    }
}
