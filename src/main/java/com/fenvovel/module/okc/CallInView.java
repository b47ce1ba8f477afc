/*
 * Builds the views for the call-in screen states and saves the checkbox choice. showTransientView
 * creates the intro page for state -2147436642: a title, the call-in text with the formatted
 * number, an image, a checkbox and a command label. It also creates a titled list for -2147436647
 * and a one-command message menu for -2147436643. Sizes come from the CallInDataProvider model
 * through theme entries. When the label's command 1047000 leaves the intro page, canPrepareModel
 * stores the checkbox state as settings flag 1037, which CallInPresenter reads to skip the intro
 * page next time.
 */
package com.fenvovel.module.okc;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.LocaleFormatter;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AspectImageWidget;
import com.fenvovel.ui.citizen.SelectableIconWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.LongPressWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;

public final class CallInView extends MenuScreen implements CallInCommands {
    /**
     * Set only when the intro page is built; while it is null, canPrepareModel saves nothing.
     */
    private SelectableIconWidget callInWidget = null;

    public CallInView(ScreenLayout layout) {
        super(layout);
    }

    @Override
    public final boolean canPrepareModel(int modelId, int action) {
        switch (modelId) {
            case -2147436642:
                if (action == 1047000 && this.callInWidget != null) {
                    boolean b = this.callInWidget.isChecked();
                    // CallInPresenter reads flag 1037 on action 4048002 to choose between posting
                    // 2048005 and 2048004.
                    MiscDao.getInstance().getSettings().putBoolean(1037, b);
                    MiscDao.getInstance().getSettings().store.flush();
                }
                break;
            default:
                break;
        }
        // The result always comes from the superclass, whether or not anything was saved.
        return super.canPrepareModel(modelId, action);
    }

    @Override
    protected final CommandSet createPanel(int id) {
        // No command panel is built for any id.
        return null;
    }

    @Override
    protected final boolean handleEvent(int id, CommandSet commands) {
        return false;
    }

    @Override
    protected final int onCommand(int id, CoreMessage msg) {
        return -1;
    }

    @Override
    protected final boolean showWidget(int id, ContainerWidget widget) {
        return false;
    }

    @Override
    protected final ContainerWidget showTransientView(int id) {
        LongPressWidget listx;
        switch (id) {
            case -2147436647:
                // Shown in state -2147436647, the state whose entry action 4048001 sends the proxy
                // request.
                return UiFactory.getInstance().createTitledList(id, ResourceManager.getInstance().getStringSource().getString(5152, "common"));
            case -2147436643:
                // Despite its name, this holds the message that showMessageAndEnd stored. It goes
                // to createCommandMenu with a single item, common string 5001, whose command
                // 1001001 returns to state 5.
                String serverNum = this.mvcContext.getString(CMD_SHOW_MSG);
                Menu2 menu = UiFactory.newCommandList();
                menu.addItem(ResourceManager.getInstance().getStringSource().getString(5001, "common"), 1001001);
                listx = UiFactory.getInstance().createCommandMenu(id, serverNum, menu);
                listx.setActionListener(this);
                return listx;
            case -2147436642:
                ToggleWidget tab = UiFactory.createWidget(0, true, 3);
                ToggleWidget tabcontent = UiFactory.createWidget(1004, true, 17);
                ToggleWidget stk2 = UiFactory.createWidget(0, false, 6);
                // Entries -10000000 and -10000001 take the provider handlers for keys 3 and 4, so
                // CallInDataProvider resolves these sizes.
                tabcontent.getTheme().put(-10000000, ((CallInDataProvider) this.model).defaultWidth);
                tabcontent.getTheme().put(-10000001, ((CallInDataProvider) this.model).phoneWidget);
                tabcontent.getTheme().put(-10000007, ImageResolver.focusedIcon);
                tabcontent.getTheme().put(-10000006, ImageResolver.focusedIcon);
                // The top offset is the header image height plus 10.
                tabcontent.setBounds(30, Skin.getInstance().getImage(1003).getHeight() + 10, 30, 0);
                AlignedLabel title = UiFactory.createTextField(0, ResourceManager.getInstance().getStringSource().getString(6126, "about"));
                title.setFont(Skin.getInstance().getImage(65));
                // The title's -10000001 entry follows key 1, the header image height; the
                // MinSizeWidget below gets key 2 the same way.
                title.getTheme().put(-10000001, ((CallInDataProvider) this.model).headerWidget);
                MinSizeWidget importantMessage = new MinSizeWidget(0);
                importantMessage.getTheme().put(-10000001, ((CallInDataProvider) this.model).footerWidget);
                stk2.addChild(title);
                tabcontent.addChild(stk2);
                tabcontent.addChild(importantMessage);
                String aboutUsStr = ResourceManager.getInstance().getStringSource().getString(6127, "about");
                LocaleFormatter lf = ResourceManager.getInstance().getConverter();
                String phoneNum = this.mvcContext.getString(CMD_CALL_IN_CANCEL);
                // A null or blank number becomes empty. A ten-digit number that starts with 400 or
                // 800 is split 3-3-4, so 8005550123 becomes 800-555-0123. Any other number, such
                // as a seven-digit one, stays as trimmed.
                if (phoneNum != null && phoneNum.trim().length() != 0) {
                    phoneNum = phoneNum.trim();
                    if (phoneNum.length() >= 10) {
                        if (phoneNum.length() == 10) {
                            String begin = phoneNum.substring(0, phoneNum.length() - 7);
                            if (begin.equals("400") || begin.equals("800")) {
                                phoneNum = begin + "-" + phoneNum.substring(begin.length(), begin.length() + 3) + "-" + phoneNum.substring(begin.length() + 3);
                            }
                        } else if (phoneNum.length() < 11) {
                            phoneNum = "";
                        }
                    }
                } else {
                    phoneNum = "";
                }
                // The about-string 6127 is formatted with an empty string and the number as its
                // two arguments.
                RichTextWidget richTextWidget = UiFactory.getInstance().createNamedWidget(0, lf.format(aboutUsStr, new String[]{"", phoneNum}));
                richTextWidget.setFont(Skin.getInstance().getImage(66));
                richTextWidget.setFontSize(Skin.getInstance().getDimension(8));
                richTextWidget.onScrollChanged(0, 0);
                tabcontent.addChild(richTextWidget);
                // Gets both the unfocused icon and its landscape variant.
                AspectImageWidget oneKeyCallImage = new AspectImageWidget(0, IconResources.hugeOneKeyCallIconUnfocused, IconResources.hugeOneKeyCallIconLandscapeUnfocused);
                oneKeyCallImage.setDisabled(false);
                tabcontent.addChild(oneKeyCallImage);
                tab.addChild(tabcontent);
                ToggleWidget tab2 = UiFactory.createWidget(0, false, 3);
                tab2.getTheme().put(-10000007, ImageResolver.unfocusedIcon);
                tab2.getTheme().put(-10000006, ImageResolver.unfocusedIcon);
                // This row's -10000001 entry takes key 5, one eighth of the screen height.
                tab2.getTheme().put(-10000001, ((CallInDataProvider) this.model).defaultHeight);
                tab2.setBounds(30, 10, 30, 20);
                // The checkbox starts checked. Its isChecked() is what canPrepareModel saves as
                // flag 1037.
                this.callInWidget = UiFactory.createLabel(1006, ResourceManager.getInstance().getStringSource().getString(5161, "common"), IconResources.checkBoxFocused.getImage(), IconResources.checkBoxUnfocused.getImage());
                // Key 6, half the screen width, fills -10000000; the label below uses the same
                // handler.
                this.callInWidget.getTheme().put(-10000000, ((CallInDataProvider) this.model).cancelWidget);
                this.callInWidget.getTheme().remove(-10000006);
                this.callInWidget.getTheme().remove(-10000007);
                this.callInWidget.setOrientation(4);
                this.callInWidget.setFont(Skin.getInstance().getImage(1027));
                int i = Skin.getInstance().getDimension(6);
                this.callInWidget.setPadding(i, i);
                this.callInWidget.setDisabledIcon(IconResources.checkBoxDisabled.getImage());
                this.callInWidget.setChecked(true);
                this.callInWidget.setFocusListener(this);
                tab2.addChild(this.callInWidget);
                String cantRedirectKey = ResourceManager.getInstance().getStringSource().getString(5157, "common");
                IconLabel label = UiFactory.getInstance().createTextEntry(0, cantRedirectKey);
                label.getTheme().put(-10000000, ((CallInDataProvider) this.model).cancelWidget);
                Menu2 cantRedirectCommandMenu = UiFactory.newCommandList();
                // The empty-text item gives the label command 1047000. That command moves state
                // -2147436642 to -2147436648 and triggers the save in canPrepareModel.
                cantRedirectCommandMenu.addItem("", 1047000);
                label.setMenu(cantRedirectCommandMenu, 1);
                label.setActionListener(this);
                tab2.addChild(label);
                tab.addChild(tab2);
                // A panel with the given id wraps the whole page, and this view listens to its
                // layout.
                ContainerWidget visitPage = UiFactory.createPanel(id);
                visitPage.setChild(tab);
                visitPage.setLayoutListener(this);
                return visitPage;
            default:
                return null;
        }
    }
}
