/*
 * Presents a banner row as one leanback list row whose grid moves forward every six seconds and
 * wraps to the first item after the last. Binding a BannerRow sets the grid's row count, its
 * focusability and optional top and bottom padding. It then builds or removes a hidden strip of
 * page dots, attaches the click listener, starts the timer and adds a scroll listener once per
 * grid. The timer and the scroll listener share currentPosition, so after a manual scroll the next
 * automatic step continues from the rightmost visible item. Dots and the header's first child show
 * only while the row is selected, and selectDot marks one dot active on request.
 */
package com.renrofen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ListRowView;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.recyclerview.widget.RecyclerView;

import com.cotel.tv.R;

import android.util.Log;

public class TopBlockPresenter2 extends ListRowPresenter {
    private final Context context;

    /**
     * The value -1 means the superclass's sync activate policy has not been saved yet. It is saved
     * before dots first switch the policy to custom, and it is restored when a later row shows no
     * dots.
     */
    private int defaultSyncActivatePolicy = -1;
    /**
     * Extra padding in pixels for the grid's top and bottom, where zero means the grid's own
     * padding is kept. The setters accept only positive values, so neither can be cleared back to
     * zero.
     */
    private int extraSpaceTop = 0;
    private int extraSpaceBottom = 0;

    private OnItemViewClickedListener onItemViewClickedListener;

    /**
     * Runs the auto-scroll step on the main thread so it may touch views; stopAutoScroll clears
     * every message posted to it.
     */
    private final Handler autoScrollHandler = new Handler(Looper.getMainLooper());
    private static final int AUTO_SCROLL_INTERVAL_MS = 6000;

    /**
     * Adapter position the auto-scroll last moved to; the scroll listener also overwrites it after
     * a scroll state change, and nothing resets it when scrolling stops or restarts.
     */
    private int currentPosition = 0;
    /**
     * While true, startAutoScroll returns at once, so only the first grid bound after a stop is
     * auto-scrolled.
     */
    private boolean isAutoScrolling = false;
    /**
     * Last BannerRow bound by this presenter; each bind replaces it.
     */
    public BannerRow topBlockListRow;

    public TopBlockPresenter2(Context context) {
        // Focus zoom factor 0, which leanback defines as no zoom on focused items.
        super(0);
        this.context = context;
    }

    /**
     * Leanback's default shadow, its list select effect and child clipping are all turned off for
     * this row.
     */
    @Override
    public boolean isUsingDefaultShadow() {
        return false;
    }

    @Override
    public boolean isUsingDefaultListSelectEffect() {
        return false;
    }

    @Override
    public boolean isClippingChildren() {
        return false;
    }

    @Override
    public void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
    }

    @Override
    public void onBindRowViewHolder(final RowPresenter.ViewHolder holder, final Object item) {
        super.onBindRowViewHolder(holder, item); // Ensure superclass handles the base binding.

        // The item must be a BannerRow; any other row type fails this cast.
        BannerRow currentRow = (BannerRow) item;
        topBlockListRow = currentRow;

        final int numRows = currentRow.getNumRows();
        final boolean focusableRow = currentRow.getIsFocusableRow();
        final ListRowPresenter.ViewHolder viewHolder = (ListRowPresenter.ViewHolder) holder;

        // The row's own focusability goes to both the grid and the whole row view, so a
        // non-focusable banner cannot take focus by key or touch.
        viewHolder.getGridView().setNumRows(numRows);
        viewHolder.getGridView().setFocusable(focusableRow);
        viewHolder.getGridView().setFocusableInTouchMode(focusableRow);
        viewHolder.view.setFocusable(focusableRow);
        viewHolder.view.setFocusableInTouchMode(focusableRow);

        // Top and bottom are both replaced when either is set, so an unset side becomes 0 even if
        // the grid had padding there; left and right padding are kept.
        if (extraSpaceTop > 0 || extraSpaceBottom > 0) {
            int currentPaddingStart = viewHolder.getGridView().getPaddingLeft();
            int currentPaddingEnd = viewHolder.getGridView().getPaddingRight();
            viewHolder.getGridView().setPadding(currentPaddingStart, extraSpaceTop, currentPaddingEnd, extraSpaceBottom);
        }

        setDotsForHorizontalBannerView(viewHolder, currentRow);

        if (onItemViewClickedListener != null) {
            holder.setOnItemViewClickedListener(onItemViewClickedListener);
        }

        // Starts a timer only if none is running; see isAutoScrolling.
        startAutoScroll(viewHolder.getGridView());

        // Adds the position-tracking scroll listener at most once per grid view.
        setInfinityScroller(viewHolder);

        super.onBindRowViewHolder(holder, item);
    }

    /**
     * Marks the dot at selectedIndex active and every other dot inactive, and an index outside the
     * dot count leaves all dots inactive. Does nothing if the row view is not a ListRowView or has
     * no dot container. Relies on the container's first child being the dot LinearLayout built in
     * setDotsForHorizontalBannerView.
     */
    public void selectDot(ListRowPresenter.ViewHolder viewHolder, int selectedIndex) {
        View view = viewHolder.view;
        Context context = view.getContext();
        if (context != null && view instanceof ListRowView) {
            final ListRowView verticalGridRowView = (ListRowView) view;
            FrameLayout dotContainer = verticalGridRowView.findViewWithTag("Dots");
            if (dotContainer != null) {
                LinearLayout dotLayout = (LinearLayout) dotContainer.getChildAt(0);
                for (int index = 0; index < dotLayout.getChildCount(); index++) {
                    ImageView imageDot = (ImageView) dotLayout.getChildAt(index);
                    if (index == selectedIndex) {
                        imageDot.setImageDrawable(context.getDrawable(R.drawable.ic_top_block_selector_active));
                    } else {
                        imageDot.setImageDrawable(context.getDrawable(R.drawable.ic_top_block_selector_inacticve));
                    }
                }
            }
        }
    }

    /**
     * Builds the dot strip when the row asks for dots, otherwise restores the saved activate
     * policy and removes any strip; a recycled view holder may pass through either branch.
     */
    private void setDotsForHorizontalBannerView(final ListRowPresenter.ViewHolder viewHolder, final BannerRow currentRow) {
        if (currentRow.isShowsDots()) {
            // The default is captured only once, before it is first overwritten with SYNC_ACTIVATED_CUSTOM.
            if (defaultSyncActivatePolicy == -1) {
                defaultSyncActivatePolicy = getSyncActivatePolicy();
            }
            // Under SYNC_ACTIVATED_CUSTOM leanback no longer ties a row's activated state to its
            // selected or expanded state, and this row is then set to not activated. The policy
            // belongs to the presenter, so it applies to every row it presents.
            setSyncActivatePolicy(SYNC_ACTIVATED_CUSTOM);
            viewHolder.setActivated(false);

            View view = viewHolder.view;
            if (view instanceof ListRowView) {
                ListRowView verticalGridRowView = (ListRowView) view;
                Context context = verticalGridRowView.getContext();
                if (context != null) {
                    // A strip left from an earlier bind of this recycled view is removed first so
                    // strips do not pile up.
                    FrameLayout existingDotLayout = verticalGridRowView.findViewWithTag("Dots");
                    if (existingDotLayout != null) {
                        verticalGridRowView.removeView(existingDotLayout);
                    }

                    FrameLayout dotContainer = new FrameLayout(context);
                    dotContainer.setTag("Dots");

                    LinearLayout dotLayout = new LinearLayout(context);
                    dotLayout.setOrientation(LinearLayout.HORIZONTAL);

                    // One dot per adapter item, all inactive at first; an adapter of 4 banners
                    // gives dots tagged dot0 to dot3.
                    int count = currentRow.getAdapter().size();
                    for (int index = 0; index < count; index++) {
                        ImageView imageDot = new ImageView(verticalGridRowView.getContext());
                        imageDot.setImageDrawable(verticalGridRowView.getContext().getDrawable(R.drawable.ic_top_block_selector_inacticve));
                        imageDot.setTag("dot" + index);
                        dotLayout.addView(imageDot);
                    }
                    dotContainer.addView(dotLayout);

                    verticalGridRowView.addView(dotContainer);

                    // Read after dotLayout was added to the FrameLayout container, so these are
                    // FrameLayout params that can carry gravity; the strip is centred horizontally
                    // and sized to its dots.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dotLayout.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        dotLayout.setLayoutParams(layoutParams);
                    }

                    // Hidden until dispatchItemSelectedListener reports the row selected.
                    dotContainer.setVisibility(View.GONE);
                }
            }
        } else {
            // Restores only if a default was ever saved; otherwise the policy was never changed
            // here.
            if (defaultSyncActivatePolicy != -1) {
                setSyncActivatePolicy(defaultSyncActivatePolicy);
            }
            View view = viewHolder.view;
            if (view instanceof ListRowView) {
                ListRowView verticalGridRowView = (ListRowView) view;
                FrameLayout existingDotLayout = verticalGridRowView.findViewWithTag("Dots");
                if (existingDotLayout != null) {
                    verticalGridRowView.removeView(existingDotLayout);
                }
            }
        }
    }

    /**
     * After the normal dispatch, shows the dot strip and the header's first child while the row is
     * selected and hides both otherwise. The header view is cast to LinearLayout, so this expects
     * the header presenter to build one.
     */
    @Override
    public void dispatchItemSelectedListener(RowPresenter.ViewHolder viewHolder, boolean selected) {
        super.dispatchItemSelectedListener(viewHolder, selected);
        if (viewHolder instanceof ListRowPresenter.ViewHolder) {
            ListRowPresenter.ViewHolder banerRowPresenterViewHolder = (ListRowPresenter.ViewHolder) viewHolder;
            View view = banerRowPresenterViewHolder.view;
            if (view != null) {
                View dotView = view.findViewWithTag("Dots");
                if (dotView != null) {
                    if (selected) {
                        dotView.setVisibility(View.VISIBLE);
                    } else {
                        dotView.setVisibility(View.GONE);
                    }
                }

                // The first child of the inner linear layout is only shown while the row is selected
                View listRowView = ((LinearLayout) banerRowPresenterViewHolder.getHeaderViewHolder().view).getChildAt(0);
                if (listRowView != null) {
                    if (selected) {
                        listRowView.setVisibility(View.VISIBLE);
                    } else {
                        listRowView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Posts a step that reposts itself every AUTO_SCROLL_INTERVAL_MS, and each step adds one to
     * currentPosition. With 3 items it smooth-scrolls to 1, then 2, and on reaching 3 it jumps
     * back to 0 without animation. The loop ends when stopAutoScroll clears the flag and the
     * handler, or when the grid has no adapter.
     */
    private void startAutoScroll(RecyclerView recyclerView) {
        Log.d("AutoScroll", "startAutoScroll");
        if (isAutoScrolling) return;
        isAutoScrolling = true;

        autoScrollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ends the loop without reposting once the flag is cleared.
                if (!isAutoScrolling) return;
                // A grid without an adapter ends the loop and clears the flag, so a later bind can
                // start a new timer.
                if (recyclerView.getAdapter() == null) {
                    isAutoScrolling = false;
                    return;
                }

                int itemCount = recyclerView.getAdapter().getItemCount();
                currentPosition++;

                if (currentPosition >= itemCount) {
                    currentPosition = 0;
                    recyclerView.scrollToPosition(currentPosition);
                } else {
                    recyclerView.smoothScrollToPosition(currentPosition);
                }

                Log.d("AutoScroll", "autoScrollHandler.postDelayed");
                // Reposting this same runnable keeps a single timer chain alive.
                autoScrollHandler.postDelayed(this, AUTO_SCROLL_INTERVAL_MS);
            }
        }, AUTO_SCROLL_INTERVAL_MS);
    }


    /**
     * The "looped" tag marks a grid that already has the listener, so rebinding the same grid does
     * not stack listeners; setting it replaces any other tag the grid had.
     */
    public void setInfinityScroller(final ListRowPresenter.ViewHolder viewHolder) {
        HorizontalGridView horizontalGridView = viewHolder.getGridView();
        final String tag = "looped";
        if (!tag.equals(horizontalGridView.getTag())) {
            horizontalGridView.setTag(tag);
            horizontalGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                    super.onScrollStateChanged(recyclerView, state);

                    // With more than one item, scans the attached children from last to first and
                    // takes the first one that has a valid position and overlaps the grid
                    // horizontally, which is the rightmost visible item. Its position becomes
                    // currentPosition, so the next timer step moves on from there.
                    int itemCount = recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemCount() : 0;
                    if (itemCount > 1 && recyclerView.getChildCount() > 0) {
                        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
                            View child = recyclerView.getChildAt(i);
                            int position = recyclerView.getChildAdapterPosition(child);
                            if (position != RecyclerView.NO_POSITION
                                    && child.getLeft() < recyclerView.getWidth() && child.getRight() > 0) {
                                currentPosition = position;
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    public OnItemViewClickedListener getOnItemViewClickedListener() {
        return this.onItemViewClickedListener;
    }

    public void setExtraSpaceTop(int top) {
        if (top > 0) {
            extraSpaceTop = top;
        }
    }

    public void setExtraSpaceBottom(int bottom) {
        if (bottom > 0) {
            extraSpaceBottom = bottom;
        }
    }

    /**
     * Only rows bound after this call get the listener.
     */
    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        onItemViewClickedListener = listener;
    }

    /**
     * Clears the flag and drops every pending message on this presenter's handler. currentPosition
     * is kept, so a later start continues from it, and a second call does nothing.
     */
    public void stopAutoScroll() {
        Log.d("AutoScroll", "Stopping auto scroll");
        if (!isAutoScrolling) return;
        isAutoScrolling = false;
        autoScrollHandler.removeCallbacksAndMessages(null);
    }
}
