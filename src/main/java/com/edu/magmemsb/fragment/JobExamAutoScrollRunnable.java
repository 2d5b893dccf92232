/*
 * Steps the job exam list back one item every 1.6 seconds, using scroll fields shared with
 * feedFrag. When the first item is fully visible, it jumps to the end and waits 0.8 seconds before
 * stepping again. Rescheduling stops once jobExamHandler is null.
 */
package com.edu.magmemsb.fragment;

// Auto-scrolls the job exam list backwards, jumping back to the end once the first item is visible.
class JobExamAutoScrollRunnable implements Runnable
{
    FeedFrag feedFrag;


    @Override
    public void run() {
        if (feedFrag.jobExamLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            feedFrag.jobExamAutoScroll = true;
            feedFrag.jobExamScrollPos = feedFrag.jobExamAdapter.getItemCount();
            feedFrag.jobExamRv.scrollToPosition(feedFrag.jobExamScrollPos);
        }

        if (feedFrag.jobExamAutoScroll) {
            feedFrag.jobExamRv.smoothScrollToPosition(feedFrag.jobExamScrollPos);
            feedFrag.jobExamAutoScroll = false;
            if(feedFrag.jobExamHandler==null){
                return ;
            }
            feedFrag.jobExamHandler.postDelayed(this, 800);
        } else {
            int lastPos = feedFrag.jobExamLayoutManager.findFirstVisibleItemPosition();
            // The old value is compared before the decrement. With jobExamScrollPos 10 and first
            // visible 7, it snaps to 7. With 7 and 7, it becomes 6 and scrolls there.
            if (feedFrag.jobExamScrollPos-- > lastPos) {
                feedFrag.jobExamScrollPos = lastPos;
                feedFrag.jobExamRv.smoothScrollToPosition(feedFrag.jobExamScrollPos);
            } else if (feedFrag.jobExamScrollPos < 0) {
                feedFrag.jobExamRv.smoothScrollToPosition(0);
            } else {
                feedFrag.jobExamRv.smoothScrollToPosition(feedFrag.jobExamScrollPos);
            }
            if(feedFrag.jobExamHandler==null){
                return ;
            }
            feedFrag.jobExamHandler.postDelayed(this, 1600);
        }
    }
}
