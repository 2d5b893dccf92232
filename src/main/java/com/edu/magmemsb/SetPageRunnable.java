/*
 * A Runnable that shows the given pager page, then starts the timed two-step selection.
 */
package com.edu.magmemsb;

class SetPageRunnable implements Runnable {
    int position;
    FavouritePager pager;

    @Override
    public void run() {
        this.pager.viewPager.setCurrentItem(this.position);
        this.pager.selectPageDelayed(this.position);
    }
}
