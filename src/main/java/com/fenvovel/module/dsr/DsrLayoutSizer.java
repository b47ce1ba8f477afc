/*
 * Supplies the speech screen's layout sizes, computed on demand rather than stored. Each public
 * field is an EventHandler2 built with an Integer key and this layout, and resolveLayoutValue maps
 * that key to a pixel size. Sizes come from the screen width and height, the skin image 1003
 * metrics and the title images, and some of them depend on orientation.
 */
package com.fenvovel.module.dsr;

import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.util.BoxingCache;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.mvc.ScreenLayout;

final class DsrLayoutSizer extends ScreenLayout
{
	public EventHandler2 iconSize;
	public EventHandler2 lineHeight;
	public EventHandler2 labelWidth;
	public EventHandler2 buttonHeight;
	public EventHandler2 rowHeight;
	public EventHandler2 marginTop;
	public EventHandler2 panelHeight;
		
	DsrLayoutSizer()
	{
		// The boxed key given here is the value the switch in resolveLayoutValue reads back, so
		// the field order and the case numbers must stay in step.
		iconSize = new EventHandler2(BoxingCache.valueOf(1), this);
		lineHeight = new EventHandler2(BoxingCache.valueOf(2), this);
		labelWidth = new EventHandler2(BoxingCache.valueOf(3), this);
		buttonHeight = new EventHandler2(BoxingCache.valueOf(4), this);
		rowHeight = new EventHandler2(BoxingCache.valueOf(5), this);
		marginTop = new EventHandler2(BoxingCache.valueOf(6), this);
		panelHeight = new EventHandler2(BoxingCache.valueOf(7), this);
		// Key 8 (marginEnd in the switch) gets a handler but no field holding it.
		new EventHandler2(BoxingCache.valueOf(8), this);
	}

	@Override
	protected final Object resolveLayoutValue(EventHandler2 event)
	{
		// Stays null for any key outside 1 to 8, and that null is returned.
		Integer size = null;
		switch(((Integer)event.key).intValue())
		{		
		case 1://iconSize
			int totalWidth = ModuleConfig.getScreenWidth();
			//List area is 4/5 of totalWidth
			size = BoxingCache.valueOf((totalWidth<<2)/5);
			break;
		
		case 2://lineHeight
			size = BoxingCache.valueOf(Skin.getInstance().getImage(1003).getHeight());
			break;
		
		case 3://labelWidth
			String toolLabel = ResourceManager.getInstance().getStringSource().getString(15001, "dsr");
			FontMetrics fm = Skin.getInstance().getImage(1003);
			// Half a character width of padding is added on each side of the label: a char width
			// of 13 gives 6 + 6 plus the string width.
			int blank = fm.getCharWidth()/2;
			size = BoxingCache.valueOf(blank+blank+fm.stringWidth(toolLabel));
			break;
		
		case 4://buttonHeight
			// The landscape branch is taken when getScreenWidth() on the display canvas returns 1.
			boolean isLandscape = ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1;
			int height = 0;
			if(isLandscape)
				height = ((Skin.getInstance().getImage(1003).getHeight()<<1)/3);
			else
				height = Skin.getInstance().getImage(1003).getHeight()/10;
			size = BoxingCache.valueOf(height);
			break;
	
		case 5://rowHeight	
			size = BoxingCache.valueOf(Skin.getInstance().getImage(1003).getHeight());
			break;

		case 6:	//marginTop
			boolean isLandscape2 = ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1;
			// Starts with the landscape title height and replaces it with the portrait title
			// height when not landscape.
			int marginTop = IconResources.landscapeTitle.getImage().getHeight();
			if(!isLandscape2)
				marginTop = IconResources.portraitTitle.getImage().getHeight(); //portrait
			size = BoxingCache.valueOf(marginTop);
			break;
			
		case 7:	//panelHeight
			boolean isLandscape3 = ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1;
			int panelHeight = 0;
			if(isLandscape3)
				panelHeight = (ModuleConfig.getScreenHeight()<<1)/3;
			else
				panelHeight = ModuleConfig.getScreenHeight()*68/100;
			size = BoxingCache.valueOf(panelHeight);
			break;
		
		case 8:	//marginEnd
			// One eighth of the screen height: 800 gives 100.
			int margin = ModuleConfig.getScreenHeight()/8;
			size = BoxingCache.valueOf(margin);
			break;		
		}
		return size;
	}
	
	
}
