/*
 * Builds the five-slot bottom menu bar for concrete screens and shows short popup messages over a
 * target widget. createMenu or createDefaultMenu fills a Command, and buildMenu or showMenu turns
 * it into widgets whose sizes come from the small provider classes. refreshView keeps the badge on
 * item 1001007 in step with AddressBook.getCount(). Popup requests go through postShow to a
 * ShowPopupTask, which stores the popup in the shared popup field; PopupDismisser and onMessage
 * clear it. onCommand and showTransientView from the subclass are consulted before the defaults
 * here.
 */
package com.fenvovel.mvc;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.MenuItem2;
import com.fenvovel.tnui.core.Point;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressInputWidget;
import com.fenvovel.ui.citizen.CountProvider;
import com.fenvovel.ui.citizen.LabeledIconWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.citizen.WipeAnimationWidget;
import com.fenvovel.ui.citizen.ZoomWidget;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.LongPressWidget;
import com.fenvovel.util.BoxingCache;

/**
 * Base screen that builds the bottom menu bar and shows transient popup messages.
 */
public abstract class MenuScreen extends ViewController {

    /**
     * Appended three times to a multi-line dialog title in buildDialog.
     */
    private static String separator = ".";

    /**
     * Menu container built by showMenu; removeContent and restoreContent detach it from container
     * and reattach it.
     */
    public Container content;

    /**
     * ZoomWidget created by showMenu that holds the moved frame children and the menu; it stays
     * null until showMenu gets past its checks.
     */
    protected Container container;

    /**
     * Popup currently on screen, or null. ShowPopupTask sets it; PopupDismisser and onMessage
     * clear it. A non-null value lets the next request reuse the popup or stop it.
     */
    public WipeAnimationWidget popup;

    public MenuScreen(ScreenLayout layout) {
        super(layout);
    }

    /**
     * Builds a five slot menu bar; slot 2 is left empty.
     */
    public static Command createMenu(int id, boolean alternate) {
        Command command = new Command(id);
        // With enabled false, buildMenu leaves out the item whose index equals command.priority.
        command.enabled = false;
        // Four parallel arrays indexed by slot; slot 2 keeps id 0 and null icons in both branches.
        command.itemIds = new int[5];
        command.actions = new EventHandler2[5];
        command.subItems = new EventHandler2[5];
        command.labelIds = new int[5];
        // The alternate set changes slots 0, 1 and 4; slot 1 of the default set uses the same
        // label and icons that the alternate set puts in slot 0.
        if (alternate) {
            command.itemIds[0] = 1001040;
            command.itemIds[1] = 1001038;
            command.itemIds[4] = 1001044;
            command.labelIds[0] = 5119;
            command.actions[0] = IconResources.bottomBarIcon5119;
            command.subItems[0] = IconResources.bottomBarIcon5119Focused;
            command.labelIds[1] = 5122;
            command.actions[1] = IconResources.bottomBarIcon5122;
            command.subItems[1] = IconResources.bottomBarIcon5122Focused;
            command.labelIds[4] = 5002;
            command.actions[4] = IconResources.bottomBarIcon5121;
            command.subItems[4] = IconResources.bottomBarIcon5121Focused;
        } else {
            command.itemIds[0] = 1001037;
            command.itemIds[1] = 1001040;
            command.itemIds[4] = 1001039;
            command.labelIds[0] = 5118;
            command.actions[0] = IconResources.bottomBarIcon5101;
            command.subItems[0] = IconResources.bottomBarIcon5101Focused;
            command.labelIds[1] = 5119;
            command.actions[1] = IconResources.bottomBarIcon5119;
            command.subItems[1] = IconResources.bottomBarIcon5119Focused;
            command.labelIds[4] = 5121;
            command.actions[4] = IconResources.bottomBarIcon5121;
            command.subItems[4] = IconResources.bottomBarIcon5121Focused;
        }
        // Slot 3 depends on two module flags: isExtendedMenu picks the id and label, and
        // isThemedMenu picks the icons. Unthemed menus use one icon for both the normal and the
        // focused state.
        command.itemIds[3] = ModuleConfig.isExtendedMenu() ? 1001043 : 1001028;
        command.labelIds[3] = ModuleConfig.isExtendedMenu() ? 5170 : 5158;
        if (!ModuleConfig.isThemedMenu()) {
            command.actions[3] = IconResources.bottomBarIcon5158;
        } else {
            command.actions[3] = IconResources.bottomBarIcon5158Alt;
        }
        if (!ModuleConfig.isThemedMenu()) {
            command.subItems[3] = IconResources.bottomBarIcon5158;
        } else {
            command.subItems[3] = IconResources.bottomBarIcon5158AltFocused;
        }
        // Labels are looked up for all five slots, so the empty slot 2 asks the string source for
        // id 0 in the "common" table.
        command.labels = new String[5];
        for (int i = 0; i < 5; i++) {
            String label = ResourceManager.getInstance().getStringSource().getString(command.labelIds[i], "common");
            command.labels[i] = label;
        }
        return command;
    }

    /**
     * Prepares model data using packaging / decoding.
     * We put type and value in one int.
     *
     * @param r the type, stored in the high byte
     * @param types the value, stored in the low 24 bits
     * @return the prepared model data
     */
    public static int prepareModelData(final int r, final int types) {
        // Worked example: prepareModelData(2, 5) gives 2 << 24 = 33554432, plus 5, which is
        // 33554437; getModelType then returns 2 and getModelValue returns 5. types must fit in 24
        // non-negative bits, or the addition carries into the type byte.
        int prepared = r << 24;
        return prepared + types;
    }

    /**
     * Builds the default menu bar; slot 2 is left empty.
     */
    protected static Command createDefaultMenu(int id) {
        Command command = new Command(id);
        command.itemIds = new int[5];
        command.actions = new EventHandler2[5];
        command.subItems = new EventHandler2[5];
        command.labelIds = new int[5];
        // enabled is false here as well, so buildMenu drops the item at command.priority.
        command.enabled = false;
        command.itemIds[0] = 1001006;
        command.itemIds[1] = 1001007;
        command.itemIds[3] = 1001009;
        command.itemIds[4] = 1001010;
        command.labelIds[0] = 5100;
        command.labelIds[1] = 5101;
        command.labelIds[3] = 5120;
        command.labelIds[4] = 5107;
        command.actions[0] = IconResources.bottomBarIcon5100;
        command.actions[1] = IconResources.bottomBarIcon5101;
        command.actions[3] = IconResources.bottomBarIcon5120;
        command.actions[4] = IconResources.bottomBarIcon5107;
        command.subItems[0] = IconResources.bottomBarIcon5100Focused;
        command.subItems[1] = IconResources.bottomBarIcon5101Focused;
        command.subItems[3] = IconResources.bottomBarIcon5120Focused;
        command.subItems[4] = IconResources.bottomBarIcon5107Focused;
        // Labels are fetched for every slot, including slot 2 with its id of 0.
        command.labels = new String[5];
        for (int i = 0; i < 5; i++) {
            String label = ResourceManager.getInstance().getStringSource().getString(command.labelIds[i], "common");
            command.labels[i] = label;
        }
        return command;
    }

    /**
     * @return the type stored by {@link #prepareModelData(int, int)}
     */
    protected static int getModelType(int data) {
        // Arithmetic shift: a type of 128 or more comes back negative, so data built with type 255
        // yields -1.
        return data >> 24;
    }

    /**
     * @return the value stored by {@link #prepareModelData(int, int)}
     */
    protected static int getModelValue(int data) {
        // Keeps bits 0 to 23, so values from 0 to 16777215 round-trip unchanged.
        return 0xffffff & data;
    }

    /**
     * Turns a Command into a root container with one widget per slot, minus the skipped priority
     * slot; final2 enables the badge widget for item 1001007. The item at command.priority, kept
     * only when command.enabled is true, goes into its own wrapper container with the
     * selected-item theme. The other items share a SizeProvider width. Each built widget reports
     * clicks to this screen through setActionListener.
     */
    protected final Container buildMenu(final Command command, final boolean final2) {
        ToggleWidget menuContainer = null;
        final int size = command.itemIds.length;
        final boolean enabled = command.enabled;

        // Theme for the selected item
        Theme overTheme = new Theme();
        EventHandler2 oldPixel = model.halfWidget;
        overTheme.put(-10000000, oldPixel);
        overTheme.put(-10000001, oldPixel);

        // Theme for the other items
        Theme overSizeTheme = new Theme();
        // SizeProvider derives the item width from the screen width and the command's slot count,
        // so this one theme entry serves every non-priority item.
        EventHandler2 newDynamicSize = new EventHandler2(BoxingCache.valueOf(0), new SizeProvider(this, enabled, command));
        overSizeTheme.put(-10000000, newDynamicSize);
        EventHandler2 marginPixel = model.marginWidget;
        overSizeTheme.put(-10000001, marginPixel);

        Menu2 subMenu;
        Container root = null;
        if (ModuleConfig.isWideLayout()) {
            root = UiFactory.createWidget(0, false, 3);
        } else {
            root = UiFactory.createWidget(0, false, 2);
        }
        oldPixel = model.marginWidget;
        root.getTheme().put(-10000001, oldPixel);
        // With a top bar, the root gets ImageResolver.emptyAction under keys -10000006 and
        // -10000007; without one, it paints the stretched menu bar background instead.
        if (ModuleConfig.hasTopBar()) {
            EventHandler2 e = ImageResolver.emptyAction;
            root.getTheme().put(-10000007, e);
            root.getTheme().put(-10000006, e);
        } else {
            root.setPainter(new BackgroundPainter(this, root));
        }
        FontMetrics defaultLabelFont = Skin.getInstance().getImage(1004);
        for (int i = 0; i < size; i++) {
            // Skips the priority slot when the command is disabled.
            if (command.priority != i || enabled) {
                // An item is selected when its id equals command.type.
                final boolean isSelected = command.type == command.itemIds[i] ? true : false;

                // Optional label for this item.
                final String label =
                    command.labels != null && command.labels.length > i && command.labels[i] != null ? command.labels[i] : null;

                LabeledIconWidget cmd = null;
                IconLabel wd = null;
                // Only item 1001007, and only when final2 is set, becomes a LabeledIconWidget that
                // can show a count badge; every other item is a plain IconLabel.
                if (command.itemIds[i] == 1001007 && final2) {

                    cmd = new LabeledIconWidget(command.itemIds[i], label, command.subItems[i].getImage(),
                        command.actions[i].getImage(), "0", null);
                    cmd.setAlignment(0);
                    cmd.setColors6(Skin.getInstance().getColor(0), Skin.getInstance().getColor(0));
                    cmd.setParent(Skin.getInstance().getImage(34));
                    // MiscDao is refreshed before each AddressBook.getCount() read. With a count
                    // of 3 the badge shows the alarm circle icon and the text "3"; with 0 it keeps
                    // the plain icons.
                    MiscDao.getInstance().refresh();
                    final int c = AddressBook.getCount();
                    if (c > 0) {
                        MiscDao.getInstance().refresh();
                        final int count = AddressBook.getCount();
                        cmd.setIcon(IconResources.receiveAlarmCircleUnfocused.getImage());
                        cmd.setText("" + count);
                    }

                } else {
                    wd = new IconLabel(command.itemIds[i], label);
                }

                subMenu = UiFactory.newCommandList();

                // The selected item's menu entry carries -1 instead of its own id, and every other
                // entry carries its item id.
                subMenu.addItem("", isSelected ? -1 : command.itemIds[i]);

                // The LabeledIconWidget is assigned to wd so the styling below applies to
                // whichever widget was built.
                if (cmd != null) {
                    cmd.setMenu(subMenu, 1);
                    wd = cmd;
                } else {
                    wd.setMenu(subMenu, 1);
                }

                wd.setActionListener(this);
                wd.setFont(defaultLabelFont);
                wd.setSecondaryFont(defaultLabelFont);
                // When subItems is missing or its length differs from actions, both icon states
                // use the normal icon. Otherwise the first state is the focused icon, and the
                // second is focused only for the selected item.
                if (command.subItems == null || command.subItems.length != command.actions.length) {
                    wd.setIcons(command.actions[i].getImage(), command.actions[i].getImage(), 16);
                } else {
                    wd.setIcons(command.subItems[i].getImage(), isSelected ? command.subItems[i].getImage() : command.actions[i].getImage(),
                        16);
                }
                // Selected text uses skin color 31, the same as the first color; unselected text
                // uses 32.
                int activeTextColor = isSelected ? Skin.getInstance().getColor(31) : Skin.getInstance().getColor(32);

                wd.setColors(Skin.getInstance().getColor(31), activeTextColor);

                // Reached only when command.enabled is true, since a disabled priority slot was
                // skipped above.
                if (command.priority == i) {
                    // The item at the priority slot gets its own wrapper container.
                    Theme theme = wd.getTheme();
                    EventHandler2 actionType = ImageResolver.selectAction;
                    theme.put(-10000006, actionType);
                    actionType = ImageResolver.cancelAction;
                    theme.put(-10000007, actionType);

                    // Adds the selected-item entries from overTheme after the two action entries.
                    theme.putAll(overTheme);

                    // The wrapper's -10000000 entry comes from LargeSizeProvider on wide layouts
                    // and from model.halfWidget otherwise.
                    if (ModuleConfig.isWideLayout()) {
                        menuContainer = UiFactory.createWidget(0, true, 17);
                        EventHandler2 dynamicSize =
                            new EventHandler2(BoxingCache.valueOf(0), new LargeSizeProvider(this));

                        menuContainer.getTheme().put(-10000000, dynamicSize);
                    } else {
                        menuContainer = UiFactory.createWidget(0, true, 16);
                        EventHandler2 oldPixels = model.halfWidget;
                        menuContainer.getTheme().put(-10000000, oldPixels);
                    }
                    menuContainer.addChild(wd);

                    oldPixel = model.marginWidget;
                    menuContainer.getTheme().put(-10000001, oldPixel);
                    root.addChild(menuContainer);
                } else {
                    // Non-priority items get bounds (0, 12, 0, 0) and the shared theme. On wide
                    // layouts, a per-item copy of overSizeTheme gets a FlagSizeProvider entry
                    // under -10000000, so the shared theme itself is not changed.
                    wd.setBounds(0, 12, 0, 0);
                    if (ModuleConfig.isWideLayout()) {
                        Theme overOverSizeTheme = new Theme();
                        overOverSizeTheme.putAll(overSizeTheme);
                        final EventHandler2 finalSize = new EventHandler2(BoxingCache.valueOf(0), new FlagSizeProvider(this, enabled));

                        overOverSizeTheme.put(-10000000, finalSize);

                        wd.getTheme().putAll(overOverSizeTheme);
                    } else {
                        wd.getTheme().putAll(overSizeTheme);
                    }
                    root.addChild(wd);
                }
            }
        }
        return root;
    }

    /**
     * Takes the two bounds from model.heightWidget and model.sideWidget.
     */
    public AlignedLabel buildDialog(String dialogTitle, boolean supportsMultiLine) {
        return buildDialog(dialogTitle, supportsMultiLine, model.heightWidget.getValue(), model.sideWidget.getValue());
    }

    /**
     * Returns null for a null title. height feeds a FixedSizeProvider under key -10000000 and
     * width feeds a FixedOffsetProvider under -10000001; each hands back its stored value
     * unchanged.
     */
    protected final AlignedLabel buildDialog(String dialogTitle, boolean supportsMultiLine, int height, int width) {
        AlignedLabel bubble = null;
        if (dialogTitle != null) {
            int textColorRGBDialog = Skin.getInstance().getColor(0);
            bubble = UiFactory.createTextField(11122, dialogTitle);
            EventHandler2 toggleAction = ImageResolver.titleAction;
            bubble.getTheme().put(-10000006, toggleAction);
            toggleAction = ImageResolver.titleAction;
            bubble.getTheme().put(-10000007, toggleAction);
            bubble.setColors(textColorRGBDialog, textColorRGBDialog);
            EventHandler2 fixedSize = new EventHandler2(BoxingCache.valueOf(0), new FixedSizeProvider(this, height));
            bubble.getTheme().put(-10000000, fixedSize);
            EventHandler2 fixedOffset = new EventHandler2(BoxingCache.valueOf(0), new FixedOffsetProvider(this, width));
            bubble.getTheme().put(-10000001, fixedOffset);
            setTitleByLength(bubble, dialogTitle);

            // Multi-line titles get the separator three times as i runs from 1 to 3, so "Saving"
            // becomes "Saving..." as the second text.
            StringBuffer strTitle = new StringBuffer(dialogTitle);
            if (supportsMultiLine) {
                for (int i = 1; i < 4; i++) {
                    strTitle.append(separator);
                }
                bubble.setText2(strTitle.toString());
            }
            bubble.setAlignment(1);
        }
        return bubble;
    }

    /**
     * Targets CitizenMapController's widget with the loading flag set, so ShowPopupTask goes ahead
     * even while an earlier popup is still wiping.
     */
    protected void showMessage(int x, String msg, int duration) {
        showMessageTimed(x, msg, duration, true);
    }

    protected void showMessageTimed(int x, String msg, int duration, boolean isLoading) {
        showPopup(CitizenMapController.getInstance(), x, msg, duration, isLoading);
    }

    protected final void showMessageAt(int x, String msg, int duration, int time, int w, int h, int idWidget) {
        postShow(CitizenMapController.getInstance(), 0, msg, duration, time, w, h, idWidget, true);
    }

    /**
     * Same path as showMessage, with a fixed duration of 3000.
     */
    public void showToast(int x, String msg) {
        showPopup(CitizenMapController.getInstance(), x, msg, 3000, true);
    }

    /**
     * GraphicsFactory.instance must be a DisplayCanvas, or the cast throws ClassCastException. The
     * work is handed to runOnUiThread2, so all changes to popup happen inside ShowPopupTask.run.
     */
    private void postShow(final Widget target, final int x, final String msg, final int duration, int w, int h,
        int timeInterval, int idWidget, final boolean isLoading) {
        DisplayCanvas dc = (DisplayCanvas) GraphicsFactory.instance;
        dc.runOnUiThread2(new ShowPopupTask(this, isLoading, target, duration, x, msg, timeInterval, idWidget, w, h));
    }

    /**
     * Bounds trace: w is model.ResetCenter, h is model.paddingWidget plus the status bar height,
     * and the heightWidget and sideWidget values become the task's offsetX and offsetY.
     * ShowPopupTask also passes those two to buildDialog as its height and width, matching the
     * public buildDialog.
     */
    private void showPopup(Widget target, int x, String msg, int duration, boolean isLoading) {
        postShow(target, x, msg, duration, model.ResetCenter.getValue(),
            model.paddingWidget.getValue() +
                ModuleConfig.getStatusBarHeight(), model.heightWidget.getValue(),
            model.sideWidget.getValue(), isLoading);
    }

    /**
     * Popup over any target widget, with duration 3000 and index 0.
     */
    protected final void showMessageOn(Widget target, int x, String msg) {
        showPopup(target, 0, msg, 3000, true);
    }

    /**
     * Like showMessageOn, but with a caller-chosen duration.
     */
    protected final void showMessageOnTimed(Widget target, int x, String msg, int duration) {

        showPopup(target, 0, msg, duration, true);
    }

    /**
     * Posts straight to postShow with the caller's values instead of the model-derived bounds that
     * showPopup supplies, always with duration 3000.
     */
    protected final void showMessageOnAt(Widget target, int x, String msg, int duration, int time, int w, int h,
        int idWidget) {
        postShow(target, 0, msg, 3000, time, w, h, idWidget, true);
    }

    /**
     * Moves the frame's children into a zoom container next to a freshly built menu.
     */
    protected final void showMenu(TimerPanel frame, final Command button) {
        // Returns without change for a null frame or command, or when itemIds or actions is null
        // or their lengths differ.
        if (frame == null || !(button != null && button.itemIds != null && button.actions != null)) {
            return;
        }
        if (button.itemIds.length != button.actions.length) {
            return;
        }
        // The menu is built through rebuildMenu from the frame's left timer, and subclasses may
        // override that step.
        content = rebuildMenu(frame.getLeftTimer(), button);

        Container top = content;

        ToggleWidget mid = (ToggleWidget) frame.getTotalTimer();

        ToggleWidget moveTarget = new ToggleWidget(0, true);

        // Moves every child of the total timer into moveTarget in order. The count is read once
        // and index 0 is taken on each pass, because each removal shifts the rest down; with
        // children A, B and C the passes take A, then B, then C.
        if (mid.getChildCount() > 0) {
            int size2 = mid.getChildCount();
            for (int i = 0; i < size2; i++) {
                Widget touchTarget2 = mid.getChild(0);
                mid.removeAt(0);
                moveTarget.addChild(touchTarget2);
            }
        }

        ZoomWidget zoom = new ZoomWidget(0);

        // moveTarget and the menu get CountProvider values 192 and 96 under key 1200001 before
        // both go into the zoom widget. Since mid was emptied above, the zoom widget becomes its
        // only child.
        moveTarget.getTheme().put(1200001, new CountProvider(192));
        zoom.addChild(moveTarget);
        top.getTheme().put(1200001, new CountProvider(96));
        zoom.addChild(top);
        mid.addChild(zoom);
        zoom.applyZoom(true);
        // Kept so removeContent and restoreContent can find the zoom widget later.
        container = zoom;

    }

    /**
     * Does nothing until showMenu has set both container and content.
     */
    protected final void removeContent() {
        if (container != null) {
            if (content != null) {
                container.removeChild(content);
            }
        }
    }

    protected final void restoreContent() {
        if (container != null) {
            if (content != null) {

                // Detaches content from whatever parent holds it, so after restoring it sits under
                // container alone.
                if (content.getParent() != null) {
                    ((Container) content.getParent()).removeChild(content);
                }

                container.addChild(content);
            }
        }
    }

    /**
     * Picks the font by title length: more than 11 characters uses skin font 1013, 7 to 11 uses
     * 1017, and anything shorter, or null, uses 1014. "Hello World" has 11 characters, so it gets
     * 1017.
     */
    public static void setTitleByLength(AlignedLabel bubble, String title) {
        if (title != null && title.length() > 11) {
            bubble.setFont(Skin.getInstance().getImage(1013));
        } else if (title != null && title.length() > 6) {
            bubble.setFont(Skin.getInstance().getImage(1017));
        } else {
            bubble.setFont(Skin.getInstance().getImage(1014));
        }
    }

    @Override
    protected boolean onMessage(CoreMessage msg) {

        // A type 1 message carrying 1001042 clears popup and is consumed; every other message goes
        // to the superclass.
        if (msg.type == 1) {

            switch (msg.holder.value) {
            case 1001042:
                popup = null;
                return true;

            }

        }
        return super.onMessage(msg);
    }

    @Override
    protected final int mapEventToId(int commandItem, CoreMessage currentMessage) {
        // The subclass mapping comes first; -1 means unhandled, and only then are the fallbacks
        // tried.
        int id = onCommand(commandItem, currentMessage);
        if (id == -1) {
            switch (commandItem) {
            // Maps -2147483632 to 1001001, the same id the default error dialog in createWidget
            // offers.
            case -2147483632:
                id = 1001001;
                break;
            }
            if (id == -1) {
                // For type 2 messages the point is matched as a pair. (2, 34) yields 1001014 only
                // when the source's command set container has a descendant with id 11114, and (3,
                // 34) yields 1001008.
                if (currentMessage.type == 2) {
                    Point point = currentMessage.point;
                    if (point.x == 2 && point.y == 34) {
                        Widget button = null;
                        Widget widget = currentMessage.source;
                        if (widget != null && widget.findCommandSet() != null) {
                            Container container = widget.findCommandSet().getContainer();
                            if (container != null) {
                                button = container.findDescendantById(container, 11114);
                            }
                        }

                        if (button != null) {
                            id = 1001014;
                        }
                    } else if (point.x == 3 && point.y == 34) {
                        // the search key held down asks for voice search, as on Android
                        id = 1001008;
                    }
                }
            }
        }
        return id;
    }

    /**
     * Return -1 for items the subclass does not handle, so mapEventToId can apply its fallbacks.
     */
    protected abstract int onCommand(int commandItem, final CoreMessage currentMessage);

    /**
     * @param commandItem
     * @return the widget for the id, or null to fall back to the default dialogs
     */
    protected abstract ContainerWidget showTransientView(final int commandItem);

    /**
     * The default ignores frame and builds the menu with the 1001007 badge enabled.
     */
    protected Container rebuildMenu(final Container frame, final Command button) {
        Container top = buildMenu(button, true);
        return top;
    }

    /**
     * Queues a PopupDismisser, so any popup still showing is stopped and the field cleared.
     */
    protected void scheduleRefresh() {
        DisplayCanvas dc = (DisplayCanvas) GraphicsFactory.instance;
        dc.runOnUiThread2(new PopupDismisser(this));
    }

    @Override
    protected final boolean refreshView(final int commandItem, final CommandSet commandSet) {
        // Keeps the badge in step with AddressBook before the subclass sees the event: a count of
        // 0 clears the text and icon, and any other count shows the number with the alarm icon.
        Widget button = commandSet.findWidget(1001007);
        if (button instanceof LabeledIconWidget) {
            LabeledIconWidget cmd = (LabeledIconWidget) button;
            MiscDao.getInstance().refresh();
            final int c = AddressBook.getCount();
            if (c == 0) {
                if (cmd != null) {
                    cmd.setText("");
                    cmd.setIcon((Image) null);
                }

            } else {

                if (cmd != null) {
                    MiscDao.getInstance().refresh();
                    final int count = AddressBook.getCount();
                    cmd.setText("" + count);
                    cmd.setIcon(IconResources.receiveAlarmCircleUnfocused.getImage());
                }

            }
        }
        // The subclass result is returned as is.
        return handleEvent(commandItem, commandSet);
    }

    protected abstract boolean handleEvent(final int commandItem, final CommandSet commandSet);

    @Override
    protected void onAttach() {

        // Dismisses any leftover popup after the base attach has run.
        super.onAttach();
        scheduleRefresh();

    }

    @Override
    protected final CommandSet createView(final int commandItem) {

        // Every new view also dismisses the current popup before the subclass builds its panel.
        scheduleRefresh();

        return createPanel(commandItem);
    }

    protected abstract CommandSet createPanel(final int commandItem);

    @Override
    protected final ContainerWidget createWidget(final int id) {
        // The subclass gets the first chance. The switch below covers only ids for which it
        // returned null, and any other id still yields null.
        ContainerWidget result = showTransientView(id);

        if (result == null) {

            // Default dialogs for ids the subclass does not handle.
            switch (id) {

            // Network error dialog: the message comes from KEY_NETWORK_ERROR_MESSAGE, with one
            // entry, string 5001, mapped to 1001001.
            case -2147483637: {
                String strDialog = mvcContext.getString(KEY_NETWORK_ERROR_MESSAGE);

                Menu2 dialogMenu = UiFactory.newCommandList();

                final int cmdSetOptions = 1001001;
                String strHelp = ResourceManager.getInstance().getStringSource().getString(5001, "common");
                dialogMenu.addItem(strHelp, cmdSetOptions);

                LongPressWidget help = UiFactory.getInstance().createCommandMenu(id, strDialog, dialogMenu);
                result = help;
                help.setActionListener(this);

                break;
            }
            // Generic error dialog built from KEY_ERROR_MESSAGE with the same single 1001001
            // entry.
            case -2147483632:
                Menu2 alertMenu = UiFactory.newCommandList();
                alertMenu.addItem(ResourceManager.getInstance().getStringSource().getString(5001, "common"), 1001001);
                result = UiFactory.getInstance().createCommandMenu(id, mvcContext.getString(KEY_ERROR_MESSAGE), alertMenu);
                break;

            // Address choice dialog titled with string 5167 and three entries: string 5168 maps to
            // 1001041, 5169 to 1001031 and 5003 to 1001002.
            case -2147483614: {
                AddressInputWidget h;
                Menu2 listCommands = UiFactory.newCommandList();

                String title = ResourceManager.getInstance().getStringSource().getString(5167, "common");
                String atAddress = ResourceManager.getInstance().getStringSource().getString(5168, "common");
                String atPOI = ResourceManager.getInstance().getStringSource().getString(5169, "common");
                String s = ResourceManager.getInstance().getStringSource().getString(5003, "common");
                listCommands.addItem(atAddress, 1001041);
                listCommands.addItem(atPOI, 1001031);
                listCommands.addItem(s, 1001002);

                // count is 3 here and is handed to each SizeValue together with that entry's font.
                int count = listCommands.items.size();

                h = new AddressInputWidget(id, title, false);

                h.setTitleFont(Skin.getInstance().getImage(1003));
                // The dialog takes MinDimensionProvider under -10000000 and ScreenFractionProvider
                // under key 10000, both derived from the screen size.
                EventHandler2 minSizeProvider =
                    new EventHandler2(BoxingCache.valueOf(0), new MinDimensionProvider(this));
                h.getTheme().put(-10000000, minSizeProvider);

                EventHandler2 screenSize =
                    new EventHandler2(BoxingCache.valueOf(0), new ScreenFractionProvider(this));
                h.getTheme().put(10000, screenSize);

                // Each entry becomes a text entry whose one-item menu carries that entry's id. A
                // HalfSizeValue built from the entry's font is passed to setClickHandler on each
                // pass.
                for (int i = 0; i < listCommands.items.size(); i++) {
                    MenuItem2 curItem = listCommands.getItem(i);

                    final IconLabel textField = UiFactory.getInstance().createTextEntry(0, curItem.text);
                    FontMetrics font = textField.getFont();

                    EventHandler2 imageSize = new EventHandler2(BoxingCache.valueOf(0), new SizeValue(this, count, font, curItem));
                    textField.getTheme().put(-10000000, imageSize);

                    Menu2 addressMenu = UiFactory.newCommandList();
                    addressMenu.addItem("", curItem.id);

                    textField.setMenu(addressMenu, 1);

                    EventHandler2 pixelSize = new EventHandler2(BoxingCache.valueOf(0), new HalfSizeValue(this, font));
                    h.setClickHandler(pixelSize);

                    h.setPainter(textField);
                }
                result = h;

                break;
            }
            }
        }
        return result;
    }
}
