package com.edu.magmemsb;

class CheckPager$10 implements Runnable {
    int position;
    CheckPager pager ;

    public void run () {
        pager.pager.setCurrentItem(position);
        pager.showPageAt(position);
    }
}
