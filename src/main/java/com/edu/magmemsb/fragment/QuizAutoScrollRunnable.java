/*
 * Steps the quiz list forward one item every 1.6 seconds, using scroll fields shared with
 * feedFrag. When the last of itemCount items is fully visible, it returns to the start and waits
 * 0.8 seconds before stepping again. Rescheduling stops once quizHandler is null.
 */
package com.edu.magmemsb.fragment;

// Auto-scrolls the quiz list forwards, jumping back to the start once the last item is visible.
class QuizAutoScrollRunnable implements Runnable
{
    int itemCount;
    FeedFrag feedFrag;


    @Override
    public void run() {
        if (feedFrag.quizLayoutManager.findLastCompletelyVisibleItemPosition() == itemCount - 1) {
            feedFrag.quizScrollPos = 0;
            feedFrag.quizAutoScroll = true;
            feedFrag.quizFeedRv.scrollToPosition(feedFrag. quizScrollPos);
        }

        if (feedFrag.quizAutoScroll) {
            feedFrag.quizFeedRv.smoothScrollToPosition(0);
            feedFrag.quizAutoScroll = false;
            if(feedFrag.quizHandler==null){
                return ;
            }
            feedFrag.quizHandler.postDelayed(this, 800);
        } else {
            int lastPos = feedFrag.quizLayoutManager.findLastVisibleItemPosition();
            // The old value is compared before the increment. With quizScrollPos 3 and last
            // visible 6, it snaps to 6. With 6 and 6, it becomes 7 and scrolls there.
            if (feedFrag. quizScrollPos++ < lastPos) {
                feedFrag. quizScrollPos = lastPos;
                feedFrag.quizFeedRv.smoothScrollToPosition(feedFrag. quizScrollPos);
            } else if (feedFrag. quizScrollPos > itemCount-1) {
                feedFrag.quizFeedRv.smoothScrollToPosition(0);
            } else {
                feedFrag.quizFeedRv.smoothScrollToPosition(feedFrag.quizScrollPos);
            }
            if(feedFrag.quizHandler==null){
                return ;
            }
            feedFrag.quizHandler.postDelayed(this, 1600);
        }
    }
}
