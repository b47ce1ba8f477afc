/*
 * Builds one page of a place-detail pager. The constructor only sets focus skins, and bind then
 * creates the children. Those are a header line showing the result position, followed by a
 * toolbar. The toolbar holds an icon and title panel, an address row, a phone row and spacers. At
 * the bottom it holds either an embedded web page, for places with a path, or a locked image plus
 * action buttons. Sizes come from the host's PoiDetailLayout, and a running total of the toolbar
 * rows' heights decides how much room the bottom area gets.
 */
package com.fenvovel.module.poi.detail;

import com.fenvovel.app.AppContext;
import com.fenvovel.comm.Url;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.data.datatypes.poi.PoiRecord;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.browsersdk.BrowserSdkModel;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CitizenWebComponent;
import com.fenvovel.ui.citizen.ToolbarWidget;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.tnui.DetailHolder;

public final class PoiDetailItem extends ToggleWidget {

    /**
     * Hosting view: its model must be a PoiDetailLayout, it creates the size providers used
     * throughout bind, and it receives the toolbar's actions.
     */
    public final PoiDetailView host;
    private AlignedLabel distanceText;
    CitizenWebComponent webView;

    public PoiDetailItem(PoiDetailView host, int id) {
        super(
            id,
            true,
            1);
        this.host = host;
        // The same focused skin is stored under both theme keys, so the page looks alike in either
        // state; bind gives the header the unfocused skin under the same two keys.
        getTheme().put(-10000007, ImageResolver.focusedSkin);
        getTheme().put(-10000006, ImageResolver.focusedSkin);
        setBounds(0, 0, 0, 8);
    }
    /**
     * Fills the page from one address, with position and count feeding the header text; level and
     * animated are not read here. data must not be null, because its components are read without a
     * check. Each call adds a new header and toolbar without removing earlier children, so it is
     * called once per item.
     */
    final public void bind(int level, int position, Address data, int count, boolean animated) {
    	Container topContainer = UiFactory.createWidget(
                0,
                false,
                3);
            topContainer.getTheme().put(-10000007, ImageResolver.unfocusedSkin);
            topContainer.getTheme().put(-10000006, ImageResolver.unfocusedSkin);
            topContainer.getTheme().put(-10000001, ((PoiDetailLayout)host.model).padding);
            topContainer.setBounds(0, 12, 0, 0);
            addChild(topContainer);
            // With a positive position the header shows the position, a localized word and the
            // total count. A position of zero or below, as the page provider sends for results
            // without a place record, shows a different localized string.
            distanceText = UiFactory.createTextField(0,position > 0?position+" "+ResourceManager.getInstance().getStringSource().getString(30102, "poi")+" "+count:ResourceManager.getInstance().getStringSource().getString(30092, "poi"));
            topContainer.addChild(distanceText);
            distanceText.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0));
            ToolbarWidget toolbar = new ToolbarWidget(
                0,
                true,
                1);

            toolbar.getTheme().put(
                -10000000,
                ((PoiDetailLayout) host.model).contentWidth);
            // The toolbar gets the content height minus the header's height, so header and toolbar
            // together fill the content area; for example, 700 minus 60 gives 640.
            int h2 = ((PoiDetailLayout) host.model).contentHeight.getValue()-topContainer.getHeightStyle();
            toolbar.getTheme().put(-10000001, host.createImageProvider(h2));
            
            toolbar.setActionListener(host);
            boolean savePoi = false;
            boolean isroute =false;
            // A place counts as a route entry only when it has a record with a non-null path; that
            // flag later selects the photo download and the embedded web page.
            if (data!= null) {
                if (data.getPoi() != null) {
                    if(data.getPoi().getPath() != null) {
                        isroute = true;
                    }
                }
            }
            // Records whether the address is already in the address book; only the non-route
            // branch uses it, passing it on to the action buttons.
            savePoi = MiscDao.getInstance().getAddressBook().containsAddress(data);
            String title=null;
            String subTitle1 = "";
            String subTitle2 = null;
            String phone = "";
            PoiRecord record = data.getPoi();
            if(record != null) {
                title = record.getDetail().getName();
                subTitle2 = record.getDetail().getAlias();
                phone = record.getDetail().getTelephone();
            } else {
                title = "";
                subTitle2 = "";
            }
            ParsedAddress address = data.getComponents();
            String state = address.getCounty();
            String city = address.getCity();
            String street = address.getStreetName();
            String houseNum = address.getFirstLine();
            // A blank place name falls back to the address first line, or to the street name when
            // the first line is null; the street name itself may be null.
            if (title == null || title.trim().length() == 0) {
                
                if (houseNum == null) {
                    title =  street;
                } else {
                    title =  houseNum ;
                }
            }
           
            
            // Street line for the address row: the street name, else the first line, else the
            // label, with each one skipped when it is null or blank.
            String streetAddr = address.getStreetName();
            if (streetAddr == null || streetAddr.trim().length() == 0) {
                streetAddr = address.getFirstLine();
                if (streetAddr == null || streetAddr.trim().length() == 0) {
                    streetAddr = address.getLabel();
                }
            }
            
            // The second address line joins county and city with a comma, so county A and city B
            // give "A,B". Either one alone appears without the comma, and when both are blank the
            // line stays empty.
            if (state != null && state.trim().length() != 0) {
                subTitle1=state;
            }
            if (city != null && city.trim().length() != 0) {
                if (subTitle1 != null && subTitle1.trim().length() != 0) {
                    subTitle1+=",";
                }
                subTitle1+=city;
            }
            
            
            toolbar.setDetail( new DetailHolder(this));

            // Panel width is 87 percent of the content width, so 400 gives 348; the address,
            // phone, web and button rows all size themselves from this provider.
            EventHandler2 topwidth =  host.createImageProvider(((PoiDetailLayout) host.model).contentWidth.getValue() * 87 / 100);
            // create top panel
            int parentMargin = ModuleConfig.getShortSide()*3/100;
            // newW is the margin (3 percent of the short screen side) plus the anchor icon's
            // width; h is one and a half icon heights and becomes the minimum top panel height.
            int newW;
            int h;
            ToggleWidget topPanel = UiFactory.createWidget(
            		0,
            		false,
                    6);
            topPanel.getTheme().put(-10000000, topwidth);
            
     
            toolbar.addChild(topPanel);
            
            Image pngRegisterHere = IconResources.poiAnchorPoiDetailUnfocus.getImage();
            
            AlignedImageWidget imageView = null;
            
            // Route entries show the anchor icon as a placeholder and start a download task that
            // receives the same widget and the place's image URL. Other entries get a fixed box of
            // 1.2 times the icon size.
            if( isroute ){
            
                imageView = UiFactory.createIconWidget(
                                                            0,
                                                            pngRegisterHere);
                topPanel.addChild(imageView);
                newW = parentMargin + pngRegisterHere.getWidth();
                h = (int)( pngRegisterHere.getHeight() * 1.5 ) ;
                String imageUrl = data.getPoi().getImageUrl();
                ImageDownloadTask photoDownloader = new ImageDownloadTask(host, imageView, imageUrl);
                photoDownloader.execute();
            }else{
                imageView = UiFactory.createIconWidget(0, pngRegisterHere);
                imageView.setAlignment(6);
                
                int totalwidth = (int)( pngRegisterHere.getWidth()  * 1.2 ) ;
                int totalheight = (int)( pngRegisterHere.getHeight() * 1.2 ) ;
                
                imageView.getTheme().put(-10000000, host.createImageProvider(totalwidth));
                imageView.getTheme().put(-10000001, host.createImageProvider(totalheight));
                
                topPanel.addChild(imageView);
                newW = parentMargin + pngRegisterHere.getWidth();
                h = (int)( pngRegisterHere.getHeight() * 1.5 ) ;
            }
            
            // create text panel beside the image
            ToggleWidget textPanel = UiFactory.createWidget(
                0,
                true,
                10);
            // The text panel takes whatever width the image leaves in the top panel, so the image
            // widget must already be added and sized.
            textPanel.getTheme().put(
                -10000000,
                host.createImageProvider(topPanel.getWidthStyle() - imageView.getWidthStyle()));
            topPanel.addChild(textPanel);

            
            int totalHeight1 = 0;
            if (title != null)
            {
                AlignedLabel label = null;                
                int infoPadding = Skin.getInstance().getDimension(2);
                FontMetrics boldFont = Skin.getInstance().getImage(77);
                FontMetrics normalFont = Skin.getInstance().getImage(67);
                int maxStringWidth = textPanel.getWidthStyle()-UiFactory.getInstance().getCachedValue();
                // Font choice: bold when the title fits the available width in bold, normal when
                // it fits only in normal, and otherwise a wrapping rich-text widget in normal
                // font. boldFont is reassigned to the font actually used, so the line count below
                // measures the rendered text.
                if(normalFont.stringWidth(title) < maxStringWidth)
                {
                    if(boldFont.stringWidth(title) < maxStringWidth)
                    {
                        label = UiFactory.createTextField(0, title);
                        label.setFont(boldFont);
                    }
                    else
                    {
                        label = UiFactory.createTextField(0, title);
                        label.setFont(normalFont);
                        boldFont = normalFont;
                    }
                    
                    label.setPadding(infoPadding, infoPadding);
                    label.setAlignment(4);
                    textPanel.addChild(label);
                }
                else
                {
                    // title too long for one line: use a wrapping widget
                    RichTextWidget routeDetailText = UiFactory.getInstance().createNamedWidget(0, title);
                    routeDetailText.getTheme().put(
                            -10000000,
                            textPanel.getTheme().get(-10000000));
                    routeDetailText.setBounds(0, 0, 0, 0);
                    routeDetailText.setFont(normalFont);
                    routeDetailText.setFontSize(infoPadding);
                    routeDetailText.setAlignment((byte) 4);
                    textPanel.addChild(routeDetailText);
                    boldFont = normalFont;
                } 
                
                // Estimated line count is the measured width divided by the available width, plus
                // one. For example, 500 over 200 gives 3 lines, each counted at ascent height; a
                // title that fits on one line counts as one.
                int line = (boldFont.stringWidth(title)/(maxStringWidth))+1;
                
                totalHeight1 += boldFont.getAscent()*line;

                MinSizeWidget spaceWidget = UiFactory.createEmptyWidget(0);
                spaceWidget.getTheme().put(-10000001, ((PoiDetailLayout)host.model).smallGap);
                textPanel.addChild(spaceWidget);

                totalHeight1 += spaceWidget.getPeerHeight();
            }

            if (null != subTitle2)
            {
                try
                {
                    // The alias is shown only when it parses as a non-negative number, which is
                    // formatted as a distance using the accuracy setting. Text aliases throw
                    // NumberFormatException and are skipped in the catch, and so does the empty
                    // alias set when there is no record.
                    long ident = Long.parseLong(subTitle2);
                    if (ident >= 0)
                    {
                        int accuracy = MiscDao.getInstance().getSettings().getInt(1);
                        if (accuracy == -1)
                        {
                            accuracy = 0;
                        }
                        AlignedLabel label = UiFactory.createTextField(
                            0,
                            ResourceManager.getInstance().getConverter()
                                .formatDistance(ident, accuracy));
                        FontMetrics idFont = Skin.getInstance().getImage(1003);
                        int idPadding = Skin.getInstance().getDimension(53);
                        label.setFont(idFont);
                        label.setPadding(idPadding, idPadding);
                        textPanel.addChild(label);
                        totalHeight1 += idFont.getAscent();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            
            // end top panel

            // calculate height
            int height = Math.max(h, totalHeight1 + (UiFactory.getInstance().getCachedValue() >> 1));
            // end calculate height

            topPanel.getTheme().put(
                    -10000001,
                    host.createImageProvider(height));
            
            // The top panel height set just above is the larger of h and the text height plus half
            // the cached value, so max(60, 45 + 10) gives 60. From here on, totalheight sums the
            // toolbar rows so the bottom area can get the remainder.
            int totalheight = 0 + topPanel.getHeightStyle();
            
            Image imgFavorite = IconResources.favoriteIcon.getImage();

            // Rows are indented by a twelfth of the panel width, so 348 gives 29.
            int widthPadding = topwidth.getValue() / 12;

            // The gap inside a row is newW minus the indent and the row's icon width; for example,
            // 54 minus 29 minus 20 gives 5.
            int buttonWidth = newW - widthPadding - imgFavorite.getWidth();
            
            
            
            AddressRowWidget addressList = new AddressRowWidget(host, 0, streetAddr,subTitle1,imgFavorite);
            addressList.getTheme().put(-10000000, topwidth);
            addressList.getTheme().put(-10000001, ((PoiDetailLayout)host.model).extraGap);
            addressList.setBounds(widthPadding,0,0,0);
            addressList.textGap=buttonWidth;   
   
            // Address and phone rows each get a one-item menu with an empty label; only the
            // command ids differ between them.
            Menu2 menuTemp2 = new Menu2();
            String menuItems2 = "";
            menuTemp2.addItem(menuItems2, 2026004);
            addressList.setMenu(menuTemp2, 1);
            toolbar.addChild(addressList);
            totalheight += addressList.getHeightStyle();
            
            
            
            
            MinSizeWidget spaceWidget = UiFactory.createEmptyWidget(0);
            spaceWidget.getTheme().put(-10000001, ((PoiDetailLayout)host.model).mediumGap);
            toolbar.addChild(spaceWidget);
            
            totalheight += spaceWidget.getHeightStyle();
            
            widthPadding = topwidth.getValue() / 12;
            // A non-blank phone number gets a text row that uses the phone icon for both states,
            // is 99 percent of the panel width wide and 2.3 icon heights tall. Otherwise an
            // IconRow of the same size shows the no-phone icon beside a second icon and cannot be
            // clicked.
            if(phone != null && phone.trim().length() != 0) {
                IconLabel tooltip = UiFactory.getInstance().createTextEntry(0, phone);
                Image img1 = IconResources.phoneIcon.getImage();
                buttonWidth = newW - widthPadding - img1.getWidth();
                tooltip.setIcons(img1, img1, 4);
                tooltip.getTheme().put(-10000000, host.createImageProvider((topwidth.getValue() * 99) / 100));
                tooltip.getTheme().put(-10000001, host.createImageProvider((int)(img1.getHeight() * 2.3)));
                tooltip.setBounds(widthPadding, 0, 0, 0);
                tooltip.setGap(buttonWidth);
                Menu2 menuTemp3 = new Menu2();
                String menuItems3 = "";
                
                menuTemp3.addItem(menuItems3, 1036004);
                tooltip.setMenu(menuTemp3, 1);
                toolbar.addChild(tooltip);
                totalheight += tooltip.getHeightStyle();
                
            }
            else{
            	Image pngRegisterHere1 = IconResources.noPhoneIcon.getImage();
     
            
            
            IconRow tooltip = new IconRow(0, pngRegisterHere1, IconResources.rowRightIcon.getImage());
            
            buttonWidth = newW - widthPadding - pngRegisterHere1.getWidth();
            tooltip.getTheme().put(-10000000, host.createImageProvider((topwidth.getValue() * 99) / 100));
            tooltip.getTheme().put(-10000001, host.createImageProvider((int)(pngRegisterHere1.getHeight() * 2.3)));
            tooltip.getTheme().put(-10000007, ImageResolver.focusedIcon);
            tooltip.getTheme().put(-10000006, ImageResolver.unfocusedIcon);
            tooltip.setPeerClickable(false);
            tooltip.setBounds(widthPadding, 0, 0, 0);
            tooltip.gap=buttonWidth;
            toolbar.addChild(tooltip);
            totalheight += tooltip.getHeightStyle();
            }
            spaceWidget = UiFactory.createEmptyWidget(0);
            spaceWidget.getTheme().put(-10000001, ((PoiDetailLayout)host.model).largeGap);
            toolbar.addChild(spaceWidget);
            
            totalheight += spaceWidget.getHeightStyle();
            
            
            
        	  // Route entries embed a web page for the place's path. The query adds the encoded
        	  // client info, the screen's short and long sides, and page sizes for portrait and
        	  // landscape, each reduced by 16 in width and 17 in height.
        	  if( isroute ){
              CitizenWebComponent xmlBrowser = UiFactory.getInstance().createPreferredForm(0);

              Url url = AppContext.getInstance().getConfig().getServiceLocator().getUrl("OneBox");
              url.path = data.getPoi().getPath();
              BrowserUrl br = new BrowserUrl(url);
              String boxUrl = br.toUrlString();
              String link = BrowserSdkModel.getEncodedTnInfo();

              

        	  int optimumw = PoiDetailLayout.computeSize(10,1);//get the width for Portrait
        	  int optimumh = PoiDetailLayout.computeSize(11,1)-PoiDetailLayout.computeSize(12, 1);//get the height for Portrait
        	  int optimumw2 = PoiDetailLayout.computeSize(10,2);//get the width for Landscape
        	  int optimumh2 = PoiDetailLayout.computeSize(11,2)-PoiDetailLayout.computeSize(12, 2);//get the height for Landscape

        	  int clientOrientation2 =  ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();

            
              String userAgentInfo = "&clientInfo=" + link;
              // min and max put the sides in order, so the width sent is never larger than the
              // height, whichever way ModuleConfig reports them.
              int shortSide = Math.min(
                              ModuleConfig.getShortSide(),
                              ModuleConfig.getLongSide());
                      int longSide = Math.max(
                              ModuleConfig.getShortSide(),
                              ModuleConfig.getLongSide());
                      String optionWidth = "&width=" + shortSide;
                      String optionHeight = "&height=" + longSide;
  
              xmlBrowser.loadUrl(boxUrl + userAgentInfo + optionWidth + optionHeight
                      + "&pageSize={wp:" + (optimumw - 16) + ",hp:" + (optimumh - 17) + ",wl:"
                              + (optimumw2 - 16) + ",hl:" + (optimumh2 - 17) + "}"
                      + "&view=" + (clientOrientation2 == 2 ? "l" : "p")  );
              xmlBrowser.getTheme().put(-10000000,host.createImageProvider(topwidth.getValue() * 99 / 100) );
              // The web page gets 92 percent of the toolbar height not used by the rows above; for
              // example, 700 minus 400 leaves 300, which yields 276.
              xmlBrowser.getTheme().put(-10000001, host.createImageProvider(((toolbar.getHeightStyle() - totalheight) * 92) / 100));
              toolbar.addChild(xmlBrowser);
            }else{
                // Other entries get a locked image 16 narrower than the toolbar, then action
                // buttons sized the same way from the remaining height, with savePoi passed along.
                Image pngRegisterHere1 = IconResources.bottomImage.getImage();
                imageView = UiFactory.createIconWidget(0, pngRegisterHere1);
                imageView.getTheme().put(-10000000, host.createImageProvider(toolbar.getWidthStyle()-16));
                imageView.getTheme().put(-10000001, host.createImageProvider(pngRegisterHere1.getHeight()));
                imageView.lock(true);
                toolbar.addChild(imageView);
                
    			totalheight += imageView.getHeightStyle();
     
                PoiDetailView.addActionButtons(host, toolbar, topwidth.getValue(), ((toolbar.getHeightStyle() - totalheight) * 92) / 100, savePoi);
                
            }
            // end toolbar
            getTheme().put(-10000000, ((PoiDetailLayout)host.model).contentWidth);
            // The page takes the full content size; the toolbar is added as the last child, after
            // the header added at the start of bind.
            getTheme().put(-10000001, ((PoiDetailLayout)host.model).contentHeight);
            
            addChild(toolbar);
    }
}
