/*
 * Lays out the region management screens and popups, and turns their button and row commands into
 * RegionDataManager calls for downloading, resuming, pausing, installing and removing regions.
 * createPanel creates a whole screen for an id and showTransientView a popup for an id.
 * handleEvent later refills parts of a screen that already exists, finding them by the widget ids
 * that createPanel assigned. onMessage changes region state, stores in mvcContext what the next
 * view needs, and only then calls handleViewEvent, because that call may build the view that reads
 * those values. Region rows pack their list index into the command id; buildRegionStatus,
 * getCommandAction and getCommandIndex encode and decode it.
 */
package com.fenvovel.module.mapdatamanager;

import com.fenvovel.app.AppPlatform;
import com.fenvovel.app.android.AndroidPlatform;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.map.MapInfo;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.LocaleFormatter;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.SelectableIconWidget;
import com.fenvovel.ui.citizen.CollapsiblePanel;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.citizen.PlaceholderWidget;
import com.fenvovel.ui.citizen.SelectableItemGroup;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.LongPressWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.util.BoxingCache;

import java.text.Collator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

/**
 * This page builds the map data screens and popups and handles their commands. State passes
 * between steps through model keys such as KEY_REGION_ID, KEY_DOWNLOAD_REQUEST and the option
 * vectors.
 */
public final class MapDataManagerPage extends MenuScreen implements 
        MapDataMessages {
	/**
	 * Holds the option group of the option popup built most recently (case -2147426643 of
	 * showTransientView). Each build replaces it, and it is read only there, to select index 0.
	 */
	protected ToggleWidget currentList;

	/**
	 * Popup that hidePopup detaches. Only the option popup and the -2147426642 message box store
	 * themselves here. Other popups from showTransientView leave the previous value in place, and
	 * nothing resets the field to null.
	 */
	private ContainerWidget currentPopup;

	/**
	 * Auto-update checkbox of upgrade screen 57007. It is created only when KEY_LAUNCH_MODE is 1
	 * and is set to null otherwise, so the 1058012 and 1058013 handlers save setting 1042 only for
	 * a screen built in that mode.
	 */
	private SelectableIconWidget autoUpdateCheck=null;
	
	/**
	 * Only passes the layout to MenuScreen. All widgets are created later, when createPanel or
	 * showTransientView is called with an id.
	 */
	public MapDataManagerPage(ScreenLayout screenLayout) {
		super(screenLayout);
	}
	
    /**
     * Builds the block of other regions for download screen 57014. The first MapInfo becomes a
     * row, and its measured height fixes the height of the inner row. Items from index 1 on are
     * placed in container2, each preceded by an empty spacer, and all spacers share one rowHeight
     * handler. The CheckWidget from createSwitch is sized to the inner row's height, and a new
     * outer row wraps it. An empty list skips the measuring and wraps an empty row.
     */
    private ToggleWidget buildRegionList(Vector list) {
        ToggleWidget toggleWidget = UiFactory.createWidgetSimple(0, false);

		// For an empty list nothing is measured, and the switch below takes the height of the
		// empty row.
		if (list.size()>0) {
	        ToggleWidget container2 = UiFactory.createWidgetSimple(0, true);
	        MapDataItemRow container = new MapDataItemRow(0, (MapInfo) list.get(0));
	         
			toggleWidget.getTheme().put(-10000000, model.widthWidget);
	        // container.getHeight() is read once here and passed as an int, so the handler keeps
	        // the row's height at this moment.
	        toggleWidget.getTheme().put(-10000001, createFixedDimension(container.getHeight()));
	        toggleWidget.addChild(container);
			// offSet is twice the factory's cached value, e.g. 16 for a cached value of 8. A
			// single EventHandler2 built from it is shared by every spacer in the loop.
			int offSet=(UiFactory.getInstance().getCachedValue()<<1);
			EventHandler2 rowHeight = new EventHandler2(BoxingCache.valueOf(0), new FixedOffsetProvider(this,offSet));
	        for (int i = 1; i < list.size(); i++) {
	            MinSizeWidget toggleWidget2 = UiFactory.createEmptyWidget(0);
				toggleWidget2.getTheme().put(-10000000, rowHeight);

	            container2.addChild(toggleWidget2);
	            container2.addChild(new MapDataItemRow(0, (MapInfo) list.get(i)));
	        }
		}

        CheckWidget switch1 = UiFactory.createSwitch(0, false);
        switch1.getTheme().put(-10000000, model.widthWidget);
        // This is read after the first row was added, so the switch gets toggleWidget's height as
        // it is at this point.
        switch1.getTheme().put(-10000001, createFixedDimension(toggleWidget.getHeight()));
        switch1.addChild(toggleWidget);
		
		// The variable is reused for the outer row. The switch still holds the earlier row as its
		// child.
		toggleWidget= UiFactory.createWidgetSimple(0, false);
        toggleWidget.addChild(switch1);
        return toggleWidget;
    }

	/**
	 * Builds a vertical block with one horizontal row per label: the label in font1, then
	 * values[i] as rich text in font2 at skin dimension 45. The two handlers are shared by every
	 * row, so all label cells take their size from labelSize and all value cells from valueSize.
	 * values needs at least labels.length entries, or the loop throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static ToggleWidget buildTitledRows(
			String[] labels, String[] values,
			EventHandler2 labelSize, EventHandler2 valueSize, 
			FontMetrics font1, FontMetrics font2)
	{
		ToggleWidget root = UiFactory.createWidgetSimple(0, true);
		for (int i=0; i<labels.length; i++) {
			ToggleWidget row = UiFactory.createWidget(0, false, 20);
			AlignedLabel lab1 = UiFactory.createLabel(0, labels[i]);
			lab1.getTheme().put(-10000000, labelSize);
			lab1.setFont(font1);
			RichTextWidget lab2 = UiFactory.createNamedWidget(0, values[i]);
			lab2.getTheme().put(-10000000, valueSize);
			lab2.setFont(font2);
			lab2.setFontSize(Skin.getInstance().getDimension(45));
			row.addChild(lab1);
			row.addChild(lab2);
			root.addChild(row);
		}
		return root;
	}

    /**
     * Creates the progress widget for one region and appends it to vContainer. The widget's title
     * is region.regionData.name, which onMessage later reads back with getTitle() as the region
     * id. The fifth resource id packs the region's index in getOrderedRegions() together with
     * action 1058010, and onMessage decodes it for ToggleWidget senders. If the region is not in
     * that list, indexOf gives -1 and the packed index decodes as 2047.
     */
    private void addRegionRow(RegionDataItem region, ToggleWidget vContainer) {
        DownloadProgressWidget item = new DownloadProgressWidget(0, region.regionData.name, this);

        item.setResIds(
              1058003
            , 1058004
            , 1058005
            , 1058007
            , buildRegionStatus(RegionDataManager.getInstance().getOrderedRegions().indexOf(region), 1058010)
        ); 

        item.setConstraints(
              ((MapDataLayout)model).optionHeight
            , ((MapDataLayout)model).buttonBarHeight
            , ((MapDataLayout)model).paddingTop
            , ((MapDataLayout)model).separatorHeight
            , ((MapDataLayout)model).iconSize
            , ((MapDataLayout)model).badgeWidth
            );

        item.show(
              region.regionData.position
            , region.regionData.totalSize
            , region.regionData.displayName
            , region.regionData.status
            , region.active
            , region.isMandatory()
            );
        // Hands the new widget to the region so that progress reported later can be shown in it.
        // This happens again on every rebuild of the list.
        region.setProgressListener(item);

        vContainer.addChild(item);
    }


    /**
     * Rebuilds the sections of main screen 57003 inside container, which createPanel gives id 104
     * so handleEvent can find it. All children are removed first, so repeated calls replace the
     * content instead of appending to it. The order of addChild calls is the on-screen order:
     * headings and dividers, the region icon, a label sending 1058026, a button sending 1058001,
     * then four text blocks. Where those blocks go depends on AppPlatform.isNetworkReady() at the
     * time of the call.
     */
    private void buildRegionSections(ToggleWidget container) {
        container.removeAllChildren();
        ToggleWidget toggleWidget1 = UiFactory.createWidget(0, true, 3);
        container.addChild(toggleWidget1);
        MinSizeWidget toggleWidget2 = UiFactory.createEmptyWidget(0);
        toggleWidget2.getTheme().put(-10000001, ((MapDataLayout)model).dividerWidth);
        toggleWidget1.addChild(toggleWidget2);

        AlignedLabel label1 = UiFactory.createLabel(0, ResourceManager
                .getInstance().getStringSource().getString(150004,
                        "mapdatamanager"));
        label1.setFont(Skin.getInstance().getImage(72));
        label1.setSize(Skin.getInstance().getDimension(20), Skin.getInstance()
                .getDimension(20));
        toggleWidget1.addChild(label1);

        // Minor Divider
        MinSizeWidget toggleWidget3 = UiFactory.createEmptyWidget(0);
        toggleWidget3.getTheme().put(-10000001, ((MapDataLayout)model).dividerWidth);
        toggleWidget1.addChild(toggleWidget3);
        
        AlignedImageWidget aligned = UiFactory.createIconWidget(0, 
        		IconResources.mapRegionDownload.getImage());
        aligned.getTheme().put(-10000001, ((MapDataLayout)model).thumbnailWidth);
        aligned.getTheme().put(-10000000, ((MapDataLayout)model).thumbnailWidth);
        aligned.setAlignment(3);
        aligned.lock(true);
        
        toggleWidget1.addChild(aligned);

        MinSizeWidget toggleWidget4 = UiFactory.createEmptyWidget(0);
        toggleWidget4.getTheme().put(-10000001, ((MapDataLayout)model).dividerWidth);
        toggleWidget1.addChild(toggleWidget4);

        AlignedLabel label2 = UiFactory.createLabel(0,ResourceManager
                .getInstance().getStringSource().getString(150005,
                        "mapdatamanager"));
        label2.setFont(Skin.getInstance().getImage(73));
        toggleWidget1.addChild(label2);

        AlignedLabel label3 = UiFactory.createLabel(0, ResourceManager
                .getInstance().getStringSource().getString(150006,
                        "mapdatamanager"));
        label3.setSize(Skin.getInstance().getDimension(20), Skin.getInstance()
                .getDimension(20));
        label3.setFont(Skin.getInstance().getImage(68));
        // label3 carries a one-item command list. Its 1058026 is not matched by any branch of
        // onMessage and goes on to MenuScreen.onMessage.
        Menu2 cmdSet = UiFactory.newCommandList();
        cmdSet.addItem("", 1058026);
        label3.setMenu(cmdSet, 1);
        toggleWidget1.addChild(label3);

        // Minor Divider
        MinSizeWidget toggleWidget5 = UiFactory.createEmptyWidget(0);
        toggleWidget5.getTheme().put(-10000001, ((MapDataLayout)model).dividerWidth);
        toggleWidget1.addChild(toggleWidget5);
        
        String detailAccesses = ResourceManager.getInstance()
                .getStringSource().getString(
                        150003, "mapdatamanager");
        // Both buttons in this section are sized from this font: 1.4 times the width of the 150003
        // text, cut to int, so a 100-pixel string gives 140. deviceIconWidget reuses
        // detailLevelWidth, so both buttons get this size even though their texts differ.
        FontMetrics levelfont = Skin.getInstance().getImage(1003);
        int detailLevelWidth = (int) (levelfont
                .stringWidth(detailAccesses) * 1.4);

        IconLabel levelIconWidget = UiFactory.getInstance()
                .createTextEntry(0, detailAccesses);
        levelIconWidget.setFont(levelfont);
        levelIconWidget.getTheme().put(-10000000, 
        	new EventHandler2(BoxingCache.valueOf(0), new ConstantIntProvider(this,detailLevelWidth)));

        levelIconWidget.getTheme().put(-10000001, ((MapDataLayout)model).separatorHeight);
        Menu2 wList = UiFactory.newCommandList();
        wList.addItem("", 1058001);
        // onMessage passes 1058001 on unchanged with handleViewEvent(1058001).
        levelIconWidget.setMenu(wList, 1);

        toggleWidget1.addChild(levelIconWidget);
        
        // Minor Divider
        MinSizeWidget toggleWidget12 = UiFactory.createEmptyWidget(0);
        toggleWidget12.getTheme().put(-10000001, ((MapDataLayout)model).dividerWidth);
        toggleWidget1.addChild(toggleWidget12);

        // toggleWidgetAccessed is added to container only in the offline branch. When the network
        // is ready, the four text blocks go straight into toggleWidget1.
        ToggleWidget toggleWidgetAccessed = UiFactory.createWidget(0, true, 3);
        toggleWidgetAccessed.getTheme().put(-10000000, model.widthWidget);

        // zw1 to zw4 are created before the branch because both branches place the same four
        // widgets, only under different parents.
        RichTextWidget zw1 = UiFactory.createNamedWidget(0, ResourceManager
                .getInstance().getStringSource().getString(150008, "mapdatamanager"));
        zw1.getTheme().put(-10000000, ((MapDataLayout)model).ninetyPercentWidth);
        zw1.setFont(Skin.getInstance().getImage(73));
        zw1.setAlignment((byte) 1);
        RichTextWidget zw2 = UiFactory.createNamedWidget(0, ResourceManager
                .getInstance().getStringSource().getString(150052, "mapdatamanager"));
        zw2.getTheme().put(-10000000, ((MapDataLayout)model).ninetyPercentWidth);
        zw2.setFont(Skin.getInstance().getImage(73));
        zw2.setAlignment((byte) 1);

        RichTextWidget zw3 = UiFactory.createNamedWidget(0, ResourceManager
                .getInstance().getStringSource().getString(150027, "mapdatamanager"));
        zw3.getTheme().put(-10000000, ((MapDataLayout)model).ninetyPercentWidth);
        zw3.setFont(Skin.getInstance().getImage(73));
        zw3.setAlignment((byte) 1);

        RichTextWidget zw4 = UiFactory.createNamedWidget(0, ResourceManager
                .getInstance().getStringSource().getString(150053, "mapdatamanager"));
        zw4.getTheme().put(-10000000, ((MapDataLayout)model).ninetyPercentWidth);
        zw4.setFont(Skin.getInstance().getImage(73));
        zw4.setAlignment((byte) 1);

        String useCurrentLocationMapButton = ResourceManager
                .getInstance().getStringSource().getString(
                        150007, "mapdatamanager");
        // This button is built in both cases but added only in the offline branch. onMessage turns
        // its 1058008 into view event 1058027.
        IconLabel deviceIconWidget = UiFactory.getInstance().createTextEntry(0, useCurrentLocationMapButton);
        deviceIconWidget.setFont(levelfont);
        deviceIconWidget.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new ConstantIntValueProvider(this,detailLevelWidth)));
        deviceIconWidget.getTheme().put(-10000001, ((MapDataLayout)model).separatorHeight);
        Menu2 deviceList = UiFactory.newCommandList();
        deviceList.addItem("", 1058008);
        deviceIconWidget.setMenu(deviceList, 1);

        toggleWidget1.getTheme().put(-10000000, model.widthWidget);
        // online GUI
        if (AppPlatform.getInstance().isNetworkReady()) {
            MinSizeWidget topSpacer = UiFactory.createEmptyWidget(0);
            topSpacer.getTheme().put(-10000001, ((MapDataLayout)model).dividerWidth);
            toggleWidget1.addChild(topSpacer);

            toggleWidget1.addChild(zw1);
            toggleWidget1.addChild(zw2);
            toggleWidget1.addChild(zw3);
            toggleWidget1.addChild(zw4);
            
            MinSizeWidget bottomSpacer = UiFactory.createEmptyWidget(0);
            bottomSpacer.getTheme().put(-10000001, ((MapDataLayout)model).dividerWidth);
            toggleWidget1.addChild(bottomSpacer);
            
        } else {

            // offline GUI
            toggleWidget1.getTheme().put(-10000006, ImageResolver.sectionBackground);
            toggleWidget1.getTheme().put(-10000007, ImageResolver.sectionBackground);
            toggleWidgetAccessed.getTheme().put(-10000000, model.widthWidget);

            MinSizeWidget topSpacer = UiFactory.createEmptyWidget(0);
            topSpacer.getTheme().put(-10000001, ((MapDataLayout)model).dividerWidth);
            toggleWidgetAccessed.addChild(topSpacer);

            toggleWidgetAccessed.addChild(zw1);
            toggleWidgetAccessed.addChild(zw2);
            toggleWidgetAccessed.addChild(zw3);
            toggleWidgetAccessed.addChild(zw4);
            MinSizeWidget bottomSpacer = UiFactory.createEmptyWidget(0);
            bottomSpacer.getTheme().put(-10000001, ((MapDataLayout)model).dividerWidth);
            
            toggleWidgetAccessed.addChild(bottomSpacer);
            
            toggleWidgetAccessed.addChild(deviceIconWidget);

            // Minor Divider
            MinSizeWidget toggleWidgetAccessed4 = UiFactory.createEmptyWidget(0);
            toggleWidgetAccessed4.getTheme().put(-10000001, ((MapDataLayout)model).dividerWidth);
            toggleWidgetAccessed.addChild(toggleWidgetAccessed4);

            container.addChild(toggleWidgetAccessed);
        }
    }

    /**
     * Fills listView with the region grid of screen 57004, in getOrderedRegions() order. Regions
     * that are neither downloaded nor in progress go into availableList, and all others go into
     * installedList. Each list holds three regions per row: a new row starts whenever that list's
     * own counter is a multiple of 3, so 5 available regions give rows of 3 and 2. A new root is
     * appended to listView each time, and nothing is removed from it.
     */
    private void buildRegionItems(PlaceholderWidget listView) {
        Vector regions = RegionDataManager.getInstance().getOrderedRegions();
        ToggleWidget root = UiFactory.createWidget(0, true, 1);
        listView.addChild(root);
        ToggleWidget availableList = UiFactory.createWidget(0, true, 1);
        ToggleWidget installedHeader = UiFactory.createWidget(0, true, 3);
        ToggleWidget installedList = UiFactory.createWidget(0, true, 1);
        int availableCount = 0;
        ToggleWidget availableRow = null;
        ToggleWidget installedRow = null;
        int installedCount = 0;
        for (int i = 0; i < regions.size(); i++) {
            RegionDataItem region = (RegionDataItem) regions.get(i);
            // A region in progress counts as installed here, so it moves to the lower list once a
            // download starts and the grid is rebuilt.
            if (!region.isDownloaded() && !region.isInProgress()) {
                // The leading spacer is added only with the first available region, so
                // availableList stays empty when no region is available.
                if (availableCount == 0) {
                    MinSizeWidget spacer = UiFactory.createEmptyWidget(0);
                    spacer.getTheme().put(-10000001, ((MapDataLayout) model).dividerWidth);
                    availableList.addChild(spacer);
                }
                // three regions per row
                if (availableCount % 3 == 0) {
                    // availableRow is null until the first available region arrives. Since a count
                    // of 0 is a multiple of 3, a row is created before addRegionRow first uses it,
                    // and the same holds for installedRow.
                    availableRow = UiFactory.createWidget(0, false, 6);
                    availableList.addChild(availableRow);
                }
                addRegionRow(region, availableRow);
                availableCount++;
            } else {
                if (installedCount % 3 == 0) {
                    installedRow = UiFactory.createWidget(0, false, 6);
                    installedList.addChild(installedRow);
                }
                addRegionRow(region, installedRow);
                installedCount++;
            }
        }
        root.addChild(availableList);
        // The header icon appears only when at least one region is downloaded or in progress.
        // installedList is added in either case, even when empty.
        if (installedCount > 0) {
            installedHeader.getTheme().put(-10000001, ((MapDataLayout) model).sectionGap);
            AlignedImageWidget headerIcon = UiFactory.createIconWidget(0, IconResources.installedHeader.getImage());
            headerIcon.getTheme().put(-10000001, ((MapDataLayout) model).iconHeight);
            headerIcon.getTheme().put(-10000000, ((MapDataLayout) model).iconWidth);
            headerIcon.setAlignment(3);
            headerIcon.lock(true);
            installedHeader.addChild(headerIcon);
            root.addChild(installedHeader);
        }
        root.addChild(installedList);
    }

    /**
     * Checks a single-region download before starting it. The size with dependencies goes into
     * KEY_DOWNLOAD_SIZE first, so the view opened by the following event can read it; popup
     * -2147426640 formats that key. The checks run in a fixed order: storage, then the size limit,
     * then an update conflict. Only the last branch starts a download.
     */
    private void requestDownload(String regionId) {
        long size = RegionDataManager.getInstance().getRegionSizeWithDependencies(regionId);
        mvcContext.putValue(KEY_DOWNLOAD_SIZE, Long.valueOf(size));
        // Storage is checked before the size limit. A download too big for the device therefore
        // raises 1058006 with KEY_SPACE_NOT_ENOUGH set, and the next handleEvent for 57004 shows
        // toast 150012.
        if (size > AndroidPlatform.getInstance().getAvailableStorage()) {
            mvcContext.putBoolean(KEY_SPACE_NOT_ENOUGH, true);
            handleViewEvent(1058006);
        } else if (size >> 20 > 500L) {
            mvcContext.putBoolean(KEY_LARGE_DOWNLOAD, false);
            handleViewEvent(1058021);
        } else if ((RegionDataManager.getInstance().hasQueuedRegions() || RegionDataManager.getInstance().hasDownloadingRegions())
                && RegionDataManager.getInstance().hasNewerVersion()) {
            mvcContext.putBoolean(KEY_UPDATE_REQUIRED, true);
            handleViewEvent(1058028);
        } else {
            RegionDataManager.getInstance().downloadRegion(regionId);
            handleViewEvent(1058006);
        }
    }

    // Regions of the catalog that are not in the given list, sorted by name.
    private static Vector collectOtherRegions(Vector selected) {
        // Regions are matched by MapInfo.id, while the ordering below uses the name.
        HashSet set = new HashSet<>();
        for (MapInfo info : (Vector<MapInfo>) selected) {
            set.add(info.id);
        }
        Vector sorted = new Vector<>();
        // Each MapInfo of the primary set whose id is not selected is placed into sorted by
        // insertion sort. It uses a Collator for Locale.CHINA, so the order follows that locale's
        // collation and not raw char codes. The cost grows with the square of the number of
        // regions.
        Iterator iterator = RegionDataManager.getInstance().getPrimarySet().values.values().iterator();
        Collator collator = Collator.getInstance(Locale.CHINA);
        while (iterator.hasNext()) {
            MapInfo info = (MapInfo) iterator.next();
            if (!set.contains(info.id)) {
                // The first match goes in directly, because the for loop below does nothing on an
                // empty vector.
                if (sorted.isEmpty()) {
                    sorted.add(info);
                    continue;
                }
                // The insertion point is the first element whose name compares greater. With
                // sorted = [A, C], B is not less than A, and index 0 is not the last one; then B <
                // C inserts it at 1. D passes both and is appended at the last index. A name equal
                // to an existing one compares 0, so it goes after that entry.
                for (int i = 0; i < sorted.size(); i++) {
                    MapInfo other = (MapInfo) sorted.get(i);
                    if (collator.compare(info.name, other.name) < 0) {
                        sorted.insertElementAt(info, i);
                        break;
                    }
                    if (i == sorted.size() - 1) {
                        sorted.add(info);
                        break;
                    }
                }
            }
        }
        return sorted;
    }

    /**
     * Fills container (id 103 on screen 57007) with the upgrade button, which sends 1058012.
     * Unless KEY_UPDATE_REQUIRED is set, a gap and the later button, which sends 1058013, follow.
     * All children are removed first, so handleEvent can call this again after the flag changes.
     * Both buttons use this page as action listener, so their commands reach onMessage.
     */
    private void buildUpgradeButtons(ToggleWidget container) {
        container.removeAllChildren();
        String upgradeText = ResourceManager.getInstance().getStringSource().getString(140002, "upgrade");
        IconLabel upgradeButton = UiFactory.getInstance().createTextEntry(0, upgradeText);
        upgradeButton.setFont(Skin.getInstance().getImage(1002));
        upgradeButton.getTheme().put(-10000000, ((MapDataLayout) model).buttonWidth);
        Menu2 upgradeCommands = UiFactory.newCommandList();
        upgradeCommands.addItem("", 1058012);
        upgradeButton.setMenu(upgradeCommands, 1);
        upgradeButton.setActionListener(this);
        String laterText = ResourceManager.getInstance().getStringSource().getString(140004, "upgrade");
        IconLabel laterButton = UiFactory.getInstance().createTextEntry(0, laterText);
        laterButton.setFont(Skin.getInstance().getImage(1002));
        laterButton.getTheme().put(-10000000, ((MapDataLayout) model).buttonWidth);
        Menu2 laterCommands = UiFactory.newCommandList();
        laterCommands.addItem("", 1058013);
        laterButton.setMenu(laterCommands, 1);
        laterButton.setActionListener(this);
        MinSizeWidget gap = UiFactory.createEmptyWidget(0);
        gap.getTheme().put(-10000000, ((MapDataLayout) model).buttonGap);
        // When an update is required, only the upgrade button is offered.
        if (mvcContext.getBooleanValue(KEY_UPDATE_REQUIRED)) {
            container.addChild(upgradeButton);
        } else {
            container.addChild(upgradeButton);
            container.addChild(gap);
            container.addChild(laterButton);
        }
    }

    /**
     * Detaches the popup last stored in currentPopup. The field keeps its value, so a second call
     * detaches the same widget again, and popups that never set currentPopup are not touched.
     */
    private void hidePopup() {
        if (currentPopup != null) {
            currentPopup.detach();
        }
    }

    /**
     * Tells whether the stored DownloadRequest has a total size of exactly 0.0. Any exception is
     * printed and counted as false, such as a NullPointerException when KEY_DOWNLOAD_REQUEST is
     * empty or a ClassCastException for another type. Screen 57014 then shows the banner and the
     * download text.
     */
    private boolean isDownloadSizeZero() {
        try {
            if (((DownloadRequest) mvcContext.getValue(KEY_DOWNLOAD_REQUEST)).getTotalSize() == 0.0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Message popup showing string 5012 of the common bundle. showTransientView uses it for ids
     * -2147426639, -2147426636 and -2147426630.
     */
    private static ContainerWidget createLoadingPopup(int id) {
        return UiFactory.getInstance().createMessagePopup(id,
                ResourceManager.getInstance().getStringSource().getString(5012, "common"));
    }

    /**
     * Wraps an int in an EventHandler2 with a FixedSizeProvider, for theme values computed while
     * building instead of taken from MapDataLayout. The int is passed by value, so the size is
     * whatever was computed at the time of the call.
     */
    private EventHandler2 createFixedDimension(int value) {
        return new EventHandler2(BoxingCache.valueOf(0), new FixedSizeProvider(this, value));
    }

    /**
     * True if either KEY_WHOLE_COUNTRY_MODE or KEY_WHOLE_COUNTRY_DOWNLOAD is set. Screen 57014
     * uses it to choose between a plain gap and the list of other regions.
     */
    private boolean isWholeCountryMode() {
        return mvcContext.getBooleanValue(KEY_WHOLE_COUNTRY_MODE) || mvcContext.getBooleanValue(KEY_WHOLE_COUNTRY_DOWNLOAD);
    }

    /**
     * Returns -1 for every screen and message. Commands of this page are handled in onMessage
     * instead.
     */
    @Override
    protected final int onCommand(int screenId, CoreMessage message) {
        return -1;
    }

    /**
     * Builds the popup for the given id, or returns null when there is none. The popups read their
     * data from mvcContext, so the keys must be written before the event that opens them. The
     * option popup reads KEY_OPTION_LABELS, the message box KEY_MESSAGE, the size popup
     * KEY_DOWNLOAD_SIZE and the region popup KEY_REGION_NAME.
     */
    @Override
    protected final ContainerWidget showTransientView(int id) {
        ContainerWidget popup;
        switch (id) {
            case -2147426643:
                {
                    // labels and commands are the parallel vectors that onMessage builds for
                    // 1058002. Only labels is used to draw options; on OK, the 1058009 branch
                    // picks the entry of commands at the selected index.
                    Vector labels = (Vector) mvcContext.getValue(KEY_OPTION_LABELS);
                    Vector commands = (Vector) mvcContext.getValue(KEY_OPTION_COMMANDS);
                    ContainerWidget optionPopup = new ContainerWidget(0);
                    ToggleWidget root = UiFactory.createWidget(0, true, 1);
                    root.getTheme().put(-10000000, ((MapDataLayout) model).popupWidth);
                    optionPopup.setChild(root);
                    ToggleWidget body = UiFactory.createWidget(0, true, 3);
                    body.getTheme().put(-10000007, ImageResolver.popupBackground);
                    body.getTheme().put(-10000006, ImageResolver.popupBackground);
                    // A missing labels vector gives zero options instead of a
                    // NullPointerException.
                    int size;
                    if (labels != null) {
                        size = labels.size();
                    } else {
                        size = 0;
                    }
                    ToggleWidget optionArea = UiFactory.createWidget(0, true, 3);
                    optionArea.getTheme().put(-10000000, ((MapDataLayout) model).optionWidth);
                    SelectableIconWidget[] options = new SelectableIconWidget[size];
                    int optionPadding = ((MapDataLayout) model).optionPadding.getValue();
                    for (int i = 0; i < size; i++) {
                        SelectableIconWidget option = UiFactory.createLabel(i, (String) labels.elementAt(i),
                                IconResources.radioButtonFocused.getImage(), IconResources.radioButtonUnfocused.getImage());
                        option.setPeerVisible(true);
                        option.setFont(Skin.getInstance().getImage(1002));
                        option.getTheme().put(-10000000, ((MapDataLayout) model).optionWidth);
                        option.getTheme().put(-10000001, ((MapDataLayout) model).perItemHeight);
                        option.setSize(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(9));
                        // The background depends on position. i == 0 is tested first, so a single
                        // option gets the top background and a divider. With two options the
                        // second gets the bottom background and no divider, and every option in
                        // between gets the middle background and a divider.
                        if (i == 0) {
                            option.getTheme().put(-10000006, ImageResolver.optionTopBackground);
                            option.getTheme().put(-10000007, ImageResolver.optionDivider);
                        } else if (i == size - 1) {
                            option.getTheme().put(-10000006, ImageResolver.optionBottomBackground);
                            option.getTheme().remove(-10000007);
                        } else {
                            option.getTheme().put(-10000006, ImageResolver.optionMiddleBackground);
                            option.getTheme().put(-10000007, ImageResolver.optionDivider);
                        }
                        option.setOrientation(8);
                        option.setBounds(optionPadding, 0, optionPadding, 0);
                        options[i] = option;
                    }
                    SelectableItemGroup optionGroup = UiFactory.createSelectableGroup(0, options);
                    optionGroup.getTheme().put(-10000006, ImageResolver.optionGroupBackground);
                    optionGroup.getTheme().put(-10000007, ImageResolver.optionGroupBackground);
                    optionGroup.getTheme().put(-10000000, ((MapDataLayout) model).optionWidth);
                    optionGroup.setBounds(1, 0, 1, 0);
                    // The option area's height comes from OptionListHeightProvider, which is given
                    // the option count.
                    optionArea.getTheme().put(-10000001,
                            new EventHandler2(BoxingCache.valueOf(0), new OptionListHeightProvider(this, size)));
                    currentList = optionGroup;
                    ((SelectableItemGroup) currentList).selectIndex(0);
                    mvcContext.putValue(MapDataMessages.KEY_SELECTED_OPTION, 0);
                    optionGroup.setActionListener(new OptionSelectionListener(this));
                    CheckWidget scroll = UiFactory.createSwitch(0, true);
                    scroll.addChild(optionGroup);
                    optionArea.addChild(scroll);
                    body.addChild(optionArea);
                    ToggleWidget buttonBar = UiFactory.createWidget(0, false, 3);
                    buttonBar.getTheme().put(-10000007, ImageResolver.buttonBarBackground);
                    buttonBar.getTheme().put(-10000006, ImageResolver.buttonBarBackground);
                    buttonBar.getTheme().put(-10000001, ((MapDataLayout) model).buttonBarHeight);
                    buttonBar.setBounds(30, 10, 30, 20);
                    String okText = ResourceManager.getInstance().getStringSource().getString(5004, "common");
                    IconLabel okButton = UiFactory.getInstance().createTextEntry(0, okText);
                    okButton.getTheme().put(-10000000, ((MapDataLayout) model).confirmButtonWidth);
                    Menu2 okCommands = UiFactory.newCommandList();
                    // OK sends 1058009, which onMessage handles by running the command at
                    // KEY_SELECTED_OPTION. Cancel sends 1001003, which hides this popup and passes
                    // the event on.
                    okCommands.addItem("", 1058009);
                    okButton.setMenu(okCommands, 1);
                    okButton.setActionListener(this);
                    String cancelText = ResourceManager.getInstance().getStringSource().getString(5005, "common");
                    IconLabel cancelButton = UiFactory.getInstance().createTextEntry(0, cancelText);
                    cancelButton.getTheme().put(-10000000, ((MapDataLayout) model).confirmButtonWidth);
                    Menu2 cancelCommands = UiFactory.newCommandList();
                    cancelCommands.addItem("", 1001003);
                    cancelButton.setMenu(cancelCommands, 1);
                    cancelButton.setActionListener(this);
                    buttonBar.addChild(okButton);
                    buttonBar.addChild(cancelButton);
                    body.addChild(buttonBar);
                    body.getTheme().put(-10000000, ((MapDataLayout) model).popupWidth);
                    body.getTheme().put(-10000001,
                            new EventHandler2(BoxingCache.valueOf(0), new OptionPopupHeightProvider(this, labels)));
                    root.addChild(body);
                    // Stored in currentPopup so that hidePopup can detach it after OK or cancel.
                    currentPopup = optionPopup;
                    popup = currentPopup;
                    break;
                }
            case -2147426642:
                {
                    // The text comes from KEY_MESSAGE, which onMessage fills with the row's status
                    // text before pausing that region (1058007). The single button sends 1058011.
                    String message = mvcContext.getString(KEY_MESSAGE);
                    Menu2 commands = UiFactory.newCommandList();
                    commands.addItem(ResourceManager.getInstance().getStringSource().getString(5001, "common"), 1058011);
                    LongPressWidget messageBox = UiFactory.getInstance().createCommandMenu(id, message, commands);
                    messageBox.setActionListener(this);
                    currentPopup = messageBox;
                    popup = currentPopup;
                    break;
                }
            case -2147426640:
                {
                    popup = UiFactory.createPanel(id);
                    ToggleWidget root = UiFactory.createWidgetSimple(0, true);
                    root.getTheme().put(-10000000, ((MapDataLayout) model).popupWidth);
                    ToggleWidget content = UiFactory.createWidget(0, true, 3);
                    // Insets scale with the longer screen side over a base of 480, using integer
                    // division. For a longer side of 800, left = 800*24/480 = 40, top = 20000/480
                    // = 41 and the last value = 8000/480 = 16. The third argument reuses top.
                    int max = Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth());
                    int left = max * 24 / 480;
                    int top = max * 25 / 480;
                    content.setBounds(left, top, top, max * 10 / 480);
                    content.getTheme().put(-10000006, ImageResolver.messageBackground);
                    content.getTheme().put(-10000007, ImageResolver.messageBackground);
                    MinSizeWidget topSpacer = UiFactory.createEmptyWidget(0);
                    topSpacer.getTheme().put(-10000001, ((MapDataLayout) model).dividerWidth);
                    content.addChild(topSpacer);
                    LocaleFormatter formatter = ResourceManager.getInstance().getConverter();
                    String sizeTemplate = ResourceManager.getInstance().getStringSource().getString(150017, "mapdatamanager");
                    // The value is unboxed, so KEY_DOWNLOAD_SIZE must hold a Long. requestDownload
                    // stores one on every call, and the whole-country path stores one before event
                    // 1058021.
                    long longValue = (Long) mvcContext.getValue(KEY_DOWNLOAD_SIZE);
                    // GiB is used only from 2 GiB up, because longValue >> 30 must exceed 1. 3 GiB
                    // prints 3G, while 1.5 GiB (1610612736 bytes) gives 1 and prints 1536M. Both
                    // units round down.
                    RichTextWidget sizeText = UiFactory.createNamedWidget(0,
                            formatter.format(sizeTemplate,
                            new String[]{longValue >> 30 > 1L ? (longValue >> 30) + "G" : (longValue >> 20) + "M"}));
                    sizeText.setAlignment((byte) 4);
                    sizeText.setFont(Skin.getInstance().getImage(1003));
                    content.addChild(sizeText);
                    MinSizeWidget middleSpacer = UiFactory.createEmptyWidget(0);
                    middleSpacer.getTheme().put(-10000001, ((MapDataLayout) model).sectionGap);
                    content.addChild(middleSpacer);
                    RichTextWidget hintText = UiFactory.createNamedWidget(0,
                            ResourceManager.getInstance().getStringSource().getString(150018, "mapdatamanager"));
                    hintText.setAlignment((byte) 1);
                    hintText.setFont(Skin.getInstance().getImage(1003));
                    content.addChild(hintText);
                    MinSizeWidget bottomSpacer = UiFactory.createEmptyWidget(0);
                    bottomSpacer.getTheme().put(-10000001, ((MapDataLayout) model).dividerWidth);
                    content.addChild(bottomSpacer);
                    ToggleWidget buttonBar = UiFactory.createWidget(0, false, 3);
                    buttonBar.getTheme().put(-10000007, ImageResolver.messageButtonBackground);
                    buttonBar.getTheme().put(-10000006, ImageResolver.messageButtonBackground);
                    buttonBar.getTheme().put(-10000001, ((MapDataLayout) model).buttonBarHeight);
                    buttonBar.setBounds(0, 8, 0, 18);
                    IconLabel continueButton = UiFactory.getInstance()
                            .createTextEntry(0, ResourceManager.getInstance().getStringSource().getString(10043, "ac"));
                    continueButton.getTheme().put(-10000000, ((MapDataLayout) model).buttonWidth);
                    Menu2 continueCommands = UiFactory.newCommandList();
                    // Continue sends 1058023, which onMessage passes on unchanged. Cancel sends
                    // 1001003, like the option popup.
                    continueCommands.addItem("", 1058023);
                    continueButton.setMenu(continueCommands, 1);
                    continueButton.setActionListener(this);
                    MinSizeWidget buttonGap = UiFactory.createEmptyWidget(0);
                    buttonGap.getTheme().put(-10000000, ((MapDataLayout) model).dividerWidth);
                    IconLabel cancelButton = UiFactory.getInstance()
                            .createTextEntry(0, ResourceManager.getInstance().getStringSource().getString(10044, "ac"));
                    cancelButton.getTheme().put(-10000000, ((MapDataLayout) model).buttonWidth);
                    Menu2 cancelCommands = UiFactory.newCommandList();
                    cancelCommands.addItem("", 1001003);
                    cancelButton.setMenu(cancelCommands, 1);
                    cancelButton.setActionListener(this);
                    buttonBar.addChild(continueButton);
                    buttonBar.addChild(buttonGap);
                    buttonBar.addChild(cancelButton);
                    root.addChild(content);
                    root.addChild(buttonBar);
                    popup.setChild(root);
                    popup.setActionListener((EventHandler) this);
                    break;
                }
            case -2147426639:
                // In launch mode 1 this id has no popup. Otherwise it shows the loading message.
                if (mvcContext.getInt(KEY_LAUNCH_MODE) == 1) {
                    popup = null;
                    break;
                }
                popup = createLoadingPopup(id);
                break;
            case -2147426636:
            case -2147426630:
                popup = createLoadingPopup(id);
                break;
            case -2147426635:
                {
                    // The region name comes from KEY_REGION_NAME, set by onMessage when a row
                    // command with action 1058010 arrives. The first button sends 1058010, which
                    // resumes the region in KEY_REGION_ID; the second sends 1058011.
                    String regionName = mvcContext.getString(KEY_REGION_NAME);
                    String message = ResourceManager.getInstance().getConverter()
                            .format(ResourceManager.getInstance().getStringSource().getString(150014, "mapdatamanager"), new String[]{regionName});
                    Menu2 commands = UiFactory.newCommandList();
                    commands.addItem(ResourceManager.getInstance().getStringSource().getString(5001, "common"), 1058010);
                    commands.addItem(ResourceManager.getInstance().getStringSource().getString(5005, "common"), 1058011);
                    LongPressWidget messageBox = UiFactory.getInstance().createCommandMenu(id, message, commands);
                    popup = messageBox;
                    messageBox.setActionListener(this);
                    break;
                }
            case -2147426632:
                {
                    // These two notices build a plain Menu2 with one button sending 1001002. They
                    // set no action listener and do not touch currentPopup.
                    Menu2 commands = new Menu2();
                    commands.addItem(ResourceManager.getInstance().getStringSource().getString(5001, "common"), 1001002);
                    popup = UiFactory.getInstance().createCommandMenu(-2147426632, ResourceManager.getInstance().getStringSource().getString(150037, "mapdatamanager"), commands);
                    break;
                }
            case -2147426623:
                {
                    Menu2 commands = new Menu2();
                    commands.addItem(ResourceManager.getInstance().getStringSource().getString(5001, "common"), 1001002);
                    popup = UiFactory.getInstance().createCommandMenu(-2147426623, ResourceManager.getInstance().getStringSource().getString(150054, "mapdatamanager"), commands);
                    break;
                }
            default:
                popup = null;
                break;
        }
        return popup;
    }

    /**
     * Gates transitions on the terms flag. For screen 57014, command 1058024 (the confirm button)
     * is refused while KEY_TERMS_ACCEPTED is false. On terms screen 57017, 1001001 stores true and
     * 1001003 stores false, so screen 57014 finds the choice in mvcContext later. All other cases,
     * and the allowed ones, are decided by MenuScreen.
     */
    @Override
    public final boolean canPrepareModel(int screenId, int command) {
        switch (screenId) {
            case 57014:
                if (command == 1058024 && !mvcContext.getBooleanValue(KEY_TERMS_ACCEPTED)) {
                    return false;
                }
                break;
            case 57017:
                if (command == 1001001) {
                    mvcContext.putBoolean(KEY_TERMS_ACCEPTED, true);
                    break;
                }
                if (command == 1001003) {
                    mvcContext.putBoolean(KEY_TERMS_ACCEPTED, false);
                }
                break;
            default:
                break;
        }
        return super.canPrepareModel(screenId, command);
    }

    /**
     * Refreshes parts of screens that already exist, finding them by the ids createPanel gave
     * them: 104 on 57003, 101 on 57004, 103 on 57007 and checkbox 102 on 57014. Only 57004 and
     * 57007 return true; every other case returns false.
     */
    @Override
    protected final boolean handleEvent(int screenId, CommandSet view) {
        switch (screenId) {
            case 57003:
                buildRegionSections((ToggleWidget) view.findWidget(104));
                break;
            case 57004:
                // Each flag is cleared before its toast, so a rebuild shows the message once.
                // KEY_SPACE_NOT_ENOUGH is set by requestDownload and by the whole-country path.
                // KEY_SHOW_STATUS is set together with KEY_STATUS_MESSAGE by the 1058018, 1058020
                // and 1058019 commands.
                if (mvcContext.getBooleanValue(KEY_SPACE_NOT_ENOUGH)) {
                    mvcContext.putBoolean(KEY_SPACE_NOT_ENOUGH, false);
                    showToast(0, ResourceManager.getInstance().getString(150012, "mapdatamanager"));
                }
                if (mvcContext.getBooleanValue(KEY_SHOW_STATUS)) {
                    mvcContext.putBoolean(KEY_SHOW_STATUS, false);
                    showToast(1, mvcContext.getString(KEY_STATUS_MESSAGE));
                }
                buildRegionItems((PlaceholderWidget) view.findWidget(101));
                return true;
            case 57007:
                buildUpgradeButtons((ToggleWidget) view.findWidget(103));
                return true;
            case 57014:
                {
                    // The checkbox is created checked, but on refresh it takes KEY_TERMS_ACCEPTED,
                    // which canPrepareModel updates from the terms screen. The instanceof test
                    // skips the update when id 102 finds another widget or none.
                    Widget widget = view.findWidget(102);
                    if (widget instanceof SelectableIconWidget) {
                        ((SelectableIconWidget) widget).setChecked(mvcContext.getBooleanValue(KEY_TERMS_ACCEPTED));
                    }
                    break;
                }
            default:
                break;
        }
        return false;
    }

    /**
     * Returns false for every popup id.
     */
    @Override
    protected final boolean showWidget(int popupId, ContainerWidget popup) {
        return false;
    }

    /**
     * Handles messages of type 1. Every other message, and any command not consumed below, goes to
     * MenuScreen.onMessage. For per-row commands, a DownloadProgressWidget sender supplies the
     * region id through getTitle(). Most branches change region state through RegionDataManager,
     * store what the next view needs in mvcContext, then call handleViewEvent; the stores must
     * come first because the event may build the view that reads them. A branch whose item is null
     * does not return and falls through to the superclass.
     */
    @Override
    protected final boolean onMessage(CoreMessage message) {
        if (message.type == 1) {
            IntHolder command = message.holder;
            Widget source = message.source;
            DownloadProgressWidget item = null;
            // item stays null unless the sender is a region's progress widget, and the per-row
            // branches below test it.
            if (source instanceof DownloadProgressWidget) {
                item = (DownloadProgressWidget) source;
            } else if (source instanceof ToggleWidget && getCommandAction(command.value) == 1058010) {
                String regionId = ((RegionDataItem) RegionDataManager.getInstance().getOrderedRegions().elementAt(getCommandIndex(command.value))).regionData.name;
                mvcContext.putValue(KEY_REGION_ID, regionId);
                String regionName = RegionDataManager.getInstance().getRegionConfig(regionId);
                mvcContext.putValue(KEY_REGION_NAME, regionName);
                handleViewEvent(1058022);
                return true;
            }
            // 1058003 on a region row acts on that row's state. It returns false when item is null
            // or the state is not one of 1, 3, 5, 6 or 7.
            if (command.value == 1058003) {
                if (item != null) {
                    int state = item.getState();
                    String regionId = item.getTitle();
                    mvcContext.putValue(KEY_REGION_ID, regionId);
                    // A region other than MandatoryRegionData for which isRegionInData is false is
                    // not downloaded directly. A DownloadRequest goes into KEY_DOWNLOAD_REQUEST
                    // and event 2058001 follows; screen 57014 is the view that reads that key.
                    // KEY_WHOLE_COUNTRY_DOWNLOAD is cleared first, so isWholeCountryMode here
                    // depends only on KEY_WHOLE_COUNTRY_MODE.
                    if (!regionId.equals("MandatoryRegionData") && !RegionDataManager.getInstance().isRegionInData(regionId)) {
                        mvcContext.putBoolean(KEY_WHOLE_COUNTRY_DOWNLOAD, false);
                        DownloadRequest request = new DownloadRequest();
                        MapInfo info;
                        if (isWholeCountryMode()) {
                            info = (MapInfo) RegionDataManager.getInstance().getSecondarySet().values.get("quanguo");
                        } else {
                            info = RegionDataManager.getInstance().getRegionInfo(regionId);
                        }
                        // Without a MapInfo the request stays empty, and screen 57014 then shows
                        // an empty name, size and description.
                        if (info != null) {
                            request.totalSize = info.size;
                            request.addRegion(info);
                        }
                        mvcContext.putValue(KEY_DOWNLOAD_REQUEST, request);
                        handleViewEvent(2058001);
                        return true;
                    }
                    // States 2, 8, 9 and 10 return false. States 1, 3 and 6 go through the
                    // storage, size and update checks of requestDownload. States 5 and 7 call
                    // downloadRegion at once and skip those checks.
                    if (state != 2 && state != 8 && state != 9 && state != 10) {
                        if (state == 1 || state == 3) {
                            requestDownload(regionId);
                            return true;
                        }
                        if (state == 6) {
                            requestDownload(regionId);
                            return true;
                        }
                        if (state == 5) {
                            RegionDataManager.getInstance().downloadRegion(regionId);
                            handleViewEvent(1058006);
                            return true;
                        }
                        if (state == 7) {
                            RegionDataManager.getInstance().downloadRegion(regionId);
                            handleViewEvent(1058006);
                            return true;
                        }
                    }
                }
                return false;
            }
            // Confirmation from popup -2147426635 resumes the region stored in KEY_REGION_ID. With
            // a null or empty id, the message falls through to MenuScreen.onMessage.
            if (command.value == 1058010) {
                String regionId = (String) mvcContext.getValue(KEY_REGION_ID);
                if (regionId != null && regionId.length() != 0) {
                    RegionDataManager.getInstance().resumeRegion(regionId);
                    handleViewEvent(1058010);
                    return true;
                }
            } else {
                // removeRegion takes no argument. The same call runs when the option popup
                // confirms its 1058017 entry through 1058009.
                if (command.value == 1058017) {
                    RegionDataManager.getInstance().removeRegion();
                    handleViewEvent(1058006);
                    return true;
                }
                if (command.value == 1058018) {
                    if (item != null) {
                        // KEY_SHOW_STATUS and KEY_STATUS_MESSAGE are written before event 1058006,
                        // so the 57004 refresh can show the row's status text as a toast.
                        mvcContext.putBoolean(KEY_SHOW_STATUS, true);
                        mvcContext.putValue(KEY_STATUS_MESSAGE, item.getStatusText());
                        RegionDataManager.getInstance().onRegionDeleted(item.getTitle());
                        handleViewEvent(1058006);
                        return true;
                    }
                } else if (command.value == 1058020) {
                    if (item != null) {
                        mvcContext.putBoolean(KEY_SHOW_STATUS, true);
                        mvcContext.putValue(KEY_STATUS_MESSAGE, item.getStatusText());
                        // stopAllJobs takes no region, so any row's 1058020 stops every job, while
                        // the status text comes from the sending row.
                        RegionDataManager.getInstance().stopAllJobs();
                        handleViewEvent(1058006);
                        return true;
                    }
                } else if (command.value == 1058005) {
                    if (item != null) {
                        RegionDataManager.getInstance().installRegion(item.getTitle());
                        handleViewEvent(1058006);
                        return true;
                    }
                } else if (command.value == 1058019) {
                    if (item != null) {
                        mvcContext.putBoolean(KEY_SHOW_STATUS, true);
                        mvcContext.putValue(KEY_STATUS_MESSAGE, item.getStatusText());
                        RegionDataManager.getInstance().prioritizeRegion(item.getTitle());
                        handleViewEvent(1058006);
                        return true;
                    }
                } else if (command.value == 1058007) {
                    if (item != null) {
                        // The name and status text are stored before pausing, because message box
                        // -2147426642 reads KEY_MESSAGE. source is the same object as item here,
                        // so the casts cannot fail.
                        mvcContext.putValue(KEY_REGION_NAME, ((DownloadProgressWidget) source).getRegionName());
                        mvcContext.putValue(KEY_MESSAGE, ((DownloadProgressWidget) source).getStatusText());
                        RegionDataManager.getInstance().pauseDownload(item.getTitle());
                        handleViewEvent(1058007);
                        return true;
                    }
                } else {
                    // Builds the choices for the option popup. labels and commands stay parallel,
                    // with one entry per choice in this order: 1058012, 1058014, 1058015 or
                    // 1058016, then 1058017. Active downloads take precedence over queued ones, so
                    // at most one of 1058015 and 1058016 appears. For example, no newer version,
                    // "quanguo" available, active downloads and installed data give [1058014,
                    // 1058015, 1058017]. If no condition holds, both vectors are empty.
                    if (command.value == 1058002) {
                        Vector labels = new Vector<>();
                        Vector commands = new Vector<>();
                        boolean upgradeAvailable = RegionDataManager.getInstance().hasNewerVersion();
                        boolean wholeCountryAvailable = RegionDataManager.getInstance().isRegionAvailable("quanguo");
                        boolean hasPaused = RegionDataManager.getInstance().hasQueuedRegions();
                        boolean hasActive = RegionDataManager.getInstance().hasDownloadingRegions();
                        boolean hasLocalData = RegionDataManager.getInstance().hasInstalledRegions();
                        if (upgradeAvailable) {
                            labels.addElement(ResourceManager.getInstance().getStringSource().getString(150031, "mapdatamanager"));
                            // addElement boxes the int to an Integer, and the 1058009 branch casts
                            // it back, so the vector must hold only Integers.
                            commands.addElement(1058012);
                        }
                        if (wholeCountryAvailable) {
                            labels.addElement(ResourceManager.getInstance().getStringSource().getString(150019, "mapdatamanager"));
                            commands.addElement(1058014);
                        }
                        if (hasActive) {
                            labels.addElement(ResourceManager.getInstance().getStringSource().getString(150020, "mapdatamanager"));
                            commands.addElement(1058015);
                        } else if (hasPaused) {
                            labels.addElement(ResourceManager.getInstance().getStringSource().getString(150023, "mapdatamanager"));
                            commands.addElement(1058016);
                        }
                        if (hasLocalData) {
                            labels.addElement(ResourceManager.getInstance().getStringSource().getString(150021, "mapdatamanager"));
                            commands.addElement(1058017);
                        }
                        mvcContext.putValue(KEY_OPTION_LABELS, labels);
                        mvcContext.putValue(KEY_OPTION_COMMANDS, commands);
                        handleViewEvent(1058002);
                        return true;
                    }
                    if (command.value == 1058001) {
                        handleViewEvent(1058001);
                        return true;
                    }
                    if (command.value == 1058009) {
                        // Picks the command at the selected index from the stored vector. Both
                        // keys must still hold what the 1058002 branch and the option popup wrote,
                        // otherwise this line throws.
                        int intValue = (Integer) ((Vector) mvcContext.getValue(MapDataMessages.KEY_OPTION_COMMANDS)).elementAt((Integer) mvcContext.getValue(MapDataMessages.KEY_SELECTED_OPTION));
                        boolean hasLocalData = RegionDataManager.getInstance().hasInstalledRegions();
                        // 1058012 returns before hidePopup is called.
                        if (intValue == 1058012) {
                            handleViewEvent(1058012);
                            return true;
                        }
                        if (intValue == 1058015) {
                            RegionDataManager.getInstance().pauseAllJobsNow();
                        } else if (intValue == 1058016) {
                            RegionDataManager.getInstance().drainFirstQueue();
                        } else if (intValue == 1058017) {
                            RegionDataManager.getInstance().removeRegion();
                        } else if (intValue == 1058014) {
                            if (!RegionDataManager.getInstance().hasAllRegionsInstalled()) {
                                mvcContext.putBoolean(KEY_WHOLE_COUNTRY_DOWNLOAD, true);
                                DownloadRequest request = new DownloadRequest();
                                MapInfo info = (MapInfo) RegionDataManager.getInstance().getSecondarySet().values
                                        .get("quanguo");
                                if (info != null) {
                                    request.totalSize = info.size;
                                    request.addRegion(info);
                                }
                                mvcContext.putValue(KEY_DOWNLOAD_REQUEST, request);
                                handleViewEvent(2058001);
                                return true;
                            }
                            if (hasLocalData && RegionDataManager.getInstance().hasNewerVersion()) {
                                mvcContext.putBoolean(KEY_UPDATE_REQUIRED, true);
                                handleViewEvent(1058028);
                                return true;
                            }
                            long wholeCountrySize = RegionDataManager.getInstance().getRegionSizeWithDependencies("quanguo");
                            // Too little storage only sets KEY_SPACE_NOT_ENOUGH. The popup is then
                            // hidden and 1058006 fires as for the other choices, and the 57004
                            // refresh shows the toast.
                            if (wholeCountrySize > AndroidPlatform.getInstance().getAvailableStorage()) {
                                mvcContext.putBoolean(KEY_SPACE_NOT_ENOUGH, true);
                            } else {
                                // This uses the same 501 MiB threshold as requestDownload. Here
                                // KEY_LARGE_DOWNLOAD is stored as true, and KEY_DOWNLOAD_SIZE is
                                // stored only on this branch, so the view opened by 1058021 reads
                                // the whole-country size. This branch returns before hidePopup.
                                if (wholeCountrySize >> 20 > 500L) {
                                    mvcContext.putValue(KEY_DOWNLOAD_SIZE, Long.valueOf(wholeCountrySize));
                                    mvcContext.putBoolean(KEY_LARGE_DOWNLOAD, true);
                                    handleViewEvent(1058021);
                                    return true;
                                }
                                RegionDataManager.getInstance().downloadRegion("quanguo");
                            }
                        }
                        // Reached after 1058015, 1058016, 1058017, the whole-country cases that do
                        // not return, and any other command id. The popup is detached and the
                        // region list refreshed.
                        hidePopup();
                        handleViewEvent(1058006);
                        return true;
                    }
                    if (command.value == 1001003) {
                        hidePopup();
                        handleViewEvent(1001003);
                        return true;
                    }
                    if (command.value == 1058012) {
                        // The checkbox exists only on an upgrade screen built in launch mode 1.
                        // Its state is written to setting 1042 and flushed at once, so the choice
                        // is stored before the view event runs.
                        if (autoUpdateCheck != null) {
                            boolean checked = autoUpdateCheck.isChecked();
                            MiscDao.getInstance().getSettings().putBoolean(1042, checked);
                            MiscDao.getInstance().getSettings().store.flush();
                        }
                        handleViewEvent(1058012);
                        return true;
                    }
                    if (command.value == 1058013) {
                        if (autoUpdateCheck != null) {
                            boolean checked = autoUpdateCheck.isChecked();
                            MiscDao.getInstance().getSettings().putBoolean(1042, checked);
                            MiscDao.getInstance().getSettings().store.flush();
                        }
                        // In launch mode 1 the later button emits 1058011; otherwise it emits
                        // 1058001.
                        if (mvcContext.getInt(KEY_LAUNCH_MODE) == 1) {
                            handleViewEvent(1058011);
                        } else {
                            handleViewEvent(1058001);
                        }
                        return true;
                    }
                    if (command.value == 1058023) {
                        handleViewEvent(1058023);
                        return true;
                    }
                    // The 1058008 button of the offline section is mapped to a different event id,
                    // 1058027.
                    if (command.value == 1058008) {
                        handleViewEvent(1058027);
                        return true;
                    }
                }
            }
        }
        return super.onMessage(message);
    }

    /**
     * Builds the whole screen for an id, or null for unknown ids. Every screen puts a one-item
     * command list sending 1001004 on its left header. Widgets that handleEvent rebuilds get fixed
     * ids: 104 for the sections of 57003, 101 for the region grid of 57004, 103 for the buttons of
     * 57007 and 102 for the terms checkbox of 57014. The builders read mvcContext, so keys such as
     * KEY_DOWNLOAD_REQUEST and KEY_TERMS_TEXT must be stored before the screen is created.
     */
    @Override
    protected final CommandSet createPanel(int id) {
        TimerPanel screen;
        switch (id) {
            case 57003:
                {
                    screen = UiFactory.getInstance().createMenuView(id);
                    Menu2 commands = UiFactory.newCommandList();
                    commands.addItem(ResourceManager.getInstance().getStringSource().getString(5008, "common"), 1001004);
                    screen.getLeftTimer().setMenu(commands, 0);
                    ((ToggleWidget) screen.getLeftTimer()).getTheme().put(-10000001, ((MapDataLayout) model).titleBarHeight);
                    AlignedLabel title = UiFactory.createLabel(0,
                            ResourceManager.getInstance().getStringSource().getString(150001, "mapdatamanager"));
                    title.getTheme().put(-10000000, model.widthWidget);
                    title.getTheme().put(-10000001, ((MapDataLayout) model).titleHeight);
                    title.setFont(Skin.getInstance().getImage(1000));
                    title.setSize(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0));
                    title.setAlignment(3);
                    title.setBounds(0, 0, 0, 0);
                    screen.getLeftTimer().addChild(title);
                    CheckWidget scroll = UiFactory.createSwitch(0, true);
                    scroll.getTheme().put(-10000001, ((MapDataLayout) model).contentHeight);
                    scroll.getTheme().put(-10000000, model.widthWidget);
                    ToggleWidget content = UiFactory.createWidget(0, true, 3);
                    content.getTheme().put(-10000000, model.widthWidget);
                    // Id 104 lets handleEvent find this container and run buildRegionSections on
                    // it again. The first fill happens at the end of this case.
                    ToggleWidget sections = UiFactory.createWidget(104, true, 3);
                    sections.getTheme().put(-10000006, ImageResolver.listBackground);
                    sections.getTheme().put(-10000007, ImageResolver.listBackground);
                    sections.getTheme().put(-10000000, model.widthWidget);
                    MinSizeWidget spacer = UiFactory.createEmptyWidget(0);
                    spacer.getTheme().put(-10000001, ((MapDataLayout) model).dividerWidth);
                    content.addChild(spacer);
                    content.addChild(sections);
                    scroll.addChild(content);
                    screen.getTotalTimer().addChild(scroll);
                    buildRegionSections(sections);
                    break;
                }
            case 57004:
                {
                    screen = UiFactory.getInstance().createMenuView(id);
                    Menu2 commands = UiFactory.newCommandList();
                    commands.addItem(ResourceManager.getInstance().getStringSource().getString(5008, "common"), 1001004);
                    screen.getLeftTimer().setMenu(commands, 0);
                    ToggleWidget header = (ToggleWidget) screen.getLeftTimer();
                    header.getTheme().put(-10000001, ((MapDataLayout) model).titleBarHeight);
                    AlignedLabel title = UiFactory.createLabel(0,
                            ResourceManager.getInstance().getStringSource().getString(150001, "mapdatamanager"));
                    title.setFont(Skin.getInstance().getImage(1000));
                    title.getTheme().put(-10000000, ((MapDataLayout) model).largeTextSize);
                    title.getTheme().put(-10000001, ((MapDataLayout) model).titleHeight);
                    title.setSize(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0));
                    title.setAlignment(4);
                    title.setBounds(0, 0, 0, 0);
                    // The header holds the title and a collapsible panel with the options link.
                    // The link sends 1058002, which makes onMessage build the option vectors and
                    // then emit event 1058002.
                    CollapsiblePanel headerPanel = new CollapsiblePanel(0);
                    headerPanel.getTheme().put(-10000001, ((MapDataLayout) model).titleHeight);
                    headerPanel.setExpanded(true);
                    ToggleWidget linkArea = UiFactory.createWidget(0, false, 10);
                    linkArea.getTheme().put(-10000000, ((MapDataLayout) model).titleWidth);
                    linkArea.getTheme().put(-10000001, ((MapDataLayout) model).titleBarHeight);
                    IconLabel optionsLink = UiFactory.getInstance()
                            .createTextEntry(0, ResourceManager.getInstance().getStringSource().getString(150002, "mapdatamanager"));
                    optionsLink.getTheme().put(-10000000, ((MapDataLayout) model).linkWidth);
                    optionsLink.setFont(Skin.getInstance().getImage(1002));
                    optionsLink.setBounds(0, 0, 0, 0);
                    Menu2 linkCommands = UiFactory.newCommandList();
                    linkCommands.addItem("", 1058002);
                    optionsLink.setMenu(linkCommands, 1);
                    optionsLink.setActionListener(this);
                    MinSizeWidget linkGap = UiFactory.createEmptyWidget(0);
                    linkGap.getTheme().put(-10000000, ((MapDataLayout) model).linkGap);
                    linkArea.addChild(optionsLink);
                    linkArea.addChild(linkGap);
                    headerPanel.addChild(linkArea);
                    header.addChild(title);
                    header.addChild(headerPanel);
                    // The PlaceholderWidget gets id 101, so handleEvent for 57004 can add the
                    // region grid to it again.
                    PlaceholderWidget regionList = new PlaceholderWidget(101, true);
                    buildRegionItems(regionList);
                    screen.getTotalTimer().addChild(regionList);
                    break;
                }
            case 57007:
                {
                    // The launch mode is read once. It decides both whether autoUpdateCheck is
                    // created and whether it is added to infoList below.
                    int launchMode = mvcContext.getInt(KEY_LAUNCH_MODE);
                    screen = UiFactory.getInstance().createMenuView(id);
                    Menu2 commands = UiFactory.newCommandList();
                    commands.addItem(ResourceManager.getInstance().getStringSource().getString(5008, "common"), 1001004);
                    screen.getLeftTimer().setMenu(commands, 0);
                    ((ToggleWidget) screen.getLeftTimer()).getTheme().put(-10000001, ((MapDataLayout) model).titleBarHeight);
                    AlignedLabel title = UiFactory.createLabel(0,
                            ResourceManager.getInstance().getStringSource().getString(150001, "mapdatamanager"));
                    title.getTheme().put(-10000000, model.widthWidget);
                    title.getTheme().put(-10000001, ((MapDataLayout) model).titleHeight);
                    title.setFont(Skin.getInstance().getImage(1000));
                    title.setSize(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0));
                    title.setAlignment(3);
                    title.setBounds(0, 0, 0, 0);
                    screen.getLeftTimer().addChild(title);
                    CheckWidget scroll = UiFactory.createSwitch(0, true);
                    scroll.getTheme().put(-10000001, ((MapDataLayout) model).contentHeight);
                    scroll.getTheme().put(-10000000, model.widthWidget);
                    ToggleWidget content = UiFactory.createWidget(0, true, 3);
                    content.getTheme().put(-10000000, model.widthWidget);
                    ToggleWidget infoList = UiFactory.createWidget(0, true, 3);
                    infoList.getTheme().put(-10000006, ImageResolver.listBackground);
                    infoList.getTheme().put(-10000007, ImageResolver.listBackground);
                    infoList.getTheme().put(-10000000, model.widthWidget);
                    MinSizeWidget topSpacer = UiFactory.createEmptyWidget(0);
                    topSpacer.getTheme().put(-10000001, ((MapDataLayout) model).dividerWidth);
                    content.addChild(topSpacer);
                    content.addChild(infoList);
                    scroll.addChild(content);
                    screen.getTotalTimer().addChild(scroll);
                    RichTextWidget currentVersionLabel = UiFactory.createNamedWidget(0,
                            ResourceManager.getInstance().getStringSource().getString(150009, "mapdatamanager"));
                    currentVersionLabel.getTheme().put(-10000000, ((MapDataLayout) model).infoWidth);
                    currentVersionLabel.setFont(Skin.getInstance().getImage(1003));
                    currentVersionLabel.setAlignment((byte) 4);
                    RichTextWidget currentVersion = UiFactory.createNamedWidget(0, RegionDataManager.getInstance().getEngineVersion());
                    currentVersion.getTheme().put(-10000000, ((MapDataLayout) model).infoWidth);
                    currentVersion.setFont(Skin.getInstance().getImage(73));
                    currentVersion.setAlignment((byte) 4);
                    RichTextWidget newVersionLabel = UiFactory.createNamedWidget(0,
                            ResourceManager.getInstance().getStringSource().getString(150010, "mapdatamanager"));
                    newVersionLabel.getTheme().put(-10000000, ((MapDataLayout) model).infoWidth);
                    newVersionLabel.setFont(Skin.getInstance().getImage(1003));
                    newVersionLabel.setAlignment((byte) 4);
                    String newVersionText = RegionDataManager.getInstance().getServerVersion();
                    // An empty server version falls back to getAppVersion. A null one would throw
                    // NullPointerException on length().
                    RichTextWidget newVersion = UiFactory.createNamedWidget(0, newVersionText.length() == 0 ? RegionDataManager.getInstance().getAppVersion() : newVersionText);
                    newVersion.getTheme().put(-10000000, ((MapDataLayout) model).infoWidth);
                    newVersion.setFont(Skin.getInstance().getImage(73));
                    newVersion.setAlignment((byte) 4);
                    RichTextWidget upgradeNotes = UiFactory.createNamedWidget(0, RegionDataManager.getInstance().getUpgradeNotes());
                    upgradeNotes.getTheme().put(-10000000, ((MapDataLayout) model).infoWidth);
                    upgradeNotes.setFont(Skin.getInstance().getImage(1003));
                    upgradeNotes.setAlignment((byte) 4);
                    AlignedImageWidget icon = UiFactory.createIconWidget(0, IconResources.mapRegionDownload.getImage());
                    icon.getTheme().put(-10000001, ((MapDataLayout) model).thumbnailWidth);
                    icon.getTheme().put(-10000000, ((MapDataLayout) model).thumbnailWidth);
                    icon.setAlignment(3);
                    icon.lock(true);
                    RichTextWidget upgradeHint = UiFactory.createNamedWidget(0,
                            ResourceManager.getInstance().getStringSource().getString(150011, "mapdatamanager"));
                    upgradeHint.getTheme().put(-10000000, model.widthWidget);
                    upgradeHint.setFont(Skin.getInstance().getImage(73));
                    upgradeHint.setAlignment((byte) 1);
                    if (launchMode == 1) {
                        autoUpdateCheck = UiFactory.createLabel(0, ResourceManager.getInstance().getStringSource().getString(5161, "common"), IconResources.checkBoxFocused.getImage(),
                                IconResources.checkBoxUnfocused.getImage());
                        autoUpdateCheck.getTheme().put(-10000000, ((MapDataLayout) model).buttonWidth);
                        autoUpdateCheck.getTheme().remove(-10000006);
                        autoUpdateCheck.getTheme().remove(-10000007);
                        autoUpdateCheck.setOrientation(4);
                        autoUpdateCheck.setFont(Skin.getInstance().getImage(1027));
                        int margin = Skin.getInstance().getDimension(6);
                        autoUpdateCheck.setSize(margin, margin);
                        autoUpdateCheck.setDisabledIcon(IconResources.checkBoxDisabled.getImage());
                        // The checkbox starts unchecked each time the screen is built; setting
                        // 1042 is not read back here.
                        autoUpdateCheck.setChecked(false);
                        autoUpdateCheck.setActionListener(this);
                    } else {
                        // Reset to null so that the upgrade and later handlers do not save a
                        // checkbox left from an earlier build in launch mode 1.
                        autoUpdateCheck = null;
                    }
                    // Id 103 lets handleEvent rebuild these buttons after KEY_UPDATE_REQUIRED
                    // changes.
                    ToggleWidget upgradeButtons = UiFactory.createWidget(103, false, 3);
                    buildUpgradeButtons(upgradeButtons);
                    MinSizeWidget spacer1 = UiFactory.createEmptyWidget(0);
                    spacer1.getTheme().put(-10000001, ((MapDataLayout) model).dividerWidth);
                    infoList.addChild(spacer1);
                    infoList.addChild(currentVersionLabel);
                    infoList.addChild(currentVersion);
                    MinSizeWidget spacer2 = UiFactory.createEmptyWidget(0);
                    spacer2.getTheme().put(-10000001, ((MapDataLayout) model).dividerWidth);
                    infoList.addChild(spacer2);
                    infoList.addChild(newVersionLabel);
                    infoList.addChild(newVersion);
                    MinSizeWidget spacer3 = UiFactory.createEmptyWidget(0);
                    spacer3.getTheme().put(-10000001, ((MapDataLayout) model).dividerWidth);
                    infoList.addChild(spacer3);
                    infoList.addChild(upgradeNotes);
                    MinSizeWidget spacer4 = UiFactory.createEmptyWidget(0);
                    spacer4.getTheme().put(-10000001, ((MapDataLayout) model).dividerWidth);
                    infoList.addChild(spacer4);
                    infoList.addChild(icon);
                    MinSizeWidget spacer5 = UiFactory.createEmptyWidget(0);
                    spacer5.getTheme().put(-10000001, ((MapDataLayout) model).dividerWidth);
                    infoList.addChild(spacer5);
                    infoList.addChild(upgradeHint);
                    MinSizeWidget spacer6 = UiFactory.createEmptyWidget(0);
                    spacer6.getTheme().put(-10000001, ((MapDataLayout) model).dividerWidth);
                    infoList.addChild(spacer6);
                    if (launchMode == 1) {
                        infoList.addChild(autoUpdateCheck);
                    }
                    infoList.addChild(upgradeButtons);
                    MinSizeWidget spacer7 = UiFactory.createEmptyWidget(0);
                    spacer7.getTheme().put(-10000001, ((MapDataLayout) model).dividerWidth);
                    infoList.addChild(spacer7);
                    break;
                }
            case 57010:
                {
                    screen = UiFactory.getInstance().createMenuView(id);
                    Menu2 commands = UiFactory.newCommandList();
                    commands.addItem(ResourceManager.getInstance().getStringSource().getString(5008, "common"), 1001004);
                    screen.getLeftTimer().setMenu(commands, 0);
                    ((ToggleWidget) screen.getLeftTimer()).getTheme().put(-10000001, ((MapDataLayout) model).titleBarHeight);
                    AlignedLabel title = UiFactory.createLabel(0,
                            ResourceManager.getInstance().getStringSource().getString(150042, "mapdatamanager"));
                    title.getTheme().put(-10000000, model.widthWidget);
                    title.getTheme().put(-10000001, ((MapDataLayout) model).titleHeight);
                    title.setFont(Skin.getInstance().getImage(1000));
                    title.setSize(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0));
                    title.setAlignment(3);
                    title.setBounds(0, 0, 0, 0);
                    screen.getLeftTimer().addChild(title);
                    CheckWidget scroll = UiFactory.createSwitch(0, true);
                    scroll.getTheme().put(-10000001, ((MapDataLayout) model).contentHeight);
                    scroll.getTheme().put(-10000000, model.widthWidget);
                    ToggleWidget content = UiFactory.createWidget(0, true, 3);
                    content.getTheme().put(-10000000, model.widthWidget);
                    ToggleWidget resultList = UiFactory.createWidget(0, true, 3);
                    resultList.getTheme().put(-10000006, ImageResolver.listBackground);
                    resultList.getTheme().put(-10000007, ImageResolver.listBackground);
                    resultList.getTheme().put(-10000000, model.widthWidget);
                    MinSizeWidget topSpacer = UiFactory.createEmptyWidget(0);
                    topSpacer.getTheme().put(-10000001, ((MapDataLayout) model).dividerWidth);
                    content.addChild(topSpacer);
                    content.addChild(resultList);
                    scroll.addChild(content);
                    screen.getTotalTimer().addChild(scroll);
                    RichTextWidget resultText = UiFactory.createNamedWidget(0,
                            mvcContext.getValue(KEY_RESULT_TEXT) != null ? (String) mvcContext.getValue(KEY_RESULT_TEXT) : "");
                    resultText.getTheme().put(-10000000, ((MapDataLayout) model).resultWidth);
                    resultText.setFont(Skin.getInstance().getImage(1003));
                    resultText.setAlignment((byte) 4);
                    ResourceManager.getInstance().getStringSource().getString(150043, "mapdatamanager");
                    // The button text depends on hasAllRegionsInstalled, but both texts send the
                    // same command, 1058001.
                    String buttonText = RegionDataManager.getInstance().hasAllRegionsInstalled() ? ResourceManager.getInstance().getStringSource().getString(150051, "mapdatamanager")
                            : ResourceManager.getInstance().getStringSource().getString(150043, "mapdatamanager");
                    IconLabel button = UiFactory.getInstance().createTextEntry(0, buttonText);
                    button.setFont(Skin.getInstance().getImage(1002));
                    button.getTheme().put(-10000000, ((MapDataLayout) model).buttonWidth);
                    Menu2 buttonCommands = UiFactory.newCommandList();
                    buttonCommands.addItem("", 1058001);
                    button.setMenu(buttonCommands, 1);
                    button.setActionListener(this);
                    ToggleWidget buttonRow = UiFactory.createWidget(-1, false, 3);
                    buttonRow.addChild(button);
                    MinSizeWidget spacer1 = UiFactory.createEmptyWidget(0);
                    spacer1.getTheme().put(-10000001, ((MapDataLayout) model).dividerWidth);
                    resultList.addChild(spacer1);
                    resultList.addChild(resultText);
                    MinSizeWidget spacer2 = UiFactory.createEmptyWidget(0);
                    spacer2.getTheme().put(-10000001, ((MapDataLayout) model).dividerWidth);
                    resultList.addChild(spacer2);
                    resultList.addChild(buttonRow);
                    MinSizeWidget spacer3 = UiFactory.createEmptyWidget(0);
                    spacer3.getTheme().put(-10000001, ((MapDataLayout) model).dividerWidth);
                    resultList.addChild(spacer3);
                    break;
                }
            case 57014:
                {
                    screen = UiFactory.getInstance().createMenuView(id);
                    Menu2 commands = UiFactory.newCommandList();
                    commands.addItem(ResourceManager.getInstance().getStringSource().getString(5008, "common"), 1001004);
                    screen.getLeftTimer().setMenu(commands, 0);
                    AlignedLabel title = UiFactory.createLabel(0,
                            ResourceManager.getInstance().getStringSource().getString(150001, "mapdatamanager"));
                    title.setFont(Skin.getInstance().getImage(1000));
                    title.setSize(-1, -1);
                    title.setAlignment(3);
                    title.getTheme().put(-10000000, model.widthWidget);
                    title.getTheme().put(-10000001, ((MapDataLayout) model).titleHeight);
                    title.setGap(Skin.getInstance().getDimension(8));
                    screen.getLeftTimer().addChild(title);
                    screen.getLeftTimer().getTheme().put(-10000001, ((MapDataLayout) model).titleHeight);
                    screen.getLeftTimer().getTheme().put(-10000000, model.widthWidget);
                    ToggleWidget page = UiFactory.createWidget(0, true, 18);
                    page.getTheme().put(-10000001, ((MapDataLayout) model).contentHeight);
                    page.getTheme().put(-10000000, model.widthWidget);
                    screen.getTotalTimer().addChild(page);
                    ToggleWidget frame = UiFactory.createWidget(0, true, 3);
                    frame.getTheme().put(-10000001, ((MapDataLayout) model).contentHeight);
                    frame.getTheme().put(-10000000, model.widthWidget);
                    // The frame uses the factory's cached value on all four sides, and the details
                    // block below uses twice that on its left and right.
                    int padding = UiFactory.getInstance().getCachedValue();
                    frame.setBounds(padding, padding, padding, padding);
                    page.addChild(frame);
                    ToggleWidget panel = UiFactory.createWidgetSimple(0, true);
                    panel.getTheme().put(-10000007, ImageResolver.listBackground);
                    panel.getTheme().put(-10000006, ImageResolver.listBackground);
                    panel.getTheme().put(-10000000, model.widthWidget);
                    panel.getTheme().put(-10000001, ((MapDataLayout) model).panelHeight);
                    frame.addChild(panel);
                    ToggleWidget details = UiFactory.createWidgetSimple(0, true);
                    int sidePadding = UiFactory.getInstance().getCachedValue() << 1;
                    details.setBounds(sidePadding, 0, sidePadding, 0);
                    details.getTheme().put(-10000000, model.widthWidget);
                    CheckWidget scroll = UiFactory.createSwitch(0, true);
                    scroll.getTheme().put(-10000000, model.widthWidget);
                    scroll.getTheme().put(-10000001, ((MapDataLayout) model).panelHeight);
                    scroll.addChild(details);
                    panel.addChild(scroll);
                    MinSizeWidget spacer1 = UiFactory.createEmptyWidget(0);
                    spacer1.getTheme().put(-10000001, ((MapDataLayout) model).dividerWidth);
                    details.addChild(spacer1);
                    AlignedLabel heading = UiFactory.createLabel(0,
                            ResourceManager.getInstance().getStringSource().getString(150032, "mapdatamanager"));
                    heading.setFont(Skin.getInstance().getImage(1003));
                    details.addChild(heading);
                    MinSizeWidget spacer2 = UiFactory.createEmptyWidget(0);
                    spacer2.getTheme().put(-10000001, ((MapDataLayout) model).dividerWidth);
                    details.addChild(spacer2);
                    ToggleWidget infoRow = UiFactory.createWidgetSimple(0, false);
                    details.addChild(infoRow);
                    MinSizeWidget indent = UiFactory.createEmptyWidget(0);
                    indent.getTheme().put(-10000000, ((MapDataLayout) model).dividerWidth);
                    infoRow.addChild(indent);
                    DownloadRequest request = (DownloadRequest) mvcContext.getValue(KEY_DOWNLOAD_REQUEST);
                    MapInfo info;
                    // The first region of the stored request supplies the name, size and
                    // description. The request must be in KEY_DOWNLOAD_REQUEST. With no region,
                    // info is null and the three values are left empty.
                    if (request.regions.size() <= 0) {
                        info = null;
                    } else {
                        info = (MapInfo) request.regions.get(0);
                    }
                    String regionName = info != null ? info.name : "";
                    // The size is shown as sizeValue followed directly by sizeUnit, so 120 and
                    // "MB" give "120MB".
                    String sizeText = info != null ? String.valueOf(info.sizeValue) + info.sizeUnit : "";
                    String description = info != null ? info.description : "";
                    String[] labels = {ResourceManager.getInstance().getStringSource().getString(150033, "mapdatamanager"),
                            ResourceManager.getInstance().getStringSource().getString(150034, "mapdatamanager"),
                            ResourceManager.getInstance().getStringSource().getString(150035, "mapdatamanager")};
                    String[] values = {regionName, sizeText, description};
                    FontMetrics labelFont = Skin.getInstance().getImage(22);
                    FontMetrics valueFont = Skin.getInstance().getImage(32);
                    // labelWidth is measured from the first label only, plus one cached value. All
                    // three rows share it through labelSize.
                    int labelWidth = labelFont.stringWidth(labels[0]) + UiFactory.getInstance().getCachedValue();
                    // valueWidth is the details width left after the indent, the label column and
                    // four cached values. With details 480, indent 10, labels 80 and a cached
                    // value of 8: 480 - 10 - 80 - 32 = 358. It must stay positive, because the
                    // height estimate below divides by it.
                    int valueWidth = details.getWidth() - indent.getTheme().get(-10000000).getValue() - labelWidth - (UiFactory.getInstance().getCachedValue() << 2);
                    int lineHeight = (int) (Math.max(labelFont.getHeight(), valueFont.getHeight()) * 1.3);
                    EventHandler2 labelSize = createFixedDimension(labelWidth);
                    EventHandler2 valueSize = createFixedDimension(valueWidth);
                    createFixedDimension(lineHeight);
                    infoRow.addChild(buildTitledRows(labels, values, labelSize, valueSize, labelFont, valueFont));
                    // Heights are estimated, not measured. Each label counts one line, and each
                    // value counts stringWidth / valueWidth + 1 lines, so a 700-pixel value over
                    // 358 gives 1 + 1 = 2 lines. A value exactly valueWidth wide also counts as
                    // two lines.
                    int labelsHeight = labelFont.getHeight() * labels.length;
                    int valuesHeight = 0;
                    for (int i = 0; i < values.length; i++) {
                        valuesHeight += (valueFont.stringWidth(values[i]) / valueWidth + 1) * valueFont.getHeight();
                    }
                    int max = Math.max(labelsHeight, valuesHeight);
                    int bottomGap = ((MapDataLayout) model).bottomGap.getValue();
                    int minGap = ((MapDataLayout) model).dividerWidth.getValue();
                    // Subtraction binds tighter than the shift, so gap = bottomGap - (max -
                    // labelsHeight) / 2, rounded down; max is never below labelsHeight. With
                    // bottomGap 40, labels 60 and values 100: 40 - 20 = 20, raised to minGap when
                    // that is larger, e.g. 24.
                    int gap = bottomGap - (max - labelsHeight >> 1);
                    if (gap < minGap) {
                        gap = minGap;
                    }
                    // Whole-country mode shows only the computed gap. Otherwise heading 150045 and
                    // the list of regions not in the request follow.
                    if (isWholeCountryMode()) {
                        MinSizeWidget gapSpacer = UiFactory.createEmptyWidget(0);
                        gapSpacer.getTheme().put(-10000001, createFixedDimension(gap));
                        details.addChild(gapSpacer);
                    } else {
                        MinSizeWidget sectionSpacer = UiFactory.createEmptyWidget(0);
                        sectionSpacer.getTheme().put(-10000001, ((MapDataLayout) model).sectionGap);
                        details.addChild(sectionSpacer);
                        AlignedLabel otherRegionsLabel = UiFactory.createLabel(0,
                                ResourceManager.getInstance().getStringSource().getString(150045, "mapdatamanager"));
                        otherRegionsLabel.setFont(Skin.getInstance().getImage(1024));
                        details.addChild(otherRegionsLabel);
                        MinSizeWidget listSpacer = UiFactory.createEmptyWidget(0);
                        listSpacer.getTheme().put(-10000001, ((MapDataLayout) model).dividerWidth);
                        details.addChild(listSpacer);
                        // collectOtherRegions drops the request's regions by id and sorts the rest
                        // by name before buildRegionList lays them out.
                        details.addChild(buildRegionList(collectOtherRegions(request.regions)));
                        MinSizeWidget endSpacer = UiFactory.createEmptyWidget(0);
                        endSpacer.getTheme().put(-10000001, ((MapDataLayout) model).sectionGap);
                        details.addChild(endSpacer);
                    }
                    // A zero-size request replaces the banner with an empty spacer of the banner's
                    // height, so the terms row and button sit at the same height in both cases.
                    boolean sizeIsZero = isDownloadSizeZero();
                    Image banner = IconResources.downloadBanner.getImage();
                    if (sizeIsZero) {
                        MinSizeWidget bannerSpacer = UiFactory.createEmptyWidget(0);
                        bannerSpacer.getTheme().put(-10000001, createFixedDimension(banner.getHeight()));
                        details.addChild(bannerSpacer);
                    } else {
                        AlignedImageWidget bannerIcon = UiFactory.createIconWidget(0, banner);
                        ToggleWidget bannerRow = UiFactory.createWidget(0, false, 3);
                        bannerRow.getTheme().put(-10000000, model.widthWidget);
                        bannerRow.addChild(bannerIcon);
                        details.addChild(bannerRow);
                    }
                    MinSizeWidget termsSpacer = UiFactory.createEmptyWidget(0);
                    termsSpacer.getTheme().put(-10000001, createFixedDimension(gap));
                    details.addChild(termsSpacer);
                    ToggleWidget termsRow = UiFactory.createWidget(0, false, 3);
                    Image checkedImage = IconResources.checkBoxFocused.getImage();
                    Image uncheckedImage = IconResources.checkBoxUnfocused.getImage();
                    int checkWidth = checkedImage.getWidth() + UiFactory.getInstance().getCachedValue();
                    // Id 102 is how handleEvent finds this checkbox to set it from
                    // KEY_TERMS_ACCEPTED. It starts checked, and both TermsLinkListener and
                    // ConfirmButtonListener receive it directly.
                    SelectableIconWidget termsCheck = UiFactory.createLabel(102, "", checkedImage, uncheckedImage);
                    termsCheck.setPeerFocus(true);
                    termsCheck.setChecked(true);
                    termsCheck.getTheme().put(-10000000, createFixedDimension(checkWidth));
                    termsCheck.getTheme().remove(-10000006);
                    termsCheck.getTheme().remove(-10000007);
                    termsCheck.setOrientation(4);
                    int margin = Skin.getInstance().getDimension(20);
                    termsCheck.setSize(margin, margin);
                    termsRow.addChild(termsCheck);
                    String termsText = ResourceManager.getInstance().getStringSource().getString(150038, "mapdatamanager");
                    FontMetrics termsFont = Skin.getInstance().getImage(68);
                    int termsWidth = termsFont.stringWidth(termsText) + UiFactory.getInstance().getCachedValue();
                    AlignedLabel termsLink = UiFactory.createLabel(0, termsText);
                    termsLink.setUnderlined(true);
                    termsLink.setFont(termsFont);
                    termsLink.setSize(margin, margin);
                    termsLink.getTheme().put(-10000000, createFixedDimension(termsWidth));
                    Menu2 termsCommands = UiFactory.newCommandList();
                    // The underlined text sends 1058025 through TermsLinkListener.
                    termsCommands.addItem("", 1058025);
                    termsLink.setMenu(termsCommands, 1);
                    termsLink.setActionListener(new TermsLinkListener(this, termsCheck));
                    termsRow.addChild(termsLink);
                    details.addChild(termsRow);
                    MinSizeWidget buttonSpacer = UiFactory.createEmptyWidget(0);
                    buttonSpacer.getTheme().put(-10000001, ((MapDataLayout) model).dividerWidth);
                    details.addChild(buttonSpacer);
                    ToggleWidget buttonRow = UiFactory.createWidget(0, false, 3);
                    IconLabel confirmButton = UiFactory.getInstance().createTextEntry(0, "");
                    confirmButton.getTheme().put(-10000000, ((MapDataLayout) model).confirmButtonWidth);
                    Menu2 confirmCommands = UiFactory.newCommandList();
                    // 1058024 is the command that canPrepareModel holds back on 57014 until
                    // KEY_TERMS_ACCEPTED is true.
                    confirmCommands.addItem("", 1058024);
                    confirmButton.setMenu(confirmCommands, 1);
                    // A zero-size request gets text resource 150044 and no icon. Any other request
                    // gets text 150036 with the confirm icon.
                    if (sizeIsZero) {
                        confirmButton.setTextResource(150044, "mapdatamanager");
                    } else {
                        String downloadText = ResourceManager.getInstance().getStringSource().getString(150036, "mapdatamanager");
                        confirmButton.setText2(downloadText);
                        // For the centering below: with a button width of 200, an icon 24 wide and
                        // text 96 wide, the left offset is (200 - 24 - 96) >> 1 = 40.
                        Image confirmIcon = IconResources.confirmIcon.getImage();
                        // center icon and text inside the button
                        confirmButton.setBounds(((MapDataLayout) model).confirmButtonWidth.getValue() - confirmIcon.getWidth() - confirmButton.getFont().stringWidth(downloadText) >> 1, confirmButton.getY(), confirmButton.getWidth(), confirmButton.getHeight());
                        confirmButton.setIcons(confirmIcon, confirmIcon, 4);
                    }
                    buttonRow.addChild(confirmButton);
                    // The listener is set on buttonRow, not on the button itself, and is given
                    // termsCheck.
                    buttonRow.setActionListener(new ConfirmButtonListener(this, termsCheck));
                    details.addChild(buttonRow);
                    MinSizeWidget bottomSpacer = UiFactory.createEmptyWidget(0);
                    bottomSpacer.getTheme().put(-10000001, ((MapDataLayout) model).bottomGap);
                    details.addChild(bottomSpacer);
                    break;
                }
            case 57017:
                {
                    screen = UiFactory.getInstance().createMenuView(id);
                    Menu2 commands = UiFactory.newCommandList();
                    commands.addItem(ResourceManager.getInstance().getStringSource().getString(5008, "common"), 1001004);
                    screen.getLeftTimer().setMenu(commands, 0);
                    AlignedLabel title = UiFactory.createLabel(0,
                            ResourceManager.getInstance().getStringSource().getString(150039, "mapdatamanager"));
                    title.setFont(Skin.getInstance().getImage(1000));
                    title.setSize(-1, -1);
                    title.setAlignment(3);
                    title.getTheme().put(-10000000, model.widthWidget);
                    title.getTheme().put(-10000001, ((MapDataLayout) model).titleHeight);
                    title.setGap(Skin.getInstance().getDimension(8));
                    screen.getLeftTimer().addChild(title);
                    screen.getLeftTimer().getTheme().put(-10000001, ((MapDataLayout) model).titleHeight);
                    screen.getLeftTimer().getTheme().put(-10000000, model.widthWidget);
                    ToggleWidget textArea = UiFactory.createWidgetSimple(0, true);
                    CheckWidget scroll = UiFactory.createSwitch(0, true);
                    scroll.addChild(textArea);
                    screen.getTotalTimer().addChild(scroll);
                    screen.getTotalTimer().getTheme().put(-10000001, ((MapDataLayout) model).contentHeight);
                    // The terms text comes from KEY_TERMS_TEXT, so that key must be stored before
                    // this screen is built.
                    RichTextWidget termsText = UiFactory.createNamedWidget(0, mvcContext.getString(KEY_TERMS_TEXT));
                    termsText.setFont(Skin.getInstance().getImage(1003));
                    termsText.setBoldFont(Skin.getInstance().getImage(1005));
                    textArea.addChild(termsText);
                    ToggleWidget buttonBar = UiFactory.createWidget(0, false, 3);
                    buttonBar.getTheme().put(-10000000, model.widthWidget);
                    buttonBar.getTheme().put(-10000001, ((MapDataLayout) model).titleHeight);
                    MinSizeWidget buttonGap = UiFactory.createEmptyWidget(0);
                    buttonGap.getTheme().put(-10000000, ((MapDataLayout) model).dividerWidth);
                    IconLabel acceptButton = UiFactory.getInstance()
                            .createTextEntry(0, ResourceManager.getInstance().getStringSource().getString(150040, "mapdatamanager"));
                    IconLabel declineButton = UiFactory.getInstance()
                            .createTextEntry(0, ResourceManager.getInstance().getStringSource().getString(150041, "mapdatamanager"));
                    acceptButton.setFont(Skin.getInstance().getImage(1002));
                    declineButton.setFont(Skin.getInstance().getImage(1002));
                    Menu2 acceptCommands = UiFactory.newCommandList();
                    // Accept and decline send 1001001 and 1001003, which canPrepareModel turns
                    // into KEY_TERMS_ACCEPTED = true or false.
                    acceptCommands.addItem("", 1001001);
                    acceptButton.setMenu(acceptCommands, 1);
                    Menu2 declineCommands = UiFactory.newCommandList();
                    declineCommands.addItem("", 1001003);
                    declineButton.setMenu(declineCommands, 1);
                    buttonBar.addChild(acceptButton);
                    buttonBar.addChild(buttonGap);
                    buttonBar.addChild(declineButton);
                    screen.getTotalTimer().addChild(buttonBar);
                    scroll.getTheme().put(-10000000, model.widthWidget);
                    // screen height minus title bar and two bars of title height
                    int scrollHeight = ModuleConfig.getScreenHeight() - ModuleConfig.getTitleBarHeight() - (((MapDataLayout) model).titleHeight.getValue() << 1);
                    // A screen height of 800, a title bar of 50 and a titleHeight of 60 give 800 -
                    // 50 - 120 = 630. The height is computed once, when the screen is built.
                    scroll.getTheme().put(-10000001, createFixedDimension(scrollHeight));
                    break;
                }
            default:
                screen = null;
                break;
        }
        return screen;
    }

    /**
     * A row command carries a region index above the action id (action ids stay below 2^21), so
     * one command id tells both what to do and to which entry of the ordered region list.
     */
    private static int buildRegionStatus(int index, int action) {
        // For index 3 and action 1058010: 3 << 21 = 6291456, and the OR adds 1058010 without
        // overlap because it is below 2097152, giving 7349466. An index of 2048 or more loses its
        // high bits in the shift.
        return (index << 21) | action;
    }

    private static int getCommandAction(int command) {
        // Keeps the low 21 bits: 7349466 & 0x1FFFFF = 1058010. A plain action id below 2^21 passes
        // through unchanged.
        return command & 0x1FFFFF;
    }

    private static int getCommandIndex(int command) {
        // The unsigned shift returns the upper 11 bits: 7349466 >>> 21 = 3, and a plain action id
        // gives 0. Because the shift is unsigned, a value packed from index -1 reads back as 2047.
        return command >>> 21;
    }
}
