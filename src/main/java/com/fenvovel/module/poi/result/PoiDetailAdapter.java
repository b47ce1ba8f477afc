/*
 * Supplies the rows of the result list: an optional pull header first, then one row per result,
 * and a spinner row while more results load. Row counts and results come from the owning page's
 * model, so the header offset added in getCount must match the one createWidget subtracts. The
 * latest spinner and its row are kept in fields, which lets a later call unregister the old
 * spinner before replacing it or once loading has ended. Screen-derived sizes for the spinner and
 * its row are set as theme entries backed by the size providers.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.poi.PoiImage;
import com.fenvovel.data.datatypes.poi.PoiRecord;
import com.fenvovel.data.datatypes.preference.PreferenceValue;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.BottomPanel;
import com.fenvovel.ui.citizen.PoiListItemWidget;
import com.fenvovel.ui.citizen.SpinnerWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.WidgetProvider;
import com.fenvovel.util.BoxingCache;

final class PoiDetailAdapter
implements WidgetProvider
{
    /**
     * Spinner of the most recent load-more row; it stays registered with TnuiCoreState and active
     * until a newer row replaces it or a result row is built after loading ends.
     */
    private SpinnerWidget popupView;
    /**
     * Most recently built load-more row, replaced on each build.
     */
    private Widget listGroup;
    private com.fenvovel.module.poi.result.SearchResultPage owner;
    /**
     * Pull header taken from the view; when null, no row is reserved for it and results start at
     * index 0.
     */
    private BottomPanel header;

    public PoiDetailAdapter(
            com.fenvovel.module.poi.result.SearchResultPage result, PoiResultPullView view)
    {
        this.owner = result;
        header = view.pullState;
    }

    public final int getCount()
    {
        int count = ((PoiResultModel)this.owner.mvcContext).getTotalCount();
        // With a header, a total of 20 yields 21 rows: the header at index 0 and results at 1
        // through 20.
        return header != null ? count + 1: count;
    }

    public final Widget createWidget(int itemIndex, Widget convertWidget, Widget parentWidget)
    {
        // Index 0 is the header only when one exists, and the same header instance is returned
        // every time instead of a new widget.
        if(itemIndex == 0 && this.header != null)
        {
            header.getTheme().put(-10000007, ImageResolver.leftSoftKeyImage);
            header.getTheme().put(-10000006, ImageResolver.rightSoftKeyImage);
            // A pinned result set forces the header back to mode 0; the mode check skips setMode
            // when it is already 0.
            if(((PoiResultSet)this.owner.mvcContext.getValue(MvcConstants.poiResultSetId)).isPinned()
                    && header.getMode() != 0) {
                header.setMode(0);
            }

            return this.header;
        }
     else 
        {
	        PoiResultModel controller = (PoiResultModel) this.owner.mvcContext;
	        // The last row, counted with any header, becomes the load-more row only while the
	        // model reports loading; otherwise it renders as an ordinary result.
	        if(itemIndex == this.getCount() - 1 && controller.isLoading()) // Load more items
	        {
	            ToggleWidget loadMoreRow = new ToggleWidget(0, false, 6);
	            // Each call builds a fresh row and spinner, so the previous spinner is
	            // unregistered and deactivated first; without this it would stay registered with
	            // TnuiCoreState.
	            if(this.popupView != null)
	            {
	                TnuiCoreState.getInstance().unregister(this.popupView);
	                this.popupView.setActive3(false);
	            }
	            this.popupView = UiFactory.createSpinner(0, true);
	            int shortSide = Math.min(ModuleConfig.getScreenWidth(),
	                    ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth());
	            // Division runs left to right on integers: a short side of 480 gives 480 / 10 =
	            // 48, 48 * 3 = 144, 144 / 40 = 3, so the sizes become {3, 2}.
	            int spinnerSize = shortSide / 10 * 3 / 40;
	            this.popupView.setSizes(new int[] { spinnerSize, spinnerSize - 1 });
	            // The spinner's two theme entries come from ThumbSizeProvider, a tenth of the same
	            // short side, and SmallSizeProvider, 9% of the longer screen side.
	            this.popupView.getTheme().put(-10000000,
                    new EventHandler2(BoxingCache.valueOf(0), new ThumbSizeProvider(this)));
	            this.popupView.getTheme().put(-10000001,
                    new EventHandler2(BoxingCache.valueOf(0), new SmallSizeProvider(this)));
	            // The row's -10000001 entry comes from LargeSizeProvider, 11.8% of the longer
	            // screen side.
	            loadMoreRow.getTheme().put(-10000001,
                    new EventHandler2(BoxingCache.valueOf(0), new LargeSizeProvider(this)));
	            loadMoreRow.getTheme().put(-10000000,
                    new EventHandler2(BoxingCache.valueOf(0), new WidthProvider(this)));
	            loadMoreRow.getTheme().put(-10000000, this.owner.model.widthWidget);
	        
	            AlignedLabel loadMoreLabel = UiFactory.createTextField(
                        0,
                        ResourceManager
                                .getInstance()
                                .getStringSource().getString(
                                        30085, "poi"));
	            loadMoreLabel.setPadding(Skin.getInstance().getDimension(8),
                        Skin.getInstance().getDimension(8));
	            loadMoreLabel.setFont(Skin.getInstance().getImage(1006));
	            // The spinner is added before the label, so it is the row's first child.
	            loadMoreRow.addChild(this.popupView);
	            loadMoreRow.addChild(loadMoreLabel);
	            loadMoreRow.setPeerVisible(false);
	            this.listGroup = loadMoreRow;
	            this.listGroup.setBounds(15, 0, 0, 0);
	            // The spinner is activated only after it sits in the row and in popupView, so the
	            // next build or a later result row can find and stop it.
	            this.popupView.setActive3(true);
	            return listGroup;
	        }
	        else // Add one PoiListItemWidget
	        {
	            // The pull header takes the first row
	            int resultIndex = this.header != null ? itemIndex - 1 : itemIndex;
	            // A missing result set leaves address null, which ends in the null return below.
	            PoiResultSet resultSet = (PoiResultSet) controller.getValue(PoiResultModel.poiResultSetId);
	            Address address = null;
	            if(resultSet != null)
	            {
	                address = resultSet.getItem(resultIndex);
	            }
	            // Only addresses of quality 2 are rendered; any other quality, or a missing item,
	            // falls through to the null return at the end.
	            if(address != null && address.getQuality() == 2) 
	            {
	            	// No more pages: drop the loading spinner
	                if(controller.isLoading() == false && this.popupView != null) 
	                {
	                    // This runs for every result row built after loading ends, so the same
	                    // spinner may be unregistered and deactivated more than once.
	                    TnuiCoreState.getInstance().unregister(this.popupView);
	                    this.popupView.setActive3(false);
	                }
	
	                PoiRecord poi = address.getPoi();
	                // detailAddress is null when the record has no detail, and the address text
	                // and several menu items below depend on it.
	                ParsedAddress detailAddress = poi.getDetail() == null?null:poi.getDetail()
	                        .getAddress();
	                PoiListItemWidget itemWidget = null;
	                // A recycled PoiListItemWidget keeps its fonts, padding, soft-key images and
	                // menu; only its type is updated here, and the fields set below overwrite its
	                // old content.
	                if(convertWidget instanceof PoiListItemWidget) 
	                {
	                    convertWidget.setType(itemIndex);
	                    itemWidget = (PoiListItemWidget) convertWidget;
	                }
	            else
	                {
	                    // A new row starts with a one-item menu holding command 1010001, which
	                    // stays in place when display mode 5 skips the per-item menu.
	                    itemWidget = UiFactory.getInstance().createSlider(itemIndex);
	                    itemWidget.setFont(Skin.getInstance().getImage(1007));
	                    itemWidget.setParent(Skin.getInstance().getImage(1009));
	                    itemWidget.setSubtitleStyle(Skin.getInstance().getImage(1006));
	                    itemWidget.setPadding(Skin.getInstance().getDimension(0),
                                Skin.getInstance().getDimension(9));
	                    itemWidget.rightIcon = IconResources.listAdSignUnfocused
                            .getImage();
	                    Menu2 defaultMenu = UiFactory.newCommandList();
	                    defaultMenu.addItem("", 1010001);
	                    itemWidget.setMenu(defaultMenu, 1);
	                    itemWidget.getTheme().put(
	                            -10000007,
	                            ImageResolver.leftSoftKeyImage);
	                    itemWidget.getTheme().put(
	                            -10000006,
	                            ImageResolver.rightSoftKeyImage);
	                }
	
	            
	                int poiType = poi.getType();
	                
	                // Type 127 rows show an image and the ad icon in place of a position number.
	                if(poiType == 127) 
	                {
	                    itemWidget.setShowImage(true);
	                    itemWidget.setNumberIcon(IconResources.searchResultsAdIconUnfocused
                                .getImage());
	                } 
	                else 
	                {
	                	itemWidget.setShowImage(false);
	                    PoiResultSet currentResults = (PoiResultSet) this.owner.mvcContext
	
	                    .getValue(MvcConstants.poiResultSetId);
	                    if(currentResults != null) 
	                    {
	                        // Numbers are one-based, so position 0 shows 1; position 99 gives 100,
	                        // which reaches the threshold and picks the ellipse icon instead of
	                        // the plain number icon.
	                        int number = currentResults.getPosition(address) +1  ;
	                        itemWidget.setNumber(number);
	                        if(number >= 100) 
	                        {
	                            itemWidget.setNumberIcon(IconResources
	                        .searchResultsNumberEllipseIconUnfocused
	                            .getImage());
	                        } 
	                        else 
	                        {
	                            itemWidget.setNumberIcon(IconResources
	                                    .searchResultsNumberIconUnfocused
	                                            .getImage());
	                        }
	                    }
	                }
	
	                if(poi.hasImages()) 
	                {
		                if (poi.getImages() != null)
		                {
		                    PoiImage firstImage = (PoiImage) poi.getImages()
                                    .elementAt(0);
		                    // The first image's title is prefetched only for type 127 rows.
		                    if(firstImage != null && poiType == 127) 
		                    {
		                        itemWidget.prefetchText(firstImage.getTitle());
		                    }
		                }
		                
	                    IconResources.searchResultsDealsIconUnfocused
                            .getImage();
	                  
	                }  
	          
	                if(poi.hasMenu()) 
	                {
	                    IconResources.searchResultsMenuIconUnfocused
                            .getImage();
	                 
	                }
	
	            
	                // This resets the subtitle style on new and recycled rows alike, replacing the
	                // style 1006 set at creation.
	                itemWidget.setSubtitleStyle(Skin.getInstance().getImage(44));
	                // A fresh menu is built on each call, and items are added only when their data
	                // is present, so its length varies by record.
	                Menu2 itemMenu = UiFactory.newCommandList();
	                // Address text and the 1010009 item need both a detail address and a reliable
	                // address; otherwise the text is cleared, so a recycled row shows no stale
	                // address.
	                if(detailAddress != null && address.isReliable()) {
	                    String addressText = SearchResultPage.formatAddress(detailAddress);
	                    // Blank formatted addresses clear the text.
	                    if(addressText != null && addressText.trim().length() > 0) {
	                        itemWidget.setAddress3(addressText);
	                    } else {
	                        itemWidget.setAddress3("");
	                    }
	
	                    itemMenu.addItem(ResourceManager.getInstance().getStringSource().getString
	                (
                     30079, "poi")
	                                               , 1010009);
	                } else {
	                    itemWidget.setAddress3("");
	                }
	
	                if(poi.getDetail() != null) {
	                    int searchType = ((PoiResultSet) this.owner.mvcContext
	                            .getValue(MvcConstants.poiResultSetId)).getType();
	                    // For these five search types the detail's category becomes the share
	                    // info; for every other type the alias is parsed as a number.
	                    if(searchType == 50500
	                            || searchType == 703
	                            || searchType == 704
	                            || searchType == 705
	                            || searchType == 702) {
	                        itemWidget.setShareInfo(poi
	                                                        .getDetail()
	                                                                .getCategory());
	                    } else
	                    {
	                    	String ratingText = poi.getDetail().getAlias();
	                    	if (ratingText != null && ratingText.trim().length() != 0)
	                    	{
		                    	
		                        // Non-numeric rating text is treated as a negative rating.
		                        int rating;
		                        try {
		                            rating = Integer.parseInt(poi.getDetail()
	                                .getAlias());
		                        } catch (NumberFormatException e) {
		                            rating = -1;
		                        }
	                        
	                        // A negative parsed value, including the -1 from unparseable text,
	                        // clears the share info.
	                        if (rating < 0)
	                        {
	                        	itemWidget.setShareInfo((String)null);
	                        } else
	                        {
	                            // The count comes from preference 1 and stays 0 when that
	                            // preference is absent; both it and the parsed value go to
	                            // formatDistance.
	                            int count = 0;
	                            PreferenceValue preference =
	                            	MiscDao.getInstance().getSettings().
	                            	getPreference(1);
	                        
	
	                            if(preference != null) {
	                                count = preference.count;
	                            }
	
	                            String shareInfo = ResourceManager.getInstance()
	                                    .getConverter().formatDistance(rating, count);
	                            itemWidget.setShareInfo(shareInfo);
	                        }
	                    	}
	                    	else 
	                    	{
	                    		itemWidget.setShareInfo((String)null);
	                    	}
	                    }
	
	                    // A missing or blank review count adds no review item; otherwise string
	                    // 30080 is formatted with the count as its only argument.
	                    if(poi.getDetail().getReviewCount() != null
	                            && poi.getDetail().getReviewCount().trim()
	                            .length() > 0) {
	                        String reviewText = ResourceManager.getInstance()
	                                .getStringSource().getString(30080, "poi");
	                        String reviewCount = poi.getDetail()
                                .getReviewCount();
	                        String[] formatArgs = new String[1];
	                        formatArgs[0] = reviewCount;
	                        reviewText = ResourceManager.getInstance().getConverter()
                                .format(reviewText, formatArgs);
	                        itemMenu.addItem(reviewText, 1010010);
	                    }
	
	                    String note = poi.getDetail().getNote();
	                    String title = note;
	                    // A null or blank note falls back to the detail address label, when
	                    // present, as the title.
	                    if((title == null
	                      || title.trim().length() == 0) && detailAddress != null) {
	                        title =
	                                poi.getDetail().getAddress().getLabel();
	                    }
	
	                    // The menu label takes the raw note even when the title fell back to the
	                    // address label, so it can be null or blank.
	                    itemMenu.label = poi.getDetail().getNote();
	                    itemWidget.setTitle3(title);
	                    itemWidget.setAddressColors(Skin.getInstance().getDimension
                            (0), Skin.getInstance().getDimension(2));
	                }
	
	                // Items 1010011 and 1010012 use the same condition as the address text: a
	                // detail address and a reliable address.
	                if(detailAddress != null) {
	                    if(address.isReliable()) {
	                        itemMenu.addItem(ResourceManager.getInstance().getStringSource().getString
	                (
     30081, "poi"), 1010011);
	                        itemMenu.addItem(ResourceManager.getInstance().getStringSource().getString
	
	                    (5123, "common")
	                                                  , 1010012);
	                    }
	                }
	
	                if(poi.getDetail() != null) {
	                    // This checks the detail's address directly, which is the object
	                    // detailAddress already holds.
	                    if(poi.getDetail().getAddress() != null && address.isReliable())
	                    {
	                        itemMenu.addItem(ResourceManager.getInstance().getStringSource().getString
	                (
                     30084, "poi"), 1010014);
	                    }
	                }
	
	                // In display mode 5 the built item menu is dropped and the row keeps whatever
	                // menu it already had.
	                if(this.owner.mvcContext
	                        .getInt(MvcConstants.displayModeId)
	                		!= 5) {
	                    itemWidget.setMenu(itemMenu, 3);
	                }
	
	                itemWidget.setTag(this.owner);
	                return itemWidget;
	            }
	        }
	        
	        // Reached for a non-load-more row whose address is missing or not of quality 2, so
	        // callers get no widget for that index.
	        return null;
        }
        
    }
}
