/*
 * A Runnable that moves the favourites pager to position-1, then schedules position.
 */
package com.edu.magmemsb;

class SelectPageRunnable implements Runnable {
    int position;
    FavouritePager pager;

    @Override
    public void run() {
        this.pager.viewPager.setCurrentItem(this.position - 1);
        this.pager.setPageDelayed(this.position);
    }
}
