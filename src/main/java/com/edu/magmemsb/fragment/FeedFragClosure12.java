package com.edu.magmemsb.fragment;

// Auto-scrolls the job exam list backwards, jumping back to the end once the first item is visible.
class FeedFragClosure12 implements Runnable
{
    FeedFrag feedFrag;


    @Override
    public void run() {
        if (feedFrag.jobExamLayoutManager.G() == 0) {
            feedFrag.jobExamAutoScroll = true;
            feedFrag.jobExamScrollPos = feedFrag.jobExamAdapter.a();
            feedFrag.jobExamRv.h(feedFrag.jobExamScrollPos);
        }

        if (feedFrag.jobExamAutoScroll) {
            feedFrag.jobExamRv.i(feedFrag.jobExamScrollPos);
            feedFrag.jobExamAutoScroll = false;
            if(feedFrag.jobExamHandler==null){
                return ;
            }
            feedFrag.jobExamHandler.postDelayed(this, 800);
        } else {
            int lastPos = feedFrag.jobExamLayoutManager.H();
            if (feedFrag.jobExamScrollPos-- > lastPos) {
                feedFrag.jobExamScrollPos = lastPos;
                feedFrag.jobExamRv.i(feedFrag.jobExamScrollPos);
            } else if (feedFrag.jobExamScrollPos < 0) {
                feedFrag.jobExamRv.i(0);
            } else {
                feedFrag.jobExamRv.i(feedFrag.jobExamScrollPos);
            }
            if(feedFrag.jobExamHandler==null){
                return ;
            }
            feedFrag.jobExamHandler.postDelayed(this, 1600);
        }
    }
}
