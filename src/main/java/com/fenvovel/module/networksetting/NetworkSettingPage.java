/*
 * Builds the widget trees for a network settings screen and its short-lived dialogs. createPanel
 * makes three panels by id, and the panel for 50006 takes its body from buildPanelBody.
 * buildPanelBody reads boolean flags from mvcContext to pick up to three sections made by
 * createSectionPanel, one of which ends with the row table from createOptionList. handleEvent
 * rebuilds that body on event 50006 after the controller's checkState, so the sections follow the
 * current flags. showTransientView builds dialogs per view id, and showWidget later resets the
 * titles of two of them using the same mvcId90 test. Sizes come from the NetworkSettingLayout read
 * through model, and this screen is the action listener of every entry.
 */
package com.fenvovel.module.networksetting;

import com.fenvovel.module.wifisetting.WifiSettingKeys;
import com.fenvovel.app.AppPlatform;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.PlaceholderWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.LongPressWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.NoPaintWidget;
import com.fenvovel.ui.frogui.widget.PopupWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.util.BoxingCache;

public final class NetworkSettingPage
extends MenuScreen
implements NetworkSettingKeys
{

    /**
     * Hands the layout to MenuScreen; the builders below cast model to NetworkSettingLayout, so
     * building any panel only works when model holds a layout of that type, otherwise a
     * ClassCastException is thrown.
     */
    public NetworkSettingPage( final ScreenLayout model )
    {
        super( model );
    }

    /**
     * Builds one section: a title label above a vertical list holding the prompt text, the section
     * text, a spacer, a row of entries and, when flag is true, a spacer and the option table.
     * Entry i shows labels[i] and fires command ids[i], so labels must have at least ids.length
     * elements or the loop throws ArrayIndexOutOfBoundsException; an empty ids gives an empty row.
     * The id goes only to the outer panel, while the title string also feeds the width and height
     * rules of the title and the list.
     */
    private Widget createSectionPanel( int id, String title, String prompt, String section, int[] ids, String[] labels, boolean flag )
    {
        final ToggleWidget panel = UiFactory.createWidgetSimple( id, false );
        panel.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).marginWidth );
        FontMetrics font = Skin.getInstance().getImage( 1003 );
        RichTextWidget titleLabel = UiFactory.createNamedWidget( 0, title );
        titleLabel.setBounds( 0, 0, 0, 0 );
        titleLabel.setFont( font );
        titleLabel.setAlignment( (byte)4 );
        // The title's width comes from a TextWidthProvider built from the same font and text as
        // the label, so a change to either one has to be made in both places.
        titleLabel.getTheme().put( -10000000, new EventHandler2( Integer.valueOf( 0 ), new TextWidthProvider( this, font, title ) ) );
        panel.addChild( titleLabel );
        ToggleWidget list = UiFactory.createWidget( -1, true, 4 );
        // Kept in a local because its value later sizes the option table; this rule is computed
        // from the title text and font, not from the prompt or section text.
        EventHandler2 eventHandler2 = new EventHandler2( 0, new TextHeightRule( this, font, title ) );
        list.getTheme().put( -10000000, eventHandler2 );
        panel.addChild( list );
        RichTextWidget detailLabel = UiFactory.createNamedWidget( -1, prompt );
        detailLabel.setFont( font );
        detailLabel.setBounds( 0, 0, 0, 0 );
        detailLabel.setAlignment( (byte)4 );
        list.addChild( detailLabel );
        RichTextWidget commandLabel = UiFactory.createNamedWidget( -1, section );
        commandLabel.setBounds( 0, 0, 0, 0 );
        commandLabel.setFont( Skin.getInstance().getImage( 38 ) );
        commandLabel.setFontSize( Skin.getInstance().getColor( 8 ) );
        commandLabel.setAlignment( (byte)4 );
        list.addChild( commandLabel );
        MinSizeWidget empty = UiFactory.createEmptyWidget( 0 );
        empty.getTheme().put( -10000001, ( (NetworkSettingLayout)model ).itemSpacing );
        list.addChild( empty );
        ToggleWidget list2 = UiFactory.createWidgetSimple( -1, false );
        for( int i = 0; i < ids.length; ++i )
        {
            // Each entry gets the item font and icon width; its one menu item has an empty label
            // and carries ids[i] as the command fired when the entry is activated, with this
            // screen as listener.
            IconLabel item = UiFactory.getInstance().createTextEntry( ids[i], labels[i] );
            item.setBounds( 0, 0, 0, 0 );
            item.setFont( Skin.getInstance().getImage( 1002 ) );
            item.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).iconWidth );
            Menu2 menu = UiFactory.newCommandList();
            menu.addItem( "", ids[i] );
            item.setMenu( menu, 1 );
            item.setActionListener( this );
            list2.addChild( item );
        }

        list.addChild( list2 );
        // Only the data section in buildPanelBody passes true, so only that section ends with the
        // option table.
        if( flag )
        {
            empty = UiFactory.createEmptyWidget( 0 );
            empty.getTheme().put( -10000001, ( (NetworkSettingLayout)model ).itemSpacing );
            list.addChild( empty );
            // createOptionList takes a plain int, so the table's widths use the value
            // eventHandler2 holds at this moment; a later change of that value does not reach the
            // table.
            list.addChild( createOptionList( eventHandler2.getValue() ) );
        }
        return panel;
    }

    /**
     * Builds the scrolling body and footer of panel 50006. Sections are appended in a fixed order,
     * wifi, cellular, data, each only when its mvcContext condition holds, followed by a closing
     * spacer and, when none was added, a fallback heading. A fresh tree is built on every call,
     * which handleEvent relies on when it swaps bodies.
     */
    private Widget buildPanelBody()
    {
        // topContainer receives root now and the footer bar last, so the footer always follows the
        // sections whatever their count.
        ToggleWidget topContainer = UiFactory.createWidgetSimple( -1, true );
        ToggleWidget root = UiFactory.createWidgetSimple( -1, true );
        root.getTheme().put( -10000001, ( (NetworkSettingLayout)model ).rootWidth );
        root.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).widthWidget );
        topContainer.addChild( root );
        ToggleWidget rootContainer = UiFactory.createWidget( -1, true, 1 );
        rootContainer.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).widthWidget );
        // rootContainer sits inside a PlaceholderWidget under root; every later section, spacer
        // and heading is appended to rootContainer in build order.
        PlaceholderWidget rootPlaceHolder = new PlaceholderWidget( 0, true );
        rootPlaceHolder.addChild( rootContainer );
        root.addChild( rootPlaceHolder );

        MinSizeWidget roottop = UiFactory.createEmptyWidget( -1 );
        roottop.getTheme().put( -10000001, ( (NetworkSettingLayout)model ).sectionSpacing );
        rootContainer.addChild( roottop );

        // otherContainer is added before the sections are known; its second label,
        // noDataAvailable_title, is created here but attached only after counting, so it appears
        // under the first label only when at least one section exists.
        ToggleWidget otherContainer = UiFactory.createWidgetSimple( 0, true );
        otherContainer.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).marginWidth );
        RichTextWidget noDataAvailable = UiFactory.createNamedWidget( -1, ResourceManager.getInstance().getStringSource().getString( 130060, "networksetting" ) );
        noDataAvailable.setFont( Skin.getInstance().getImage( 1005 ) );
        noDataAvailable.setAlignment( (byte)4 );
        noDataAvailable.setBounds( 0, 0, 0, 0 );
        RichTextWidget noDataAvailable_title = UiFactory.createNamedWidget( -1, ResourceManager.getInstance().getStringSource().getString( 130061, "networksetting" ) );
        noDataAvailable_title.setFont( Skin.getInstance().getImage( 38 ) );
        noDataAvailable_title.setAlignment( (byte)4 );
        noDataAvailable_title.setBounds( 0, 0, 0, 0 );
        otherContainer.addChild( noDataAvailable );
        rootContainer.addChild( otherContainer );
        MinSizeWidget noDataAvailable_rootbottom = UiFactory.createEmptyWidget( -1 );
        noDataAvailable_rootbottom.getTheme().put( -10000001, ( (NetworkSettingLayout)model ).sectionSpacing );
        rootContainer.addChild( noDataAvailable_rootbottom );

        // number of sections shown; also picks each section's heading
        int networkCount = 0;
        // Wifi section: added only when WifiSettingKeys.connectedKey reads false and
        // wifiEnabledKey reads true; its single entry fires 1051007 and a spacer follows it.
        if( !mvcContext.getBooleanValue( WifiSettingKeys.connectedKey ) && mvcContext.getBooleanValue( wifiEnabledKey ) )
        {
            ++networkCount;
            // networkCount is raised before the lookup, so the first section shown gets index 1
            // whatever its kind; for example, with wifi skipped and cellular shown, cellular takes
            // string 130062.
            String networkTitle = getSectionTitle( networkCount );
            String networkTitleInfo = ResourceManager.getInstance().getStringSource().getString( 130018, "networksetting" );
            String networkTitleCmd = ResourceManager.getInstance().getStringSource().getString( 130019, "networksetting" );
            String networkTitleCmdlabel = ResourceManager.getInstance().getStringSource().getString( 130020, "networksetting" );
            rootContainer.addChild( createSectionPanel( -1, networkTitle, networkTitleInfo, networkTitleCmd, new int[] {
                1051007
            }, new String[] {
                networkTitleCmdlabel
            }, false ) );
            MinSizeWidget wifi_rootbottom = UiFactory.createEmptyWidget( -1 );
            wifi_rootbottom.getTheme().put( -10000001, ( (NetworkSettingLayout)model ).sectionSpacing );
            rootContainer.addChild( wifi_rootbottom );
        }
        // Cellular section: added when cellularEnabledKey reads false; its entry fires 1051006 and
        // it ends with its own spacer like the wifi section.
        if( !mvcContext.getBooleanValue( cellularEnabledKey ) )
        {
            ++networkCount;
            String networkTitle = getSectionTitle( networkCount );
            String networkTitleInfo = ResourceManager.getInstance().getStringSource().getString( 130021, "networksetting" );
            String networkTitleCmd = ResourceManager.getInstance().getStringSource().getString( 130022, "networksetting" );
            String networkTitleCmdlabel = ResourceManager.getInstance().getStringSource().getString( 130023, "networksetting" );
            rootContainer.addChild( createSectionPanel( -1, networkTitle, networkTitleInfo, networkTitleCmd, new int[] {
                1051006
            }, new String[] {
                networkTitleCmdlabel
            }, false ) );
            MinSizeWidget wifi_rootbottom = UiFactory.createEmptyWidget( -1 );
            wifi_rootbottom.getTheme().put( -10000001, ( (NetworkSettingLayout)model ).sectionSpacing );
            rootContainer.addChild( wifi_rootbottom );
        }
        // Data section: added when dataEnabledKey reads false, and the only one built with the
        // option table. It adds no spacer of its own, since the common spacer below follows it.
        // With all three conditions met, networkCount reaches 3, the largest index getSectionTitle
        // handles.
        if( !mvcContext.getBooleanValue( dataEnabledKey ) )
        {
            ++networkCount;
            String networkTitle = getSectionTitle( networkCount );
            String networkTitleInfo = ResourceManager.getInstance().getStringSource().getString( 130024, "networksetting" );
            String networkTitleCmd = ResourceManager.getInstance().getStringSource().getString( 130025, "networksetting" );
            String networkTitleCmdlabel = ResourceManager.getInstance().getStringSource().getString( 130024, "networksetting" );
            rootContainer.addChild( createSectionPanel( -1, networkTitle, networkTitleInfo, networkTitleCmd, new int[] {
                1051009
            }, new String[] {
                networkTitleCmdlabel
            }, true ) );
        }

        // Common spacer added in every case; when no section exists the fallback heading is
        // appended after it.
        MinSizeWidget rootbottom = UiFactory.createEmptyWidget( -1 );
        rootbottom.getTheme().put( -10000001, ( (NetworkSettingLayout)model ).sectionSpacing );
        rootContainer.addChild( rootbottom );

        // No section added: a heading with string 130074 goes at the end of the column and
        // noDataAvailable_title stays detached. Example: connected true, cellular enabled true and
        // data enabled true skip all three blocks and leave networkCount at 0.
        if( networkCount == 0 )
        {
            FontMetrics image = Skin.getInstance().getImage( 1003 );
            final RichTextWidget title = UiFactory.createNamedWidget( 0, ResourceManager.getInstance().getStringSource().getString( 130074, "networksetting" ) );
            title.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).marginWidth );
            title.setBounds( 0, 0, 0, 0 );
            title.setFont( image );
            title.setAlignment( (byte)4 );
            rootContainer.addChild( title );
        }
        else
        {
            // At least one section exists, so the held-back title joins otherContainer after its
            // first label.
            otherContainer.addChild( noDataAvailable_title );
        }
        // Footer bar below the scroll area, with the footer height and a background color. Its two
        // entries, separated by a switchWidth spacer, fire 1051010 and 1051005; unlike the section
        // entries, their menu items carry the visible title as label.
        ToggleWidget wifiContainer = UiFactory.createWidget( 0, false, 3 );
        wifiContainer.setBgColor( Skin.getInstance().getColor( 9 ) );
        wifiContainer.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).widthWidget );
        wifiContainer.getTheme().put( -10000001, ( (NetworkSettingLayout)model ).footerHeight );
        String wifiTitle = ResourceManager.getInstance().getStringSource().getString( 130016, "networksetting" );
        IconLabel wifiLabel = UiFactory.getInstance().createTextEntry( -1, wifiTitle );
        wifiLabel.setFont( Skin.getInstance().getImage( 1002 ) );
        wifiLabel.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).iconWidth );
        final Menu2 wifiMenu = UiFactory.newCommandList();
        wifiMenu.addItem( wifiTitle, 1051010 );
        wifiLabel.setMenu( wifiMenu, 1 );
        wifiLabel.setActionListener( this );
        String cellularTitle = ResourceManager.getInstance().getStringSource().getString( 130013, "networksetting" );
        IconLabel cellularLabel = UiFactory.getInstance().createTextEntry( -1, cellularTitle );
        cellularLabel.setFont( Skin.getInstance().getImage( 1002 ) );
        cellularLabel.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).iconWidth );
        final Menu2 cellularMenu = UiFactory.newCommandList();
        cellularMenu.addItem( cellularTitle, 1051005 );
        cellularLabel.setMenu( cellularMenu, 1 );
        cellularLabel.setActionListener( this );
        MinSizeWidget wifiEmpty = UiFactory.createEmptyWidget( -1 );
        wifiEmpty.getTheme().put( -10000001, ( (NetworkSettingLayout)model ).footerHeight );
        wifiEmpty.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).switchWidth );
        wifiContainer.addChild( wifiLabel );
        wifiContainer.addChild( wifiEmpty );
        wifiContainer.addChild( cellularLabel );
        topContainer.addChild( wifiContainer );

        return topContainer;
    }

    // heading for the n-th shown section
    private static String getSectionTitle( int index )
    {
        // At most three sections are built in buildPanelBody, so the index stays within 1..3. Any other
        // value returns an empty heading instead of throwing.
        switch( index )
        {
            // Example: the second section shown calls index 2 and gets string 130063.
            case 1:
                return ResourceManager.getInstance().getStringSource().getString( 130062, "networksetting" );
            case 2:
                return ResourceManager.getInstance().getStringSource().getString( 130063, "networksetting" );
            case 3:
                return ResourceManager.getInstance().getStringSource().getString( 130064, "networksetting" );
        }
        return "";
    }

    /**
     * Builds a vertical table of 17 rows, each a horizontal pair of small labels: a title and a
     * detail text. The titles and details arrays are read at the same index and must keep the same
     * length, since the loop runs over titles.length. Every title width comes from
     * ViewWidthProvider and every detail width from DetailWidthProvider, both built from the same
     * targetWidth copied in at call time.
     */
    private ToggleWidget createOptionList( int targetWidth )
    {
        String title0 = ResourceManager.getInstance().getStringSource().getString( 130029, "networksetting" );
        String title1 = ResourceManager.getInstance().getStringSource().getString( 130030, "networksetting" );
        String title2 = ResourceManager.getInstance().getStringSource().getString( 130031, "networksetting" );
        String title3 = ResourceManager.getInstance().getStringSource().getString( 130032, "networksetting" );
        String title4 = ResourceManager.getInstance().getStringSource().getString( 130033, "networksetting" );
        String title5 = ResourceManager.getInstance().getStringSource().getString( 130034, "networksetting" );
        String title6 = ResourceManager.getInstance().getStringSource().getString( 130035, "networksetting" );
        String title7 = ResourceManager.getInstance().getStringSource().getString( 130036, "networksetting" );
        String title8 = ResourceManager.getInstance().getStringSource().getString( 130037, "networksetting" );
        String title9 = ResourceManager.getInstance().getStringSource().getString( 130038, "networksetting" );
        String title10 = ResourceManager.getInstance().getStringSource().getString( 130039, "networksetting" );
        String title11 = ResourceManager.getInstance().getStringSource().getString( 130040, "networksetting" );
        String title12 = ResourceManager.getInstance().getStringSource().getString( 130041, "networksetting" );
        String title13 = ResourceManager.getInstance().getStringSource().getString( 130042, "networksetting" );
        String value0 = ResourceManager.getInstance().getStringSource().getString( 130043, "networksetting" );
        String value1 = ResourceManager.getInstance().getStringSource().getString( 130044, "networksetting" );
        String value2 = ResourceManager.getInstance().getStringSource().getString( 130045, "networksetting" );
        String value3 = ResourceManager.getInstance().getStringSource().getString( 130046, "networksetting" );
        String value4 = ResourceManager.getInstance().getStringSource().getString( 130047, "networksetting" );
        String value5 = ResourceManager.getInstance().getStringSource().getString( 130048, "networksetting" );
        String value6 = ResourceManager.getInstance().getStringSource().getString( 130049, "networksetting" );
        String value7 = ResourceManager.getInstance().getStringSource().getString( 130050, "networksetting" );
        String value8 = ResourceManager.getInstance().getStringSource().getString( 130051, "networksetting" );
        int color = Skin.getInstance().getColor( 7 );
        // Rows 14 to 16 have empty titles and show only value6, value7 and value8, while rows 10
        // and 11 both show value4.
        String titles[] = {
            title0, title1, title2, title3, title4, title5, title6, title7, title8, title9,
            title10, title11, title12, title13, "", "", ""
        };
        // null entries show the default value text
        String details[] = {
            value0, value1, value2, value3, null, null, null, null, null, null, value4,
            value4, null, value5, value6, value7, value8
        };
        final ToggleWidget panel = UiFactory.createWidgetSimple( -1, true );
        // Fetched once and reused for every null detail; rows 4 to 9 and row 12 all show it.
        String empty = ResourceManager.getInstance().getStringSource().getString( 130028, "networksetting" );
        for( int i = 0; i < titles.length; ++i )
        {
            final ToggleWidget wid = UiFactory.createWidgetSimple( -1, false );
            final RichTextWidget label1 = UiFactory.createNamedWidget( -1, titles[i] );
            final RichTextWidget label2;
            if( details[i] == null )
            {
                label2 = UiFactory.createNamedWidget( -1, empty );
            }
            else
            {
                label2 = UiFactory.createNamedWidget( -1, details[i] );
            }
            // Both labels of a row share this small font and the color read once before the loop.
            FontMetrics IMAGE = Skin.getInstance().getImage( 38 );
            label1.setAlignment( (byte)4 );
            label1.setBounds( 0, 0, 0, 0 );
            label1.setFont( IMAGE );
            label1.setFontSize( color );
            // A new EventHandler2 is made for each label, so no two rows share a width rule
            // object.
            label1.getTheme().put( -10000000, new EventHandler2( BoxingCache.valueOf( 0 ), new ViewWidthProvider( this, targetWidth ) ) );
            label2.setAlignment( (byte)4 );
            label2.setFont( IMAGE );
            label2.setFontSize( color );
            wid.addChild( label1 );
            wid.addChild( label2 );
            label2.getTheme().put( -10000000, new EventHandler2( BoxingCache.valueOf( 0 ), new DetailWidthProvider( this, targetWidth ) ) );
            panel.addChild( wid );
        }
        return panel;
    }

    /**
     * Returns -1 for every view and message; the commands fired by the entries are not handled in
     * this method.
     */
    @Override
    protected final int onCommand( int viewId, CoreMessage msg )
    {
        return -1;
    }

    /**
     * Creates the short-lived view for viewId, or null when the id is unknown or when one of the
     * two list views is asked for while ModuleConfig.isAvailable() is false. Most cases are a
     * command menu made by UiFactory from a text and a Menu2, while -2147433626 builds its own
     * two-part panel. showWidget later retitles the views for -2147433624 and -2147433623, so
     * their title rules here and there must change together.
     */
    @Override
    protected final ContainerWidget showTransientView( int viewId )
    {
        switch( viewId )
        {
            // The first three cases share one shape: a details string and a single item labelled
            // with string 130016 that fires 1001002; only the details string differs.
            case -2147433630:
                String tetheredDetails = ResourceManager.getInstance().getStringSource().getString( 130054, "networksetting" );
                String tetheredCommandESKLabel = ResourceManager.getInstance().getStringSource().getString( 130016, "networksetting" );
                Menu2 tetherdCommandMenu = UiFactory.newCommandList();
                tetherdCommandMenu.addItem( tetheredCommandESKLabel, 1001002 );
                return UiFactory.getInstance().createCommandMenu( viewId, tetheredDetails, tetherdCommandMenu );
            case -2147433629:
                String ethernetTitle1 = ResourceManager.getInstance().getStringSource().getString( 130055, "networksetting" );
                String ethernetOffLabel = ResourceManager.getInstance().getStringSource().getString( 130016, "networksetting" );
                Menu2 ethernetCommandMenu = UiFactory.newCommandList();
                ethernetCommandMenu.addItem( ethernetOffLabel, 1001002 );
                return UiFactory.getInstance().createCommandMenu( viewId, ethernetTitle1, ethernetCommandMenu );
            case -2147433628:
                String cellularTitle1 = ResourceManager.getInstance().getStringSource().getString( 130058, "networksetting" );
                String cellularOffLabel = ResourceManager.getInstance().getStringSource().getString( 130016, "networksetting" );
                Menu2 cellularCommandMenu = UiFactory.newCommandList();
                cellularCommandMenu.addItem( cellularOffLabel, 1001002 );
                return UiFactory.getInstance().createCommandMenu( viewId, cellularTitle1, cellularCommandMenu );
            // Shown only when ModuleConfig.isAvailable() is true; otherwise the break falls
            // through to the final return null.
            case -2147433627:
                if( ModuleConfig.isAvailable() )
                {
                    String title = ResourceManager.getInstance().getStringSource().getString( 130057, "networksetting" );
                    return UiFactory.getInstance().createTitledList( viewId, title );
                }
                break;
            case -2147433626:
            {
                // paddings scale with the longer screen side
                int screenWidth = Math.max( ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight() );
                // Integer division truncates: with a longer side of 800, offset is 16000 / 480 =
                // 33 and offset2 is 8000 / 480 = 16; at 480 they are exactly 20 and 10.
                int offset = ( screenWidth * 20 ) / 480;
                int offset2 = ( screenWidth * 10 ) / 480;
                ToggleWidget popDialogContainer = UiFactory.createWidgetSimple( -1, true );
                // The first three bound arguments get offset and the last gets offset2.
                popDialogContainer.setBounds( offset, offset, offset, offset2 );

                popDialogContainer.getTheme().put( -10000006, ImageResolver.focusIcon );
                popDialogContainer.getTheme().put( -10000007, ImageResolver.focusIcon );
                String wiredLCTitle = ResourceManager.getInstance().getStringSource().getString( 130010, "networksetting" );
                RichTextWidget wiredLCTitleLabel = UiFactory.createNamedWidget( -1, wiredLCTitle );
                wiredLCTitleLabel.setFont( Skin.getInstance().getImage( 1003 ) );
                wiredLCTitleLabel.setAlignment( (byte)1 );
                MinSizeWidget topEmpty = UiFactory.createEmptyWidget( -1 );
                // The gap between title and detail is computed by TitleSpacingRule from the title
                // label itself, so it follows that label's font and text.
                topEmpty.getTheme().put( -10000001, new EventHandler2( Integer.valueOf( 0 ), new TitleSpacingRule( this, wiredLCTitleLabel ) ) );
                String wiredLCDetailLabelStr = ResourceManager.getInstance().getStringSource().getString( 130053, "networksetting" );
                RichTextWidget wiredLCDetailLabel = UiFactory.createNamedWidget( -1, wiredLCDetailLabelStr );
                wiredLCDetailLabel.setFont( Skin.getInstance().getImage( 1003 ) );
                wiredLCDetailLabel.setAlignment( (byte)1 );
                popDialogContainer.addChild( wiredLCTitleLabel );
                popDialogContainer.addChild( topEmpty );
                popDialogContainer.addChild( wiredLCDetailLabel );

                // The bottom row holds the wifi entry, a switchWidth spacer and the cellular
                // entry; here each entry's own id equals the command it fires, 1051002 and
                // 1051003.
                ToggleWidget popDialogBottomContainer = UiFactory.createWidget( -1, false, 3 );
                popDialogBottomContainer.getTheme().put( -10000006, ImageResolver.normalIcon );
                popDialogBottomContainer.getTheme().put( -10000007, ImageResolver.normalIcon );

                String wifiStr = ResourceManager.getInstance().getStringSource().getString( 130001, "networksetting" );
                IconLabel wifiMenuItemLabel = UiFactory.getInstance().createTextEntry( 1051002, wifiStr );
                wifiMenuItemLabel.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).titleWidth );
                final Menu2 wifiMenu = UiFactory.newCommandList();
                wifiMenu.addItem( wifiStr, 1051002 );
                wifiMenuItemLabel.setMenu( wifiMenu, 1 );
                wifiMenuItemLabel.setActionListener( this );

                MinSizeWidget wifiEmpty = UiFactory.createEmptyWidget( -1 );
                wifiEmpty.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).switchWidth );

                String cellularStr = ResourceManager.getInstance().getStringSource().getString( 130003, "networksetting" );
                IconLabel cellularMenuItemLabel = UiFactory.getInstance().createTextEntry( 1051003, cellularStr );
                cellularMenuItemLabel.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).titleWidth );
                final Menu2 cellularMenu = UiFactory.newCommandList();
                cellularMenu.addItem( cellularStr, 1051003 );
                cellularMenuItemLabel.setMenu( cellularMenu, 1 );
                cellularMenuItemLabel.setActionListener( this );

                popDialogBottomContainer.setBounds( 0, 8, 0, 18 );
                popDialogBottomContainer.addChild( wifiMenuItemLabel );
                popDialogBottomContainer.addChild( wifiEmpty );
                popDialogBottomContainer.addChild( cellularMenuItemLabel );

                // contentPanelV takes viewId as its id and listWidth as its width value, and
                // becomes the single child of the panel returned for this view.
                final ToggleWidget contentPanelV = UiFactory.createWidget( viewId, true, 3 );
                contentPanelV.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).listWidth );
                contentPanelV.addChild( popDialogContainer );
                contentPanelV.addChild( popDialogBottomContainer );
                final ContainerWidget transientView = UiFactory.createPanel( viewId );
                transientView.setChild( contentPanelV );

                return transientView;
            }
            case -2147433624:
                // The title is built in three parts: a base string picked by whether mvcId90 reads
                // 1, an optional network type in parentheses, then string 130079. The menu offers
                // 1051013 first and 1001004 second.
                if( mvcContext.getInt( mvcId90 ) == 1 )
                {
                    String ethernetTitle2 = ResourceManager.getInstance().getStringSource().getString( 130077, "networksetting" );
                    String description = AppPlatform.getInstance().getNetworkType();
                    // A null or blank network type adds nothing. For example, base text T and type
                    // "abc" give T(abc) followed by string 130079, while a type of "  " trims to
                    // length 0 and gives T followed by string 130079.
                    if( description != null && description.trim().length() != 0 )
                    {
                        ethernetTitle2 = ethernetTitle2 + "(" + description + ")";
                    }
                    String ethernetTitle = ethernetTitle2 + ResourceManager.getInstance().getStringSource().getString( 130079, "networksetting" );
                    String emphaticMsg = ResourceManager.getInstance().getStringSource().getString( 130080, "networksetting" );
                    final String bottomTxt = ResourceManager.getInstance().getStringSource().getString( 130005, "networksetting" );
                    Menu2 menu = UiFactory.newCommandList();
                    menu.addItem( emphaticMsg, 1051013 );
                    menu.addItem( bottomTxt, 1001004 );
                    return UiFactory.getInstance().createCommandMenu( viewId, ethernetTitle, menu );
                }
                else
                {
                    // When mvcId90 is not 1 the network type is never read and the base string is
                    // 130078.
                    String defaultTitle = ResourceManager.getInstance().getStringSource().getString( 130078, "networksetting" );
                    String defaultMsg = defaultTitle + ResourceManager.getInstance().getStringSource().getString( 130079, "networksetting" );
                    String emphaticMsg = ResourceManager.getInstance().getStringSource().getString( 130080, "networksetting" );
                    final String bottomTxt = ResourceManager.getInstance().getStringSource().getString( 130005, "networksetting" );
                    Menu2 menu = UiFactory.newCommandList();
                    menu.addItem( emphaticMsg, 1051013 );
                    menu.addItem( bottomTxt, 1001004 );
                    return UiFactory.getInstance().createCommandMenu( viewId, defaultMsg, menu );
                }
            case -2147433623:
                // Same availability gate as -2147433627; the list title is string 130075 when
                // mvcId90 is 1 and 130056 otherwise, the same pick showWidget repeats.
                if( ModuleConfig.isAvailable() )
                {
                    String detailTitle;
                    if( mvcContext.getInt( mvcId90 ) == 1 )
                    {
                        detailTitle = ResourceManager.getInstance().getStringSource().getString( 130075, "networksetting" );
                    }
                    else
                    {
                        detailTitle = ResourceManager.getInstance().getStringSource().getString( 130056, "networksetting" );
                    }
                    return UiFactory.getInstance().createTitledList( viewId, detailTitle );
                }
                break;
        }

        // Reached for unknown ids and for the two list views when ModuleConfig.isAvailable() is
        // false.
        return null;
    }

    /**
     * Handles only event 50006 and returns false for every id, 50006 included.
     */
    @Override
    protected final boolean handleEvent( final int modelId, final CommandSet panel )
    {
        switch( modelId )
        {
            case 50006:
                ( (NetworkSettingController)mvcContext ).checkState();

                // The panel for 50006 is created in createPanel as a TimerPanel, so the cast holds
                // for this id. checkState runs first so that buildPanelBody reads the context flags after
                // the check.
                final TimerPanel p = (TimerPanel)panel;
                // Clearing the whole total area first keeps one body at a time. It also removes
                // the NoPaintWidget added in createPanel, which is not added back, so after a
                // refresh the area holds only the new body.
                p.getTotalTimer().removeAllChildren();
                Widget widget = buildPanelBody();
                p.getTotalTimer().addChild( widget );
                break;
        }
        return false;
    }

    /**
     * Updates dialogs that already exist, recomputing their titles from the current mvcId90 value
     * and network type with the same rules as showTransientView, and returns false in both
     * branches.
     */
    @Override
    protected final boolean showWidget( int type, ContainerWidget dialog )
    {
        // The instanceof test sits in this condition, so a -2147433624 dialog of another class
        // gets no update and also fails the type test of the second branch.
        if( type == -2147433624 && ( dialog instanceof LongPressWidget ) )
        {
            String ethernetTitle2;
            if( mvcContext.getInt( mvcId90 ) == 1 )
            {
                ethernetTitle2 = ResourceManager.getInstance().getStringSource().getString( 130077, "networksetting" );
                String description = AppPlatform.getInstance().getNetworkType();
                if( description != null && description.trim().length() != 0 )
                {
                    ethernetTitle2 = ethernetTitle2 + "(" + description + ")";
                }
            }
            else
            {
                ethernetTitle2 = ResourceManager.getInstance().getStringSource().getString( 130078, "networksetting" );
            }
            // Same composition as in showTransientView: base string, optional "(type)", then
            // string 130079.
            String ethernetTitle = ethernetTitle2 + ResourceManager.getInstance().getStringSource().getString( 130079, "networksetting" );
            ( (LongPressWidget)dialog ).setTitle( ethernetTitle );
        }
        else if( type == -2147433623 )
        {
            // The title is computed before the type test on dialog, so it is fetched even when
            // dialog is not a PopupWidget and nothing is shown.
            String cellularTitle;
            if( mvcContext.getInt( mvcId90 ) == 1 )
            {
                cellularTitle = ResourceManager.getInstance().getStringSource().getString( 130075, "networksetting" );
            }
            else
            {
                cellularTitle = ResourceManager.getInstance().getStringSource().getString( 130056, "networksetting" );
            }
            if( dialog instanceof PopupWidget )
            {
                ( (PopupWidget)dialog ).showLabel( cellularTitle, null, 0, 0 );
            }
        }
        return false;
    }

    /**
     * Builds the panel for ids 50003, 50006 and 50023 and returns null for any other. Each is a
     * TimerPanel from UiFactory.createMenu whose total area receives a NoPaintWidget before its
     * content, with a one-item menu in the left area. Panels 50006 and 50023 also put a title
     * label with a background color in the right area, sized by titleBarHeight and widthWidget.
     */
    @Override
    protected final CommandSet createPanel( final int id )
    {
        switch( id )
        {

        case 50003:
        {
            final TimerPanel transDialog = UiFactory.createMenu( id, false );
            transDialog.getTotalTimer().addChild( new NoPaintWidget( 0 ) );

            // left and right items
            final Menu2 leftmenu = UiFactory.newCommandList();
            // Label string 130005 firing 1001002; panel 50006 uses the same label with command
            // 1001004.
            leftmenu.addItem( ResourceManager.getInstance().getStringSource().getString( 130005, "networksetting" ), 1001002 );
            transDialog.getLeftTimer().setMenu( leftmenu, 0 );

            // body - start
            final ToggleWidget cellularNetworkMainWidget = UiFactory.createWidget( 0, true, 1 );
            cellularNetworkMainWidget.getTheme().put( -10000000, model.widthWidget );
            cellularNetworkMainWidget.getTheme().put( -10000001, model.halfWidget );
            // Side padding is one twentieth of the screen height, truncated; for example 480 gives
            // 24 and 510 gives 25.
            int padding = ModuleConfig.getScreenHeight() / 20;
            cellularNetworkMainWidget.setBounds( padding, 0, padding, 0 );
            transDialog.getTotalTimer().addChild( cellularNetworkMainWidget );

            final FontMetrics font = Skin.getInstance().getImage( 1002 );

            MinSizeWidget dummyTopSpace = UiFactory.createEmptyWidget( 0 );
            dummyTopSpace.getTheme().put( -10000001, ( (NetworkSettingLayout)model ).headerSpacing );
            cellularNetworkMainWidget.addChild( dummyTopSpace );

            // top title
            RichTextWidget h1 = UiFactory.createNamedWidget( 0, ResourceManager.getInstance().getStringSource().getString( 130060, "networksetting" ) );
            h1.setFont( font );
            h1.setBounds( 0, 0, 0, 0 );
            cellularNetworkMainWidget.addChild( h1 );
            MinSizeWidget dummycc = UiFactory.createEmptyWidget( 0 );
            dummycc.getTheme().put( -10000001, ( (NetworkSettingLayout)model ).headerSpacing );
            cellularNetworkMainWidget.addChild( dummycc );

            ToggleWidget networkBar = UiFactory.createWidget( 0, false, 3 );
            networkBar.getTheme().put( -10000000, model.widthWidget );
            // This one EventHandler2 instance, built from the item font, is shared by the wifi
            // entry, the cellular entry and the link entry below under key -10000001, so a change
            // to this rule reaches all three.
            EventHandler2 eventHandler2 = new EventHandler2( BoxingCache.valueOf( 0 ), new MenuScreenAction( this, font ) );
            // WifiSetting label
            String wifiLabel = ResourceManager.getInstance().getStringSource().getString( 130066, "networksetting" );
            IconLabel wifiLabell = UiFactory.getInstance().createTextEntry( 0, wifiLabel );
            wifiLabell.setFont( font );
            wifiLabell.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).iconWidth );
            wifiLabell.getTheme().put( -10000001, eventHandler2 );
            final Menu2 wifiMenu = UiFactory.newCommandList();
            // Empty-label menu items carry the commands: 1051011 here and 1051005 for the cellular
            // entry, the same command as the cellular footer entry in buildPanelBody.
            wifiMenu.addItem( "", 1051011 );
            wifiLabell.setMenu( wifiMenu, 1 );
            wifiLabell.setActionListener( this );
            MinSizeWidget space = UiFactory.createEmptyWidget( 0 );
            space.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).switchWidth );
            // CellularNetworkSetting label
            String cellularLabel0 = ResourceManager.getInstance().getStringSource().getString( 130013, "networksetting" );
            IconLabel cellularLabelicon0 = UiFactory.getInstance().createTextEntry( 0, cellularLabel0 );
            cellularLabelicon0.setFont( font );
            cellularLabelicon0.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).iconWidth );
            cellularLabelicon0.getTheme().put( -10000001, eventHandler2 );
            final Menu2 cellularMenu = UiFactory.newCommandList();
            cellularMenu.addItem( "", 1051005 );
            cellularLabelicon0.setMenu( cellularMenu, 1 );
            cellularLabelicon0.setActionListener( this );

            networkBar.addChild( wifiLabell );
            networkBar.addChild( space );
            networkBar.addChild( cellularLabelicon0 );

            // add those network items to network bar
            cellularNetworkMainWidget.addChild( networkBar );

            //empty widget
            MinSizeWidget dummycc2 = UiFactory.createEmptyWidget( 0 );
            // The gap before the link entry comes from LinkSpacingRule over the item font, not
            // from a layout field like the other spacers.
            dummycc2.getTheme().put( -10000001, new EventHandler2( BoxingCache.valueOf( 0 ), new LinkSpacingRule( this, font ) ) );
            cellularNetworkMainWidget.addChild( dummycc2 );

            String title = ResourceManager.getInstance().getStringSource().getString( 130067, "networksetting" );
            final IconLabel dummycc3 = UiFactory.getInstance().createTextEntry( 0, title );
            dummycc3.getTheme().put( -10000001, eventHandler2 );
            // Its width rule is built from this entry and the same title string; activating it
            // fires 1051012 through the empty-label menu below.
            dummycc3.getTheme().put( -10000000, new EventHandler2( BoxingCache.valueOf( 0 ), new TextLinkAction( this, dummycc3, title ) ) );

            // add action listener
            final Menu2 menu2 = UiFactory.newCommandList();
            menu2.addItem( "", 1051012 );
            dummycc3.setMenu( menu2, 1 );
            dummycc3.setActionListener( this );

            cellularNetworkMainWidget.addChild( dummycc3 );
            return transDialog;
        }

        // Panel 50006: a title bar with string 130015, then one buildPanelBody tree that
        // handleEvent replaces when event 50006 arrives.
        case 50006:
        {
            final TimerPanel transDialog = UiFactory.createMenu( id, false );
            transDialog.getTotalTimer().addChild( new NoPaintWidget( 0 ) );

            // left and right items
            final Menu2 leftmenu = UiFactory.newCommandList();
            leftmenu.addItem( ResourceManager.getInstance().getStringSource().getString( 130005, "networksetting" ), 1001004 );
            transDialog.getLeftTimer().setMenu( leftmenu, 0 );

            // creating TopMainCellPannel
            AlignedLabel ABlueLabel = UiFactory.createTextField( -1, ResourceManager.getInstance().getStringSource().getString( 130015, "networksetting" ) );
            ABlueLabel.setColors( Skin.getInstance().getColor( 0 ), Skin.getInstance().getColor( 0 ) );
            ABlueLabel.setFont( Skin.getInstance().getImage( 1000 ) );
            ABlueLabel.setAlignment( 3 );
            ABlueLabel.getTheme().put( -10000001, ( (NetworkSettingLayout)model ).titleBarHeight );
            ABlueLabel.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).widthWidget );
            transDialog.getRightTimer().addChild( ABlueLabel );
            transDialog.getRightTimer().setBgColor( Skin.getInstance().getColor( 9 ) );
            transDialog.getRightTimer().getTheme().put( -10000001, ( (NetworkSettingLayout)model ).titleBarHeight );

            // body
            Widget body = buildPanelBody();
            transDialog.getTotalTimer().addChild( body );

            return transDialog;
        }

        // Panel 50023: a title bar, then a column with a heading, an indented pair of small
        // labels, a description and an indented option table, and a footer whose one entry fires
        // 1001002, the same command as the left item.
        case 50023:
        {
            final TimerPanel transDialog = UiFactory.createMenu( id, false );
            transDialog.getTotalTimer().addChild( new NoPaintWidget( 0 ) );

            // left and right items
            final Menu2 leftmenu = UiFactory.newCommandList();
            leftmenu.addItem( ResourceManager.getInstance().getStringSource().getString( 130073, "networksetting" ), 1001002 );
            transDialog.getLeftTimer().setMenu( leftmenu, 0 );

            // creating TopMainCellPannel
            AlignedLabel ABlueLabel = UiFactory.createTextField( -1, ResourceManager.getInstance().getStringSource().getString( 130068, "networksetting" ) );
            ABlueLabel.setColors( Skin.getInstance().getColor( 0 ), Skin.getInstance().getColor( 0 ) );
            ABlueLabel.setFont( Skin.getInstance().getImage( 1000 ) );
            ABlueLabel.setAlignment( 3 );
            ABlueLabel.getTheme().put( -10000001, ( (NetworkSettingLayout)model ).titleBarHeight );
            ABlueLabel.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).widthWidget );
            transDialog.getRightTimer().addChild( ABlueLabel );
            transDialog.getRightTimer().setBgColor( Skin.getInstance().getColor( 9 ) );
            transDialog.getRightTimer().getTheme().put( -10000001, ( (NetworkSettingLayout)model ).titleBarHeight );

            // body
            final ToggleWidget cellularNetworkMainWidget = UiFactory.createWidget( 0, true, 1 );
            transDialog.getTotalTimer().addChild( cellularNetworkMainWidget );
            cellularNetworkMainWidget.getTheme().put( -10000000, model.widthWidget );
            cellularNetworkMainWidget.getTheme().put( -10000001, model.halfWidget );

            ToggleWidget bodyTop = UiFactory.createWidgetSimple( 0, true );
            cellularNetworkMainWidget.addChild( bodyTop );
            bodyTop.getTheme().put( -10000000, model.widthWidget );
            // bodyTop's value under key -10000001 comes from BodyHeightRule, and the column sits
            // inside a PlaceholderWidget in it, the same wrapping buildPanelBody uses for its
            // section column.
            bodyTop.getTheme().put( -10000001, new EventHandler2( BoxingCache.valueOf( 0 ), new BodyHeightRule( this ) ) );

            ToggleWidget column = UiFactory.createWidget( 0, true, 1 );
            column.getTheme().put( -10000000, model.widthWidget );
            PlaceholderWidget placeholder = new PlaceholderWidget( 0, true );
            bodyTop.addChild( placeholder );
            placeholder.addChild( column );

            MinSizeWidget dummycc = UiFactory.createEmptyWidget( 0 );
            dummycc.getTheme().put( -10000001, ( (NetworkSettingLayout)model ).itemSpacing );
            column.addChild( dummycc );

            final FontMetrics font = Skin.getInstance().getImage( 1002 );
            RichTextWidget h1 = UiFactory.createNamedWidget( 0, ResourceManager.getInstance().getStringSource().getString( 130069, "networksetting" ) );
            h1.setFont( font );
            h1.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).marginWidth );
            column.addChild( h1 );

            dummycc = UiFactory.createEmptyWidget( 0 );
            dummycc.getTheme().put( -10000001, ( (NetworkSettingLayout)model ).itemSpacing );
            column.addChild( dummycc );

            ToggleWidget bodyL = UiFactory.createWidgetSimple( 0, false );
            bodyL.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).marginWidth );

            // Indent size is 2.7 times the item font's ascent, truncated: ascent 20 gives 54, and
            // ascent 15 gives 40.5, truncated to 40.
            int size = (int)( font.getAscent() * 2.7 );
            // This SizeAction handler is shared by bodyL0 and the first spacer of optionRow, so
            // the label block and the option table use the same leading indent rule.
            EventHandler2 eventHandler2 = new EventHandler2( BoxingCache.valueOf( 0 ), new SizeAction( this, size ) );

            MinSizeWidget bodyL0 = UiFactory.createEmptyWidget( 0 );
            bodyL0.getTheme().put( -10000000, eventHandler2 );
            bodyL.addChild( bodyL0 );

            // PaddingSizeAction built from the same size is shared by bodyL10 and both of its
            // labels, and its value at the moment createOptionList is called sets that table's
            // target width.
            EventHandler2 paddingHandler2 = new EventHandler2( BoxingCache.valueOf( 0 ), new PaddingSizeAction( this, size ) );
            final FontMetrics smallfont = Skin.getInstance().getImage( 38 );

            ToggleWidget bodyL10 = UiFactory.createWidgetSimple( 0, true );
            bodyL10.getTheme().put( -10000000, paddingHandler2 );
            RichTextWidget wifiLabel = UiFactory.createNamedWidget( 0, ResourceManager.getInstance().getStringSource().getString( 130070, "networksetting" ) );
            wifiLabel.setFont( smallfont );
            wifiLabel.setBoldFont( smallfont );
            wifiLabel.getTheme().put( -10000000, paddingHandler2 );
            bodyL10.addChild( wifiLabel );

            MinSizeWidget bodyL11 = UiFactory.createEmptyWidget( 0 );
            bodyL11.getTheme().put( -10000001, ( (NetworkSettingLayout)model ).itemSpacing );
            bodyL10.addChild( bodyL11 );

            RichTextWidget cellularLabel = UiFactory.createNamedWidget( 0, ResourceManager.getInstance().getStringSource().getString( 130071, "networksetting" ) );
            cellularLabel.setFont( smallfont );
            cellularLabel.setBoldFont( smallfont );
            cellularLabel.getTheme().put( -10000000, paddingHandler2 );
            bodyL10.addChild( cellularLabel );
            bodyL.addChild( bodyL10 );

            column.addChild( bodyL );

            dummycc = UiFactory.createEmptyWidget( 0 );
            dummycc.getTheme().put( -10000001, ( (NetworkSettingLayout)model ).itemSpacing );
            column.addChild( dummycc );

            final RichTextWidget description = UiFactory.createNamedWidget( 0, ResourceManager.getInstance().getStringSource().getString( 130072, "networksetting" ) );
            description.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).marginWidth );
            description.setFont( font );
            column.addChild( description );

            dummycc = UiFactory.createEmptyWidget( 0 );
            dummycc.getTheme().put( -10000001, ( (NetworkSettingLayout)model ).itemSpacing );
            column.addChild( dummycc );

            ToggleWidget optionRow = UiFactory.createWidgetSimple( 0, false );
            optionRow.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).marginWidth );

            dummycc = UiFactory.createEmptyWidget( 0 );
            dummycc.getTheme().put( -10000000, eventHandler2 );
            optionRow.addChild( dummycc );

            // createOptionList copies paddingHandler2's current value as an int, so later changes
            // of the handler do not reach the table.
            optionRow.addChild( createOptionList( paddingHandler2.getValue() ) );

            column.addChild( optionRow );

            // footer
            ToggleWidget footer = UiFactory.createWidget( 0, false, 3 );
            footer.setBgColor( Skin.getInstance().getColor( 9 ) );
            footer.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).widthWidget );
            footer.getTheme().put( -10000001, ( (NetworkSettingLayout)model ).footerHeight );

            String wifiLabel0 = ResourceManager.getInstance().getStringSource().getString( 130073, "networksetting" );
            IconLabel wifiLabelicon = UiFactory.getInstance().createTextEntry( -1, wifiLabel0 );
            wifiLabelicon.setFont( Skin.getInstance().getImage( 1002 ) );
            wifiLabelicon.getTheme().put( -10000000, ( (NetworkSettingLayout)model ).iconWidth );
            final Menu2 wifiLabelmenu = UiFactory.newCommandList();
            // The footer entry repeats the left item: the same string 130073 and command 1001002.
            wifiLabelmenu.addItem( wifiLabel0, 1001002 );
            wifiLabelicon.setMenu( wifiLabelmenu, 1 );
            wifiLabelicon.setActionListener( this );

            footer.addChild( wifiLabelicon );
            cellularNetworkMainWidget.addChild( footer );
            // footer end

            return transDialog;
        }
        }

        // Ids other than the three cases above get no panel.
        return null;
    }
}
