/*
 * Draws the four views of the upgrade flow and shows the download's progress. showTransientView
 * builds each view from UiFactory widgets sized by UpgradeDimens. Every button carries a one-item
 * command list whose event the controller's table maps to the next view; the screen itself handles
 * no events or commands. Its mvcContext is the UpgradeTask, which supplies the offer's title and
 * body. Once the screen registers as its listener, the task pushes progress into onProgress, which
 * keeps the last percent so that a rebuilt progress view starts from it.
 */
package com.fenvovel.module.upgrade;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ProxyConfigDao;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.VisibleRangeWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;

public final class UpgradeScreen extends MenuScreen implements UpgradeActions,
                                                                UpgradeListener {

    private VisibleRangeWidget progressBar;

    private int progress;

    public UpgradeScreen(ScreenLayout layout) {
        super(layout);
    }

    @Override
    public final boolean isShownTransientView(int currentView) {
        // Marks the four upgrade views (offer, download, storage and error) as transient; other
        // ids go to MenuScreen.
        switch (currentView) {
            case 52003:
            case 52004:
            case 52005:
            case 52009:
                return true;
            default:
                return super.isShownTransientView(currentView);
        }
    }

    @Override
    protected final boolean handleEvent(int currentId, CommandSet commandSet) {
        return false;
    }

    @Override
    protected final boolean showWidget(int previousViewId,
                                       ContainerWidget previousView) {
        return false;
    }

    @Override
    protected final CommandSet createPanel(int viewId) {
        return null;
    }

    @Override
    protected final int onCommand(int currentId, CoreMessage m) {
        return -1;
    }

    @Override
    public final void onHide() {
        // After the base hide, registers the screen again so the task keeps forwarding progress;
        // onProgress stores the percent for the next time the bar is built.
        super.onHide();
        ((UpgradeTask) mvcContext).setListener(this);
    }

    @Override
    protected final ContainerWidget showTransientView(int resId) {
        ContainerWidget root = null;
        // Each case builds a full widget tree for one view id; any other id returns null.
        switch (resId) {
            case 52003: {
                // Offer view: a column whose top part holds the title over the body on
                // TOP_BACKGROUND. Its bottom row, on BOTTOM_BACKGROUND with rowHeight under theme
                // key -10000001, holds the two buttons.
                root = UiFactory.createPanel(resId);
                ToggleWidget right = UiFactory.createWidgetSimple(-1, true);
                ToggleWidget node_0 = UiFactory.createWidgetSimple(-1, true);
                ToggleWidget node_1 = UiFactory.createWidget(-1,true,3);
                ToggleWidget node_2 = UiFactory.createWidget(-1,true,3);
                ToggleWidget node_3 = UiFactory.createWidget(-1,false,3);
                node_0.getTheme().put(-10000006, ImageResolver.TOP_BACKGROUND);
                node_0.getTheme().put(-10000007, ImageResolver.TOP_BACKGROUND);
                node_3.getTheme().put(-10000007, ImageResolver.BOTTOM_BACKGROUND);
                node_3.getTheme().put(-10000006, ImageResolver.BOTTOM_BACKGROUND);
                node_3.getTheme().put(-10000001, ((UpgradeDimens) model).rowHeight);
                right.getTheme().put(-10000000, ((UpgradeDimens) model).largeGap);
                node_0.addChild(node_1);
                node_0.addChild(node_2);
                right.addChild(node_0);
                right.addChild(node_3);
                root.setChild(right);
                // These read back what UpgradeTask stored for command 4053004, which the table
                // runs on the transition into this view.
                String title = mvcContext.getString(UpgradeActions.TITLE_ID);
                String body = mvcContext.getString(UpgradeActions.BODY_ID);
                // Spacer rows built from empty widgets set the gaps: lineHeight above the title,
                // and textWidth below the title and below the body.
                MinSizeWidget node_4 = UiFactory.createEmptyWidget(0);
                node_4.getTheme().put(-10000001, ((UpgradeDimens) model).lineHeight);
                node_1.addChild(node_4);

                RichTextWidget node_6 = UiFactory.createNamedWidget(-1, title);
                node_6.setAlignment((byte) 1);
                node_6.setFont(Skin.getInstance().getImage(1000));
                node_1.addChild(node_6);

                MinSizeWidget node_HR = UiFactory.createEmptyWidget(0);
                node_HR.getTheme().put(-10000001, ((UpgradeDimens) model).textWidth);
                node_1.addChild(node_HR);

                RichTextWidget node_7 = UiFactory.createNamedWidget(-1, body);
                node_7.setFont(Skin.getInstance().getImage(48));
                node_7.getTheme().put(-10000000, ((UpgradeDimens) model).buttonSize);
                node_2.addChild(node_7);

                MinSizeWidget node_8 = UiFactory.createEmptyWidget(0);
                node_8.getTheme().put(-10000001, ((UpgradeDimens) model).textWidth);
                node_2.addChild(node_8);

                // The upgrade button emits 1053001, which the table turns into the storage check
                // 4053003.
                String label = ResourceManager.getInstance().getStringSource().getString(140002, "upgrade");
                IconLabel node_9 = UiFactory.getInstance().createTextEntry(0,label);
                node_9.setFont(Skin.getInstance().getImage(1002));
                node_9.getTheme().put(-10000000, ((UpgradeDimens) model).mediumGap);
                Menu2 cl = UiFactory.newCommandList();
                cl.addItem("", 1053001);
                node_9.setMenu(cl,1);
                node_9.setActionListener(this);
                label = ResourceManager.getInstance().getStringSource().getString(140004, "upgrade");
                // For a forced upgrade the second button gets the 140016 label; its 1053004 still
                // leads to -2147431647, where the controller exits the app.
                ProxyConfigDao proxyConfigDao = MiscDao.getInstance().getProxyConfigDao();
                if ("FORCE".equalsIgnoreCase(proxyConfigDao.getProxyName())) {
                    label = ResourceManager.getInstance().getStringSource().getString(140016, "upgrade");
                }
                IconLabel node_10 = UiFactory.getInstance().createTextEntry(0, label);
                node_10.setFont(Skin.getInstance().getImage(1002));
                node_10.getTheme().put(-10000000, ((UpgradeDimens) model).mediumGap);
                cl = UiFactory.newCommandList();
                cl.addItem("", 1053004);
                node_10.setMenu(cl,1);
                node_10.setActionListener(this);
                MinSizeWidget node_11 = UiFactory.createEmptyWidget(0);
                node_11.getTheme().put(-10000000, ((UpgradeDimens) model).smallGap);
                // The buttons sit in the bottom row with a smallGap spacer between them.
                node_3.addChild(node_9);
                node_3.addChild(node_11);
                node_3.addChild(node_10);
                break;
            }
            case 52004: {
                // Download view: the top part holds the 140008 text and the progress bar, and the
                // bottom row holds a single cancel button.
                root = UiFactory.createPanel(resId);
                ToggleWidget node_0 = UiFactory.createWidgetSimple(-1, true);
                ToggleWidget node_1 = UiFactory.createWidget(-1,true, 3);
                ToggleWidget node_2 = UiFactory.createWidget(-1,true, 3);
                ToggleWidget node_3 = UiFactory.createWidget(-1,true, 3);
                ToggleWidget node_4 = UiFactory.createWidget(-1,false, 3);
                node_3.getTheme().put(-10000001, ((UpgradeDimens) model).panelWidth);
                node_1.getTheme().put(-10000007, ImageResolver.TOP_BACKGROUND);
                node_1.getTheme().put(-10000006, ImageResolver.TOP_BACKGROUND);
                node_1.getTheme().put(-10000000, ((UpgradeDimens) model).buttonSize);
                node_4.getTheme().put(-10000007, ImageResolver.BOTTOM_BACKGROUND);
                node_4.getTheme().put(-10000006, ImageResolver.BOTTOM_BACKGROUND);
                node_4.getTheme().put(-10000001, ((UpgradeDimens) model).rowHeight);
                node_1.getTheme().put(-10000000, ((UpgradeDimens) model).largeGap);
                node_0.getTheme().put(-10000000, ((UpgradeDimens) model).largeGap);
                node_1.addChild(node_2);
                node_1.addChild(node_3);
                node_0.addChild(node_1);
                node_0.addChild(node_4);
                root.setChild(node_0);
                MinSizeWidget node_5 = UiFactory.createEmptyWidget(0);
                node_5.getTheme().put(-10000001, ((UpgradeDimens) model).lineHeight);
                node_2.addChild(node_5);
                String text = ResourceManager.getInstance().getStringSource().getString(140008, "upgrade");
                RichTextWidget node_6 = UiFactory.createNamedWidget(-1, text);
                node_6.setAlignment((byte) 1);
                node_6.setFont(Skin.getInstance().getImage(48));
                node_6.getTheme().put(-10000000,((UpgradeDimens) model).buttonSize);
                node_2.addChild(node_6);
                MinSizeWidget node_8 = UiFactory.createEmptyWidget(0);
                node_8.getTheme().put(-10000001, ((UpgradeDimens) model).textWidth);
                node_2.addChild(node_8);
                progressBar = UiFactory.createBackButton(-1);
                progressBar.getTheme().
                        put(-10000000,((UpgradeDimens) model).buttonSize);
                // The bar starts from the last stored percent, so rebuilding the view mid-download
                // does not show it empty.
                progressBar.setBounds(0, 0, 0, ((UpgradeDimens) model).textWidth.getValue());
                progressBar.setProgress(progress);
                progressBar.repaint();
                node_3.addChild(progressBar);
                // the bar hears the download's progress while it shows
                ((UpgradeTask) mvcContext).setListener(this);
                String label = ResourceManager.getInstance().getStringSource().getString(140006, "upgrade");
                IconLabel node_9 = UiFactory.getInstance().createTextEntry(0,label);
                node_9.setFont(Skin.getInstance().getImage(1002));
                node_9.getTheme().put(-10000000,((UpgradeDimens) model).mediumGap);
                Menu2 cl = UiFactory.newCommandList();
                // Cancel emits 1053004, which the table maps to -2147431647 with command 4053002,
                // cancelling download 10001.
                cl.addItem("", 1053004);
                node_9.setMenu(cl,1);
                node_9.setActionListener(this);
                node_4.addChild(node_9);
                break;
            }
            case 52005: {
                // Storage view, shown when 4053003 posts 2053004: two texts, then retry and leave
                // buttons.
                root = UiFactory.createPanel(resId);
                ToggleWidget node_0 = UiFactory.createWidgetSimple(-1, true);
                ToggleWidget node_1 = UiFactory.createWidget(-1,true, 3);
                ToggleWidget node_2 = UiFactory.createWidget(-1,false, 3);
                node_1.getTheme().put(-10000006, ImageResolver.TOP_BACKGROUND);
                node_1.getTheme().put(-10000007, ImageResolver.TOP_BACKGROUND);
                node_2.getTheme().put(-10000007, ImageResolver.BOTTOM_BACKGROUND);
                node_2.getTheme().put(-10000006, ImageResolver.BOTTOM_BACKGROUND);
                node_2.getTheme().put(-10000001, ((UpgradeDimens) model).rowHeight);
                node_0.getTheme().put(-10000000, ((UpgradeDimens) model).largeGap);
                node_0.addChild(node_1);
                node_0.addChild(node_2);
                root.setChild(node_0);
                MinSizeWidget node_3 = UiFactory.createEmptyWidget(0);
                node_3.getTheme().put(-10000001, ((UpgradeDimens) model).lineHeight);
                node_1.addChild(node_3);
                String text = ResourceManager.getInstance().getStringSource().getString(140007, "upgrade");
                RichTextWidget node_4 = UiFactory.createNamedWidget(-1, text);
                node_4.setFont(Skin.getInstance().getImage(1000));
                node_4.setAlignment((byte) 1);
                node_4.getTheme().put(-10000000, ((UpgradeDimens) model).buttonSize);
                node_1.addChild(node_4);
                MinSizeWidget node_5 = UiFactory.createEmptyWidget(0);
                node_5.getTheme().put(-10000001, ((UpgradeDimens) model).textWidth);
                node_1.addChild(node_5);
                text = ResourceManager.getInstance().getStringSource().getString(140013, "upgrade");
                RichTextWidget node_6 = UiFactory.createNamedWidget(-1, text);
                node_6.setFont(Skin.getInstance().getImage(48));
                node_6.setAlignment((byte) 1);
                node_4.getTheme().put(-10000000, ((UpgradeDimens) model).buttonSize);
                node_1.addChild(node_6);
                MinSizeWidget node_7 = UiFactory.createEmptyWidget(0);
                node_7.getTheme().put(-10000001, ((UpgradeDimens) model).textWidth);
                node_1.addChild(node_7);
                String label = ResourceManager.getInstance().getStringSource().getString(140003, "upgrade");
                IconLabel node_8 = UiFactory.getInstance().createTextEntry(0,label);
                node_8.setFont(Skin.getInstance().getImage(1002));
                node_8.getTheme().put(-10000000, ((UpgradeDimens) model).mediumGap);
                Menu2 cl = UiFactory.newCommandList();
                // Retry emits 1053003, which returns to -2147431646 and runs the storage check
                // again.
                cl.addItem("", 1053003);
                node_8.setMenu(cl,1);
                node_8.setActionListener(this);

                label = ResourceManager.getInstance().getStringSource().getString(140006, "upgrade");
                IconLabel node_9 = UiFactory.getInstance().createTextEntry(0,label);
                node_9.setFont(Skin.getInstance().getImage(1002));
                node_9.getTheme().put(-10000000, ((UpgradeDimens) model).mediumGap);
                cl = UiFactory.newCommandList();
                // Leave emits 1053004 and ends the flow through -2147431647.
                cl.addItem("", 1053004);
                node_9.setMenu(cl,1);
                node_9.setActionListener(this);
                MinSizeWidget node_10 =UiFactory.createEmptyWidget(0);
                node_10.getTheme().put(-10000000, ((UpgradeDimens) model).smallGap);
                node_2.addChild(node_8);
                node_2.addChild(node_10);
                node_2.addChild(node_9);
                break;
            }
            case 52009: {
                // Error view: a command menu titled 140014 whose one item emits 1053004. The table
                // reaches it when the task reports download error 1 or 2.
                String title = ResourceManager.getInstance().getStringSource().getString(140014, "upgrade");
                String label = ResourceManager.getInstance().getStringSource().getString(140005, "upgrade");
                Menu2 cl = UiFactory.newCommandList();
                cl.addItem(label, 1053004);
                root = UiFactory.getInstance().createCommandMenu(0, title, cl);
                break;
            }
        }
        return root;
    }

    @Override
    public final void onProgress(final int loadedPercent) {
        // The percent is kept even while no bar exists, and is applied when case 52004 builds one.
        progress = loadedPercent;
        if (progressBar != null) {
            progressBar.setProgress(loadedPercent);
            progressBar.repaint();
        }
    }

}
