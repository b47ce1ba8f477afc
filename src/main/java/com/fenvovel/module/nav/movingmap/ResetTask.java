/*
 * Undoes ApplyDataTask: each panel loses peer focus and its parent item, and then any existing map
 * view is queued for deletion. The screen annotation id is left as it is.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.data.localproxy.LocalProxyItem;

final class ResetTask implements Runnable
{
    private MapLayerController owner;
    
    ResetTask(MapLayerController owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void run()
    {
        owner.startPanel.setPeerFocus(false);
        owner.startPanel.setParent((LocalProxyItem)null);
        
        owner.endPanel.setPeerFocus(false);
        owner.endPanel.setParent((LocalProxyItem)null);
        
        owner.removeMapView();
    }
}
