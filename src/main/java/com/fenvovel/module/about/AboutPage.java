/*
 * Builds the about screen's panels and pop-up views on top of the MenuScreen framework.
 * createPanel picks a layout by command id: 40001 is a tab list driven by AboutTabFactory, 40002
 * lists the AboutInfo entries stored in mvcContext under pageId, 40004 loads the about web page
 * through createAboutWebPanel, and 40005 loads a support page. handleEvent with 40002 clears and
 * refills that list from the same vector, so the 40002 row layout is written in two places and
 * must be kept alike. Several layouts cast model to AboutLayoutProvider, so model must be that
 * type when they are built.
 */
package com.fenvovel.module.about;

import com.fenvovel.app.AppContext;
import com.fenvovel.comm.Url;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.browsersdk.BrowserSdkModel;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CitizenWebComponent;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;
import com.fenvovel.util.UrlEncoder;

import java.util.Vector;

final class AboutPage extends MenuScreen implements AboutPageContract {

	public AboutPage(ScreenLayout screenLayout) {
		super(screenLayout);
	}

	@Override
	protected final boolean onMessage(CoreMessage msg) {
		return super.onMessage(msg);
	}

	/**
	 * Returns false for every view id and leaves the widget untouched.
	 */
	@Override
	protected final boolean showWidget(int viewId,
			ContainerWidget widget) {
		return false;
	}

	/**
	 * Returns -1 for every event id without reading the message.
	 */
	@Override
	protected final int onCommand(int eventId, final CoreMessage msg) {
		return -1;
	}

	/**
	 * Builds a 40001-layout menu view holding a web component that loads the service locator's
	 * GetAboutPage URL, with its path replaced and the session token, client info and screen size
	 * appended as query parameters.
	 */
	private CommandSet createAboutWebPanel() {
		Url aboutUrlDef = AppContext.getInstance().getConfig().getServiceLocator().getUrl("GetAboutPage");
		// The path itself carries a query string, which is why each parameter below is joined with
		// an ampersand.
		aboutUrlDef.path = "/poi_service/html/goToJsp.do?jsp=aboutAbout";
		BrowserUrl aboutUrl = new BrowserUrl(aboutUrlDef);
		TimerPanel tpPanel = UiFactory.getInstance().createMenuView(40001);
		tpPanel.getRightTimer().setBgColor(Skin.getInstance().getColor(0));
		Container panelp = tpPanel.getTotalTimer();

		CitizenWebComponent aboutContent = null;
		String ssoToken = MiscDao.getInstance().getSession().profile.credentials.ssoToken;
		aboutContent = UiFactory.getInstance().createPreferredForm(0);
		String baseUrl = aboutUrl.toUrlString();

		String encodedSsoToken = null;
		try {
			encodedSsoToken = UrlEncoder.encode(ssoToken,"UTF-8");
		} catch (Exception e) {
			// fall back to the raw token when encoding fails
			encodedSsoToken = MiscDao.getInstance().getSession().profile.credentials.ssoToken;
		}
		String url = baseUrl + "&ssoToken=" + encodedSsoToken;
		url += "&clientInfo=" + BrowserSdkModel.getEncodedTnInfo();
		// Width and height are taken as the short and long screen sides, so the page gets portrait
		// values in either orientation: an 800 by 480 screen sends width=480 and height=800.
		int w = Math.min(ModuleConfig.getScreenWidth(),ModuleConfig.getScreenHeight());
		int h = Math.max(ModuleConfig.getScreenWidth(),ModuleConfig.getScreenHeight());
		url += "&width=" + w;
		url += "&height=" + h;
		aboutContent.loadUrl(url);
		// The model's width and height go into the component's theme under the same two keys the
		// support panel uses.
		aboutContent.getTheme().put(-10000000, model.widthWidget);
		aboutContent.getTheme().put(-10000001, model.screenHeight);
		panelp.addChild(aboutContent);
		return tpPanel;
	}

	/**
	 * Returns a titled list for three command ids and a one-item command menu for a fourth; any
	 * other id returns null. Titles come from the about string table, the menu item's label from
	 * the common table.
	 */
	@Override
	protected final ContainerWidget showTransientView(int commandItem) {
		ContainerWidget view = null;
		Menu2 commandList = null;

		switch (commandItem) {
		case -2147443642:
			String infoTitle = (ResourceManager.getInstance().getStringSource().getString(6123, "about"));
			view = UiFactory.getInstance().createTitledList(
					0, infoTitle);
			break;
		case -2147443645:
			String title = (ResourceManager.getInstance().getStringSource()
					.getString(6121, "about"));
			view = UiFactory.getInstance().createTitledList(
					0, title);
			break;
		// The menu's only item carries command 1001001, and the command id itself is passed on as
		// the menu's id.
		case -2147443641:
			commandList = UiFactory.newCommandList();
			commandList
					.addItem(
							ResourceManager.getInstance().getStringSource()
									.getString(5001, "common"),
							1001001);
			String menuTitle = (ResourceManager.getInstance().getStringSource()
					.getString(6124, "about"));
			view = UiFactory.getInstance().createCommandMenu(commandItem,
					menuTitle, commandList);
			break;
		case -2147443640:
			String listTitle = (ResourceManager.getInstance().getStringSource()
					.getString(6122, "about"));
			view = UiFactory.getInstance().createTitledList(
					0, listTitle);
			break;
		}
		return view;
	}

	/**
	 * Only command 40002 does work; every id, handled or not, returns true.
	 */
	@Override
	protected final boolean handleEvent(int commandItem, CommandSet commandSet) {
		switch (commandItem) {
		case 40002: {
			// commandSet must be a panel from createPanel(40002), which holds container 50; with
			// any other panel the widget is null or of another type, and this line or the next
			// throws.
			Container infoList = (Container) commandSet.findWidget(50);
			// Clearing first keeps repeated refreshes from stacking duplicate rows.
			infoList.removeAllChildren();
			// Every element must be an AboutInfo, or the cast below throws.
			Vector items = mvcContext.getVector(pageId);
			for (int i = 0; i < items.size(); i++) {
				AboutInfo info = (AboutInfo) items.elementAt(i);
				// Row text wraps the label in bold tags and appends the value: label Version and
				// value 7.0 give <bold>Version</bold>:  7.0.
				RichTextWidget t = UiFactory.createNamedWidget(0,
						"<bold>" + info.label + "</bold>:  "
								+ info.value);
				t.setFontSize(Skin.getInstance().getColor(8));
				t.setFont(Skin.getInstance().getImage(1003));
				t.setBoldFont(Skin.getInstance().getImage(1005));
				infoList.addChild(t);
				// Each entry takes two rows: its detail as plain text when set, otherwise a
				// spacer. The AboutInfo constructor leaves detail null, so entries built only
				// through it get the spacer.
				if (info.detail != null) {
					t = UiFactory.createNamedWidget(0, info.detail);
					t.setFontSize(Skin.getInstance().getColor(8));
					t.setFont(Skin.getInstance().getImage(1003));
					infoList.addChild(t);
				} else {
					MinSizeWidget empty = UiFactory.createEmptyWidget(0);
					empty.getTheme().put(-10000001, ((AboutLayoutProvider) model).spacerStyle);
					infoList.addChild(empty);
				}
			}
		}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Builds the panel for a command id; ids other than 40001, 40002, 40004 and 40005 return null.
	 */
	@Override
	protected final CommandSet createPanel(int commandItem) {
		Object panel = null;
		switch (commandItem) {
		// Tab layout: a toggle in the left area shows an about title string, and the main area
		// holds a header list whose rows come from AboutTabFactory.
		case 40001: {
			TimerPanel tpPanel = UiFactory.getInstance()
					.createMenuView(40001);
			tpPanel.getRightTimer().setBgColor(Skin.getInstance().getColor(0));

			Container panelp = tpPanel.getTotalTimer();
			Container panel_tabtop = tpPanel.getLeftTimer();
			ToggleWidget termBtn = UiFactory.createWidget(
					0, false, 3);
			panel_tabtop.addChild(termBtn);
			panel_tabtop.setBgColor(Skin.getInstance().getColor(8));
			// model must be an AboutLayoutProvider here and at the later casts, or this throws
			// ClassCastException.
			panel_tabtop.getTheme().put(-10000001,((AboutLayoutProvider) model).tabBarStyle);
			AlignedLabel termLabel = UiFactory
					.createTextField(
							0,
							(ResourceManager.getInstance().getStringSource()
									.getString(6002, "about")));
			termLabel.setSecondaryFont(Skin.getInstance().getImage(1000));
			termLabel.setAlignment(3);
			termLabel.setColors(
					Skin.getInstance().getColor(0),
					Skin.getInstance().getColor(0));
			termBtn.addChild(termLabel);

			VirtualListWidget tabWidget = UiFactory.createHeader(0);
			panelp.addChild(tabWidget);
			// The fourth title is the forgot-PIN row's (1006003).
			String[] titles = {
					(ResourceManager.getInstance().getStringSource().getString(
							6003, "about")),
					(ResourceManager.getInstance().getStringSource().getString(
							6004, "about")),
					(ResourceManager.getInstance().getStringSource().getString(
							6006, "about")),
					(ResourceManager.getInstance().getStringSource().getString(
							6005, "about")) };
			// Array order is the tab order: AboutTabFactory gives positions 0 to 3 the commands
			// 1006001, 1006002, 1006004 and 1006003, so reordering titles without changing its
			// switch pairs labels with the wrong commands.
			tabWidget.setAdapter(new AboutTabFactory(
					this, titles));

			panel = tpPanel;
		}
			break;
		// Info layout: the right menu gains command 1006005 and drops 1001004, and the main area
		// holds a switch widget wrapping the info list.
		case 40002: {
			TimerPanel tpPanel = UiFactory.getInstance().createMenuView(
					40002);

			Menu2 commList = tpPanel.getRightTimer().getMenu(0);
			commList.addItem(
					(ResourceManager.getInstance().getStringSource()
							.getString(6120, "about")),
					1006005);
			commList.removeItem(1001004);

			tpPanel.getRightTimer().setBgColor(Skin.getInstance().getColor(0));
			Container panelp = tpPanel.getTotalTimer();
			Container panel_tabtop = tpPanel.getLeftTimer();

			ToggleWidget termBtn = UiFactory.createWidget(
					0, false, 3);
			panel_tabtop.addChild(termBtn);
			panel_tabtop.setBgColor(Skin.getInstance().getColor(8));
			panel_tabtop.getTheme().put(-10000001,((AboutLayoutProvider) model).tabBarStyle);
			AlignedLabel termLabel = UiFactory
					.createTextField(
							0,
							(ResourceManager.getInstance().getStringSource()
									.getString(6006, "about")));
			termLabel.setSecondaryFont(Skin.getInstance().getImage(1000));
			termLabel.setAlignment(3);
			termLabel.setColors(
					Skin.getInstance().getColor(0),
					Skin.getInstance().getColor(0));
			termBtn.addChild(termLabel);

			// container 50 holds the info items and is refilled in refreshPanel
			ToggleWidget infoList = UiFactory.createWidgetSimple(50, true);
			CheckWidget privacy = UiFactory.createSwitch(
					0, true);
			privacy.getTheme().put(-10000001, ((AboutLayoutProvider) model).listSmallStyle);
			privacy.getTheme().put(-10000000, ((AboutLayoutProvider) model).listWidthStyle);
			privacy.addChild(infoList);
			panelp.addChild(privacy);
			// A spacer opens the list before the first entry.
			MinSizeWidget empty = UiFactory.createEmptyWidget(0);

			empty.getTheme().put(-10000001, ((AboutLayoutProvider) model).spacerStyle);
			infoList.addChild(empty);

			Vector items = mvcContext.getVector(pageId);
			// This loop builds the same rows as the refill in handleEvent; a change to the row
			// format belongs in both.
			for (int i = 0; i < items.size(); i++) {
				AboutInfo info = (AboutInfo) items.elementAt(i);
				RichTextWidget t = UiFactory
						.createNamedWidget(0,
								"<bold>" + info.label + "</bold>:  "
										+ info.value);
				t.setFontSize(Skin.getInstance().getColor(8));
				t.setFont(Skin.getInstance().getImage(1003));
				t.setBoldFont(Skin.getInstance().getImage(1005));
				infoList.addChild(t);
				if (info.detail != null) {
					t = UiFactory
							.createNamedWidget(0, info.detail);
					t.setFontSize(Skin.getInstance().getColor(8));
					t.setFont(Skin.getInstance().getImage(1003));
					infoList.addChild(t);
				} else {
					empty = UiFactory.createEmptyWidget(0);
					empty.getTheme().put(-10000001, ((AboutLayoutProvider) model).spacerStyle);
					infoList.addChild(empty);
				}

			}
			panel = tpPanel;
		}
			break;
		case 40004:

			 // The about web panel comes from createAboutWebPanel.
			 panel = createAboutWebPanel();
			break;

		// Support layout: the server-driven SUPPORT_URL value is used whenever it has non-blank
		// text.
		case 40005:

			String url = MiscDao.getInstance().getServerDrivenConfig().resolveValue("SUPPORT_URL");
			String curLang = ResourceManager.getInstance().getLocale(); 
			// no configured support page: pick one by carrier and locale
			if (url == null || url.trim().length() == 0) {
				if ("cingular".equals(ModuleConfig.carrier)){
					if (curLang.equals("en_US")){
						url = "http://mobile.example/carrier-a/nav/7_0_01/en_US/support.html";
					}else if (curLang.equals("es_MX")) {
						url = "http://mobile.example/carrier-a/nav/7_0_01/en_US/support.html";
					}
				}				
				else if("sprint".equals(ModuleConfig.carrier)){
					if (curLang.equals("en_US")){
						url = "http://mobile.example/7.x/7.0.1/CarrierB/en_US/support.html";
					}else if (curLang.equals("es_MX")) {
						url = "http://mobile.example/7.x/7.0.1/CarrierB/mx_US/support.html";
					}
				} 
				else if ("vivo".equals(ModuleConfig.carrier)) {
					url = "http://mobile.example/carrier-a/nav/7_0_01/en_US/support.html";
				}
				else if ("t-mobile-uk".equals(ModuleConfig.carrier)) {
					if (curLang.equals("en_GB")){
						url = "http://mobile.example/7.x/7.0.1/CarrierC UK/en_GB/support.html";
					}else if (curLang.equals("es_ES")) {
						url = "http://mobile.example/7.x/7.0.1/CarrierC UK/es_GB/support.html";
					}else if (curLang.equals("de_DE")) {
						url = "http://mobile.example/7.x/7.0.1/CarrierC UK/de_GB/support.html";
					}else if (curLang.equals("it_IT")) {
						url = "http://mobile.example/7.x/7.0.1/CarrierC UK/it_GB/support.html";
					}else if (curLang.equals("fr_FR")) {
						url = "http://mobile.example/7.x/7.0.1/CarrierC UK/fr_GB/support.html";
					}else if (curLang.equals("nl_NL")) {
						url = "http://mobile.example/7.x/7.0.1/CarrierC UK/nl_GB/support.html";
					}
				}
				else if ("uscc".equals(ModuleConfig.carrier)) {
					url = "http://mobile.example/carrier-a/nav/7_0_01/en_US/support.html";
				}
				else if ("t-mobile-us".equals(ModuleConfig.carrier)) {
					if (curLang.equals("en_US")){
						url = "http://mobile.example/7.x/7.0.1/CarrierC US/en_US/support.html";
					}else if (curLang.equals("es_MX")) {
						url = "http://mobile.example/7.x/7.0.1/CarrierC US/mx_US/support.html";
					}
				}
				else if (ModuleConfig.isChina()) {
					url = "http://www.mobile-cn.example/ttx/nav/7_0/cn_CN/support.html";
				}
				else if (ModuleConfig.isCmcc()){
					url = "http://portal.example/notice/supportcarrierd.html"; 
				}
			}

			// Same 40001 menu view and theme sizing as the about web panel, but the URL gets no
			// token or screen parameters.
			TimerPanel tpPanel = UiFactory.getInstance().createMenuView(
					40001);
			tpPanel.getRightTimer().setBgColor(Skin.getInstance().getColor(0));

			Container panelp = tpPanel.getTotalTimer();
			CitizenWebComponent homeContent = null;
			homeContent = UiFactory.getInstance().createPreferredForm(
					0);
			homeContent.loadUrl(url);
			homeContent.getTheme().put(-10000000, model.widthWidget);
			homeContent.getTheme().put(-10000001, model.screenHeight);
			panelp.addChild(homeContent);
			
			panel = tpPanel;
			break;
		}
		return (CommandSet) panel;
	}
}
