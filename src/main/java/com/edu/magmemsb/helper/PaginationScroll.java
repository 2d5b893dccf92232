/*
 * Subclasses supply the loading flag, the last-page flag and the loader. On every scroll event the
 * listener calls loadMoreItems if the first visible item is position 0 and neither flag is set.
 */
package com.edu.magmemsb.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// Loads older messages when the list is scrolled to its top
public abstract class PaginationScroll extends RecyclerView.OnScrollListener {

    LinearLayoutManager layoutManager;

    public PaginationScroll(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // onScrolled fires again and again while the list is at the top. isLoading must therefore
        // become true before loadMoreItems returns, or one scroll starts several loads.
        if (!isLoading() && !isLastPage() && layoutManager.findFirstVisibleItemPosition() == 0) {
            loadMoreItems();
        }
    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
