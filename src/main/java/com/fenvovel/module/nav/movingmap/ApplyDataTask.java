/*
 * Applies a new data item to the map layer: both junction label panels take the item as parent and
 * gain peer focus. An item whose id is -1 also rebuilds the map view. MapLayerController.update
 * queues this task through runOnRenderThread.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.data.localproxy.LocalProxyItem;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class ApplyDataTask implements Runnable
{
    private MapLayerController owner;
    private LocalProxyItem     data;

    ApplyDataTask(MapLayerController owner, LocalProxyItem data)
    {
        this.owner = owner;
        this.data = data;
    }
    
    @Override
    public void run()
    {
        if (data.getId() == -1)
        {
            // If a view exists, its delete is posted before the CreateViewTask below; while viewId
            // is still -1, nothing is posted here.
            owner.removeMapView();
            
            owner.startPanel.setParent(data);
            owner.startPanel.setPeerFocus(true);
            owner.endPanel.setParent(data);
            owner.endPanel.setPeerFocus(true);
            
            CreateViewTask creator = new CreateViewTask(owner, data);
            CitizenMapController.getInstance().post(creator);
        }
        else
        {
            owner.startPanel.setParent(data);
            owner.startPanel.setPeerFocus(true);
            owner.endPanel.setParent(data);
            owner.endPanel.setPeerFocus(true);
        }
    }
}
