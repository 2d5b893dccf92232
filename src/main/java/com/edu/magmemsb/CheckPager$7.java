package com.edu.magmemsb;

class CheckPager$7 implements Runnable {
    int position;
    CheckPager pager;
    public void run () {
        pager.pager.setCurrentItem(position-1);

        pager.selectPage(position);
    }
}
