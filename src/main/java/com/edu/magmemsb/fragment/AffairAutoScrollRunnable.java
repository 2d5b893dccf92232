package com.edu.magmemsb.fragment;

// Advances the current affair carousel every three seconds, wrapping around at the end.
class AffairAutoScrollRunnable implements Runnable
{
    FeedFrag feedFrag;


    @Override
    public void run() {
        // Wraps to 0 when the position reaches the item count; for example, 5 items scroll 0 to 4,
        // then 0 again.
        if(feedFrag.affairScrollPos==feedFrag.currentAffairAdapter.getItemCount()){
            feedFrag.affairScrollPos = 0 ;
        }
        feedFrag.currentAffairRv.smoothScrollToPosition(feedFrag.affairScrollPos++);
        // A null handler ends the loop; otherwise the runnable posts itself again.
        if(feedFrag.affairHandler==null){
            return ;
        }
        feedFrag.affairHandler.postDelayed(this, 3000);
    }
}
