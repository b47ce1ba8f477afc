/*
 * Builds the screens of a point-of-interest search result flow and turns their user events into
 * values in the shared mvcContext. createPanel assembles each screen by id: a waiting panel, a
 * retry panel, the result list with its summary row and map banner, a feedback web page, and two
 * plain list screens, reusing buildSearchBar, buildResultPanel and createSummaryPage. For state
 * 10002, handleEvent(int, CommandSet) refreshes the list, banner and summary from the current
 * context. The event hooks map widget events to command ids, log sponsored-item clicks, or write
 * keys such as selectedIndexKey, sortOrderKey and searchModeKey before passing events on to the
 * superclass. Keyword, display text and location come from mvcId23, mvcId22 and mvcId24, and the
 * current results from mvcId52.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.app.AppContext;
import com.fenvovel.comm.Url;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSession;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.data.datatypes.poi.PoiPair;
import com.fenvovel.data.serializable.json.JsonSerializerFactory;
import com.fenvovel.i18n.StringBundle;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.browsersdk.BrowserSdkModel;
import com.fenvovel.module.common.search.SearchQuery;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.MenuItem2;
import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressInputWidget;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.citizen.CitizenPoiHolder;
import com.fenvovel.ui.citizen.CitizenUrlImage;
import com.fenvovel.ui.citizen.CitizenWebComponent;
import com.fenvovel.ui.citizen.PoiListItemWidget;
import com.fenvovel.ui.citizen.SpinnerWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.ClickableWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.NumericInputWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.LineWidget;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;
import com.fenvovel.util.BoxingCache;
import com.fenvovel.util.UrlEncoder;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Layout slots other than widthWidget and heightWidget are read by casting model to
 * PoiResultLayout, and the mode checks cast mvcContext to PoiResultModel, so both casts throw
 * ClassCastException if the screen is wired to other types.
 */
public final class SearchResultPage extends MenuScreen
        implements PoiResultConstants, TitleListener {

    /**
     * Only hands the layout spec to MenuScreen; widgets are built later, in createPanel and
     * showTransientView.
     */
    public SearchResultPage(ScreenLayout layoutSpec) {
        super(layoutSpec);
    }

    /**
     * Build the summary line above the result list.
     */
    private Container buildResultPanel(boolean defaultSearch) {
        // The outer row holds the search icon, a spacer and the summary; its -10000000 theme
        // value, set from model.widthWidget below, is the budget that the one-line or two-line
        // choice is measured against.
        Container container = UiFactory.createWidget(0, false, 6);
        // The first bound gets one percent of the longer screen side, so a 480x800 screen gives
        // 800 / 100 = 8 in either orientation.
        container.setBounds(Math.max(ModuleConfig.getScreenHeight(),
                ModuleConfig.getScreenWidth()) / 100, 0, 0, 0);

        // The icon's one-item menu carries command 1010002, which handleEvent(CoreMessage) answers
        // by setting actionTypeKey to 1 and picking a selected index.
        final IconLabel magneticIcon = UiFactory.getInstance().createTextEntry(0, "");
        magneticIcon.setIcons(IconResources.searchboxIconMapFocused
                .getImage(),
                IconResources.searchboxIconMapUnfocused
                        .getImage(), 3);
        magneticIcon.getTheme().put(-10000000, ((PoiResultLayout) model).slot11);
        magneticIcon.getTheme().put(-10000001, ((PoiResultLayout) model).slot12);
        Menu2 magneticMenu = UiFactory.newCommandList();
        magneticMenu.addItem("", 1010002);
        magneticIcon.setMenu(magneticMenu, 1);
        magneticIcon.getTheme().put(-10000007, ImageResolver.focusedImage);
        magneticIcon.getTheme().put(-10000006, ImageResolver.unfocusedImage);

        final MinSizeWidget whiteSpace = UiFactory.createEmptyWidget(0);
        whiteSpace.getTheme().put(-10000000, ((PoiResultLayout) model).slot31);

        container.addChild(magneticIcon);
        container.addChild(whiteSpace);
        container.setPeerVisible(true);
        container.setBgColor(Skin.getInstance().getColor(26));
        container.getTheme().put(-10000001, ((PoiResultLayout) model).slot13);
        container.getTheme().put(-10000000, model.widthWidget);

        final ToggleWidget result = UiFactory.createWidget(10012, true, 6);
        result.getTheme().put(-10000001, ((PoiResultLayout) model).slot13);

        // The space left for the summary is the row's -10000000 value minus the icon's and the
        // spacer's; for example 480 - 40 - 10 = 430.
        int leftBoxSpacing = container.getTheme().get(-10000000).getValue();
        leftBoxSpacing -= magneticIcon.getTheme().get(-10000000).getValue();
        leftBoxSpacing -= whiteSpace.getTheme().get(-10000000).getValue();
        container.getTheme().get(-10000001).getValue();

        FontMetrics triangleDownArrow = Skin.getInstance().getImage(58);
        FontMetrics triangleUpArrow = Skin.getInstance().getImage(57);

        // Both sizes scale with the ascent of skin entry 58: an ascent of 20 gives a triangle
        // space of (int) 26.0 = 26 and a left padding of 20 >> 4 = 1.
        final int triangleSpace = (int) (triangleDownArrow.getAscent() * 1.3);
        final int triangleLeftPadding = triangleDownArrow.getAscent() >> 4;
        AlignedImageWidget triangle = UiFactory.createIconWidget(0,
                IconResources.searchboxIconSelectLocationUnfocused.getImage());
        triangle.setBounds(triangleLeftPadding, 0, triangleLeftPadding, 0);
        triangle.lock(true);
        // The triangle's theme sizes come from providers built from triangleSpace and
        // triangleLeftPadding, and triangleW is later read back from the -10000000 entry set here.
        triangle.getTheme().put(-10000000, new EventHandler2(
                BoxingCache.valueOf(0), new OffsetValueProvider(triangleSpace, triangleLeftPadding)));
        triangle.getTheme().put(-10000001, new EventHandler2(
                BoxingCache.valueOf(0), new FixedMarginProvider(triangleSpace)));

        // only the first entry counts, a pre-searched list may hold more addresses
        Address address = null;
        // mvcId24 is used only when it holds an Address; any other value leaves address null, so
        // the summary text falls back below.
        if (mvcContext.getValue(mvcId24) instanceof Address) {
            address = (Address) mvcContext.getValue(mvcId24);
        }

        // Prefix and suffix get a space appended and prepended, so the three pieces read as
        // separate words when laid side by side.
        String picturePrefix = ResourceManager.getInstance()
                .getStringSource().getString(30104, "poi")
                + " ";
        String pictureSuffix = " ";
        // In the default search mode the suffix comes from string 30110, otherwise from 30105.
        if (defaultSearch) {
            pictureSuffix += ResourceManager.getInstance()
                    .getStringSource().getString(30110, "poi");
        } else {
            pictureSuffix += ResourceManager.getInstance()
                    .getStringSource().getString(30105, "poi");
        }

        // box to contain the prefix, suffix and address.
        AlignedLabel prefix = UiFactory.createTextField(0, picturePrefix);
        prefix.setFont(triangleDownArrow);
        prefix.setBounds(0, 0, 0, 0);
        prefix.getTheme().put(-10000000, new EventHandler2(
                BoxingCache.valueOf(0), new GraphicsStringProvider(triangleDownArrow, picturePrefix)));

        AlignedLabel suffix = UiFactory.createTextField(0, pictureSuffix);
        suffix.setFont(triangleDownArrow);
        suffix.setBounds(0, 0, 0, 0);
        suffix.getTheme().put(-10000000, new EventHandler2(
                BoxingCache.valueOf(0), new GraphicsLabelProvider(triangleDownArrow, pictureSuffix)));

        // The summary text is the account nickname in default search mode, the address display
        // label when an address is stored, and string 30106 when neither applies.
        String summaryTxt = "";
        if (defaultSearch) {
            // change to nick name
            summaryTxt = MiscDao.getInstance().getSession()
                    .getAccount().getNickname();
        } else if (address != null) {
            summaryTxt = address.getDisplayLabel();
        } else if (summaryTxt.length() == 0) {
            summaryTxt = ResourceManager.getInstance()
                    .getStringSource().getString(30106, "poi");
        } else {
            summaryTxt = "";
        }

        AlignedLabel middle = UiFactory.createTextField(0, summaryTxt);
        middle.setFont(triangleUpArrow);
        middle.setBounds(0, 0, 0, 0);

        // search keyword
        String keyword = mvcContext.getString(mvcId23);
        // An empty or null keyword falls back to the category of the result set under mvcId52;
        // with no result set stored the keyword stays as it was.
        if (keyword == null || keyword.length() == 0) {
            PoiResultSet poiResultSet = (PoiResultSet) mvcContext
                    .getValue(mvcId52);
            if (poiResultSet != null) {
                keyword = poiResultSet.getSearchCategory();
            }
        }

        // Half the ascent of skin entry 57, e.g. 18 >> 1 = 9, used as the keyword's left bound in
        // the one-line layout.
        final int leftMargin = triangleUpArrow.getAscent() >> 1;

        AlignedLabel keywordLabel = UiFactory.createTextField(0, keyword);
        keywordLabel.setFont(triangleUpArrow);
        keywordLabel.setBounds(leftMargin, 0, 0, 0);
        keywordLabel.getTheme().put(-10000001, ((PoiResultLayout) model).slot44);
        keywordLabel.getTheme().put(-10000000, new EventHandler2(
                BoxingCache.valueOf(0), new PaddedLabelSizeProvider(
                        triangleUpArrow, keyword, leftMargin)));

        // get the size of each component.
        int triangleW = triangle.getTheme().get(-10000000).getValue();
        int prefixW = prefix.getTheme().get(-10000000).getValue();
        // The middle width is measured directly with stringWidth, while the other three widths are
        // read back from their theme providers.
        int middleW = triangleUpArrow.stringWidth(summaryTxt);
        int suffixW = suffix.getTheme().get(-10000000).getValue();

        ToggleWidget toggleBox;
        // The keyword must fit with the other four pieces strictly inside leftBoxSpacing: with a
        // budget of 430 and pieces 20 + 40 + 200 + 50 = 310, a keyword of 100 gives 410 and stays
        // on one line, while 120 gives exactly 430 and moves to a second line.
        if (keywordLabel.getTheme().get(-10000000).getValue()
                + (triangleW + prefixW + middleW + suffixW) < leftBoxSpacing) {
            // everything fits in one line
            toggleBox = UiFactory.createWidget(0, false, 6);
            // In the one-line case the middle label keeps exactly the width measured for
            // summaryTxt.
            middle.getTheme().put(-10000000, new EventHandler2(
                    BoxingCache.valueOf(0), new FixedSizeProvider(middleW)));
            toggleBox.addChild(triangle);
            toggleBox.addChild(prefix);
            toggleBox.addChild(middle);
            toggleBox.addChild(suffix);
            toggleBox.addChild(keywordLabel);
        } else {
            // not enough space, the keyword moves to a second line
            toggleBox = UiFactory.createWidget(0, true, 6);
            // In the two-line case the middle label's size is not its measured width; it is
            // derived by ClampedSpaceProvider from the budget and the widths of triangle, prefix,
            // suffix and middle.
            middle.getTheme().put(-10000000, new EventHandler2(
                    BoxingCache.valueOf(0), new ClampedSpaceProvider(
                            leftBoxSpacing, triangleW, prefixW,
                            suffixW, middleW)));
            ToggleWidget firLine = UiFactory.createWidget(0,
                    false, 6);
            firLine.addChild(triangle);
            firLine.addChild(prefix);
            firLine.addChild(middle);
            firLine.addChild(suffix);
            toggleBox.addChild(firLine);

            final ToggleWidget secLine = UiFactory
                    .createWidget(0, false, 6);
            secLine.addChild(keywordLabel);
            toggleBox.addChild(secLine);

            // set different background image for each part.
            FontMetrics upBg = Skin.getInstance().getImage(69);
            FontMetrics downBg = Skin.getInstance().getImage(45);
            prefix.setFont(upBg);
            suffix.setFont(upBg);
            middle.setFont(downBg);
            // On the second line the keyword is indented by the triangle's width style instead of
            // leftMargin, and its size provider receives the same gap so the two stay consistent.
            final int gap = triangle.getWidthStyle();
            keywordLabel.setBounds(gap, 0, 0, 0);
            keywordLabel.getTheme().put(-10000000, new EventHandler2(
                    BoxingCache.valueOf(0), new PaddedLabelWidthProvider(
                            triangleUpArrow, keyword, gap)));
        }

        // Callers place the returned row inside the summary box with id 10012, which
        // handleEvent(int, CommandSet) empties and refills on refresh.
        result.addChild(toggleBox);
        container.addChild(result);

        return container;
    }

    /**
     * Delegates to the resource converter with false as its second argument; the result depends on
     * the converter's formatting rules.
     */
    protected static String formatAddress(ParsedAddress address) {
        return ResourceManager.getInstance().getConverter().formatAddress(
                address, false);
    }

    /**
     * Returns an empty string when the address or its parsed components are null, so callers never
     * pass null to formatAddress.
     */
    static String getAddressText(SearchResultPage page, Address address) {
        return address != null && address.getComponents() != null
                ? formatAddress(address.getComponents()) : "";
    }

    /**
     * Build search bar.
     */
    private ToggleWidget buildSearchBar(boolean defaultSearch) {
        // The bar is a single row whose children are, in order, a left spacer, the text input, a
        // right spacer and the clear icon.
        ToggleWidget container = UiFactory.createWidget(0, true, 3);
        container.getTheme().put(-10000000, model.widthWidget);
        container.setBgColor(Skin.getInstance().getColor(8));

        // Search field.
        ToggleWidget searchBar = UiFactory.createWidget(0, false, 3);
        searchBar.getTheme().put(-10000000, ((PoiResultLayout) model).slot4);
        searchBar.getTheme().put(-10000001, ((PoiResultLayout) model).slot1);
        searchBar.setBgColor(Skin.getInstance().getColor(15));
        String priTxt = ResourceManager.getInstance().getStringSource().getString(
                5128, "common");
        // The input starts with the text under mvcId22 and carries id 10003, the id
        // handleEvent(CoreMessage) looks up to read the field on command 1010022.
        CitizenInputWidget inputWidget = UiFactory
                .getInstance().createTopBar(
                        (String) mvcContext.getValue(mvcId22), 100, 0,
                        priTxt, 10003,
                        IconResources.searchFieldIcon.getImage());
        // Both spacers get slot46, so the input is framed by equal space on each side.
        inputWidget.getTheme().put(-10000000, ((PoiResultLayout) model).slot54);
        // add spared space to left box
        MinSizeWidget leftBox = UiFactory.createEmptyWidget(0);
        leftBox.getTheme()
                .put(-10000000, ((PoiResultLayout) model).slot46);
        searchBar.addChild(leftBox);
        inputWidget.getTheme().put(-10000001, ((PoiResultLayout) model).slot41);
        // This screen's input reports selection id 1010026, while the result screen's field in
        // createPanel uses 1010023.
        inputWidget.setBounds(3, 3, 3, 3);
        inputWidget.setFont(Skin.getInstance().getImage(1011));
        inputWidget.setActionListener(this);
        inputWidget.setFocusListener(this);
        inputWidget.setSelectionId(1010026);
        // The keyword from mvcId23 replaces the initial mvcId22 text only when it is non-blank;
        // whitespace or null keeps the original text.
        String text = mvcContext.getString(mvcId23);
        if (text != null && text.trim().length() != 0) {
            inputWidget.setText(text);
        }
        // The callback receives the mode flag and the raw keyword, which may be null or blank.
        inputWidget.setChangeListener(new TextApplyCallback(
                defaultSearch, text));

        IconLabel clearTextIcon = UiFactory.getInstance().createTextEntry(0, "");
        clearTextIcon.getTheme().put(-10000007, ImageResolver.focusedImage);
        clearTextIcon.getTheme().put(-10000006, ImageResolver.unfocusedImage);
        clearTextIcon.setBounds(0, 0, 0, 0);
        clearTextIcon.setIcons(IconResources.clearIconDisabled.getImage(),
                IconResources.clearIconEnabled.getImage(),
                17);
        // The clear icon's single menu item is command 1010022, which makes
        // handleEvent(CoreMessage) copy the current field text into inputTextKey or remove that
        // key when blank.
        Menu2 rightCommandList2 = UiFactory
                .newCommandList();
        rightCommandList2.addItem("", 1010022);
        clearTextIcon.setMenu(rightCommandList2, 1);
        clearTextIcon.getTheme().put(-10000000, ((PoiResultLayout) model).slot26);
        clearTextIcon.getTheme().put(-10000001, ((PoiResultLayout) model).clearIconHeight);
        MinSizeWidget rightBox = UiFactory.createEmptyWidget(0);
        rightBox.getTheme().put(-10000000, ((PoiResultLayout) model).slot46);
        searchBar.addChild((Widget) inputWidget);
        searchBar.addChild(rightBox);
        searchBar.addChild(clearTextIcon);
        container.addChild(searchBar);
        return container;
    }

    /**
     * Page with the feedback form for the result list.
     */
    private CommandSet createFeedbackPage() {
        // Builds a screen whose only content is a web form; its URL is the service locator's
        // about-page URL with a new path and query parameters appended.
        TimerPanel screen = UiFactory.getInstance().createMenuView(10019);
        screen.getLeftTimer().setBgColor(Skin.getInstance().getColor(0));
        Container content = screen.getTotalTimer();
        CitizenWebComponent webComponent = UiFactory.getInstance().createPreferredForm(0);
        Url aboutUrl = AppContext.getInstance().getConfig().getServiceLocator().getUrl("GetAboutPage");
        // The path is written into the Url object returned by the service locator before it is
        // turned into a string.
        aboutUrl.path = "/poi_service/html/goToJsp.do?jsp=poiListFeedback";
        String url = new BrowserUrl(aboutUrl).toUrlString();
        String keyword = mvcContext.getString(MvcConstants.mvcId23);
        // When categoryIdKey holds -2, the category parameter is sent empty and only the keyword
        // parameter carries the search text.
        String categoryName = mvcContext.getInt(MvcConstants.categoryIdKey) != -2 ? keyword : "";
        try {
            url = url + "&searchCatName=" + UrlEncoder.encode(categoryName, "UTF-8");
            url = url + "&searchKeyword=" + UrlEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        // The location is taken from mvcId24 and, when that is null, from anchorAddressKey; with
        // neither present the location parameter is empty.
        Address location = (Address) mvcContext.getValue(mvcId24);
        if (location == null) {
            location = (Address) mvcContext.getValue(anchorAddressKey);
        }
        // new String(byte[]) decodes the serialized bytes with the platform default charset before
        // the result is URL-encoded.
        String locationJson = location != null
                ? new String(JsonSerializerFactory.getInstance().getAddressSerializer().serializeAddress(location)) : "";
        try {
            locationJson = UrlEncoder.encode(locationJson, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        String withLocation = url + "&searchLocation=" + locationJson;
        String withClientInfo = withLocation + "&clientInfo=" + BrowserSdkModel.getEncodedTnInfo();
        // Width is always the shorter screen side and height the longer one, so a 800x480 screen
        // sends width=480 and height=800 in both orientations.
        String withWidth = withClientInfo + "&width="
                + Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
        webComponent.loadUrl(withWidth + "&height="
                + Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()));
        // The web component takes the full layout width and height from the model.
        webComponent.getTheme().put(-10000000, model.widthWidget);
        webComponent.getTheme().put(-10000001, model.heightWidget);
        content.addChild(webComponent);
        return screen;
    }

    /**
     * Progress spinner fading from the skin color.
     */
    private ClickableWidget createGradientBackground(int width, int height) {
        // The spinner's width and height come from providers fixed to the requested sizes, so the
        // style values read next reflect those sizes.
        SpinnerWidget spinner = UiFactory.createSpinner(0, true);
        spinner.getTheme().put(-10000000, new EventHandler2(
                BoxingCache.valueOf(0), new FixedPaddingProvider(width)));
        spinner.getTheme().put(-10000001, new EventHandler2(
                BoxingCache.valueOf(0), new FixedHeightProvider(height)));
        // The inset is a ninth of the smaller side with a floor of 2: a 36-pixel spinner gets 36 /
        // 9 = 4, a 15-pixel one gets 1, raised to 2.
        int inset = Math.min(spinner.getWidthStyle(), spinner.getHeightStyle()) / 9;
        if (inset < 2) {
            inset = 2;
        }
        spinner.setPadding(inset);
        int[] colors = new int[8];
        // Masking with 0xffffff drops the skin color's alpha so each entry can get its own alpha
        // byte.
        int baseColor = Skin.getInstance().getColor(47) & 0xffffff;
        // With eight entries the step is 239 / 8 = 29 by integer division, so index 7 computes 202
        // - 203 = -1 and is clamped to 0, a fully transparent entry.
        int alphaStep = 239 / colors.length;
        for (int index = 0; index < colors.length; index++) {
            // This is max(0, 202 - alphaStep * index) << 24, OR'd with the RGB base. Each entry
            // keeps the same color and gets a lower alpha, never below 0:
            // index 0 gives alpha 202, index 1 gives 173, index 2 gives 144.
            colors[index] = Math.max(0, 202 - alphaStep * index) << 24 | baseColor;
        }
        spinner.setColors(colors);
        return spinner;
    }

    /**
     * Builds the waiting screen: a search bar above a status panel holding a spinner and a
     * sentence about what is being searched.
     */
    private CommandSet createSummaryPage(int screenId) {
        TimerPanel screen = UiFactory.getInstance().createMenuView(screenId);
        // The screen's content is emptied first, so only the search bar and the status panel added
        // here remain.
        screen.getTotalTimer().removeAllChildren();
        screen.getTotalTimer().addChild(buildSearchBar(false));
        Container content = screen.getTotalTimer();
        boolean defaultSearch = ((PoiResultModel) mvcContext).isPoiSearchMode();
        // Half of the factory's cached value, e.g. 20 >> 1 = 10, used as the panel's left bound
        // and passed to the message's width provider.
        int margin = UiFactory.getInstance().getCachedValue() >> 1;
        ToggleWidget panel = UiFactory.createWidget(0, false, 6);
        panel.getTheme().put(-10000000, model.widthWidget);
        panel.getTheme().put(-10000001, ((PoiResultLayout) model).statusPanelHeight);
        panel.setBgColor(Skin.getInstance().getColor(26));
        panel.setBounds(margin, panel.getY(), panel.getWidth(), panel.getHeight());
        // The spinner is square and 60 percent of the panel's height style: a height of 50 gives
        // (int) 30.0 = 30.
        int spinnerSize = (int) (panel.getHeightStyle() * 0.6);
        ClickableWidget spinner = createGradientBackground(spinnerSize, spinnerSize);
        panel.addChild(spinner);
        StringBuffer buffer = new StringBuffer();
        String keyword = mvcContext.getString(mvcId23);
        // In default search mode the text is string 5103, the keyword and string 5180, separated
        // by spaces.
        if (defaultSearch) {
            String head = ResourceManager.getInstance().getStringSource().getString(5103, "common");
            String tail = ResourceManager.getInstance().getStringSource().getString(5180, "common");
            buffer.append(head);
            buffer.append(" ");
            buffer.append(keyword);
            buffer.append(" ");
            buffer.append(tail);
        } else {
            // Otherwise the text is string 5181, a place, string 5173 and the keyword; the place
            // is string 5108 unless mvcId24 holds an Address with a non-blank display label.
            String head = ResourceManager.getInstance().getStringSource().getString(5181, "common");
            String place = ResourceManager.getInstance().getStringSource().getString(5108, "common");
            if (mvcContext.getValue(mvcId24) instanceof Address) {
                String label = ((Address) mvcContext.getValue(mvcId24)).getDisplayLabel();
                if (label != null && label.trim().length() != 0) {
                    place = label;
                }
            }
            String connector = ResourceManager.getInstance().getStringSource().getString(5173, "common");
            buffer.append(head);
            buffer.append(" ");
            buffer.append(place);
            buffer.append(" ");
            buffer.append(connector);
            buffer.append(" ");
            buffer.append(keyword);
        }
        FontMetrics font = Skin.getInstance().getImage(1003);
        RichTextWidget message = UiFactory.getInstance().createNamedWidget(0, buffer.toString());
        message.setFont(font);
        message.setAlignment((byte) 4);
        message.setBounds(font.getAscent() >> 1, message.getY(), message.getWidth(),
                message.getHeight());
        // The message's width is computed by a provider from the panel, the spinner and the
        // margin, so it depends on those widgets' sizes at layout time.
        message.getTheme().put(-10000000, new EventHandler2(
                BoxingCache.valueOf(0), new HeightDifferenceProvider(panel, spinner, margin)));
        panel.addChild(message);
        content.addChild(panel);
        return screen;
    }

    @Override
    protected final int onCommand(int commandId, CoreMessage event) {
        // Maps raw events to command ids for the superclass; any event not matched here yields -1.
        switch (event.type) {
            case 2:
                // By operator precedence the event is rejected when the source is neither an
                // IconLabel nor an AlignedLabel, or its type is not 10000, or the point is not
                // exactly (2, 24); only a label of type 10000 at that point yields 1010015.
                if (!(event.source instanceof IconLabel)
                        && !(event.source instanceof AlignedLabel) || event.source.getType() != 10000
                        || event.point.x != 2
                        || event.point.y != 24) {
                    break;
                }
                return 1010015;
            case 3:
                // For events of type 3, a banner image with action 1 wins first, then a label of
                // type 10000 with action 1, and only after that a NumericInputWidget with action
                // 1.
                if (event.source instanceof CitizenUrlImage && event.pointerEvent.action == 1) {
                    return 1010006;
                }
                if (!(event.source instanceof IconLabel)
                        && !(event.source instanceof AlignedLabel) || event.source.getType() != 10000
                        || event.pointerEvent.action != 1) {
                    if (event.source instanceof NumericInputWidget && event.pointerEvent.action == 1) {
                        // The keyboard flag is cleared in the context before command 1001014 is
                        // returned.
                        mvcContext.putBoolean(showKeyboardKey, false);
                        return 1001014;
                    }
                    break;
                }
                return 1010015;
            default:
                break;
        }
        return -1;
    }

    @Override
    protected final ContainerWidget showTransientView(int widgetType) {
        // Builds the short-lived views by widget type; types not listed return null.
        ContainerWidget view = null;
        switch (widgetType) {
            case -2147473644:
                {
                    String pattern = ResourceManager.getInstance().getStringSource().getString(5112, "common");
                    String keyword = mvcContext.getString(mvcId23);
                    // The keyword is replaced by the mvcId22 text only when it is null; an empty
                    // keyword is formatted as it is.
                    String name = keyword == null ? mvcContext.getString(mvcId22) : keyword;
                    String message = ResourceManager.getInstance().getConverter().format(pattern, new String[]{name});
                    view = UiFactory.getInstance().createMessagePopup(0, message);
                    break;
                }
            case -2147473642:
                {
                    // The two options carry commands 1010017 and 1010018, which
                    // handleEvent(CoreMessage) stores in searchModeKey as 3 and 0.
                    String firstOption = ResourceManager.getInstance().getStringSource().getString(30069, "poi");
                    String secondOption = ResourceManager.getInstance().getStringSource().getString(30070, "poi");
                    String title = ResourceManager.getInstance().getStringSource().getString(30086, "poi");
                    Menu2 options = UiFactory.newCommandList();
                    options.addItem(firstOption, 1010017);
                    options.addItem(secondOption, 1010018);
                    if (options == null || options.items.size() <= 0) {
                        throw new IllegalArgumentException("Should have 1 cmd at least");
                    }
                    int size = options.items.size();
                    AddressInputWidget dialog = new AddressInputWidget(-2147473642, title, true);
                    dialog.setTitleFont(Skin.getInstance().getImage(1003));
                    dialog.getTheme().put(10000, ((PoiResultLayout) model).sortDialogStyle);
                    // Each option becomes its own label with a one-item menu carrying that
                    // option's command id, and is handed to the dialog through setPainter.
                    for (int index = 0; index < size; index++) {
                        MenuItem2 item = options.getItem(index);
                        IconLabel optionLabel = UiFactory.getInstance().createTextEntry(0, item.text);
                        optionLabel.getTheme().put(-10000000, ((PoiResultLayout) model).sortOptionWidth);
                        Menu2 optionMenu = UiFactory.newCommandList();
                        optionMenu.addItem("", item.id);
                        optionLabel.setMenu(optionMenu, 1);
                        dialog.setPainter(optionLabel);
                    }
                    view = dialog;
                    break;
                }
            case -2147473627:
                {
                    // Shows string 5021 with one command, string 5001 bound to 1001002.
                    StringBundle strings = ResourceManager.getInstance().getStringSource();
                    String message = strings.getString(5021, "common");
                    Menu2 commands = UiFactory.newCommandList();
                    commands.addItem(strings.getString(5001, "common"), 1001002);
                    view = UiFactory.getInstance().createCommandMenu(-2147473627, message, commands);
                    break;
                }
            case -2147473624:
                {
                    String pattern = ResourceManager.getInstance().getStringSource().getString(5112, "common");
                    String keyword = mvcContext.getString(mvcId23);
                    String name = keyword == null ? mvcContext.getString(mvcId22) : keyword;
                    String message = ResourceManager.getInstance().getConverter().format(pattern, new String[]{name});
                    view = UiFactory.getInstance().createMessagePopup(0, message);
                    break;
                }
            default:
                break;
        }
        return view;
    }

    @Override
    public final void onTitleChanged(Widget component, String newTitle) {
        // Reacts only in state 10002 and only to a NumericInputWidget; other titles and states are
        // ignored.
        if (mvcContext.currentState == 10002 && component instanceof NumericInputWidget) {
            // The clear button is looked up by id 10005 on the current display, the id the result
            // screen's clear button gets in createPanel.
            Widget clearButton = ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(10005);
            if (clearButton instanceof IconLabel) {
                // A non-blank title makes the button clickable with the enabled icon; a blank or
                // null title shows the disabled icon and turns clicks off.
                if (newTitle != null && newTitle.trim().length() != 0) {
                    ((IconLabel) clearButton).setPeerClickable(true);
                    ((IconLabel) clearButton).setIcons(IconResources.clearIconEnabled.getImage(),
                            IconResources.clearIconEnabled.getImage(), 17);
                } else {
                    ((IconLabel) clearButton).setIcons(IconResources.clearIconDisabled.getImage(),
                            IconResources.clearIconDisabled.getImage(), 17);
                    ((IconLabel) clearButton).setPeerClickable(false);
                }
            }
            if (newTitle != null && newTitle.trim().length() > 0) {
                NumericInputWidget input = (NumericInputWidget) component;
                Widget focused = input.getFocusedChild();
                // The synthetic command is sent when the focused child is not a
                // CitizenInputWidget, or is one whose dirty flag is false.
                if (focused instanceof CitizenInputWidget ? !((CitizenInputWidget) focused).dirty : true) {
                    // A type-1 event carrying 1001014 goes through handleEvent(CoreMessage), which
                    // stores nothing specific for that value besides resultKindKey and passes it
                    // on to super.handleEvent, unless no result set is stored, in which case it is
                    // dropped.
                    CoreMessage message = new CoreMessage(1, component);
                    message.holder = new IntHolder(1001014);
                    handleEvent(message);
                    // The input's label is emptied only after the synthetic event has been
                    // handled.
                    input.setLabel("");
                }
            }
        }
    }

    @Override
    protected final boolean handleEvent(int stateId, CommandSet screen) {
        boolean handled;
        switch (stateId) {
            case 10002:
                {
                    if (!((PoiResultModel) mvcContext).isReversed()) {
                        Widget listWidget = screen.findWidget(10001);
                        if (listWidget instanceof PoiResultPullView) {
                            PoiResultPullView list = (PoiResultPullView) listWidget;
                            // The scroll position is read before setAdapter and reapplied
                            // afterwards unless resetScrollKey is present; in that case the list
                            // keeps whatever position setAdapter leaves.
                            int offset = list.scrollPosition;
                            list.setAdapter(list.getAdapter());
                            // Tab 0 is selected for results sorted by distance and tab 1
                            // otherwise; setSelectedIndex is called only when the tab differs.
                            if (((PoiResultSet) mvcContext.getValue(mvcId52)).isSortedByDistance()) {
                                if (list.tabBar.getSelectedIndex() != 0) {
                                    list.tabBar.setSelectedIndex(0);
                                }
                            } else if (list.tabBar.getSelectedIndex() != 1) {
                                list.tabBar.setSelectedIndex(1);
                            }
                            if (!mvcContext.containsKey(resetScrollKey)) {
                                list.scrollToItem(0, offset);
                            }
                        }
                    }
                    Widget bannerWidget = screen.findWidget(10002);
                    if (bannerWidget instanceof CitizenUrlImage) {
                        CitizenUrlImage banner = (CitizenUrlImage) bannerWidget;
                        PoiPair pair = (PoiPair) mvcContext.getValue(bannerKey);
                        // The banner image is replaced only when the stored pair has a non-blank
                        // URL that differs, ignoring case, from the banner's current URL.
                        if (pair != null && pair.getImageUrl() != null && pair.getImageUrl().trim().length() != 0
                                && (banner.getImageUrl() == null || !banner.getImageUrl().equalsIgnoreCase(pair.getImageUrl()))) {
                            banner.setImageUrl(pair.getImageUrl());
                        }
                    }
                    // The summary box 10012 is emptied and refilled with a fresh buildResultPanel
                    // row, so the summary text follows the current keyword, address and mode.
                    if (!((PoiResultModel) mvcContext).isPoiSearchMode()) {
                        ToggleWidget summary = (ToggleWidget) screen.findWidget(10012);
                        if (summary != null) {
                            summary.removeAllChildren();
                            summary.addChild(buildResultPanel(false));
                        }
                    } else {
                        CitizenInputWidget inputWidget = (CitizenInputWidget) screen.findWidget(10003);
                        String keyword = mvcContext.getString(mvcId23);
                        // In search mode the input field 10003 also gets the keyword, but only
                        // when both the field and a keyword exist.
                        if (inputWidget != null && keyword != null) {
                            inputWidget.setText(keyword);
                        }
                        ToggleWidget summary = (ToggleWidget) screen.findWidget(10012);
                        if (summary != null) {
                            summary.removeAllChildren();
                            summary.addChild(buildResultPanel(true));
                        }
                    }
                    handled = true;
                    break;
                }
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    protected final boolean showWidget(int name, ContainerWidget widget) {
        return false;
    }

    @Override
    public final boolean onMessage(CoreMessage event) {
        boolean handled;
        // In state 10002 a type-1 event carrying 1010020 from a SponsoredItem is logged as an ad
        // click with the item's id and position and consumed; all other messages go to
        // super.onMessage.
        switch (mvcContext.currentState) {
            case 10002:
                if (event.type == 1 && event.holder != null && event.holder.value == 1010020
                        && event.source instanceof SponsoredItem) {
                    SponsoredItem item = (SponsoredItem) event.source;
                    PoiLogHelper.getInstance().logAdClick(item.adId, item.adPosition);
                    handled = true;
                    break;
                }
                // falls through
            default:
                handled = super.onMessage(event);
                break;
        }
        return handled;
    }

    @Override
    public final boolean handleEvent(CoreMessage event) {
        int stateId = mvcContext.currentState;
        PoiResultSet resultSet = (PoiResultSet) mvcContext.getValue(mvcId52);
        boolean handled;
        // With no result set under mvcId52, every event is reported as handled and
        // super.onMessage is never called.
        if (resultSet == null) {
            handled = true;
        } else {
            // resultKindKey is updated from the result set on every event that reaches this point,
            // before either switch runs.
            mvcContext.putInt(resultKindKey, resultSet.getType());
            // The breaks inside this first switch leave only this switch, so the second switch and
            // super.handleEvent still run for the same event.
            switch (stateId) {
                case 10002:
                    if (event.type == 1) {
                        Widget source = event.source;
                        if (source instanceof PoiListItemWidget) {
                            // A list item's type is its row number; the index stored below is
                            // shifted when the list shows a pull view.
                            int itemId = ((PoiListItemWidget) source).getType();
                            Widget listWidget = findViewById(10002).findWidget(10001);
                            // the tab bar takes the first row of the list
                            int index = listWidget instanceof PoiResultPullView && ((PoiResultPullView) listWidget).pullState != null
                                    ? itemId - 1 : itemId;
                            // With the pull view active, item 3 is stored as index 2; without it,
                            // as index 3.
                            mvcContext.putValue(selectedIndexKey, index);
                            break;
                        }
                        if (source instanceof IconLabel) {
                            switch (event.holder.value) {
                                case 1010002:
                                    {
                                        // Command 1010002 marks action type 1 and selects a first
                                        // result; nothing is selected when the result set is
                                        // empty.
                                        mvcContext.putInt(actionTypeKey, 1);
                                        int count = resultSet.getCount();
                                        if (count > 0) {
                                            Address first = resultSet.getItem(0);
                                            // Index 1 is chosen only when there are at least two
                                            // results and the first one's components report source
                                            // type 127; otherwise index 0.
                                            if (count > 1 && first.getComponents() != null
                                                    && first.getComponents().getSourceType() == 127) {
                                                mvcContext.putValue(selectedIndexKey, 1);
                                            } else {
                                                mvcContext.putValue(selectedIndexKey, 0);
                                            }
                                        }
                                        break;
                                    }
                                case 1010007:
                                    // Commands 1010007 and 1010008 store sort order 1 and 0.
                                    mvcContext.putInt(sortOrderKey, 1);
                                    break;
                                case 1010008:
                                    mvcContext.putInt(sortOrderKey, 0);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        }
                        // A Container carrying 1010011 stores action type 12; any other type-1
                        // event that reaches here changes nothing in this switch.
                        if (event.source instanceof Container && event.holder.value == 1010011) {
                            mvcContext.putInt(actionTypeKey, 12);
                        }
                        break;
                    }
                    // A type-3 event from a LineWidget with action 0 selects a row with the same
                    // pull-view shift as list items.
                    if (event.type == 3 && event.source instanceof LineWidget && event.pointerEvent.action == 0) {
                        int itemId = event.source.getType();
                        Widget listWidget = findViewById(10002).findWidget(10001);
                        int index = listWidget instanceof PoiResultPullView && ((PoiResultPullView) listWidget).pullState != null
                                ? itemId - 1 : itemId;
                        mvcContext.putValue(selectedIndexKey, index);
                    }
                    break;
                default:
                    break;
            }
            // This second switch runs in every state, unlike the first one, which reacts only in
            // state 10002.
            switch (event.type) {
                case 1:
                    switch (event.holder.value) {
                        case 1010003:
                            {
                                Widget source = event.source;
                                if (source instanceof IconLabel) {
                                    int itemId = source.getType();
                                    Vector suggestions = mvcContext.getVector(suggestionListKey);
                                    // The icon's type indexes the suggestion vector; a missing
                                    // vector or an index outside 0 to size - 1 leaves the context
                                    // unchanged.
                                    if (suggestions != null && itemId >= 0 && itemId < suggestions.size()) {
                                        SearchQuery query = (SearchQuery) suggestions.elementAt(itemId);
                                        String displayName = query.query;
                                        String keyword = query.searchText;
                                        // A picked suggestion replaces both the display text and
                                        // the keyword, and records the current result category as
                                        // search context.
                                        mvcContext.putValue(mvcId22, displayName);
                                        mvcContext.putValue(mvcId23, keyword);
                                        mvcContext.putValue(searchContextKey, resultSet.getSearchCategory());
                                    }
                                }
                                break;
                            }
                        case 1010022:
                            {
                                // The input is looked up by id 10003 on the current display; its
                                // text is stored only when non-blank, otherwise the key is
                                // removed.
                                Widget inputWidget = ((DisplayCanvas) GraphicsFactory.instance)
                                        .getCurrentDisplay().findWidget(10003);
                                if (inputWidget instanceof CitizenInputWidget) {
                                    String text = ((CitizenInputWidget) inputWidget).textField.getText();
                                    if (text != null && text.trim().length() != 0) {
                                        mvcContext.putValue(inputTextKey, text);
                                    } else {
                                        mvcContext.remove(inputTextKey);
                                    }
                                }
                                break;
                            }
                        case 1010023:
                            mvcContext.remove(inputTextKey);
                            break;
                        case 1010025:
                            {
                                Widget source = event.source;
                                if (source instanceof LineWidget) {
                                    int itemId = source.getType();
                                    Widget listWidget = findViewById(10002).findWidget(10001);
                                    // Same row-to-index mapping as for list items: with the pull
                                    // view active, item 5 is stored as index 4.
                                    int index = listWidget instanceof PoiResultPullView
                                            && ((PoiResultPullView) listWidget).pullState != null ? itemId - 1 : itemId;
                                    mvcContext.putValue(selectedIndexKey, index);
                                }
                                break;
                            }
                        default:
                            {
                                mvcContext.getInt(pageIndexKey);
                                int matched;
                                int searchMode;
                                // Commands 1010017, 1010018 and 1010019 set search mode 3, 0 and
                                // 1; any other value leaves searchModeKey untouched.
                                switch (event.holder.value) {
                                    case 1010017:
                                        matched = 1;
                                        searchMode = 3;
                                        break;
                                    case 1010018:
                                        matched = 1;
                                        searchMode = 0;
                                        break;
                                    case 1010019:
                                        matched = 1;
                                        searchMode = 1;
                                        break;
                                    default:
                                        matched = 0;
                                        searchMode = 0;
                                        break;
                                }
                                if (matched != 0) {
                                    mvcContext.putInt(searchModeKey, searchMode);
                                }
                                break;
                            }
                    }
                    break;
                default:
                    break;
            }
            // Every event with a result set present ends here after the context writes above, so
            // the superclass sees values that are already updated.
            handled = super.handleEvent(event);
        }
        return handled;
    }

    @Override
    protected final CommandSet createPanel(int panelId) {
        CommandSet panel = null;
        TimerPanel screen;
        switch (panelId) {
            // The default-search waiting screen: a search bar in default mode above a status box
            // showing string 5183.
            case -2147483637:
                {
                    screen = UiFactory.getInstance().createMenuView(panelId);
                    panel = screen;
                    screen.getTotalTimer().addChild(buildSearchBar(true));
                    Container content = screen.getTotalTimer();
                    int margin = UiFactory.getInstance().getCachedValue() >> 1;
                    ToggleWidget box = UiFactory.createWidget(0, false, 3);
                    box.getTheme().put(-10000000, model.widthWidget);
                    box.getTheme().put(-10000001, ((PoiResultLayout) model).statusPanelHeight);
                    box.setBgColor(Skin.getInstance().getColor(26));
                    box.setBounds(margin, box.getY(), margin, box.getHeight());
                    AlignedLabel label = UiFactory.createTextField(0,
                            ResourceManager.getInstance().getString(5183, "common"));
                    label.setFont(Skin.getInstance().getImage(1003));
                    box.addChild(label);
                    content.addChild(box);
                    break;
                }
            case -2147473624:
                panel = createSummaryPage(panelId);
                break;
            case -2147473623:
                // With showRetryKey present the screen shows a search bar, a spinner, string 5182
                // and a retry button; without it the id falls through to the ordinary waiting
                // page.
                if (mvcContext.containsKey(showRetryKey)) {
                    TimerPanel retryScreen = UiFactory.getInstance().createMenuView(panelId);
                    retryScreen.getTotalTimer().addChild(buildSearchBar(false));
                    Container content = retryScreen.getTotalTimer();
                    int margin = UiFactory.getInstance().getCachedValue() >> 1;
                    ToggleWidget box = UiFactory.createWidget(0, false, 6);
                    box.getTheme().put(-10000000, model.widthWidget);
                    box.getTheme().put(-10000001, ((PoiResultLayout) model).statusPanelHeight);
                    box.setBgColor(Skin.getInstance().getColor(26));
                    box.setBounds(margin, box.getY(), margin, box.getHeight());
                    int spinnerSize = (int) (box.getHeightStyle() * 0.6);
                    ClickableWidget spinner = createGradientBackground(spinnerSize, spinnerSize);
                    box.addChild(spinner);
                    String buttonText = ResourceManager.getInstance().getStringSource().getString(5003, "common");
                    IconLabel retryButton = UiFactory.getInstance().createTextEntry(0, buttonText);
                    retryButton.setFont(Skin.getInstance().getImage(1002));
                    // The button's size providers are installed only for non-blank text; otherwise
                    // it keeps the sizes set by the factory.
                    if (buttonText != null && buttonText.trim().length() > 0) {
                        retryButton.getTheme().put(-10000001, new EventHandler2(
                                BoxingCache.valueOf(0), new ScaledDimensionProvider()));
                        retryButton.getTheme().put(-10000000, new EventHandler2(
                                BoxingCache.valueOf(0), new TextWidthProvider(retryButton, buttonText)));
                    }
                    Menu2 retryMenu = UiFactory.newCommandList();
                    // The retry button's single menu item is command 1001003.
                    retryMenu.addItem("", 1001003);
                    retryButton.setMenu(retryMenu, 1);
                    String messageText = ResourceManager.getInstance().getString(5182, "common");
                    FontMetrics font = Skin.getInstance().getImage(1003);
                    RichTextWidget message = UiFactory.getInstance().createNamedWidget(0, messageText);
                    message.setFont(font);
                    message.setAlignment((byte) 4);
                    message.setBounds(font.getAscent() >> 1, message.getY(), message.getWidth(),
                            message.getHeight());
                    // The message's width is computed from the box, the spinner, the retry button
                    // and the margin.
                    message.getTheme().put(-10000000,
                            new EventHandler2(BoxingCache.valueOf(0),
                                    new RemainingSpaceProvider(box, spinner, retryButton, margin)));
                    box.addChild(message);
                    box.addChild(retryButton);
                    content.addChild(box);
                    panel = retryScreen;
                    break;
                }
                panel = createSummaryPage(panelId);
                break;
            case 10002:
                {
                    TimerPanel resultScreen = UiFactory.getInstance().createMenuView(panelId);
                    Container content = resultScreen.getTotalTimer();
                    content.setBgColor(Skin.getInstance().getColor(0));
                    int listTop;
                    // In search mode the result screen gets an editable category field and clear
                    // button above the summary; otherwise only the summary box sits above the
                    // list.
                    if (((PoiResultModel) mvcContext).isPoiSearchMode()) {
                        ToggleWidget searchArea = UiFactory.createWidget(10010, true, 3);
                        searchArea.getTheme().put(-10000000, model.widthWidget);
                        searchArea.setBgColor(Skin.getInstance().getColor(8));
                        ToggleWidget searchBox = UiFactory.createWidget(10008, true, 3);
                        ToggleWidget searchRow = UiFactory.createWidget(10009, false, 3);
                        searchRow.getTheme().put(-10000000, ((PoiResultLayout) model).categoryRowWidth);
                        searchBox.addChild(searchRow);
                        searchBox.getTheme().put(-10000000, model.widthWidget);
                        searchBox.setBgColor(Skin.getInstance().getColor(15));
                        boolean wideBar = mvcContext.getBooleanValue(wideSearchBarKey);
                        String categoryText;
                        // Category ids 702 to 705 and 50500 map to fixed strings; any other id, or
                        // a blank string, falls back to the keyword in mvcId23.
                        switch (mvcContext.getInt(categoryIdKey)) {
                            case 702:
                                categoryText = ResourceManager.getInstance().getStringSource().getString(30098, "poi");
                                break;
                            case 703:
                                categoryText = ResourceManager.getInstance().getStringSource().getString(30095, "poi");
                                break;
                            case 704:
                                categoryText = ResourceManager.getInstance().getStringSource().getString(30096, "poi");
                                break;
                            case 705:
                                categoryText = ResourceManager.getInstance().getStringSource().getString(30097, "poi");
                                break;
                            case 50500:
                                categoryText = ResourceManager.getInstance().getStringSource().getString(30094, "poi");
                                break;
                            default:
                                categoryText = "";
                                break;
                        }
                        if (categoryText == null || categoryText.trim().length() == 0) {
                            categoryText = mvcContext.getString(mvcId23);
                        }
                        String hint = ResourceManager.getInstance().getStringSource().getString(5111, "common");
                        CitizenInputWidget inputWidget = UiFactory.getInstance().createTopBar(categoryText, 100, 4,
                                hint, 10003, IconResources.searchFieldIcon.getImage());
                        inputWidget.setChangeListener((TitleListener) this);
                        inputWidget.getTheme().put(-10000000, ((PoiResultLayout) model).categoryFieldWidth);
                        // The shown category text is also stored under inputTextKey, so that key
                        // matches the field when the screen is built.
                        mvcContext.putValue(inputTextKey, categoryText);
                        // Both branches set the search bar height; only the narrow branch also
                        // swaps in the narrow row and field widths.
                        if (wideBar) {
                            searchBox.getTheme().put(-10000001, ((PoiResultLayout) model).searchBarHeight);
                            searchArea.getTheme().put(-10000001, ((PoiResultLayout) model).searchBarHeight);
                        } else {
                            searchArea.getTheme().put(-10000001, ((PoiResultLayout) model).searchBarHeight);
                            searchBox.getTheme().put(-10000001, ((PoiResultLayout) model).searchBarHeight);
                            searchRow.getTheme().put(-10000000, ((PoiResultLayout) model).narrowRowWidth);
                            inputWidget.getTheme().put(-10000000, ((PoiResultLayout) model).narrowFieldWidth);
                        }
                        inputWidget.getTheme().put(-10000001, ((PoiResultLayout) model).categoryFieldHeight);
                        inputWidget.getTheme().put(10000, ((PoiResultLayout) model).categoryFieldHeight);
                        inputWidget.setBounds(3, 3, 3, 3);
                        inputWidget.setFont(Skin.getInstance().getImage(1011));
                        inputWidget.setActionListener(this);
                        // Selection id 1010023 is the command handleEvent(CoreMessage) answers by
                        // removing inputTextKey.
                        inputWidget.setSelectionId(1010023);
                        inputWidget.setFocusListener(this);
                        inputWidget.setPeerVisible(true);
                        // Id 10005 is what onTitleChanged looks up to switch this button between
                        // its enabled and disabled icons.
                        IconLabel clearButton = UiFactory.getInstance().createTextEntry(10005, "");
                        EventHandler2 clearIcon = IconResources.clearIconEnabled;
                        // The button starts with the disabled icon when the category text is null
                        // or blank.
                        if (categoryText == null || categoryText.trim().length() == 0) {
                            clearIcon = IconResources.clearIconDisabled;
                        }
                        clearButton.setBounds(0, 0, 0, 0);
                        clearButton.setIcons(clearIcon.getImage(), clearIcon.getImage(), 17);
                        Menu2 clearMenu = UiFactory.newCommandList();
                        clearMenu.addItem("", 1010022);
                        clearButton.setMenu(clearMenu, 1);
                        clearButton.getTheme().put(-10000000, ((PoiResultLayout) model).categoryClearWidth);
                        clearButton.getTheme().put(-10000001, ((PoiResultLayout) model).categoryClearHeight);
                        clearButton.getTheme().put(-10000007, ImageResolver.focusedImage);
                        clearButton.getTheme().put(-10000006, ImageResolver.unfocusedImage);
                        MinSizeWidget spacer = UiFactory.createEmptyWidget(0);
                        spacer.getTheme().put(-10000000, ((PoiResultLayout) model).categorySpacerWidth);
                        searchRow.addChild((Widget) inputWidget);
                        searchRow.addChild(spacer);
                        searchRow.addChild(clearButton);
                        searchArea.addChild(searchBox);
                        content.addChild(searchArea);
                        Container summaryBox = UiFactory.createWidgetSimple(10012, false);
                        summaryBox.getTheme().put(-10000000, model.widthWidget);
                        summaryBox.getTheme().put(-10000001, ((PoiResultLayout) model).slot13);
                        summaryBox.addChild(buildResultPanel(true));
                        content.addChild(summaryBox);
                        // The list starts below everything above it: a search area of 60 plus a
                        // summary of 40 gives a listTop of 100.
                        int searchAreaHeight = searchArea.getTheme().get(-10000001).getValue() + 0;
                        listTop = summaryBox.getTheme().get(-10000001).getValue() + searchAreaHeight;
                    } else {
                        Container summaryBox = UiFactory.createWidgetSimple(10012, false);
                        summaryBox.getTheme().put(-10000000, model.widthWidget);
                        summaryBox.getTheme().put(-10000001, ((PoiResultLayout) model).slot13);
                        summaryBox.addChild(buildResultPanel(false));
                        content.addChild(summaryBox);
                        listTop = summaryBox.getTheme().get(-10000001).getValue() + 0;
                    }
                    CitizenUrlImage banner = new CitizenUrlImage(10002, null);
                    // The list uses this screen as action listener and a PoiDetailAdapter as
                    // content, and its id 10001 is what handleEvent(int, CommandSet) and the row
                    // handlers look up.
                    PoiResultPullView list = new PoiResultPullView(this, 10001);
                    list.setActionListener(this);
                    list.setContentWidget(new PoiDetailAdapter(this, list));
                    list.getTheme().put(-10000000, model.widthWidget);
                    // The list's height is computed by a supplier from listTop and the banner, so
                    // it follows the size of the widgets above and below it.
                    list.getTheme().put(-10000001, new EventHandler2(
                            BoxingCache.valueOf(0), new PoiResultHeightSupplier(this, listTop, banner)));
                    banner.setDetailHolder(new CitizenPoiHolder(this, list));
                    content.addChild(list);
                    Container mapPanel = UiFactory.createWidget(0, true, 3);
                    mapPanel.getTheme().put(-10000000, model.widthWidget);
                    mapPanel.getTheme().put(-10000001, ((PoiResultLayout) model).mapPanelHeight);
                    mapPanel.getTheme().put(-10000008, IconResources.mapPanelBorder);
                    // The map panel's second bound is the height of its border image, keeping the
                    // banner clear of the border.
                    mapPanel.setBounds(0, IconResources.mapPanelBorder.getImage().getHeight(), 0, 0);
                    banner.getTheme().put(-10000000, ((PoiResultLayout) model).mapImageWidth);
                    banner.getTheme().put(-10000001, ((PoiResultLayout) model).mapImageHeight);
                    banner.lock(true);
                    mapPanel.addChild(banner);
                    content.addChild(mapPanel);
                    banner.setFocusListener(this);
                    panel = resultScreen;
                    break;
                }
            case 10019:
                // Builds the web feedback form; see createFeedbackPage for the URL parameters.
                panel = createFeedbackPage();
                break;
            case 10023:
                {
                    // Screens 10023 and 10027 build the same title bar and list and differ only in
                    // the adapter given to the list.
                    screen = UiFactory.getInstance().createMenuView(10023);
                    panel = screen;
                    ToggleWidget titleBar = UiFactory.createWidget(0, false, 3);
                    screen.getTotalTimer().addChild(titleBar);
                    titleBar.setBgColor(Skin.getInstance().getColor(8));
                    titleBar.getTheme().put(-10000000, model.widthWidget);
                    titleBar.getTheme().put(-10000001, ((PoiResultLayout) model).titleBarHeight);
                    String title = ResourceManager.getInstance().getStringSource().getString(30109, "poi");
                    titleBar.getTheme().put(-10000007, ImageResolver.titleBackground);
                    titleBar.getTheme().put(-10000006, ImageResolver.titleBackground);
                    AlignedLabel titleLabel = UiFactory.createTextField(0, title);
                    titleLabel.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(0));
                    titleLabel.setFont(Skin.getInstance().getImage(1000));
                    titleBar.addChild(titleLabel);
                    Container content = screen.getTotalTimer();
                    content.setBgColor(Skin.getInstance().getColor(0));
                    VirtualListWidget listWidget = UiFactory.createHeader(0);
                    content.addChild(listWidget);
                    listWidget.setAdapter(new SearchResultAdapter(this));
                    // A non-blank status message in statusMessageKey is shown as a toast once the
                    // screen is built.
                    String status = mvcContext.getString(statusMessageKey);
                    if (status != null && status.trim().length() != 0) {
                        showToast(0, status);
                    }
                    break;
                }
            case 10027:
                {
                    screen = UiFactory.getInstance().createMenuView(10027);
                    panel = screen;
                    ToggleWidget titleBar = UiFactory.createWidget(0, false, 3);
                    screen.getTotalTimer().addChild(titleBar);
                    titleBar.setBgColor(Skin.getInstance().getColor(8));
                    titleBar.getTheme().put(-10000000, model.widthWidget);
                    titleBar.getTheme().put(-10000001, ((PoiResultLayout) model).titleBarHeight);
                    titleBar.getTheme().put(-10000007, ImageResolver.titleBackground);
                    titleBar.getTheme().put(-10000006, ImageResolver.titleBackground);
                    AlignedLabel titleLabel = UiFactory.createTextField(0,
                            ResourceManager.getInstance().getStringSource().getString(30109, "poi"));
                    titleLabel.setFont(Skin.getInstance().getImage(1000));
                    titleLabel.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(0));
                    titleBar.addChild(titleLabel);
                    Container content = screen.getTotalTimer();
                    content.setBgColor(Skin.getInstance().getColor(0));
                    VirtualListWidget listWidget = UiFactory.createHeader(0);
                    content.addChild(listWidget);
                    // Here the list is filled by a PoiAddressAdapter instead of a
                    // SearchResultAdapter.
                    listWidget.setAdapter(new PoiAddressAdapter(this));
                    String status = mvcContext.getString(statusMessageKey);
                    if (status != null && status.trim().length() != 0) {
                        showToast(0, status);
                    }
                    break;
                }
            default:
                break;
        }
        return panel;
    }

    @Override
    public final boolean isShownTransientView(int widgetType) {
        // The three waiting and retry panel ids report false without asking the superclass; every
        // other type is answered by super.isShownTransientView.
        return widgetType != -2147473624 && widgetType != -2147473623 && widgetType != -2147483637
                ? super.isShownTransientView(widgetType) : false;
    }
}
