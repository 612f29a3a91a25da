/*
 * Shows a horizontal carousel of episodes in one of two modes. setup(String) loads a single flat
 * list and hides the tabs. setup(MediaAsset) builds one tab per season through TvSeriesCallback
 * and TvSeasonCallback, which end in populateTabs. Selecting a season tab loads page 0, and
 * scrolling near the end loads later pages for that season. The scroll listener, the tab listener
 * and the request callbacks share the fields page, pageEmpty, isLoading and selectedTabPosition.
 */
package com.obrora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldeto.EpisodeCarouselAdapter;
import com.cotel.tv.R;
import com.google.android.material.tabs.TabLayout;
import com.model.CarouselElement;
import com.model.ContentItem;
import com.model.MediaAsset;
import com.model.VodAsset;
import com.model.VodAssetsResponse;
import com.network.ServiceManager;
import com.util.AppPreferences;
import com.util.DeviceUtils;
import com.util.LanguageUtils;
import com.util.UserSession;

import com.synetra.components.AppComponentProvider;
import events.EpisodesFetchedEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TvShowEpisodesView extends LinearLayout {

    /**
     * Nulled in onDetachedFromWindow. The series and season callbacks check it, so their late
     * responses are ignored after detach.
     */
    @BindView(R.id.tab_layout_episodes) TabLayout tabLayout;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    private VodAsset publicTvSeriesAsset;

    private int selectedTabPosition;
    /**
     * Maps tab position to season. It stays empty until every season request has finished and
     * createTabLayout fills it.
     */
    private Map<Integer, ContentItem> assetTvSeasonList;
    /**
     * Index of the last page requested for the selected season. It is reset to 0 when a tab is
     * selected.
     */
    private int page ;
    /**
     * Set once a page comes back empty. It stops scroll loading until another tab is selected.
     */
    private boolean pageEmpty;
    /**
     * Allows only one follow-up page request at a time.
     */
    private boolean isLoading;

    @Inject UserSession appManager;
    @Inject ServiceManager serviceManager;

    private EpisodeCarouselAdapter adapter;

    private CarouselElement carouselElement;

    /**
     * Assigned only in setup(MediaAsset), so it stays 0 in flat-list mode.
     */
    private int tenantId;

    public TvShowEpisodesView(Context context) {
        super(context);
        init();
    }

    public TvShowEpisodesView(Context context, CarouselElement carouselElement) {
        super(context);
        this.carouselElement = carouselElement;
        init();
    }

    public TvShowEpisodesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TvShowEpisodesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        // Inflation must come before binding, because ButterKnife looks up the views in this
        // inflated hierarchy. Injection must come before any setup call, which needs
        // serviceManager.
        inflate(getContext(), R.layout.tv_show_episodes_view, this);
        ButterKnife.bind(this, this);
        AppComponentProvider.getApplicationComponent().inject(this);

        assetTvSeasonList = new HashMap<>();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new EpisodeCarouselAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!isLoading && !pageEmpty) {
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

                    // Load the next page when close to the end and the last page looked full
                    if ((visibleItemCount + firstVisibleItemPosition + 5) >= totalItemCount) {
                        // Loads more only when the item count is a multiple of 10. For example, 4
                        // visible items starting at position 12 of 20 gives 4 + 12 + 5 = 21 >= 20,
                        // and 20 % 10 == 0, so a fetch starts. With 23 items, no fetch starts.
                        if((totalItemCount % 10) == 0) {
                            isLoading = true;
                            fetchMoreElements();
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.show_all)
    public void onSeeMoreClicked() {
    }

    private void fetchMoreElements() {

        // With no season at the selected position, as in flat-list mode, nothing is requested, and
        // isLoading stays true from the scroll listener.
        if (assetTvSeasonList.get(selectedTabPosition) != null) {

            // Incremented before the request so the staleness check below compares against it. It
            // is rolled back on failure so the next scroll retries the same page.
            page = page + 1;

            Call<VodAssetsResponse> call = serviceManager.retrofitApi.getPublicVodAssetsUrl(DeviceUtils.getConvertedDash(assetTvSeasonList.get(selectedTabPosition).getVodAssetsUrl() +"&page="+page+"&size=20"));
            // Captured so a response that arrives after a tab switch or a newer page request can
            // be recognised and dropped.
            final int requestedTab = selectedTabPosition;
            final int requestedPage = page;

            call.enqueue(new Callback<VodAssetsResponse>() {
                @Override
                public void onResponse(Call<VodAssetsResponse> call, Response<VodAssetsResponse> response) {

                    // Ignore responses for a season or page that is no longer the current one.
                    if (requestedTab != selectedTabPosition || requestedPage != page) {
                        return;
                    }

                    if(response.body() != null && response.isSuccessful()) {

                        List<MediaAsset> value = response.body().getContent();
                        if (value.size() > 0) {
                            adapter.addData(value);
                        } else {
                            pageEmpty = true;
                        }
                        isLoading = false;
                    } else {
                        // The page is rolled back so the same page is requested again on the next
                        // qualifying scroll.
                        page = page - 1;
                        isLoading = false;
                    }
                }

                @Override
                public void onFailure(Call<VodAssetsResponse> call, Throwable t) {
                    if (requestedTab == selectedTabPosition && requestedPage == page) {
                        page = page - 1;
                        isLoading = false;
                    }
                }
            });
        }
    }

    public void setup(MediaAsset mediaAsset) {

        // Integer.parseInt throws NumberFormatException if the stored tenant id is not numeric.
        tenantId = Integer.parseInt(AppPreferences.getTenantId());

        Call<VodAsset> call = serviceManager.retrofitApi.getTvSeriesVod(DeviceUtils.getConvertedUrl(mediaAsset.getMetadata().getTvSeriesUrl(), tenantId));
        call.enqueue(new TvSeriesCallback(this));
    }



    public void setup(String vodAssetsUrl) {

        // In flat mode the position map stays empty, so scrolling never fetches more pages.
        tabLayout.setVisibility(View.GONE);

        Call<VodAssetsResponse> call = serviceManager.retrofitApi.getPublicVodAssetsUrl(DeviceUtils.getConvertedDash(vodAssetsUrl));
        call.enqueue(new Callback<VodAssetsResponse>() {
            @Override
            public void onResponse(Call<VodAssetsResponse> call, Response<VodAssetsResponse> response) {
                fillRecyclerView(response.body());
            }

            @Override
            public void onFailure(Call<VodAssetsResponse> call, Throwable t) {

            }
        });
    }

    private void fillRecyclerView(VodAssetsResponse vodAssetsResponse) {

        if (vodAssetsResponse == null) {
            return;
        }

        adapter.updateData(vodAssetsResponse.getContent());

        // Brings a newly loaded season back to its first episode.
        recyclerView.scrollToPosition(0);

        if(adapter.getItemCount() > 0) {
            // Posted only when there is at least one item to show.
            EventBus.getDefault().post(new EpisodesFetchedEvent());
        }

    }


    private void setupTabLayout() {

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Placeholder tabs without a season in the map, such as those left over after a
                // failed season request, ignore selection.
                if (assetTvSeasonList.get(tab.getPosition()) != null) {

                    // Paging state is reset before the request so the scroll listener starts
                    // afresh for the new season.
                    page = 0;
                    pageEmpty = false;
                    isLoading = false;
                    selectedTabPosition = tab.getPosition();

                    Call<VodAssetsResponse> call = serviceManager.retrofitApi.getPublicVodAssetsUrl(DeviceUtils.getConvertedDash(assetTvSeasonList.get(tab.getPosition()).getVodAssetsUrl() +"&page=0&size=20"));
                    call.enqueue(new Callback<VodAssetsResponse>() {
                        @Override
                        public void onResponse(Call<VodAssetsResponse> call, Response<VodAssetsResponse> response) {
                            fillRecyclerView(response.body());
                        }

                        @Override
                        public void onFailure(Call<VodAssetsResponse> call, Throwable t) {

                        }
                    });
                }
            }
        });
    }

    private void createTabLayout(List<ContentItem> assetTvSeasons, TabLayout tabLayout) {

        for (int index = 0; index < assetTvSeasons.size(); index++) {

            ContentItem tvSeason = assetTvSeasons.get(index);
            // Each season's position is its index in the sorted list, which is also the key in the
            // map.
            tvSeason.setPosition(index);
            assetTvSeasonList.put(tvSeason.getPosition(), tvSeason);
            // Replaces the placeholder at the same index with a titled tab. If one of three
            // seasons failed, only tabs 0 and 1 are replaced, and tab 2 stays an untitled
            // placeholder.
            tabLayout.removeTabAt(tvSeason.getPosition());

            // Prefers the title for the device's country code, then the generic title, then an
            // empty label.
            if (tvSeason.getTitles() != null && tvSeason.getTitles().get(LanguageUtils.getCountryCode(getContext())) != null) {
                tabLayout.addTab(this.tabLayout.newTab().setText(tvSeason.getTitles().get(LanguageUtils.getCountryCode(getContext())).getTitle()), tvSeason.getPosition());
            } else {
                String metaTitle = "";
                if(tvSeason.getTitle() != null) {
                    metaTitle = tvSeason.getTitle().getTitle();
                }
                tabLayout.addTab(this.tabLayout.newTab().setText(metaTitle), tvSeason.getPosition());
            }
        }
    }

    void setPublicTvSeriesAsset(VodAsset publicTvSeriesAsset) {
        this.publicTvSeriesAsset = publicTvSeriesAsset;
    }

    int getTenantId() {
        return tenantId;
    }

    void setupTabs() {
        setupTabLayout();
    }

    void populateTabs(List<ContentItem> assetTvSeasons, TabLayout tabLayout) {
        createTabLayout(assetTvSeasons, tabLayout);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the field is what makes pending series and season callbacks skip their work.
        tabLayout = null;
    }
}
