/*
 * Controls the POI detail screen, view 35001. It builds a swipeable list of detail pages and
 * stores the selected address in the MVC context before commands run. It also reacts to list, web
 * and button messages to update logging and the favorite state. addActionButtons lays out a
 * two-column grid of six command buttons whose icons come from buildIcons, which makes scaled
 * copies of resource images on demand; clearViewStack recycles immutable ones so the next
 * buildIcons recreates them. The map command raises a flag in canPrepareModel that showWidget
 * consumes to refresh that button's icon and show a message.
 */
package com.fenvovel.module.poi.detail;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.fenvovel.app.AppDispatcher;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.browsersdk.BrowserWebLayout;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.android.AndroidImage;
import com.fenvovel.tnui.core.android.DensityScreen;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CitizenWebComponent;
import com.fenvovel.ui.citizen.ItemList;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.util.BoxingCache;

import java.util.IllegalFormatFlagsException;

public final class PoiDetailView extends BrowserWebLayout implements
        PoiDetailIds {
    /**
     * The detail page list; it is null until showTransientView builds view 35001, and onMessage
     * checks it before forwarding key presses.
     */
    public ItemList citizenPanel;
    /**
     * Scaled icons made by buildIcons: each is rebuilt there when null or mutable, and recycled
     * and cleared by clearViewStack when immutable.
     */
    Image iconPrimary;
    Image iconPrimaryPressed;
    Image iconMap;
    Image iconPhone;
    Image iconPhoneDisabled;
    Image iconRoute;
    Image iconRouteDisabled;
    Image iconShare;
    Image iconShareDisabled;
    Image iconCall;
    Image iconCallDisabled;
    Image iconMapSelected;
    Image iconMapUnselected;
    /**
     * The button whose second icon is swapped when the favorite state changes. addActionButtons
     * points it at the map button, and onMessage replaces it with whichever IconLabel sends
     * command 1036001.
     */
    IconLabel selectedWidget;

    public PoiDetailView(ScreenLayout motherLayout) {
        super(motherLayout);
    }

    /**
     * Returns a copy of the native bitmap scaled by 0.9 in both directions, so 60 by 40 becomes 54
     * by 36. An immutable source is first copied to a mutable ARGB_8888 bitmap, which is recycled
     * after scaling, and a failed copy throws IllegalFormatFlagsException. A null native bitmap
     * yields an AndroidImage wrapping null.
     */
    private static Image scaleImage(Image src, float scale) {
        Bitmap bitmap = null;
        Bitmap srcBitmap = (Bitmap) src.getNativeImage();
        if (srcBitmap != null) {
            int width = srcBitmap.getWidth();
            int height = srcBitmap.getHeight();
            float scaleWidth = 0.9f;
            float scaleHeight = 0.9f;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            if (!srcBitmap.isMutable()) {
                Bitmap copyBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888,
                        true);
                if (copyBitmap == null) {
                    throw new IllegalFormatFlagsException(
                            DensityScreen.class.getName()
                                    + "createScaleImage : cannot copy bitmap from src bitmap !");
                }
                bitmap = Bitmap.createBitmap(copyBitmap, 0, 0, width, height,
                        matrix, true);
                copyBitmap.recycle();
            } else {
                bitmap = Bitmap.createBitmap(srcBitmap, 0, 0, width, height,
                        matrix, true);
            }
        }
        return new AndroidImage(bitmap);
    }

    /**
     * Builds one action button as a text entry with two icons. Its third and fourth ints become
     * theme values under keys -10000000 and -10000001 through createImageProvider, and the fifth
     * is the first setBounds argument; addActionButtons passes button width, height and padding
     * there. A one-item menu with an empty label holds commandId. Theme keys -10000006 and
     * -10000007 are removed once setup is done.
     */
    final IconLabel createButton(int id, int commandId, String text,
            Image iconEnabled, Image iconDisabled, int normalIconId,
            int focusedIconId, int bgResId, int paddingStart, int paddingTop,
            int paddingEnd, int textGap) {
        IconLabel item = ((UiFactory.getInstance()).createTextEntry(id, text));
        item.setIcons(iconEnabled, iconDisabled, 4);
        item.getTheme().put(-10000000,
                createImageProvider(normalIconId));
        item.getTheme().put(-10000001,
                createImageProvider(focusedIconId));
        item.setBounds(bgResId, 0, 0, 0);
        item.setGap(textGap);
        item.setFont(Skin.getInstance().getImage(1003));
        item.setSize(Skin.getInstance().getDimension(45),
                Skin.getInstance().getDimension(53));
        Menu2 menu = new Menu2();
        menu.addItem("", commandId);
        item.setMenu(menu, 1);
        item.getTheme().remove(-10000006);
        item.getTheme().remove(-10000007);
        return item;
    }

    /**
     * Makes a locked icon widget showing bgIcon, with its two size theme entries set the same way
     * as in createButton; addActionButtons uses it for the row and column dividers.
     */
    private AlignedImageWidget createPanel(Image bgIcon, int normalIconId,
            int focusedIconId) {
        AlignedImageWidget item = UiFactory.createIconWidget(0, bgIcon);
        item.getTheme().put(-10000000,
                createImageProvider(normalIconId));
        item.getTheme().put(-10000001,
                createImageProvider(focusedIconId));
        item.lock(true);
        return item;
    }

    // Builds two columns of action buttons separated by dividers and adds them to the parent.
    static void addActionButtons(PoiDetailView layout, ToggleWidget parent,
            int width, int height, boolean favorited) {
        Image columnDivider = IconResources.vLinePoiDetailUnfocus.getImage();
        Image rowDivider = IconResources.hLinePoiDetailUnfocus.getImage();
        // Two columns share the width minus one column divider, and three rows share the height
        // minus two row dividers. For example width 301 and height 302 with 1-pixel dividers give
        // 150 by 100 buttons, padding 12 and text gap 4.
        int buttonWidth = (width - columnDivider.getWidth()) >> 1;
        int buttonHeight = (height - (rowDivider.getHeight() << 1)) / 3;
        int padding = buttonWidth / 12;
        int textGap = padding / 3;
        ToggleWidget buttonPanel = UiFactory.createWidgetSimple(0, false);
        // The panel's size entries carry the full width and height, and it paints the unfocused
        // background through BackgroundDrawer.
        buttonPanel.getTheme().put(-10000000,
                layout.createImageProvider(width));
        buttonPanel.getTheme().put(-10000001,
                layout.createImageProvider(height));
        buttonPanel.setPainter(new BackgroundDrawer(layout, buttonPanel));
        buttonPanel.getTheme().put(-10000006,
                IconResources.bgPoiDetailUnfocus);
        buttonPanel.getTheme().put(-10000007,
                IconResources.bgPoiDetailUnfocus);
        ToggleWidget leftColumn = UiFactory.createWidgetSimple(0, true);
        ToggleWidget rightColumn = UiFactory.createWidgetSimple(0, true);
        // Icons must exist before the buttons below read them from the layout's fields.
        layout.buildIcons();
        IconLabel poiButton = layout.createButton(0, 2026003, ResourceManager
                .getInstance().getStringSource().getString(30081, "poi"),
                layout.iconPrimary, layout.iconPrimaryPressed, buttonWidth,
                buttonHeight, padding, 0, 0, 0, textGap);
        // The map button's second icon depends on the favorited flag, matching the choice
        // showWidget makes later.
        IconLabel mapButton = layout.createButton(35002, 1036001,
                ResourceManager.getInstance().getStringSource()
                        .getString(25006, "map"), layout.iconMap,
                favorited ? layout.iconMapSelected : layout.iconMapUnselected,
                buttonWidth, buttonHeight, padding, 0, 0, 0, textGap);
        IconLabel phoneButton = layout.createButton(0, 2026007,
                ResourceManager.getInstance().getStringSource()
                        .getString(10027, "ac"), layout.iconPhone,
                layout.iconPhoneDisabled, buttonWidth, buttonHeight, padding,
                0, 0, 0, textGap);
        IconLabel routeButton = layout.createButton(0, 2026006,
                ResourceManager.getInstance().getStringSource()
                        .getString(5114, "common"), layout.iconRoute,
                layout.iconRouteDisabled, buttonWidth, buttonHeight, padding,
                0, 0, 0, textGap);
        IconLabel shareButton = layout.createButton(0, 1036002,
                ResourceManager.getInstance().getStringSource()
                        .getString(5172, "common"), layout.iconShare,
                layout.iconShareDisabled, buttonWidth, buttonHeight, padding,
                0, 0, 0, textGap);
        IconLabel callButton = layout.createButton(0, 1036003,
                ResourceManager.getInstance().getStringSource()
                        .getString(5171, "common"), layout.iconCall,
                layout.iconCallDisabled, buttonWidth, buttonHeight, padding,
                0, 0, 0, textGap);
        // Each column stacks three buttons with two row dividers between them, which is why the
        // height formula reserves two divider heights.
        leftColumn.addChild(poiButton);
        leftColumn.addChild(layout.createPanel(rowDivider, buttonWidth,
                rowDivider.getHeight()));
        leftColumn.addChild(phoneButton);
        leftColumn.addChild(layout.createPanel(rowDivider, buttonWidth,
                rowDivider.getHeight()));
        leftColumn.addChild(shareButton);
        rightColumn.addChild(mapButton);
        rightColumn.addChild(layout.createPanel(rowDivider, buttonWidth,
                rowDivider.getHeight()));
        rightColumn.addChild(routeButton);
        rightColumn.addChild(layout.createPanel(rowDivider, buttonWidth,
                rowDivider.getHeight()));
        rightColumn.addChild(callButton);
        buttonPanel.addChild(leftColumn);
        // A full-height column divider sits between the two columns.
        buttonPanel.addChild(layout.createPanel(columnDivider,
                columnDivider.getWidth(), height));
        buttonPanel.addChild(rightColumn);
        parent.addChild(buttonPanel);
        // Remembered so that showWidget can swap its second icon after the favorite command.
        layout.selectedWidget = mapButton;
    }

    /**
     * Fills every icon field that is null or mutable with a 0.9-scaled copy of its resource image.
     * Fields that already hold an immutable image are kept, so repeated calls reuse them until
     * clearViewStack drops them.
     */
    final void buildIcons() {
        if ((iconPrimary == null) || (iconPrimary.isMutable() == true)) {
            iconPrimary = scaleImage(
                    IconResources.mapIconPoiDetailFocus.getImage(), 0.9f);
        }
        if ((iconPrimaryPressed == null)
                || (iconPrimaryPressed.isMutable() == true)) {
            iconPrimaryPressed = scaleImage(
                    IconResources.mapIconPoiDetailUnfocus.getImage(), 0.9f);
        }
        if ((iconMap == null) || (iconMap.isMutable() == true)) {
            iconMap = scaleImage(IconResources.favIconFocus.getImage(),
                    0.9f);
        }

        if ((iconMapSelected == null) || 
                (iconMapSelected.isMutable() == true)) {
            iconMapSelected = scaleImage(
                    IconResources.favAlreadyIconUnfocus.getImage(), 0.9f);
        }

        if ((iconMapUnselected == null) || 
                (iconMapUnselected.isMutable() == true)) {
            iconMapUnselected = scaleImage(
                    IconResources.favIconUnfocus.getImage(), 0.9f);
        }
        if ((iconPhone == null) || (iconPhone.isMutable() == true)) {
            iconPhone = scaleImage(IconResources.nearbySearchIconFocus.getImage(), 0.9f);
        }
        if ((iconPhoneDisabled == null)
                || (iconPhoneDisabled.isMutable() == true)) {
            iconPhoneDisabled = scaleImage(
                    IconResources.nearbySearchIconUnfocus.getImage(), 0.9f);
        }
        if ((iconRoute == null) || (iconRoute.isMutable() == true)) {
            iconRoute = scaleImage(IconResources.shareIconFocus.getImage(), 0.9f);
        }
        if ((iconRouteDisabled == null)
                || (iconRouteDisabled.isMutable() == true)) {
            iconRouteDisabled = scaleImage(IconResources.shareIconUnfocus.getImage(), 0.9f);
        }
        if ((iconShare == null) || (iconShare.isMutable() == true)) {
            iconShare = scaleImage(IconResources.navDestIconFocus.getImage(), 0.9f);
        }
        if ((iconShareDisabled == null)
                || (iconShareDisabled.isMutable() == true)) {
            iconShareDisabled = scaleImage(IconResources.navDestIconUnfocus.getImage(), 0.9f);
        }
        if ((iconCall == null) || (iconCall.isMutable() == true)) {
            iconCall = scaleImage(IconResources.navOrigIconFocus.getImage(), 0.9f);
        }
        if ((iconCallDisabled == null)
                || (iconCallDisabled.isMutable() == true)) {
            iconCallDisabled = scaleImage(IconResources.navOrigIconUnfocus.getImage(), 0.9f);
        }
    }

    /**
     * For view 35001 this replaces the superclass container with a new panel holding the detail
     * list. The list is positioned at the stored selected index, with negative values clamped to
     * 0, fed by PoiDetailPageProvider, and reports actions to this view. Any other id returns the
     * superclass widget unchanged.
     */
    @Override
    public final ContainerWidget showTransientView(int viewId) {
        ContainerWidget widget = super.showTransientView(viewId);
        switch (viewId) {
        case 35001: {
            AppDispatcher.enter_poi_details();
            int selectedIndex = mvcContext.getInt(POI_RES_SELECTED_INDEX);
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }
            widget = UiFactory.createPanel(viewId);
            citizenPanel = UiFactory.createSpacer(0, selectedIndex);
            PoiDetailPageProvider provider = new PoiDetailPageProvider(this);
            // Any detail log still open is dropped before a new one starts for the page being
            // shown.
            PoiLogHelper.getInstance().discardLog(701);
            PoiLogHelper.getInstance().startDetailsLog(701, selectedIndex);
            citizenPanel.setItemProvider(provider);
            citizenPanel.setActionListener(this);
            widget.setChild(citizenPanel);
            break;
        }
        default:
            break;
        }
        return widget;
    }

    /**
     * For view 35001 with a search result present, this stores the selected address under context
     * keys chosen by command id. The map command 1036001 also raises FLAG_DETAIL_MODULE for
     * showWidget, and 1036004 stores only the address's county. The superclass decides the return
     * value in every case.
     */
    @Override
    public final boolean canPrepareModel(int viewId, int cmdId) {
        if (viewId == 35001) {
            PoiResultSet resultSet = (PoiResultSet) mvcContext
                    .getValue(POI_SEARCH_RESULT);
            if (resultSet != null) {
                Address item = resultSet.getItem(resultSet
                        .getSelectedIndex());
                switch (cmdId) {
                case 1036001:
                    mvcContext.putBoolean(FLAG_DETAIL_MODULE,
                            true);
                    mvcContext.putValue(SEARCH_TARGET_ADDRESS, item);
                    break;
                case 1036002:
                    mvcContext.putValue(SEARCH_TARGET_ADDRESS, item);
                    mvcContext.putValue(FAV_ADDRESS, item);
                    break;
                case 1036003:
                    mvcContext.putValue(SEARCH_TARGET_ADDRESS, item);
                    mvcContext.putValue(SHARE_ADDRESS, item);
                    break;
                case 1036004:
                    mvcContext.putValue(PHONE_COUNTRY, item.getCounty());
                    break;
                case 2026003:
                case 2026004:
                case 2026006:
                case 2026007:
                    mvcContext.putValue(SEARCH_TARGET_ADDRESS, item);
                    mvcContext.putValue(FAV_ADDRESS, item);
                    break;
                default:
                    break;
                }
            }
        }
        return super.canPrepareModel(viewId, cmdId);
    }

    /**
     * When FLAG_DETAIL_MODULE is set for view 35001, this checks whether the selected address is
     * in the address book and gives the remembered button the matching second icon. It then shows
     * one of two messages and returns true without calling the superclass. Without the flag, the
     * superclass handles the view.
     */
    @Override
    public final boolean showWidget(int viewId, ContainerWidget widget) {
        switch (viewId) {
        case 35001:
            if (mvcContext.removeBoolean(FLAG_DETAIL_MODULE)) {
                PoiResultSet resultSet = (PoiResultSet) mvcContext
                        .getValue(POI_SEARCH_RESULT);
                if (resultSet != null) {
                    Address address = resultSet.getSelectedItem();
                    boolean inFavorite = MiscDao.getInstance()
                            .getAddressBook().containsAddress(address);
                    // The icons may have been cleared by clearViewStack, so they are rebuilt
                    // before use.
                    buildIcons();
                    Image myIcon = iconMap;
                    if (inFavorite) {
                        if (selectedWidget != null) {
                            selectedWidget.setIcons(myIcon, iconMapSelected, 4);
                            selectedWidget.repaint();
                        }
                        showMessageOn(widget.getChild(), 0, (ResourceManager
                                        .getInstance().getStringSource())
                                        .getString(25008, "map"));
                    } else {
                        if (selectedWidget != null) {
                            selectedWidget.setIcons(myIcon, iconMapUnselected, 4);
                            selectedWidget.repaint();
                        }
                        showMessageOn(widget.getChild(), 0, (ResourceManager
                                        .getInstance().getStringSource())
                                        .getString(5185, "common"));
                    }
                }
                return true;
            } else {
                break;
            }
        default:
            break;
        }
        return super.showWidget(viewId, widget);
    }

    /**
     * Wraps a fixed int as a theme value: the handler gets a boxed 0 and a ResourceProvider whose
     * load returns the boxed id, for example a button width of 150.
     */
    protected final EventHandler2 createImageProvider(int id) {
        return new EventHandler2(BoxingCache.valueOf(0), new ResourceProvider(this,
                id));
    }

    /**
     * In view 35001, left and right keys page the list. A 10001 message from the list records a
     * new selected index and either logs an event or restarts the detail log. A 20001 message from
     * a web component finishes the log with its numeric poikey, and a 1036001 message from a
     * button remembers that button. Only the key and 10001 cases return without calling the
     * superclass.
     */
    @Override
    protected final boolean onMessage(CoreMessage msg) {
        switch (mvcContext.currentState) {
        case 35001:
            // key LEFT or RIGHT pressed turns to the previous or next result, as a swipe does
            if (msg.type == 2 && msg.point.x == 1 && (msg.point.y == 20 || msg.point.y == 21) && citizenPanel != null) {
                citizenPanel.getPeer().dispatch(msg.point.y == 21 ? 61000001 : 61000006, null);
                return true;
            }
            if (msg.type == 1) {
                if ((msg.holder != null)
                        && (msg.holder.value == 10001)
                        && (msg.source instanceof ItemList)) {
                    ItemList itemList = (ItemList) msg.source;
                    // The list's item count serves as the index here, and the same value is stored
                    // as the selected index.
                    com.fenvovel.tnui.core.Widget item = itemList
                            .findItem(itemList
                                    .getItemCount());
                    mvcContext
                            .putInt(POI_RES_SELECTED_INDEX, itemList.getItemCount());
                    // Stays -1 when the item is missing, is not a PoiDetailItem, or has no web
                    // view; any state other than 2 leads to the log restart.
                    int loadState = -1;
                    if ((item != null) && (item instanceof PoiDetailItem)) {
                        if (((PoiDetailItem) item).webView != null) {
                            loadState = ((PoiDetailItem) item).webView.getLoadState();
                        } else {
                            loadState = -1;
                        }
                    }

                    if (loadState == 2) {
                        PoiLogHelper.getInstance().logEvent(701,
                                itemList.getItemCount());
                    } else {
                        PoiLogHelper.getInstance().discardLog(701);
                        PoiLogHelper.getInstance().startDetailsLog(701,
                                itemList.getItemCount());
                    }

                    return true;
                } else if ((msg.holder != null)
                        && (msg.holder.value == 20001)
                        && (msg.source instanceof CitizenWebComponent)) {
                    if ((msg.source != null)
                            && (msg.source instanceof CitizenWebComponent)) {
                        CitizenWebComponent citizenWebComponent = (CitizenWebComponent) msg.source;
                        String poiKey = citizenWebComponent.getParameter("poikey");
                        // A missing or empty key skips logging, and a non-numeric key is logged as
                        // an error instead of ending the log.
                        if (poiKey != null && poiKey.length() > 0) {
                            try {
                                PoiLogHelper.getInstance().finishLog(701,
                                        Integer.valueOf(poiKey).intValue());
                            } catch (NumberFormatException e) {
                                Log2.logError(this.getClass().getName(), e);
                            }
                        }
                    }
                } else if ((msg.holder != null)
                        && (msg.holder.value == 1036001)
                        && (msg.source instanceof IconLabel)) {
                    // Any later favorite refresh in showWidget updates this button instead of the
                    // map button.
                    selectedWidget = ((IconLabel) msg.source);
                }
            }
            break;
        default:
            break;
        }
        return super.onMessage(msg);
    }

    /**
     * View 35001 always counts as a shown transient view.
     */
    @Override
    public final boolean isShownTransientView(int viewId) {
        if (viewId == 35001) {
            return true;
        }
        return super.isShownTransientView(viewId);
    }

    /**
     * Recycles each icon field holding an immutable image and sets it to null, so buildIcons
     * recreates it next time; mutable images stay in their fields. This runs before the superclass
     * clears its stack.
     */
    @Override
    public final void clearViewStack() {
        if ((iconPrimary != null) && (iconPrimary.isMutable() == false)) {
            iconPrimary.recycle();
            iconPrimary = null;
        }
        if ((iconPrimaryPressed != null)
                && (iconPrimaryPressed.isMutable() == false)) {
            iconPrimaryPressed.recycle();
            iconPrimaryPressed = null;
        }
        if ((iconMap != null) && (iconMap.isMutable() == false)) {
            iconMap.recycle();
            iconMap = null;
        }
        
        if ((iconMapSelected != null) && (iconMapSelected.isMutable() == false)) {
            iconMapSelected.recycle();
            iconMapSelected = null;
        }
        
        if ((iconMapUnselected != null) && (iconMapUnselected.isMutable() == false)) {
            iconMapUnselected.recycle();
            iconMapUnselected = null;
        }

        if ((iconPhone != null) && (iconPhone.isMutable() == false)) {
            iconPhone.recycle();
            iconPhone = null;
        }
        if ((iconPhoneDisabled != null)
                && (iconPhoneDisabled.isMutable() == false)) {
            iconPhoneDisabled.recycle();
            iconPhoneDisabled = null;
        }
        if ((iconRoute != null) && (iconRoute.isMutable() == false)) {
            iconRoute.recycle();
            iconRoute = null;
        }
        if ((iconRouteDisabled != null)
                && (iconRouteDisabled.isMutable() == false)) {
            iconRouteDisabled.recycle();
            iconRouteDisabled = null;
        }
        if ((iconShare != null) && (iconShare.isMutable() == false)) {
            iconShare.recycle();
            iconShare = null;
        }
        if ((iconShareDisabled != null)
                && (iconShareDisabled.isMutable() == false)) {
            iconShareDisabled.recycle();
            iconShareDisabled = null;
        }
        if ((iconCall != null) && (iconCall.isMutable() == false)) {
            iconCall.recycle();
            iconCall = null;
        }
        if ((iconCallDisabled != null)
                && (iconCallDisabled.isMutable() == false)) {
            iconCallDisabled.recycle();
            iconCallDisabled = null;
        }

        super.clearViewStack();
    }
}
