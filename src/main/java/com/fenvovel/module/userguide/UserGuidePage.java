/*
 * The guide screen: a background image, a swipeable list of guide pages over it, and a dot
 * indicator on top. createPanel builds this tree for panel 53000 and keeps the list and the
 * indicator in fields. onMessage then reacts to commands, key events and touch events by reloading
 * or moving the list and by moving the indicator's selected dot. Any message not answered early is
 * passed on to the base class. The menu hooks onCommand, showTransientView, handleEvent and
 * showWidget return fixed values.
 */
package com.fenvovel.module.userguide;

import com.fenvovel.module.alipay.AlipayTarget;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CountProvider;
import com.fenvovel.ui.citizen.ItemList;
import com.fenvovel.ui.citizen.ItemProvider;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.citizen.ZoomWidget;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;

public final class UserGuidePage extends MenuScreen implements AlipayTarget {

    /**
     * guide image res file name
     */
    static final String[] guideImages = new String[]{
            "user_guide_1.png",
            "user_guide_2.png",
            "user_guide_3.png",
            "user_guide_4.png",

            "user_guide_5.png"
    };

    /**
     * Stays null until createPanel(53000) runs, and every use in onMessage checks for null first.
     */
    private ItemList pageList = null;

    /**
     * Set together with pageList in createPanel and null-checked before each use.
     */
    private PageIndicator indicator = null;

    public UserGuidePage(ScreenLayout sd) {
        super(sd);
    }

    @Override
    protected final int onCommand(int code, CoreMessage msg) {
        // Returns -1 for every code; this screen reacts through onMessage.
        return -1;
    }

    @Override
    protected final ContainerWidget showTransientView(int mid) {
        return null;
    }

    @Override
    protected final boolean handleEvent(int pid, CommandSet set) {
        // Reports every event as handled.
        return true;
    }

    @Override
    protected final boolean showWidget(int mid, ContainerWidget menu) {
        return false;
    }

    @Override
    public final boolean onMessage(CoreMessage event) {
        // Type 1 commands 53000 and 53001 return true without reaching the base class. Command
        // 10001 breaks out and still reaches super.onMessage.
        switch (event.type) {
            case 1: {
                if (event.holder != null) {
                    int commandId = event.holder.value;
                    if (commandId == 53000) {
                        if (pageList != null) {
                            pageList.reload();
                        }
                        return true;
                    } else if (commandId == 53001) {
                        if (pageList != null) {
                            // Dispatches the same code, 61000001, that the type 2 case sends for y
                            // == 21.
                            pageList.getPeer().dispatch(61000001, null);
                        }
                        return true;
                    } else if (commandId == 10001) {
                        final Widget sender = event.source;
                        if (sender != null) {
                            if (sender instanceof ItemList) {
                                // The index is taken from the sender list's getItemCount() and
                                // applied only inside 0..pageCount-1. With five pages, a value of
                                // 5 leaves the dot unchanged.
                                int index = ((ItemList) sender).getItemCount();
                                // A local copy, so the null check and the writes use the same
                                // reference.
                                final PageIndicator indi = indicator;
                                if (indi != null) {
                                    if (index >= 0 && index < indi.pageCount) {
                                        indi.selected = index;
                                        indi.repaint();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 2:
                // key RIGHT pressed asks for the next page, as command 53001 does, key LEFT for the previous one
                if (event.point.x == 1 && (event.point.y == 21 || event.point.y == 20) && pageList != null) {
                    // Only point.x == 1 with y 21 or 20 is consumed: y 21 dispatches 61000001 and
                    // y 20 dispatches 61000006. Other keys go on to the base class.
                    pageList.getPeer().dispatch(event.point.y == 21 ? 61000001 : 61000006, null);
                    return true;
                }
                break;
            case 3: {
                if (event.pointerEvent != null) {
                    if (event.pointerEvent.action == 0) {
                        if (pageList != null) {
                            // On touch action 0, reload is called when the item count equals
                            // the current index minus 1, the same call command 53000 makes.
                            if (pageList.getItemCount() == pageList.getCurrentIndex() - 1) {
                                // Example: with 5 items and a current index of 6, 5 == 6 - 1 holds
                                // and the list reloads. Touch actions other than 0 change nothing
                                // here.
                                pageList.reload();
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }

        // Reached by every message not returned from above.
        return super.onMessage(event);
    }

    @Override
    protected final CommandSet createPanel(int menuId) {
        // Stays null for any menuId other than 53000, so callers get null for those ids.
        TimerPanel menu = null;
        switch (menuId) {
            case 53000: {
                menu = UiFactory.getInstance().createMenuView(53000);

                // pages
                pageList = UiFactory.createSpacer(0, 0);
                // The list's actions come back to this screen's onMessage, where command 10001
                // from an ItemList moves the indicator.
                pageList.setActionListener(this);
                final ItemProvider itemProvider = new UserGuideItems(this);
                pageList.setItemProvider(itemProvider);

                // background (root widget)
                final EventHandler2 sbg = new EventHandler2("user_guide_background.png", IconResources.instance);
                final ZoomWidget zoomWidget = new ZoomWidget(0);
                // The zoom widget goes into the menu's timer container, then receives the
                // background image, the page list and the foreground layer, in that order.
                menu.getTotalTimer().addChild(zoomWidget);
                zoomWidget.applyZoom(true);
                final AlignedImageWidget image = new AlignedImageWidget(0, sbg.getImage());
                image.lock(true);
                image.setDisabled(false);
                image.setPeerVisible(false);
                image.getTheme().put(-10000000, model.widthWidget);
                // 96 * 2 gives a CountProvider of 192, the same value each guide page uses.
                image.getTheme().put(1200001, new CountProvider(96 * 2));
                zoomWidget.addChild(image);
                zoomWidget.addChild(pageList);

                // foreground (page indicator)

                final ToggleWidget fgw = UiFactory.createWidget(0, true, 1);
                fgw.reset(false);

                fgw.getTheme().put(-10000000, model.widthWidget);
                // 99 / 3 is 33 in integer division.
                fgw.getTheme().put(1200001, new CountProvider(99 / 3));

                // spacer using the top offset
                final MinSizeWidget mbt = UiFactory.createEmptyWidget(0);
                // The spacer takes topOffset (key 0, which is 260 on an 800-pixel side). The cast
                // needs model to be a UserGuideDimens, which is what UserGuideModule passes in.
                mbt.getTheme().put(-10000001, ((UserGuideDimens) model).topOffset);
                // Five pages, one per guide image.
                indicator = new PageIndicator(0, UserGuidePage.guideImages.length);
                // bottomOffset is key 2, which is 10 on an 800-pixel side.
                indicator.getTheme().put(-10000001, ((UserGuideDimens) model).bottomOffset);
                indicator.setBounds(0, 0, 0, 0);
                fgw.addChild(indicator);
                // The indicator is added to the foreground before the spacer.
                fgw.addChild(mbt);
                zoomWidget.addChild(fgw);
            }
            break;
            default:
                break;
        }
        return menu;
    }
}
