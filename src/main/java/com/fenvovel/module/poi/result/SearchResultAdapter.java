/*
 * Provides list rows for the extra search queries attached to the current POI result set, each a
 * label with arrow icons showing the query text. getCount sizes the list from the vector stored
 * under resultListId, while createWidget reads the queries from the result set's extras. An index
 * outside the extras, or a null entry, gives no widget, and recycled IconLabel rows get only new
 * text and type.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.module.common.search.SearchQuery;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.WidgetProvider;
import com.fenvovel.util.BoxingCache;

import java.util.Vector;

final class SearchResultAdapter
implements WidgetProvider
{
    private SearchResultPage owner;

    SearchResultAdapter(SearchResultPage result)
    {
        this.owner = result;
    }

    public final int getCount()
    {
    	// An absent list counts as zero rows.
    	Vector resultList = this.owner.mvcContext.getVector(PoiResultConstants.resultListId);
        if(resultList != null)
        {
            return resultList.size();
        }
        return 0;
    }

       public final Widget createWidget(int index, Widget convertWidget, Widget widget)
    {
        Vector extras = ((PoiResultSet)((PoiResultModel)this.owner.mvcContext).getValue(
        		PoiResultModel.poiResultSetId)).getExtras();
        SearchQuery query = null;
        // The bounds check turns an out-of-range index into a null query instead of an exception.
        if(extras != null && index >= 0 && index < extras.size())
        {
            query = (SearchQuery) extras.elementAt(index);
        }
     
                       

        if(query == null)
        {
            return null;
        }else
        {
        	// A recycled label keeps the styling and menu from its creation, so only text and type
        	// are refreshed.
        	if(convertWidget instanceof IconLabel)
            {
                ((IconLabel)convertWidget).setText2(query.query);
                ((IconLabel)convertWidget).setType(index);
                return convertWidget;
            }
        	
	        FontMetrics background = Skin.getInstance().getImage(1005);
	        IconLabel label = UiFactory.getInstance().createTextEntry(index, query.query);
	        
	        label.setFont(background);
	        label.getTheme().put(-10000000, this.owner.model.widthWidget);
	        // The -10000001 entry comes from MediumSizeProvider, 10.5% of the longer screen side.
	        label.getTheme().put(-10000001,
                    new EventHandler2(BoxingCache.valueOf(0), new MediumSizeProvider(this)));
	        label.setIcons(IconResources.acMainArrowIconFocused.getImage(),
            		IconResources.acMainArrowIconUnfocused.getImage(), 8);
	        label.setPadding(Skin.getInstance().getDimension(0),
                Skin.getInstance().getDimension(8));
	        
	        label.getTheme().put(-10000007, ImageResolver.leftSoftKeyImage);
	        label.getTheme().put(-10000006, ImageResolver.rightSoftKeyImage);
	        // Only the width changes, to the factory's cached value; x, y and height stay as they
	        // were.
	        label.setBounds(label.getX(), label.getY(), UiFactory.getInstance().getCachedValue(), label.getHeight());
	        
	        label.getTheme().put(-10000006, ImageResolver.rightSoftKeyImage);
	        // The left soft-key entry put just above is removed, leaving only the right soft-key
	        // image on the label.
	        label.getTheme().remove(-10000007);
	        
	        // Each new label gets a one-item menu whose entry has an empty label and command
	        // 1010003.
	        Menu2 menu = UiFactory.newCommandList();
	        menu.addItem("", 1010003);
	        label.setMenu(menu, 1);
	        return label;
        }
    	
    }
}
