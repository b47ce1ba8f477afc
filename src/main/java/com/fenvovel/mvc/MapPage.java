/*
 * Serves as the base for screens that host the map. Most MapController callbacks are empty here,
 * so subclasses override only what they need. The zoom-in, zoom-out and current-location icons are
 * kept in line with a day or night look; day means the controller's getZoomLevelInt is anything
 * but 2. A path passed to setPath is checked off the caller thread by a RegionCheckTask. That task
 * writes the static regionStatus, which is shared by every MapPage. onShow registers the page as
 * the map's viewport, and both onStart and clear re-show the current state through model event
 * 2000001.
 */
package com.fenvovel.mvc;

import com.fenvovel.android.map.GestureListener;
import com.fenvovel.android.map.MapEvent;
import com.fenvovel.app.ThreadPools;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.logger.Log2;
import com.fenvovel.map.MapConstants;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.citizen.map.CitizenMapOverlay;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.ui.frogui.widget.IconLabel;

/**
 * the abstract map sub page implementation.
 *
 */
 public abstract class MapPage extends MenuScreen implements MapController
{

    /**
     * -1 means no check has finished yet, so the first result always switches the layer.
     * RegionCheckTask sets the status to 0 or 1 and acts only when the value changes. Because the
     * field is static, a status reached on one page also holds for every other page.
     */
    protected static int regionStatus = -1;

    public MapPage(ScreenLayout layout)
    {
        super(layout);
    }

    protected static void bindScreen(CommandSet overlays)
    {
        // A null set does nothing, not even updateZoom. Each icon is updated only if its widget is
        // found with the expected type, and instanceof also rules out null.
        if (overlays != null)
        {
            boolean isDay = CitizenMapController.getInstance().getZoomLevelInt() != 2;
            Widget widget = overlays.findWidget(11113);
            if (widget instanceof CitizenMapOverlay)
            {
                ((CitizenMapOverlay) widget).trafficVisible = isDay;
            }
            widget = overlays.findWidget(11119);
            if (widget instanceof IconLabel)
            {
                // The focused image is the same in both modes. Only the unfocused image and the
                // handler stored under theme key -10000007 switch between day and night.
                Image iconEnableImage = isDay ? IconResources.mapCurrentLocationIconUnfocused.getImage() : IconResources.mapCurrentLocationIconNightUnfocused.getImage();
                EventHandler2 iconHandler = isDay ? ImageResolver.currentLocationDay : ImageResolver.currentLocationNight;
                ((IconLabel) widget).setIcons(IconResources.mapCurrentLocationIconFocused.getImage(),
                        iconEnableImage, 3);
                ((IconLabel) widget).getTheme().put(-10000007,
                        iconHandler);             
            }
            widget = overlays.findWidget(11117);
            if (widget instanceof IconLabel)
            {
                Image iconEnable = isDay ? IconResources.mapZoomInIconUnfocused
                        .getImage() : IconResources.mapZoomInIconNightUnfocused.getImage();
                EventHandler2 handler  = isDay ? ImageResolver.zoomInDay : ImageResolver.zoomInNight;
                ((IconLabel) widget).setIcons(IconResources.mapZoomInIconFocused.getImage(),
                        iconEnable, 3);
                ((IconLabel) widget).getTheme().put(-10000007,handler);                
            }
            widget = overlays.findWidget(11118);
            if (widget instanceof IconLabel)
            {
                Image iconEnable = isDay ? IconResources.mapZoomOutIconUnfocused.getImage() : IconResources.mapZoomOutIconNightUnfocused.getImage();
                EventHandler2 handler = isDay ? ImageResolver.zoomOutDay : ImageResolver.zoomOutNight;              
                ((IconLabel) widget).setIcons(IconResources.mapZoomOutIconFocused.getImage(),
                        iconEnable, 3);
                ((IconLabel) widget).getTheme().put(-10000007, handler );               
            }

            CitizenMapController.getInstance().updateZoom(-1, false);
        }
    }

    /**
     * the empty implementation.
     */
    @Override
    public void setCenter(double longitude, double latitude)
    {
    }

    @Override
    public void onAlert(MapEvent event)
    {
    }

    @Override
    public void setGestureListener(GestureListener listener)
    {
    }

    @Override
    public void addItem(CitizenMapController controller)
    {
    }

    @Override
    public void addItemWithOptions(CitizenMapController controller, CoreMessage args)
    {
    }

    @Override
    public void setFlags(boolean normal, boolean animated)
    {
    }

    @Override
    public final void setPath(double[] path, double scaleFactor)
    {
        // Each call submits a new task to pool 11 with the caller's array and scale. The check
        // runs later on a pool thread, not on the caller thread.
        ThreadPools.getPool(11).submit(new RegionCheckTask(this, path, scaleFactor));
    }    

    @Override
    public void onShow()
    {
        // The superclass is shown first, and then the page becomes the viewport the map controller
        // draws into.
        super.onShow();
        // register this page as the map's viewport
        CitizenMapController.getInstance().setViewport(this);
    }    

    @Override
    public void panBy(double xOffset, double yOffset)
    {
    }
    
    @Override
    public void moveTo(double xOffset, double yOffset)
    {
    }    

    @Override
    public void setZoomLevel(int zoomLevel)
    {
    	// If reading the mode throws, the error is logged and day icons are used.
    	boolean isDay = true;
    	
        try
        {
            isDay = CitizenMapController.getInstance().getZoomLevelInt() != 2;
        }
        catch (Exception ex)
        {
            Log2.logError(getClass().getName(), ex);
        }
        
        // The method works in two passes. At a limit, the matching button gets its disabled image
        // for both states and the same handler for both theme keys, so it has no pressed look. The
        // later checks then restore every button that is not at its limit. For example, level 0
        // disables zoom-in, and if MAX_ZOOM is not 0 it restores zoom-out with zoomOutPressed. A
        // middle level restores both buttons.
        if (zoomLevel == 0)
        {
            // The widget is cast to IconLabel without a type check, so ids 11117 and 11118 must be
            // IconLabel widgets when present.
            Widget widget = CitizenMapController.getInstance()
                    .getWidgetById(11117);
            if (widget != null)
            {
                Image iconEnable = isDay ? IconResources.mapZoomInIconDisabled.getImage()
                        : IconResources.mapZoomInIconNightDisabled.getImage();
                EventHandler2 handler = isDay ? ImageResolver.zoomInDay  : ImageResolver.zoomInNight;          
                ((IconLabel) widget).setIcons(iconEnable, iconEnable, 3);
                ((IconLabel) widget).getTheme().put(-10000007, handler);
                ((IconLabel) widget).getTheme().put(-10000006, handler);
            }
        }
        else if (zoomLevel == MapConstants.MAX_ZOOM)
        {
            Widget widget = CitizenMapController.getInstance()
                    .getWidgetById(11118);
            if (widget != null)
            {
                Image iconEnable = isDay ? IconResources.mapZoomOutIconDisabled.getImage()
                        : IconResources.mapZoomOutIconNightDisabled.getImage() ;
                EventHandler2 handler = isDay ?  ImageResolver.zoomOutDay : ImageResolver.zoomOutNight;
                ((IconLabel) widget).setIcons(iconEnable, iconEnable, 3);
                ((IconLabel) widget).getTheme().put(-10000007, handler);
                ((IconLabel) widget).getTheme().put(-10000006, handler);
            }
        }
        if (zoomLevel != 0)
        {
            Widget widget = CitizenMapController.getInstance()
                    .getWidgetById(11117);
            if (widget != null)
            {
                Image iconEnable = isDay ? IconResources.mapZoomInIconUnfocused.getImage()
                        : IconResources.mapZoomInIconNightUnfocused.getImage()  ;
                EventHandler2 handler = isDay ?  ImageResolver.zoomInDay : ImageResolver.zoomInNight;
                ((IconLabel) widget).setIcons(IconResources.mapZoomInIconFocused.getImage(),
                        iconEnable, 3);
                ((IconLabel) widget).getTheme().put(-10000007, handler);
                ((IconLabel) widget).getTheme().put(-10000006, ImageResolver.zoomInPressed);
            }
        }
        if (zoomLevel != MapConstants.MAX_ZOOM)
        {
            Widget widget = CitizenMapController.getInstance()
                    .getWidgetById(11118);
            if (widget != null)
            {
                Image iconEnable = isDay ? IconResources.mapZoomOutIconUnfocused.getImage()
                        : IconResources.mapZoomOutIconNightUnfocused.getImage();
                EventHandler2 handler = isDay ? ImageResolver.zoomOutDay : ImageResolver.zoomOutNight;
                ((IconLabel) widget).setIcons(IconResources.mapZoomOutIconFocused.getImage(),
                		iconEnable, 3);
                ((IconLabel) widget).getTheme().put(-10000007,handler);
                ((IconLabel) widget).getTheme().put(-10000006, ImageResolver.zoomOutPressed);
            }
        }
    }

    @Override
    protected void onAttach()
    {
        super.onAttach();
        // The layout is refreshed after the superclass has attached the page.
        CitizenMapController.getInstance().refreshLayout();
    }

    protected int readSavedZoom()
    {
        int num = MiscDao.getInstance().getSettings().getInt(1031);
        // A negative stored value is clamped, so -1 becomes 0.
        return num < 0 ? 0 : num;
    }

    @Override
    protected void clearViewStack()
    {
        // Map items are cleared and the layout is refreshed before the superclass clears its own
        // view stack.
        CitizenMapController.getInstance().clearAll(false);
        CitizenMapController.getInstance().refreshLayout();
        super.clearViewStack();
    }

    @Override
    public void onStart()
    {
        // Starting and clearing both only re-show the view of the current state.
        handleControlEvent(2000001);
    }

    /** Shows the current state again, on the UI thread (a double tap on the map calls it on the map's GL thread). */
    @Override
    public void clear()
    {
        ((Controller) mvcContext).postModelEvent(2000001);
    }
    
    protected boolean canShowMessage()
    {
        // RegionCheckTask asks this before showing the messages from its per-point check. A
        // subclass can return false to keep those messages quiet.
        return true;
    }
    
    protected void refreshMapState()
    {
        // The clamped saved setting 1031 is applied as map flags, and then POIs are shown.
        int mode  = readSavedZoom();
        CitizenMapController.getInstance().applyFlags(mode);
        CitizenMapController.getInstance().showPoi();
    }

    @Override
    public void onResume()
    {
    }
}
