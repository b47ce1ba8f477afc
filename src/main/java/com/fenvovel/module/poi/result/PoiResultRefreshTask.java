/*
 * A Runnable that the pull view posts with a 150 ms delay on release; run only calls
 * requestRefresh on that view.
 */
package com.fenvovel.module.poi.result;

final class PoiResultRefreshTask implements Runnable
{
    private PoiResultPullView view;
    
    PoiResultRefreshTask(PoiResultPullView listView){
        this.view = listView;
    }
    
    @Override
    public final void run()
    {
        view.requestRefresh();
    }
}
