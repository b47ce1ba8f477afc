/*
 * Builds a new engine map view sized to the layout's front area minus its insets, configures it,
 * centres it on the data item and enables the controller's screen annotation. It stores the new
 * view id in the owner so DeleteViewTask can remove the view later. ApplyDataTask posts this task
 * to CitizenMapController when an item with id -1 arrives.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.data.localproxy.LocalProxyItem;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.map.CitizenMapController;

// create task
final class CreateViewTask implements Runnable
{
    private MapLayerController owner;
    private LocalProxyItem        data;

    CreateViewTask(MapLayerController owner, LocalProxyItem data)
    {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run()
    {
        // create a new view
        float dpi = ((DisplayCanvas)GraphicsFactory.instance).getDensity() * 160;
        // A density of 2 gives 320; a zero or negative result falls back to 160, so the engine
        // never gets a non-positive dpi.
        dpi = dpi <= 0 ? 160 : dpi;
        MapEngine engine = MapManager.getInstance().getEngine();
        long timer = CitizenMapController.getInstance().getRenderTime();
        
        int[] safeMargin = owner.layout.getCurrentInsets(((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1);
        int[] size = owner.layout.getFrontSize(((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1);
        // With size {800, 480} and insets {10, 20, 10, 30}, the rect is {10, 450, 780, 430}: x, a
        // value later subtracted from the usable height, width and height.
        int[] rect = new int[]
        {
                safeMargin[0], size[1] - safeMargin[3],
                size[0] - safeMargin[0] - safeMargin[2],
                size[1] - safeMargin[1] - safeMargin[3]
        };

        int height = ModuleConfig.getScreenHeight() - ModuleConfig.getStatusBarHeight();
        // The usable height is screen height minus status bar height; with 1240 and rect[1] 450,
        // the view's y is 790.
        owner.viewId = engine.createView(timer, rect[0],
                height - rect[1], rect[2], rect[3], dpi, 1);

        engine.setTransitionTime(owner.viewId, 0);
        engine.setRenderingMode(owner.viewId, 5);
        engine.setBool(owner.viewId, 0, false);
        engine.setJunctionInteractionMode(owner.viewId, 1);
        engine.setZoomLevel(owner.viewId, 0);
        
        // center the view on the item's location
        engine.lookAt(owner.viewId, (double)data.getHeight() / 100000,
                (double)data.getWidth() / 100000, 0);

        // screenAnnotationId outlives each view and ResetTask leaves it set, so the graphic and
        // annotation are added once per controller, while enableAnnotation runs for every new
        // view.
        if (owner.screenAnnotationId == -1)
        {
            // add annotations
            long bmpId = engine.addAnnotationGraphic("dot.png");
            owner.screenAnnotationId = engine.addScreenAnnotation(owner.viewId,
                    5, bmpId, 0, 0, 0,
                    "screen_annotations.dot_screen_annotation", "");
        }
        engine.enableAnnotation(owner.screenAnnotationId);

        engine.notify(0);
    }
}
