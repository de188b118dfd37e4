/*
 * Resets a banner carousel when its adapter reports changed data. It picks a start page from the
 * adapter, jumps the pager there without animation, then has the scroller schedule its next page.
 */
package ai.dordevik.anurasdk.output.banner;

import ai.dordevik.anurasdk.output.healthindex.BannerAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class CarouselDataObserver extends RecyclerView.AdapterDataObserver {
    public final BannerAutoScroller carousel;

    public CarouselDataObserver(BannerAutoScroller carousel) {
        this.carousel = carousel;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        int count;
        int itemCount;
        int defaultPage;
        if (this.carousel.adapter != null) {
            count = ((BannerAdapter) this.carousel.adapter).items.size();
            itemCount = this.carousel.adapter.getItemCount();
            // An empty adapter gives -1. A single item gives 1 only when the adapter reports at
            // least three pages, and -1 otherwise. Any other count is used as the page itself; for
            // example, four items start at page 4. The cast requires a BannerAdapter.
            defaultPage = itemCount <= 0 ? -1 : ((count == 1 ? 1 : 0) != 0 ? (3 > itemCount ? 1 : 0) != 0 ? -1 : 1 : count);
        } else {
            defaultPage = -1;
        }

        this.carousel.viewPager.setCurrentItem(defaultPage, false);
        this.carousel.scheduleNextPage();
    }
}
