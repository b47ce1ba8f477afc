/*
 * Builds the upsell web screen. createPanel answers only id 12001, for which createPage assembles
 * a query string from mvcContext values, the session token and the screen size. It loads that URL
 * in a web component inside a menu view and adds a one-item menu on a first login.
 * showTransientView answers only -2147458640 with a titled list; the remaining overrides do
 * nothing.
 */
package com.fenvovel.module.upsell;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.browsersdk.BrowserSdkModel;
import com.fenvovel.module.browsersdk.BrowserWebLayout;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CitizenWebComponent;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.PopupWidget;
import com.fenvovel.util.BoxingCache;
import com.fenvovel.util.UrlEncoder;

final class UpsellWebPage extends BrowserWebLayout
    implements UpsellPage
{

    public UpsellWebPage(ScreenLayout screenlayout)
    {
        super(screenlayout);
    }

    // Builds the upsell screen: a web component loading the offer page with the client's parameters.
    private CommandSet createPage(int i)
    {
        // The menu view is created for the panel id, 12001, and is the object createPanel returns.
        TimerPanel timerpanel = UiFactory.getInstance().createMenuView(i);
        CitizenWebComponent citizenwebcomponent = UiFactory.getInstance().createPreferredForm(0);
        Theme theme = citizenwebcomponent.getTheme();
        theme.put(-10000000, model.widthWidget);
        // Key 0 resolves through UpsellWidthProvider, which yields screen height minus status bar
        // height.
        theme.put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new UpsellWidthProvider(this)));
        String s = getBrowserData().getUrl();
        String s1 = mvcContext.getString(mvcId61);
        String s2 = mvcContext.getString(offerCodeKey);
        String s3 = mvcContext.getString(mvcId60);
        boolean flag = mvcContext.getBooleanValue(firstLoginKey);
        // appCode always opens the query with '?'. Each later optional parameter checks for '?' to
        // choose '?' or '&', and null, empty or whitespace-only values are skipped.
        if (s1 != null && s1.trim().length() > 0)
        {
            s = (new StringBuilder()).append(s).append("?appCode=").append(s1).toString();
        }
        if (s2 != null && s2.trim().length() > 0)
        {
            s = (new StringBuilder()).append(s).append(s.indexOf('?') < 0 ? "?" : "&").append("offerCode=").append(s2).toString();
        }
        if (s3 != null && s3.trim().length() > 0)
        {
            s = (new StringBuilder()).append(s).append(s.indexOf('?') < 0 ? "?" : "&").append("featureCode=").append(s3).toString();
        }
        // clientInfo is always added, so from here on the URL contains '?' and the remaining
        // parameters can start with '&'. Example: a base u with only featureCode F gives
        // u?featureCode=F&clientInfo=...
        s = (new StringBuilder()).append(s).append(s.indexOf('?') < 0 ? "?" : "&").append("clientInfo=").append(BrowserSdkModel.getEncodedTnInfo()).toString();
        String s4 = MiscDao.getInstance().getSession().profile.credentials.ssoToken;
        try
        {
            s4 = UrlEncoder.encode(s4, "UTF-8");
        }
        catch (Exception exception)
        {
            // falls back to the unencoded token
        }
        s = (new StringBuilder()).append(s).append("&ssoToken=").append(s4).toString();
        s = (new StringBuilder()).append(s).append("&isFirstLogin=").append(flag).toString();
        // Width takes the shorter screen side and height the longer, so a 1920 by 1080 screen
        // sends width=1080&height=1920 in either orientation.
        s = (new StringBuilder()).append(s).append("&width=").append(Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight())).toString();
        s = (new StringBuilder()).append(s).append("&height=").append(Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight())).toString();
        // The cast throws ClassCastException unless mvcContext implements HtmlSdkServiceHandler.
        citizenwebcomponent.setServiceHandler((HtmlSdkServiceHandler)mvcContext);
        citizenwebcomponent.loadUrl(s);
        timerpanel.getTotalTimer().setBgColor(Skin.getInstance().getColor(0));
        timerpanel.getTotalTimer().addChild(citizenwebcomponent);
        // Only on a first login does the right panel get a menu: one item, string 5008 from
        // "common", issuing command 1001004.
        if (flag)
        {
            Menu2 menu2 = UiFactory.newCommandList();
            menu2.addItem(ResourceManager.getInstance().getStringSource().getString(5008, "common"), 1001004);
            timerpanel.getRightTimer().setMenu(menu2, 0);
        }
        return timerpanel;
    }

    @Override
    protected final int onCommand(int i, CoreMessage coremessage)
    {
        return -1;
    }

    @Override
    public final ContainerWidget showTransientView(int i)
    {
        PopupWidget popupwidget = null;
        switch (i)
        {
        default:
            return null;

        case -2147458640: 
            // In the controller's table, -2147458640 maps to itself on events 1001002 and 1001003.
            popupwidget = UiFactory.getInstance().createTitledList(0, ResourceManager.getInstance().getStringSource().getString(40007, "upsell"));
            break;
        }
        return popupwidget;
    }

    @Override
    protected final boolean handleEvent(int i, CommandSet commandset)
    {
        return false;
    }

    @Override
    public final boolean showWidget(int i, ContainerWidget containerwidget)
    {
        return false;
    }

    @Override
    protected final CommandSet createPanel(int i)
    {
        CommandSet commandset = null;
        switch (i)
        {
        default:
            return null;

        // Every other id yields null, so 12001 is the only panel this layout builds.
        case 12001: 
            commandset = createPage(i);
            break;
        }
        return commandset;
    }
}
