/*
 * Coordinates a junction map overlay. It owns two JunctionLabelLayer panels plus the engine view
 * and screen annotation ids, and its package-private fields are shared with ApplyDataTask,
 * CreateViewTask, DeleteViewTask and ResetTask. update and reset queue those tasks through
 * runOnRenderThread, and the tasks in turn post view creation and deletion to
 * CitizenMapController. A value of -1 in viewId or screenAnnotationId means none exists yet.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.data.localproxy.LocalProxyItem;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.util.BoxingCache;

public final class MapLayerController
{
    JunctionLabelLayer startPanel;
    JunctionLabelLayer endPanel;
    ViewListener listener;
    long viewId = -1;

    JunctionViewRenderer layout;

    long screenAnnotationId = -1;

    public MapLayerController(JunctionViewRenderer layout)
    {
        this.layout = layout;

        startPanel = new JunctionLabelLayer(this, 0, true);
        endPanel = new JunctionLabelLayer(this, 0, false);

        startPanel.setPeerFocus(false);
        endPanel.setPeerFocus(false);
    }

    static EventHandler2 scaleToScreen(MapLayerController owner, int messageId)
    {
        // Each handler carries a boxed 0 and a StringIdSupplier that yields messageId when loaded.
        return new EventHandler2(BoxingCache.valueOf(0), new StringIdSupplier(owner, messageId));
    }

    static void runOnRenderThread(Runnable runner)
    {
        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(runner);
    }

    public Widget getPanel(int panelType)
    {
        // Sets type 1020 on the end panel and returns that panel on every call.
        endPanel.setType(1020);
        return endPanel;
    }

    public void update(LocalProxyItem data)
    {
        ApplyDataTask applyData = new ApplyDataTask(this, data);
        runOnRenderThread(applyData);
    }

    public synchronized void setListener(ViewListener l)
    {
        listener = l;
    }

    public boolean isActive()
    {
        return startPanel.isShowing() || endPanel.isShowing();
    }

    public void reset()
    {
        ResetTask reset = new ResetTask(this);
        runOnRenderThread(reset);
    }

    void removeMapView()
    {
        if (viewId != -1)
        {
            DeleteViewTask deleter = new DeleteViewTask(this);
            CitizenMapController.getInstance().post(deleter);
        }
    }
}
