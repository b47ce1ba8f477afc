/*
 * Builds and drives a Wi-Fi settings screen with two panels and a set of transient views. Panel
 * 54005 lists access points taken from the context vector at networkListId, and panel 54007 is a
 * form with text fields 100 and 101. The transient views are simple titled labels plus a password
 * dialog whose field is also numbered 101. Before command 1055001 proceeds, canPrepareModel copies
 * those field texts into the shared mvcContext. handleEvent then reads queued messages and
 * progress strings back from the context to show a message or refresh the list. Sizes come from
 * the WifiSettingDimens model, some through provider classes that recompute the value at layout
 * time.
 */
package com.fenvovel.module.wifisetting;

import com.fenvovel.app.WifiAccessPoint;
import com.fenvovel.module.ModuleConfig;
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
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.PopupWidget;
import com.fenvovel.ui.frogui.widget.NumericInputWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;
import com.fenvovel.util.BoxingCache;

import java.util.Iterator;
import java.util.Vector;

public final class WifiSettingScreen extends MenuScreen implements WifiSettingKeys {
   public WifiSettingScreen(ScreenLayout layout) {
      super(layout);
   }

   /**
    * Builds a row of two text entries separated by a smallPadding spacer, where entry i shows
    * labels[i] and fires commandIds[i]. Both arrays need at least two elements, and any extra
    * elements are ignored. Both entries share the same networkNameWidth handler.
    */
   private ToggleWidget buildEntryPair(String[] labels, int[] commandIds) {
      EventHandler2 entryWidth = ((WifiSettingDimens)this.model).networkNameWidth;
      ToggleWidget row = UiFactory.createWidgetSimple(0, false);
      row.getTheme().put(-10000001, ((WifiSettingDimens)this.model).iconSize);
      row.getTheme().put(-10000000, ((WifiSettingDimens)this.model).dividerHeight);
      IconLabel first;
      (first = UiFactory.getInstance().createTextEntry(0, labels[0])).getTheme().put(-10000001, ((WifiSettingDimens)this.model).iconSize);
      first.getTheme().put(-10000000, entryWidth);
      // Each entry gets a one-item menu with an empty label, so the item only carries the command
      // id.
      Menu2 firstMenu = UiFactory.newCommandList();
      firstMenu.addItem("", commandIds[0]);
      first.setMenu(firstMenu, 1);
      row.addChild(first);
      MinSizeWidget separator = UiFactory.createEmptyWidget(0);
      separator.getTheme().put(-10000000, ((WifiSettingDimens)this.model).smallPadding);
      row.addChild(separator);
      IconLabel second;
      (second = UiFactory.getInstance().createTextEntry(0, labels[1])).getTheme().put(-10000001, ((WifiSettingDimens)this.model).iconSize);
      second.getTheme().put(-10000000, entryWidth);
      Menu2 secondMenu = UiFactory.newCommandList();
      secondMenu.addItem("", commandIds[1]);
      second.setMenu(secondMenu, 1);
      row.addChild(second);
      return row;
   }

   /**
    * Installs a new adapter each time, so a changed vector becomes visible. The adapter's count is
    * the vector's size at this moment, and accessPoints must be non-null.
    */
   private void fillResultList(VirtualListWidget list, Vector accessPoints) {
      list.setAdapter(new ResultItemAdapter(this, accessPoints.size(), accessPoints));
   }

   /**
    * Looks up the string id in the "wifisetting" string source and wraps the text in a titled
    * list. Every view except the password dialog is built this way.
    */
   private static PopupWidget createLabel(int stringId) {
      String text = ResourceManager.getInstance().getStringSource().getString(stringId, "wifisetting");
      return UiFactory.getInstance().createTitledList(0, text);
   }

   @Override
   protected final int onCommand(int commandId, CoreMessage message) {
      return -1;
   }

   @Override
   protected final ContainerWidget showTransientView(int viewId) {
      // Views -2147429640 and -2147429635 both show string 140011, and any unlisted view id yields
      // null.
      switch(viewId) {
      case -2147429646:
         return createLabel(140002);
      case -2147429645:
         return createLabel(140003);
      case -2147429644:
         return createLabel(140017);
      case -2147429642:
         return createLabel(140004);
      case -2147429640:
         return createLabel(140011);
      case -2147429636:
         // Password dialog: the nesting runs dialog, root, frame, panel, and the panel holds the
         // form followed by the button row.
         ContainerWidget dialog = UiFactory.createPanel(viewId);
         ToggleWidget root = UiFactory.createWidget(0, true, 3);
         CheckWidget frame = UiFactory.createSwitch(0, true);
         root.addChild(frame);
         ToggleWidget panel;
         (panel = UiFactory.createWidgetSimple(0, true)).getTheme().put(-10000000, ((WifiSettingDimens)this.model).bottomBarHeight);
         frame.addChild(panel);
         ToggleWidget form = UiFactory.createWidget(0, true, 3);
         // Padding scales with the longer screen side, based on a 480 pixel layout.
         int maxSide = Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
         int sidePadding = maxSide * 20 / 480;
         // With an 800 by 480 screen, maxSide is 800, the sides get 800*20/480 = 33 (truncated
         // from 33.3), the top 25 and the bottom 16.
         form.setBounds(sidePadding, maxSide * 15 / 480, sidePadding, maxSide * 10 / 480);
         form.getTheme().put(-10000006, ImageResolver.rowBackground);
         form.getTheme().put(-10000007, ImageResolver.rowBackground);
         // String 140016 is wrapped in bold tags here and also serves as the password hint in
         // panel 54007.
         AlignedLabel title = UiFactory.createTextField(0, "<bold>" + ResourceManager.getInstance().getStringSource().getString(140016, "wifisetting") + "</bold>");
         form.addChild(title);
         title.getTheme().put(-10000001, ((WifiSettingDimens)this.model).topPadding);
         title.setColors(Skin.getInstance().getDimension(9), Skin.getInstance().getDimension(9));
         title.setSecondaryFont(Skin.getInstance().getImage(1024));
         CitizenInputWidget passwordInput;
         (passwordInput = UiFactory.getInstance().createTopBar("", 50, 105, "", 101, IconResources.searchboxIconClearUnfocused.getImage())).setBgColor(Skin.getInstance().getDimension(0));
         passwordInput.getTheme().put(-10000000, ((WifiSettingDimens)this.model).dividerHeight);
         passwordInput.getTheme().put(-10000001, ((WifiSettingDimens)this.model).headerWidth);
         // Half of the cached value by integer division, e.g. 15 gives 7, and it is applied on all
         // four sides.
         int inputPadding = UiFactory.getInstance().getCachedValue() / 2;
         passwordInput.setBounds(inputPadding, inputPadding, inputPadding, inputPadding);
         passwordInput.numericMode = true;
         form.addChild((Widget)passwordInput);
         MinSizeWidget spacer = UiFactory.createEmptyWidget(0);
         spacer.getTheme().put(-10000001, ((WifiSettingDimens)this.model).labelWidth);
         form.addChild(spacer);
         ToggleWidget buttons;
         (buttons = UiFactory.createWidget(0, false, 3)).getTheme().put(-10000007, ImageResolver.rowBackgroundAlt);
         buttons.getTheme().put(-10000006, ImageResolver.rowBackgroundAlt);
         // The row's -10000001 theme entry is resolved through SignalSumProvider, falling back to
         // the boxed 0.
         buttons.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new SignalSumProvider(this)));
         IconLabel connectButton;
         (connectButton = UiFactory.getInstance().createTextEntry(0, ResourceManager.getInstance().getStringSource().getString(140023, "wifisetting"))).setPeerClickable(false);
         connectButton.setColors(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(7));
         Menu2 connectMenu;
         (connectMenu = UiFactory.newCommandList()).addItem("", 1055001);
         connectButton.setMenu(connectMenu, 1);
         connectButton.setActionListener(this);
         MinSizeWidget buttonDivider = UiFactory.createEmptyWidget(0);
         buttonDivider.getTheme().put(-10000000, ((WifiSettingDimens)this.model).smallPadding);
         IconLabel cancelButton = UiFactory.getInstance().createTextEntry(0, ResourceManager.getInstance().getStringSource().getString(140009, "wifisetting"));
         Menu2 cancelMenu = UiFactory.newCommandList();
         // In state -2147429636, onMessage hides the password field's keyboard when it sees
         // command 1001002.
         cancelMenu.addItem("", 1001002);
         cancelButton.setMenu(cancelMenu, 1);
         cancelButton.setActionListener(this);
         buttons.addChild(connectButton);
         buttons.addChild(buttonDivider);
         buttons.addChild(cancelButton);
         // Attached after the button's initial state is set, so the first text change decides
         // whether the button stays disabled.
         passwordInput.setChangeListener(new PasswordLengthWatcher(this, connectButton));
         panel.addChild(form);
         panel.addChild(buttons);
         dialog.setChild(root);
         dialog.setLayoutListener(this);
         return dialog;
      case -2147429635:
         return createLabel(140011);
      default:
         return null;
      }
   }

   @Override
   protected final boolean canPrepareModel(int stateId, int commandId) {
      // Only command 1055001 gets extra work. Every command ends in the superclass check, which
      // decides the result.
      switch(commandId) {
      case 1055001:
         // With a popup active, the password comes from its field 101 alone, and no ssid is
         // stored.
         if(ViewController.activeWidget != null) {
            Container content = ViewController.activeWidget.getChild();
            String password = ((CitizenInputWidget)content.findDescendantById(content, 101)).textField.getText().trim();
            this.mvcContext.putValue(passwordId, password);
         } else {
            // Otherwise the current display must be a TimerPanel (the 54007 form). Fields 100 and
            // 101 are each copied trimmed, and only if present.
            TimerPanel screen = (TimerPanel)((DisplayCanvas)GraphicsFactory.instance).getCurrentDisplay();
            if(screen.findWidget(100) != null) {
               String ssid = ((NumericInputWidget)screen.findWidget(100)).getText().trim();
               this.mvcContext.putValue(ssidId, ssid);
            }

            if(screen.findWidget(101) != null) {
               String password = ((NumericInputWidget)screen.findWidget(101)).getText().trim();
               this.mvcContext.putValue(passwordId, password);
            }
         }
      // Case 1055001 has no break, so it falls through into this call after storing the values.
      default:
         return super.canPrepareModel(stateId, commandId);
      }
   }

   @Override
   protected final boolean handleEvent(int stateId, CommandSet panel) {
      // Both states first try to take a two-element vector from messageEventId. Element 0 must be
      // a String and element 1 a Long, which is narrowed to int. Taking the vector removes it, so
      // each message is shown once.
      switch(stateId) {
      case 54005:
         Vector message;
         if((message = this.mvcContext.removeVector(messageEventId)) != null && message.size() == 2) {
            this.scheduleRefresh();
            // The message rectangle comes from model dimensions: centeredOffset as left,
            // buttonWidth plus margin as top, rowHeight as width and sideWidget as height.
            int left = ((WifiSettingDimens)this.model).centeredOffset.getValue();
            int top = ((WifiSettingDimens)this.model).buttonWidth.getValue() + ModuleConfig.margin();
            int width = ((WifiSettingDimens)this.model).rowHeight.getValue();
            int height = this.model.sideWidget.getValue();
            this.showMessageAt(0, (String)message.get(0), (int)((Long)message.get(1)).longValue(), left, top, width, height);
         } else {
            // Finds the list by id 102, the id createPanel gives it. This needs a TimerPanel as
            // the current display.
            VirtualListWidget resultList = (VirtualListWidget)((TimerPanel)((DisplayCanvas)GraphicsFactory.instance).getCurrentDisplay()).findWidget(102);
            Vector accessPoints = this.mvcContext.getVector(networkListId);
            String progress = this.mvcContext.removeString(progressId);
            // A progress string is taken and removed; a null or empty one rebuilds the whole
            // adapter from networkListId instead.
            if(progress != null && progress.length() != 0) {
               // Format is "<ssid>#<status>"; only the first matching access point shows the status.
               int separator = progress.indexOf("#");
               String ssid = progress.substring(0, separator);
               String status = progress.substring(separator + 1);
               boolean matched = false;
               Iterator iterator = accessPoints.iterator();

               while(iterator.hasNext()) {
                  WifiAccessPoint accessPoint = (WifiAccessPoint)iterator.next();
                  // Every non-matching access point, and any later duplicate of the same ssid, has
                  // its override cleared.
                  if(!matched && accessPoint.ssid.equals(ssid)) {
                     accessPoint.displayOverride = status;
                     matched = true;
                  } else {
                     accessPoint.displayOverride = null;
                  }
               }

               // Sets the adapter returned by getLastRun instead of building a new one, so rows
               // are recreated with the updated overrides.
               resultList.setAdapter(resultList.getLastRun());
            } else {
               this.fillResultList(resultList, accessPoints);
            }
         }
      // The 54005 branch falls through to here, so it returns false like every other state.
      default:
         return false;
      // Panel 54007 only shows queued messages and never touches the list.
      case 54007:
         if((message = this.mvcContext.removeVector(messageEventId)) != null && message.size() == 2) {
            this.scheduleRefresh();
            int left = ((WifiSettingDimens)this.model).centeredOffset.getValue();
            int top = ((WifiSettingDimens)this.model).buttonWidth.getValue() + ModuleConfig.margin();
            int width = ((WifiSettingDimens)this.model).rowHeight.getValue();
            int height = this.model.sideWidget.getValue();
            this.showMessageAt(0, (String)message.get(0), (int)((Long)message.get(1)).longValue(), left, top, width, height);
         }

         return false;
      }
   }

   @Override
   protected final boolean showWidget(int viewId, ContainerWidget widget) {
      return false;
   }

   @Override
   protected final boolean onMessage(CoreMessage message) {
      // Acts on the current state before always passing the message to the superclass.
      switch(this.mvcContext.currentState) {
      case -2147429636:
         // In the password dialog state, the cancel command 1001002 hides the keyboard of field
         // 101 inside the active popup.
         if(message.type == 1 && message.holder.value == 1001002 && ViewController.activeWidget != null) {
            Container content = ViewController.activeWidget.getChild();
            ((CitizenInputWidget)content.findDescendantById(content, 101)).textField.hideKeyboard();
         }
         break;
      case 54005:
         if(message.type == 1) {
            Widget source;
            if((source = message.source) instanceof AlignedLabel) {
               int type = source.getType();
               // Reverses the 1000100 offset ResultItemAdapter adds to item types, e.g. type
               // 1000103 stores index 3.
               this.mvcContext.putInt(selectedIndexId, type - 1000100);
            }
         }
      }

      return super.onMessage(message);
   }

   @Override
   protected final CommandSet createPanel(int panelId) {
      TimerPanel panel;
      AlignedLabel title;
      Container header;
      // Both panels share the same header: dimension-8 background, topPadding size, and a title in
      // font 1000 with alignment 3.
      switch(panelId) {
      case 54005: {
         panel = UiFactory.createMenu(panelId, false);
         (header = panel.getLeftTimer()).setBgColor(Skin.getInstance().getDimension(8));
         header.getTheme().put(-10000001, ((WifiSettingDimens)this.model).topPadding);
         (title = UiFactory.createTextField(0, ResourceManager.getInstance().getStringSource().getString(140012, "wifisetting"))).setColors(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0));
         title.getTheme().put(-10000001, ((WifiSettingDimens)this.model).topPadding);
         title.setFont(Skin.getInstance().getImage(1000));
         title.setSecondaryFont(Skin.getInstance().getImage(1000));
         title.setAlignment(3);
         header.addChild(title);
         Container body = panel.getTotalTimer();
         Container listFrame;
         (listFrame = UiFactory.createWidgetSimple(0, true)).getTheme().put(-10000000, ((WifiSettingDimens)this.model).widthWidget);
         // The frame's -10000001 entry is recomputed at layout time by AvailableWidthProvider,
         // falling back to the boxed 0.
         listFrame.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new AvailableWidthProvider(this)));
         body.addChild(listFrame);
         // Id 102 is what handleEvent searches for when it refreshes the list.
         VirtualListWidget resultList = UiFactory.createHeader(102);
         listFrame.addChild(resultList);
         this.fillResultList(resultList, this.mvcContext.getVector(networkListId));
         ToggleWidget footer;
         (footer = UiFactory.createWidget(0, true, 1)).setBgColor(Skin.getInstance().getDimension(7));
         footer.getTheme().put(-10000000, this.model.widthWidget);
         MinSizeWidget topSpacer = UiFactory.createEmptyWidget(0);
         topSpacer.getTheme().put(-10000001, ((WifiSettingDimens)this.model).inputHeight);
         footer.addChild(topSpacer);
         String firstLabel = ResourceManager.getInstance().getStringSource().getString(140013, "wifisetting");
         String secondLabel = ResourceManager.getInstance().getStringSource().getString(140014, "wifisetting");
         // Footer buttons fire 1055002 and 1001002, framed by inputHeight spacers above and below.
         footer.addChild(this.buildEntryPair(new String[]{firstLabel, secondLabel}, new int[]{1055002, 1001002}));
         MinSizeWidget bottomSpacer = UiFactory.createEmptyWidget(0);
         bottomSpacer.getTheme().put(-10000001, ((WifiSettingDimens)this.model).inputHeight);
         footer.addChild(bottomSpacer);
         body.addChild(footer);
         break;
      }
      case 54007: {
         panel = UiFactory.createMenu(panelId, false);
         (header = panel.getLeftTimer()).setBgColor(Skin.getInstance().getDimension(8));
         header.getTheme().put(-10000001, ((WifiSettingDimens)this.model).topPadding);
         (title = UiFactory.createTextField(0, ResourceManager.getInstance().getStringSource().getString(140001, "wifisetting"))).setColors(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0));
         title.getTheme().put(-10000001, ((WifiSettingDimens)this.model).topPadding);
         title.setFont(Skin.getInstance().getImage(1000));
         title.setSecondaryFont(Skin.getInstance().getImage(1000));
         title.setAlignment(3);
         header.addChild(title);
         ToggleWidget content;
         (content = UiFactory.createWidget(0, true, 1)).getTheme().put(-10000000, this.model.widthWidget);
         // Content and frame both resolve to screenHeight minus topPadding through separate
         // providers.
         content.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new FirstOffsetProvider(this)));
         CheckWidget frame;
         (frame = UiFactory.createSwitch(0, true)).addChild(content);
         frame.getTheme().put(-10000000, this.model.widthWidget);
         frame.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new SecondOffsetProvider(this)));
         panel.getTotalTimer().addChild(frame);
         MinSizeWidget topSpacer = UiFactory.createEmptyWidget(0);
         topSpacer.getTheme().put(-10000001, ((WifiSettingDimens)this.model).labelWidth);
         content.addChild(topSpacer);
         String ssidLabel = ResourceManager.getInstance().getStringSource().getString(140006, "wifisetting");
         String ssidHint = ResourceManager.getInstance().getStringSource().getString(140015, "wifisetting");
         String passwordLabel = ResourceManager.getInstance().getStringSource().getString(140007, "wifisetting");
         String passwordHint = ResourceManager.getInstance().getStringSource().getString(140016, "wifisetting");
         // Each row pairs a label string with an input hint. The arrays below are indexed by the
         // same row index and must have the same length as rows.
         String[][] rows = new String[][]{{ssidLabel, ssidHint}, {passwordLabel, passwordHint}};
         int[] inputTypes = new int[]{11, 20};
         int[] maxLengths = new int[]{2, 120};
         // Fields 100 and 101 are the ids canPrepareModel reads for ssid and password.
         int[] fieldIds = new int[]{100, 101};
         FontMetrics labelFont = Skin.getInstance().getImage(1001);
         FontMetrics inputFont = Skin.getInstance().getImage(1011);
         // Three times the larger ascent, e.g. ascents 14 and 18 give 54. The section then
         // resolves to 54 * 2 = 108 through TotalSizeProvider, and each input to 43 through
         // EightyPercentProvider.
         int rowSize = Math.max(labelFont.getAscent(), inputFont.getAscent()) * 3;
         EventHandler2 rowHeightHandler = new EventHandler2(BoxingCache.valueOf(0), new FixedSizeProvider(this, rowSize));
         EventHandler2 sectionHeightHandler = new EventHandler2(BoxingCache.valueOf(0), new TotalSizeProvider(this, rowSize, rows));
         ToggleWidget section;
         (section = UiFactory.createWidget(0, true, 3)).getTheme().put(-10000000, ((WifiSettingDimens)this.model).dividerHeight);
         section.getTheme().put(-10000006, ImageResolver.sectionBackground);
         section.getTheme().put(-10000007, ImageResolver.sectionBackground);
         section.getTheme().put(-10000001, sectionHeightHandler);
         // Read once here, not at layout, so later changes to dividerHeight do not reach the 35
         // and 65 percent providers, e.g. 300 splits into 105 for the label and 195 for the input.
         int fieldWidth = ((WifiSettingDimens)this.model).dividerHeight.getValue();

         for(int index = 0; index < rows.length; ++index) {
            ToggleWidget row;
            (row = UiFactory.createWidget(0, false, 3)).getTheme().put(-10000001, rowHeightHandler);
            AlignedLabel label;
            (label = UiFactory.createTextField(0, rows[index][0])).setFont(labelFont);
            label.setAlignment(3);
            label.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new ThirtyFivePercentProvider(this, fieldWidth)));
            row.addChild(label);
            NumericInputWidget input;
            (input = UiFactory.createSelector("", inputTypes[index], maxLengths[index], rows[index][1], fieldIds[index])).sendDoneAction();
            input.sendToggle(true);
            input.setFont(inputFont);
            input.setBounds(5, 0, 5, 0);
            input.setAlignment(maxLengths[index]);
            input.setBackColor(Skin.getInstance().getDimension(7));
            input.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new SixtyFivePercentProvider(this, fieldWidth)));
            input.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new EightyPercentProvider(this, rowSize)));
            row.addChild(input);
            // True for every row except the last when there are two or more rows, so with two rows
            // only row 1 takes the else branch.
            if(index == 0 || index != rows.length - 1) {
               row.getTheme().put(-10000006, ImageResolver.rowBackgroundPlain);
               row.getTheme().put(-10000007, ImageResolver.rowBackgroundPlain);
            } else {
               row.getTheme().put(-10000006, ImageResolver.lastRowBackground);
               row.getTheme().remove(-10000007);
               row.getTheme().remove(-10000006);
            }

            section.setBounds(2, 0, 2, 0);
            section.addChild(row);
         }

         content.addChild(section);
         MinSizeWidget middleSpacer = UiFactory.createEmptyWidget(0);
         // checkboxSize spacers frame the connect/cancel pair above and below.
         middleSpacer.getTheme().put(-10000001, ((WifiSettingDimens)this.model).checkboxSize);
         content.addChild(middleSpacer);
         // Button 1055001 triggers canPrepareModel's copy of fields 100 and 101 when no popup is
         // active, and 1001002 cancels.
         content.addChild(this.buildEntryPair(new String[]{ResourceManager.getInstance().getStringSource().getString(140008, "wifisetting"), ResourceManager.getInstance().getStringSource().getString(140009, "wifisetting")}, new int[]{1055001, 1001002}));
         MinSizeWidget bottomSpacer = UiFactory.createEmptyWidget(0);
         bottomSpacer.getTheme().put(-10000001, ((WifiSettingDimens)this.model).checkboxSize);
         content.addChild(bottomSpacer);
         break;
      }
      default:
         // Unknown panel ids yield null.
         panel = null;
      }

      return panel;
   }
}
