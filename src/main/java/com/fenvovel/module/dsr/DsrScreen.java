/*
 * Builds and updates the speech-input screen. For the main state it shows one of two layouts: a
 * standard panel with a header, example phrases, the level meter and a command button, or, when
 * activeStateId is set, a compact header above a reused SpinnerWidget whose sizes come from the
 * calculator classes. Transient views add a hint list and decorate the result page already on
 * screen, finding it through widget ids 1233, 1234 and 1235 set up by the compact layout. onLayout
 * rebuilds the standard panel when the screen-width value changes. The fields orientation,
 * voicePanel and titleHeight carry state between these builds and the calculators.
 */
package com.fenvovel.module.dsr;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.dsr.DsrManager;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.mvc.ViewController;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.SpinnerWidget;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.util.BoxingCache;

/**
 * The screen for DSR application
 * 
 */
final class DsrScreen 
extends MenuScreen
implements DsrIds {
    /**
     * Orientation of the screen
     */
    private int orientation;
    
    /**
     * Adaptive voice panel
     */
    private SpinnerWidget voicePanel;
    
    /**
     * Height of the title
     */
    protected int titleHeight;

    /**
     * Constructor
     * 
     * @param sizer Sizer of the screen
     */
    public DsrScreen(ScreenLayout sizer) {
        super(sizer);
    }
    
    /**
     * Create button row for DSR screen
     * 
     * @param adaptive True adaptive
     * 
     * @return Button row
     */
    private ToggleWidget buildButtonRow(boolean adaptive) {
        // Builds a one-button row; the button gets id 1235 and a menu that sends command 2011. In
        // the adaptive case it is made unclickable and uses dimension 7 for both colours; the
        // result view later finds it by id, re-enables it and swaps its text and command.
        ToggleWidget row = UiFactory.createWidget(0, true, 3);
        row.getTheme().put(-10000007, ImageResolver.focusImage);
        row.getTheme().put(-10000006, ImageResolver.focusImage);
        row.getTheme().put(-10000001, ((DsrLayoutSizer)model).marginWidget);
        row.setBounds(30, 10, 30, 20);
        
        // Create command button
        String text = ResourceManager.getInstance().getStringSource().getString(5009, "common");
        IconLabel button = UiFactory.getInstance().createTextEntry(1235, text);
        Menu2 menu = UiFactory.newCommandList();
        menu.addItem("", 2011);
        button.setMenu(menu, 1);
        if (adaptive) {
            button.setPeerClickable(false);
            button.setColors(Skin.getInstance().getDimension(7), Skin.getInstance().getDimension(7));
        }
        button.setActionListener(this);
        row.addChild(button);
        
        return row;
    }

    /**
     * Build the main panel
     * 
     * @param adaptive True adaptive
     * 
     * @return Main panel
     */
    private ToggleWidget buildMainPanel(boolean adaptive) {
        // Build main container
        ToggleWidget main = UiFactory.createWidget(1236, true, 17);
        int width = ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth();
        boolean stack = width == 1;
        // orientation is recorded on every build so onLayout can tell when the screen-width value
        // has changed since.
        orientation = width;

        // Build container for panel image and first box
        ToggleWidget panel = UiFactory.createWidget(0, true, 20);
        panel.getTheme().put(-10000001, ((DsrLayoutSizer)model).panelHeight);
        panel.getTheme().put(-10000007, ImageResolver.normalImage);
        panel.getTheme().put(-10000006, ImageResolver.normalImage);
        // The top inset is the ascent of skin font 1003 plus 10, the same header height
        // DsrPositionCalc subtracts.
        panel.setBounds(30, Skin.getInstance().getImage(1003).getAscent() + 10, 30, 0);
        
        // Build header label
        String text = ResourceManager.getInstance().getStringSource().getString(15001, "dsr");
        AlignedLabel header = UiFactory.createTextField(0, text);
        header.setFont(Skin.getInstance().getImage(1025));
        header.getTheme().put(-10000000, ((DsrLayoutSizer)model).iconSize);
        header.getTheme().put(-10000001, ((DsrLayoutSizer)model).lineHeight);

        // Build wrapper of the first line
        MinSizeWidget boxWrap = new MinSizeWidget(0);
        boxWrap.getTheme().put(-10000000, ((DsrLayoutSizer)model).labelWidth);
        boxWrap.getTheme().put(-10000001, ((DsrLayoutSizer)model).buttonHeight);
        
        // Add label and first box to panel
        panel.addChild(header);
        panel.addChild(boxWrap);
        
        // Build example
        String text1;
        String text2;
        String text3;
        String text4;
        // Adaptive: only the first example line has text, and the other three hold a single space
        // so the rows keep their place. Otherwise the second and third lines take a trailing comma
        // when they sit side by side and none when stacked.
        if (adaptive) {
            text1 = ResourceManager.getInstance().getStringSource().getString(15013, "dsr");
            text2 = " ";
            text3 = " ";
            text4 = " ";
        } else {
            text1 = ResourceManager.getInstance().getStringSource().getString(15002, "dsr");
            text2 = ResourceManager.getInstance().getStringSource().getString(15003, "dsr") + (stack ? "" : ",");
            text3 = ResourceManager.getInstance().getStringSource().getString(15004, "dsr") + (stack ? "" : ",");
            text4 = ResourceManager.getInstance().getStringSource().getString(15005, "dsr");
        }
        AlignedLabel head1 = UiFactory.createTextField(0, text1);
        AlignedLabel second = UiFactory.createTextField(0, text2);
        AlignedLabel third = UiFactory.createTextField(0, text3);
        AlignedLabel tail = UiFactory.createTextField(0, text4);
        FontMetrics smallFrog = Skin.getInstance().getImage(1026);
        head1.setFont(smallFrog);
        second.setFont(smallFrog);
        third.setFont(smallFrog);
        tail.setFont(smallFrog);
        // In the adaptive case the placeholder lines take no focus.
        if (adaptive) {
            second.setPeerFocus(false);
            third.setPeerFocus(false);
            tail.setPeerFocus(false);
        }
        int backward = Skin.getInstance().getDimension(8);
        head1.setColors(backward, backward);
        second.setColors(backward, backward);
        third.setColors(backward, backward);
        tail.setColors(backward, backward);
        second.getTheme().put(-10000001, ((DsrLayoutSizer)model).rowHeight);
        third.getTheme().put(-10000001, ((DsrLayoutSizer)model).rowHeight);
        tail.getTheme().put(-10000001, ((DsrLayoutSizer)model).rowHeight);
        // The line's height is its font's ascent and its insets (onScrollChanged), and it is drawn
        // from its top inset, so its bottom inset holds the font's descent.
        head1.setBounds(header.getX(), header.getY(), header.getWidth(), smallFrog.getDescent());
        second.setBounds(header.getX(), 0, header.getWidth(), 0);
        third.setBounds(header.getX(), 0, header.getWidth(), 0);
        tail.setBounds(header.getX(), 0, header.getWidth(), 0);
        // head1 is measured here so that titleHeight holds its height before DsrPositionCalc or
        // DsrSpacingCalc read it.
        head1.onScrollChanged(0, 0);
        titleHeight = head1.getHeightStyle();
        panel.addChild(head1);
        // Stacked: each example gets its own row. Otherwise the second and third share one
        // container, which is why DsrPositionCalc counts two rows instead of three.
        if (stack) {
            panel.addChild(second);
            panel.addChild(third);
            panel.addChild(tail);
        } else {
            ToggleWidget twin = UiFactory.createWidgetSimple(0, false);
            twin.addChild(second);
            twin.addChild(third);
            panel.addChild(twin);
            panel.addChild(tail);
        }
        
        // Add animation panel
        ToggleWidget anim = UiFactory.createWidget(1237, true, 3);
        // The meter is measured once and registered with DsrManager, so its setLevel callbacks
        // drive the animation; each rebuild creates and registers a fresh meter.
        DsrLevelMeter volume = new DsrLevelMeter(0);
        volume.getTheme().put(-10000001, ((DsrLayoutSizer)model).marginTop);
        volume.getTheme().put(-10000000, ((DsrLayoutSizer)model).iconSize);
        volume.setActionListener(this);
        volume.onScrollChanged(0, 0);
        DsrManager.getInstance().setLevelListener(volume);
        anim.addChild(volume);
        
        // Add panel with animation
        panel.addChild(anim);
        
        // Add panel
        main.addChild(panel);

        // Determine marginTop of level meter
        Widget updatable = main.findChildById(1237);
        // The anim container's entry under this key becomes a DsrPositionCalc evaluated on demand.
        // It depends on titleHeight being set above and on this build's adaptive flag.
        updatable.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new DsrPositionCalc(this, adaptive)));
        main.repaint();
        
        return main;
    }
    
    @Override
    protected final int onCommand(int id, CoreMessage arg) {
        // Commands are not handled here: every id returns -1.
        return -1;
    }

    @Override
    protected final ContainerWidget showTransientView(int id) {
        ContainerWidget view = null;
        
        switch (id) {
        // The main view as a transient view: the same panel as the standard layout in showWidget,
        // but the button row is always built clickable, whatever levelStateId says. Registering
        // this screen as layout listener is what routes orientation changes to onLayout.
        case -2147480647:
            // Build main container
            ToggleWidget main = UiFactory.createWidget(0, true, 3);

            // Build main panel
            boolean adaptive = mvcContext.getBooleanValue(levelStateId);
            main.addChild(buildMainPanel(adaptive));
            
            // Add command button
            main.addChild(buildButtonRow(false));
            
            // Get view
            view = UiFactory.createPanel(id);
            view.setChild(main);
            view.setLayoutListener(this);
            break;

        // Hint view: a titled list using string 15006, the same text the compact header's title
        // starts with.
        case -2147480646:
            // Build hint
            String text = ResourceManager.getInstance().getStringSource().getString(15006, "dsr");
            view = UiFactory.getInstance().createTitledList(0, text);
            break;
            
        // Decorates the result page already on screen instead of building a view, so view stays
        // null; nothing happens when no widget is active.
        case -2147480642:
            // Get original result page
            ContainerWidget original = ViewController.activeWidget;
            if (original != null) {
                Container host = original.getChild();
                
                // Determine result type
                String hint;
                // Hint choice: mode 7 uses DSR_HINTS, where 0 gives string 15011 and anything else
                // 15012; every other mode uses 15009. A matched street below overrides it with
                // 15008.
                int menuId = mvcContext.getInt(KEY_DSR_MODE);
                if (menuId == 7) {
                    int hints = mvcContext.getInt(DSR_HINTS);
                    if (hints == 0) {
                        hint = ResourceManager.getInstance().getStringSource().getString(15011, "dsr");
                    } else {
                        hint = ResourceManager.getInstance().getStringSource().getString(15012, "dsr");
                    }
                } else {
                    hint = ResourceManager.getInstance().getStringSource().getString(15009, "dsr");
                }
                
                // Insert guess lists
                Widget container = host.findDescendantById(host, 1233);
                // 1233 is the header container from the compact layout in showWidget; labels are
                // inserted only when that widget is a Container.
                if (container instanceof Container) {
                    FontMetrics frogFont = Skin.getInstance().getImage(1024);
                    Address address = (Address) mvcContext.getValue(KEY_SELECTED_ADDRESS);
                    // A guess line, string 15010 followed by the street, is inserted only when the
                    // selected address has a non-empty street name.
                    if (address != null && address.getComponents() != null) {
                        String streetName = address.getComponents().getStreetName();
                        if ((streetName != null) && (streetName.length() > 0)) {
                            AlignedLabel guess = UiFactory.createTextField(0, ResourceManager.getInstance().getStringSource().getString(15010, "dsr") + " " + streetName);
                            guess.setFont(frogFont);
                            ((Container)container).insertChild(guess, 0);
                            hint = ResourceManager.getInstance().getStringSource().getString(15008, "dsr");
                        }
                    }
                    // The location name uses the display text, or the search text when that is
                    // null. It is inserted at index 0 after the guess, so it ends up first and the
                    // guess second.
                    String title = mvcContext.getString(KEY_DISPLAY_TEXT);
                    if (title == null) {
                        title = mvcContext.getString(KEY_SEARCH_TEXT);
                    }
                    AlignedLabel locationName = UiFactory.createTextField(0, title);
                    locationName.setFont(frogFont);
                    ((Container)container).insertChild(locationName, 0);
                }
                
                // Customize the hint
                Widget widget = host.findChildById(1234);
                // Ids 1234 and 1235 are the title and button made in the compact layout; the
                // instanceof checks skip a page that lacks them.
                if (widget instanceof AlignedLabel) {
                    ((AlignedLabel) widget).setText2(hint);
                }

                // Customize voice button
                widget = host.findChildById(1235);
                // Turns the button back on: it becomes clickable, takes colours from dimensions 0
                // and 8, shows text 5003 and gets a menu that sends 1001002 instead of 2011.
                if (widget instanceof IconLabel) {
                    widget.setPeerClickable(true);
                    ((IconLabel) widget).setColors(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(8));
                    text = ResourceManager.getInstance().getStringSource().getString(5003, "common");
                    ((IconLabel) widget).setText2(text);
                    Menu2 menu = UiFactory.newCommandList();
                    menu.addItem("", 1001002);
                    widget.setMenu(menu, 1);
                }
            }
            break;
        }
        
        return view;
    }
    
    @Override
    protected final CommandSet createPanel(int id) {
        return null;
    }

    @Override
    public final void onLayout(Widget panel, int left, int top, int right, int bottom) {
        // Only the main state reacts. When the screen-width value differs from the one stored at
        // the last build, the voice panel is repainted. If the standard panel (id 1236) is
        // present, it is rebuilt and swapped in at index 0, where both standard builds place it
        // ahead of the button row.
        switch (mvcContext.currentState) {
        case -2147480647:
            // Check orientation change
            int width = ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth();
            if (width != orientation) {
                ContainerWidget original = ViewController.activeWidget;
                Container host = original.getChild();
                
                if (voicePanel != null) {
                    voicePanel.repaint();
                }
                
                if (host.findDescendantById(host, 1236) != null) {
                    // Rebuild main panel
                    ToggleWidget main = buildMainPanel(mvcContext.getBooleanValue(levelStateId));
                    host.removeAt(0);
                    host.insertChild(main, 0);
                }
                
                // Save new orientation
                orientation = width;
            }
            break;
        }
    }

    @Override
    protected final boolean handleEvent(int e, CommandSet cmds) {
        // No events are consumed; false is returned for every event.
        boolean consumed = false;
        
        return consumed;
    }
    
    @Override
    protected final boolean showWidget(int id, ContainerWidget wrapper) {
        boolean arranged = false;
        
        switch (id) {
        case -2147480647:
            // Active state: compact layout. The spinner is created once and kept in voicePanel,
            // and its two theme entries are computed on demand by DsrSizeCalc and DsrValueCalc.
            if (mvcContext.getBooleanValue(activeStateId)) {
                // Build main container
                ToggleWidget main = UiFactory.createWidget(0, true, 3);

                // Create adaptive panel
                if (voicePanel == null) {
                    voicePanel = (SpinnerWidget) UiFactory.getInstance().createAdaptiveHeader();
                    voicePanel.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new DsrSizeCalc(this)));
                    voicePanel.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new DsrValueCalc(this)));
                }
                
                // Build panel
                ToggleWidget panel = UiFactory.createWidget(0, true, 17);
                panel.getTheme().put(-10000001, ((DsrLayoutSizer)model).panelHeight);
                panel.getTheme().put(-10000007, ImageResolver.normalImage);
                panel.getTheme().put(-10000006, ImageResolver.normalImage);
                panel.setBounds(30, Skin.getInstance().getImage(1003).getAscent() + 10, 30, 0);
                
                // Add header
                ToggleWidget header = UiFactory.createWidget(1233, true, 33);
                header.getTheme().put(-10000000, ((DsrLayoutSizer)model).iconSize);
                // The header's entry under this key comes from DsrSpacingCalc: the sum of the
                // title, example-row and button heights of the standard layout.
                header.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new DsrSpacingCalc(this)));
                AlignedLabel title = UiFactory.createTextField(1234, ResourceManager.getInstance().getStringSource().getString(15006, "dsr"));
                title.onScrollChanged(0, 0);
                header.addChild(title);
                panel.addChild(header);
                // The one spinner instance is reused across builds, so it is taken off any earlier
                // parent before being added here.
                if (voicePanel.getParent() != null) {
                    ((Container)voicePanel.getParent()).removeChild(voicePanel);
                }
                panel.addChild(voicePanel);
                main.addChild(panel);
                
                // Add common panel
                main.addChild(buildButtonRow(true));
                // The row added above is the unclickable adaptive one; the result transient view
                // re-enables it by id 1235.
                wrapper.setChild(main);
                
                break;
            }
            // Otherwise the standard layout is built, with levelStateId choosing adaptive text and
            // button for both parts.
            boolean adaptive = mvcContext.getBooleanValue(levelStateId);
            ToggleWidget main = UiFactory.createWidget(0, true, 3);
            main.addChild(buildMainPanel(adaptive));
            main.addChild(buildButtonRow(adaptive));
            wrapper.setChild(main);
            break;
        }
        
        // arranged is never set, so false is returned in every case.
        return arranged;
    }

    @Override
    public final void onHide() {
        // The map controller is paused while this screen is hidden and resumed in onAttach.
        CitizenMapController.getInstance().pause();
    }

    @Override
    protected final void onAttach() {
        CitizenMapController.getInstance().resume();
    }

    @Override
    public final boolean isShownTransientView(int id) {
        boolean shown = false;
        
        switch (id) {
        // The main state is always reported as shown; other ids defer to MenuScreen.
        case -2147480647:
            shown = true;
            break;
            
        default:
            shown = super.isShownTransientView(id);
            break;
        }

        return shown;
    }
    
    @Override
    protected final void clearViewStack() {
        super.clearViewStack();
    }
}
