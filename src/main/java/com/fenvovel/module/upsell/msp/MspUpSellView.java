/*
 * Builds the upsell panels from data left in mvcContext and writes user choices back to it.
 * buildPage fills panel 12001 from the MspElementRoot under mspResponseKey, refreshPage fills
 * panel 12006 from the PageMessage under pageKey, and handleEvent clears and rebuilds either one.
 * buildPage stores its link list under actionListKey, which onMessage indexes when a link command
 * arrives. For button commands, onMessage puts the button's action data under dataKey before the
 * message goes on to MenuScreen.
 */
package com.fenvovel.module.upsell.msp;

import com.fenvovel.j2me.framework.protocol.ButtonProto;
import com.fenvovel.j2me.framework.protocol.PageMessage;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CountProvider;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.citizen.ZoomWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.util.BoxingCache;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

final class MspUpSellView extends MenuScreen implements MspIds {

	public MspUpSellView(ScreenLayout sl) {
		super(sl);
	}

	/**
	 * Styles a MspButtonWidget from the skin and gives it a one-item menu carrying 1013002, the
	 * command onMessage handles for buttons. It puts marginField under theme key -10000000 and a
	 * DefaultWidthProvider value (6.5% of the longer screen side) under -10000001; callers may put
	 * another value under -10000000 afterwards.
	 */
	private MspButtonWidget createButton(int id, ButtonProto buttonProto, int command) {
		MspButtonWidget lb = new MspButtonWidget(id, buttonProto);

		lb.setFont(Skin.getInstance().getImage(1002));
		lb.setColors(Skin.getInstance().getColor(0),
				Skin.getInstance().getColor(9));
		lb.getTheme().put(-10000007, ImageResolver.ICON_FOCUS);
		lb.getTheme().put(-10000006, ImageResolver.ICON_NORMAL);

		Menu2 menu = UiFactory.newCommandList();
		menu.addItem(null, 1013002);

		lb.setMenu(menu, 1);

		lb.getTheme().put(-10000000, ((MspLayoutModel) model).marginField);
		lb.getTheme().put(-10000001,
				new EventHandler2(BoxingCache.valueOf(0), new DefaultWidthProvider(this)));

		lb.setActionListener(this);
		return lb;
	}

	private static ContainerWidget createTextWidget(String text) {
		return UiFactory.getInstance().createTitledList(0, text);
	}

	/**
	 * The urlIndex becomes the entry's first argument (0 or 1 from buildPage), and onMessage later
	 * reads the source widget's getType() as the actionList index for command 1013000.
	 */
	private static IconLabel createLinkWidget(String linkText, int command, int urlIndex) {
		IconLabel ret = UiFactory.getInstance().createTextEntry(urlIndex, linkText);
		Menu2 menu = UiFactory.newCommandList();
		menu.addItem(null, 1013000);
		ret.setMenu(menu, 1);
		return ret;
	}

	/**
	 * Returns an empty string for null content or for content made only of space and 0xA1 bytes,
	 * so callers can skip by length. Encoding 0 or 1 means GBK, 4 means ISO-8859-1 and any other
	 * value UTF-8; if the charset is unsupported, the platform default is used.
	 */
	private static String decodeText(byte[] content, int encoding) {
		String ret = "";
		if (content == null) {
			return ret;
		}

		// start only detects all-blank input; the whole array, leading bytes included, is still
		// decoded below.
		int start = 0;

		// leading spaces and 0xA1 bytes count as blank
		for (int i = 0; i < content.length; i++) {
			if (content[i] == 0x20 || (content[i] & 0xFF) == 0xA1) {
				start++;
			} else {
				break;
			}
		}
		if (start == content.length) {
			return ret;
		}

		String enc = null;

		switch (encoding) {
		case 0:
		case 1:
			enc = "gbk";
			break;

		case 4:
			enc = "iso-8859-1";
			break;

		default:
			enc = "utf-8";
			break;

		}

		try {
			ret = new String(content, enc);
		} catch (UnsupportedEncodingException ce) {
			ce.printStackTrace();
			ret = new String(content);
		}

		// Strips "amp;" so that "&amp;" reads as "&". For example, "a &amp; b\n" becomes "a & b"
		// after the newline removal and trim.
		ret = ret.replace("amp;", "");
		ret = ret.replace("\n", "");

		return ret.trim();
	}

	/**
	 * Walks the element tree depth-first, flattening nested containers, and writes into shared
	 * outputs: widgets into container, links into actionList, and the first non-empty text into
	 * title[0]. title is a one-slot array so that nested calls see a title already taken. Hidden,
	 * spacer, item, placeholder, tag and type-0 elements add nothing.
	 */
	private void collectElements(MspElementContainer elementcontainer, Container container,
			Vector actionList, String[] title, int defaultEncoding) {
		int len = elementcontainer.getCount();

		for (int i = 0; i < len; i++) {
			// The base container's getElement returns null past its own count, hence the skip.
			Element element = elementcontainer.getElement(i);
			if (element == null) {
				continue;
			}

			byte eletype = element.type;

			if (eletype == Element.TYPE_HIDDEN || eletype == Element.TYPE_SPACER
					|| eletype == 0 || eletype == Element.TYPE_ITEM) {
				continue;
			}

			if (eletype == Element.TYPE_DIVIDER) {
				MinSizeWidget div = UiFactory.createEmptyWidget(0);

				div.getTheme().put(-10000001,
						((MspLayoutModel) model).iconSizeField);
				container.addChild(div);

				continue;
			}

			if (eletype == Element.TYPE_TEXT) {
				String text = decodeText(element.getData(), defaultEncoding);
				if (text == null || text.length() <= 0) {
					continue;
				}

				// The first non-empty text in document order becomes the page title and gets no
				// body widget; each later text becomes a rich text widget.
				if (title[0] == null) {
					title[0] = text;
				} else {
					RichTextWidget widget = UiFactory.createNamedWidget(0, text);
					widget.setFont(Skin.getInstance().getImage(1003));
					widget.setAlignment((byte) 4);
					container.addChild(widget);
				}
				continue;
			}

			if (eletype == Element.TYPE_PLACEHOLDER) {
				continue;
			}

			if (eletype == Element.TYPE_TAG) {
				continue;
			}

			if (eletype == Element.TYPE_LINK) {
				MspLinkElement link = (MspLinkElement) element;
				String title0 = decodeText(link.title, defaultEncoding);
				String url = decodeText(link.linkUrl, defaultEncoding);
				String text = decodeText(link.getData(), defaultEncoding);

				// If the decoded URL contains "http", everything from its first occurrence
				// replaces the decoded title; for example "go:httpX" gives title0 "httpX".
				if (url.length() > 0) {
					int pos = url.indexOf("http");
					if (pos >= 0) {
						title0 = url.substring(pos);
					}
				}

				boolean addToActionList = true;

				if (title0 == null || title0.length() <= 0 || title0.contains("ebrowser://home")) {
					addToActionList = false;
				}
				if (addToActionList) {
					actionList.addElement(new LinkItem(text, title0));
				}
			} else if (eletype == Element.TYPE_CONTAINER) {
				collectElements((MspElementContainer) element, container, actionList, title,
						defaultEncoding);
			}
		}
	}

	/**
	 * Requires an MspElementRoot under mspResponseKey. The collected title goes to the left timer,
	 * the body sits in a switch inside a zoom widget in the total timer, and links fill a bottom
	 * row.
	 */
	private void buildPage(TimerPanel panel) {
		MspElementRoot rootElement = (MspElementRoot) mvcContext
				.getValue(mspResponseKey);

		Vector actionList = new Vector();
		String[] title = new String[1];
		ToggleWidget widget = UiFactory.createWidgetSimple(0, true);
		CheckWidget visibleWidget = UiFactory.createSwitch(0, true);

		collectElements(rootElement, widget, actionList, title, rootElement.encoding);

		MspLayoutModel layoutModel = (MspLayoutModel) model;
		String pageTitle = title[0];

		Container container = panel.getLeftTimer();
		if (pageTitle != null) {
			AlignedLabel pageTitleLabel = UiFactory.createTextField(0, pageTitle);

			pageTitleLabel.setFont(Skin.getInstance().getImage(1000));
			pageTitleLabel.setPadding(Skin.getInstance().getDimension(0),
					Skin.getInstance().getDimension(0));

			container.addChild(pageTitleLabel);
		}
		// These theme entries are set even without a title label, unlike refreshPage, which sets
		// them only when a title exists.
		container.setBgColor(Skin.getInstance().getDimension(8));
		container.getTheme().put(-10000000, model.widthWidget);
		container.getTheme().put(-10000001, ((MspLayoutModel) model).heightField);

		container = panel.getTotalTimer();
		ZoomWidget zoomWidget = new ZoomWidget(0);
		// The screenWidthField value is passed as all four setBounds arguments of both the zoom
		// widget and the button row.
		int margin = layoutModel.screenWidthField.getValue();
		zoomWidget.setBounds(margin, margin, margin, margin);
		container.addChild(zoomWidget);

		visibleWidget.getTheme()
				.put(1200001, new CountProvider(192));
		visibleWidget.addChild(widget);
		zoomWidget.addChild(visibleWidget);
		zoomWidget.applyZoom(true);

		ToggleWidget buttonWidget = UiFactory.createWidgetSimple(0, true);
		buttonWidget.setBgColor(Skin.getInstance().getDimension(10));
		buttonWidget.setBounds(margin, margin, margin, margin);

		ToggleWidget buttonWidget2 = UiFactory.createWidgetSimple(0, false);

		// One link gets marginField. With two or more, only the first two are shown, each with
		// paddingField and a screenWidthField spacer between them, while the whole list is still
		// stored. No links means no button row.
		if (actionList.size() == 1) {
			IconLabel lb = createLinkWidget(((LinkItem) actionList.elementAt(0)).text,
					1013000, 0);
			lb.getTheme().put(-10000000, ((MspLayoutModel) model).marginField);
			buttonWidget2.addChild(lb);
			buttonWidget.addChild(buttonWidget2);
			container.addChild(buttonWidget);
		} else if (actionList.size() > 1) {
			IconLabel lb = createLinkWidget(((LinkItem) actionList.elementAt(0)).text,
					1013000, 0);
			lb.getTheme().put(-10000000, ((MspLayoutModel) model).paddingField);
			buttonWidget2.addChild(lb);

			MinSizeWidget eWidget = UiFactory.createEmptyWidget(0);
			eWidget.getTheme().put(-10000000,
					((MspLayoutModel) model).screenWidthField);
			buttonWidget2.addChild(eWidget);

			lb = createLinkWidget(((LinkItem) actionList.elementAt(1)).text,
					1013000, 1);
			lb.getTheme().put(-10000000, ((MspLayoutModel) model).paddingField);
			buttonWidget2.addChild(lb);

			buttonWidget.addChild(buttonWidget2);
			container.addChild(buttonWidget);
		}

		// onMessage maps a selected link's index back to its LinkItem through this list, so each
		// rebuild stores a new one.
		mvcContext.putValue(actionListKey, actionList);
	}

	/**
	 * Returns false when no PageMessage is stored, which makes createPanel discard the panel. The
	 * title goes to the left timer, the page info becomes one rich text block, and the buttons
	 * fill a bottom row by count; zero buttons means no row.
	 */
	private boolean refreshPage(TimerPanel panel) {
		PageMessage pageMessage = (PageMessage) mvcContext.getValue(pageKey);
		if (pageMessage == null) {
			return false;
		}

		Vector buttons = pageMessage.getPageButtonInfo();
		MspLayoutModel layoutModel = (MspLayoutModel) model;
		String pageTitle = pageMessage.getPageTitle();

		Container container = panel.getLeftTimer();
		if (pageTitle != null) {
			AlignedLabel pageTitleLabel = UiFactory.createTextField(0, pageTitle);
			pageTitleLabel.setFont(Skin.getInstance().getImage(1000));
			pageTitleLabel.setPadding(Skin.getInstance().getDimension(0),
					Skin.getInstance().getDimension(0));
			container.addChild(pageTitleLabel);
			container.getTheme().put(-10000000, model.widthWidget);
			container.getTheme().put(-10000001,
					((MspLayoutModel) model).spacingField);
		}

		container = panel.getTotalTimer();
		ZoomWidget zoomWidget = new ZoomWidget(0);
		ToggleWidget widget = UiFactory.createWidgetSimple(0, true);
		int margin = layoutModel.screenWidthField.getValue();
		zoomWidget.setBounds(margin, margin, margin, margin);
		container.addChild(zoomWidget);

		CheckWidget visibleWidget = UiFactory.createSwitch(0, true);
		visibleWidget.getTheme()
				.put(1200001, new CountProvider(192));
		visibleWidget.addChild(widget);
		zoomWidget.addChild(visibleWidget);
		zoomWidget.applyZoom(true);

		RichTextWidget richTextWidget = UiFactory.createNamedWidget(0,
				pageMessage.getPageInfo());
		FontMetrics font = Skin.getInstance().getImage(1003);
		// Line spacing is a quarter of the ascent, at least 2: an ascent of 14 gives 3, and an
		// ascent of 9 gives 2.
		int space = font.getAscent() >> 2;

		richTextWidget.setLineSpacing(space <= 2 ? 2 : space);
		richTextWidget.setFont(font);
		richTextWidget.setAlignment((byte) 4);
		widget.addChild(richTextWidget);

		ToggleWidget buttonWidget = UiFactory.createWidgetSimple(0, true);
		buttonWidget.setBgColor(Skin.getInstance().getDimension(10));
		buttonWidget.setBounds(margin, margin, margin, margin);

		ToggleWidget buttonWidget2 = UiFactory.createWidgetSimple(0, false);

		// One button keeps createButton's marginField; two buttons get paddingField with a
		// screenWidthField spacer between them, and the second gets id 1.
		if (buttons.size() == 1) {
			IconLabel lb = createButton(0, (ButtonProto) buttons.get(0), 1013002);

			buttonWidget2.addChild(lb);
			buttonWidget.addChild(buttonWidget2);
			container.addChild(buttonWidget);
		} else if (buttons.size() == 2) {
			IconLabel lb = createButton(0, (ButtonProto) buttons.get(0), 1013002);
			lb.getTheme().put(-10000000, ((MspLayoutModel) model).paddingField);
			buttonWidget2.addChild(lb);

			MinSizeWidget eWidget = UiFactory.createEmptyWidget(0);
			eWidget.getTheme().put(-10000000,
					((MspLayoutModel) model).screenWidthField);

			buttonWidget2.addChild(eWidget);

			lb = createButton(1, (ButtonProto) buttons.get(1), 1013002);
			lb.getTheme().put(-10000000, ((MspLayoutModel) model).paddingField);
			buttonWidget2.addChild(lb);

			buttonWidget.addChild(buttonWidget2);
			container.addChild(buttonWidget);
		} else if (buttons.size() > 2) {
			// Every button here gets id 0 and shares ModuleConfig.getScreenWidth() equally, split 90/10 between
			// the button and its leading spacer. For example, 480 with 3 buttons gives w=160, so
			// each button is 144 and each spacer 16.
			for (int i = 0; i < buttons.size(); i++) {
				IconLabel lb = createButton(0, (ButtonProto) buttons.get(i),
						1013002);

				int w = ModuleConfig.getScreenWidth() / buttons.size();
				lb.getTheme().put(-10000000,
						new EventHandler2(BoxingCache.valueOf(0), new PercentWidthProvider90(this, w)));

				MinSizeWidget eWidget = UiFactory.createEmptyWidget(0);

				eWidget.getTheme().put(-10000000,
						new EventHandler2(BoxingCache.valueOf(0), new PercentWidthProvider10(this, w)));

				// Each spacer goes before its button, so the row starts with a spacer.
				buttonWidget2.addChild(eWidget);
				buttonWidget2.addChild(lb);
			}
			buttonWidget.addChild(buttonWidget2);
			container.addChild(buttonWidget);
		}

		return true;
	}

	@Override
	protected int onCommand(int command, CoreMessage message) {

		return -1;
	}

	/**
	 * Ids -2147471648, -2147471646 and -2147471641 show upsell string 40010, and -2147471644 shows
	 * upsell string 40007. Id -2147471643 shows the text under errorMessageKey with one command
	 * 1013001, labelled by common string 5001; any other id yields null.
	 */
	@Override
	protected ContainerWidget showTransientView(int widgetId) {
		ContainerWidget containerWidget = null;
		switch (widgetId) {
		case -2147471648:
		case -2147471646:
			containerWidget = createTextWidget(ResourceManager.getInstance()
					.getStringSource().getString(40010, "upsell"));
			break;

		case -2147471644:
			containerWidget = createTextWidget(ResourceManager.getInstance()
					.getStringSource().getString(40007, "upsell"));
			break;

		case -2147471643: {
			Menu2 menu = UiFactory.newCommandList();
			menu.addItem(ResourceManager.getInstance().getStringSource()
					.getString(5001, "common"), 1013001);

			String title = mvcContext.getString(errorMessageKey);
			containerWidget = UiFactory.getInstance().createCommandMenu(widgetId, title,
					menu);
			break;
		}

		case -2147471641:
			containerWidget = createTextWidget(ResourceManager.getInstance()
					.getStringSource().getString(40010, "upsell"));
			break;

		}
		return containerWidget;
	}

	@Override
	protected boolean showWidget(int widgetId, ContainerWidget containerWidget) {
		boolean ret = false;
		return ret;
	}

	@Override
	protected boolean onMessage(CoreMessage event) {

		// Only type-1 messages are inspected, with the command taken from the holder; whatever is
		// recorded, the message still goes on to MenuScreen's onMessage.
		if (event.type == 1) {
			int command = event.holder.value;

			if (command == 1013000) {
				Widget widget = event.source;
				Vector actionList = mvcContext.getVector(actionListKey);

				// A missing list, or an index outside it, leaves mspUrlKey unchanged.
				if (widget != null && actionList != null) {
					int index = widget.getType();

					if (index >= 0 && index < actionList.size()) {
						LinkItem item = (LinkItem) actionList.elementAt(index);
						mvcContext.putValue(mspUrlKey, item.url);
					}
				}
			} else if (command == 1013002) {
				Widget widget = event.source;

				if (widget instanceof MspButtonWidget) {
					MspButtonWidget button = (MspButtonWidget) widget;
					String buttonAction = button.buttonAction;
					// The list always starts with buttonAction, even when it is null. LOCAL_JUMP
					// also stores targetPageNodeId under jumpTargetKey, and SUBMIT appends
					// metaValues and actionParams, giving three entries. Both tests use contains
					// on the upper-cased action, so a value holding both words does both.
					Vector list = new Vector();

					list.add(buttonAction);
					if (buttonAction != null) {
						if (buttonAction.contains("LOCAL_JUMP")) {
							mvcContext.putValue(jumpTargetKey, button.targetPageNodeId);
						}
						if (buttonAction.contains("SUBMIT")) {
							list.add(button.metaValues);
							list.add(button.actionParams);
						}
					}
					mvcContext.putValue(dataKey, list);
				}
			}
		}

		return super.onMessage(event);
	}

	@Override
	protected CommandSet createPanel(int panelId) {
		// Only 12001 and 12006 get panels, and other ids return null; for 12006 the first item of
		// the right timer's first menu gets id 1001011 before the page is filled.
		TimerPanel panel = null;

		switch (panelId) {
		case 12001:
			panel = UiFactory.getInstance().createMenuView(panelId);
			buildPage(panel);
			break;

		case 12006:
			panel = UiFactory.getInstance().createMenuView(panelId);
			panel.getRightTimer().getMenu(0).getItem(0).id = 1001011;
			if (!refreshPage(panel)) {
				panel = null;
			}
			break;
		}

		return panel;
	}

	@Override
	protected boolean handleEvent(int eventType, CommandSet panel) {
		// Both timers are cleared first so the rebuild doesn't append to old children. 12001
		// returns true; 12006 returns false whatever refreshPage returned, and that result is only
		// logged.
		boolean ret = false;
		switch (eventType) {
		case 12001:
			TimerPanel timerPanel = (TimerPanel) panel;

			timerPanel.getLeftTimer().removeAllChildren();
			timerPanel.getTotalTimer().removeAllChildren();

			buildPage(timerPanel);

			ret = true;
			break;

		case 12006:
			timerPanel = (TimerPanel) panel;

			timerPanel.getLeftTimer().removeAllChildren();
			timerPanel.getTotalTimer().removeAllChildren();

			ret = refreshPage(timerPanel);

			Log2.log(0, "MspUpSellView", "page update " + (ret ? "success" : "false"));

			ret = false;
			break;

		}

		return ret;
	}
}
