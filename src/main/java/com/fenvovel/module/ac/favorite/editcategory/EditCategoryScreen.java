/*
 * Builds the transient panels and rows for a Catalog held in the shared MVC context, and turns
 * button and key events from those panels into commands. showTransientView creates one widget tree
 * per view kind from UiFactory widgets, themes them with objects read from the EditCategoryLayout
 * model, and reads the Catalog stored under forReplaceId. The 16002 and 16008 panels each hold one
 * text input, with ids 15001 and 14002. onCommand and canPrepareModel find that input under the
 * active widget and store its text under nameCommandId or secondaryCommandId, so the text sits in
 * the context when the command is handled. isShownTransientView reports those two kinds as shown
 * transient views and leaves every other kind to MenuScreen.
 */
package com.fenvovel.module.ac.favorite.editcategory;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Catalog;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ViewController;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.LongPressWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;

/**
 * Every themed view casts model to EditCategoryLayout to read layout objects, so this screen needs
 * a model of that type; any other type makes showTransientView throw ClassCastException.
 */
final class EditCategoryScreen extends MenuScreen implements EditCategoryIds {
  public EditCategoryScreen(com.fenvovel.mvc.ScreenLayout controller) {
    super(controller);
  }

  /**
   * Builds a selectable row for the given view kind, puts the same selectable-item background
   * under both theme keys, and registers this screen as the row's action listener.
   */
  private ContainerWidget createTextItem(int focus, String title, int titleEllips) {
    LongPressWidget item = UiFactory.getInstance().createSelectableItem(focus, title, 1);
    item.getTheme().put(-10000006, ImageResolver.selectableItemBackground);
    item.getTheme().put(-10000007, ImageResolver.selectableItemBackground);
    item.setActionListener(this);
    return item;
  }

  /**
   * Maps a raw message to a command only for the two input panels. It returns 1017001 for kind
   * 16002 and 1017003 for kind 16008 when the message has type 2, its point is (2, 31) and an
   * active widget exists. The command is returned even when no input with the expected id is
   * found; in that case nothing is stored. Every other case returns -1.
   */
  @Override
  protected final int onCommand(int messageKind, CoreMessage message) {
    switch (messageKind) {
      case 16002:
        // A key event from the entry field stores the typed name before the command is returned.
        if (message.type == 2) {
          // Only the exact point (2, 31) is accepted; any other x or y falls through to break and
          // the method returns -1.
          if (message.point.x == 2 && message.point.y == 31) {
            if (ViewController.activeWidget != null) {
              Container categoryRun = ViewController.activeWidget.getChild();
              // Id 15001 matches the input built in the 16002 panel. The text is stored as typed,
              // with no trimming, whereas canPrepareModel stores a trimmed copy under the same
              // key.
              CitizenInputWidget inputWidget = (CitizenInputWidget) categoryRun.findDescendantById(categoryRun, 15001);
              if (inputWidget != null) {
                mvcContext.putValue(nameCommandId, inputWidget.textField.getText());
              }
              return 1017001;
            }
          }
        }
        break;
      case 16008:
        if (message.type == 2) {
          if (message.point.x == 2 && message.point.y == 31) {
            if (ViewController.activeWidget != null) {
              Container categoryRun = ViewController.activeWidget.getChild();
              // Same lookup for the 16008 panel, whose input carries id 14002; its raw text goes
              // under secondaryCommandId instead.
              CitizenInputWidget inputWidget = (CitizenInputWidget) categoryRun.findDescendantById(categoryRun, 14002);
              if (inputWidget != null) {
                mvcContext.putValue(secondaryCommandId, inputWidget.textField.getText());
              }
              return 1017003;
            }
          }
        }
        break;
      default:
        break;
    }

    return -1;
  }

  /**
   * Returns false for every kind and does nothing with the dialog.
   */
  @Override
  protected final boolean showWidget(int kind, ContainerWidget dialog) {
    return false;
  }

  /**
   * Builds a new widget tree on every call for each supported kind and returns null for any other
   * kind. The three panel kinds share one shape: a panel holding a vertical content container and
   * a horizontal button bar. Each button in the bar gets its own one-item command list with an
   * empty label and one command id.
   */
  @Override
  protected final ContainerWidget showTransientView(int targetKind) {
    switch (targetKind) {
      // Summary panel for the Catalog under forReplaceId. It shows two resource strings, then one
      // row with the catalog name in bold and its match count, then a bar whose buttons carry
      // commands 1001001 and 1001003. The context must hold a Catalog under that key, because
      // forReplace.getName() is called without a null check.
      case -2147467645: {
        ContainerWidget layoutRun = UiFactory.createPanel(targetKind);
        ToggleWidget panelRun = UiFactory.createWidgetSimple(0, true);
        panelRun.getTheme().put(-10000000, ((EditCategoryLayout) model).titleWidget);
        ToggleWidget mainContainer = UiFactory.createWidget(0, true, 3);
        // Padding scales with the longer screen side against a base of 480, using integer
        // division. For an 800 by 480 screen, w is 800, so the first three bounds values are
        // 800*20/480 = 33 and the last is 800*10/480 = 16.
        int w = Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
        int pageRunWidth = w * 20 / 480;
        int pageRunHeight = w * 10 / 480;
        mainContainer.setBounds(pageRunWidth, pageRunWidth, pageRunWidth, pageRunHeight);
        mainContainer.getTheme().put(-10000006, ImageResolver.panelBackground);
        mainContainer.getTheme().put(-10000007, ImageResolver.panelBackground);
        Catalog forReplace = (Catalog) mvcContext.getValue(forReplaceId);
        RichTextWidget title = UiFactory.getInstance().createNamedWidget(0, ResourceManager.getInstance().getStringSource().getString(70006, "editcategory"));
        title.getTheme().put(-10000000, ((EditCategoryLayout) model).deleteButton);
        title.getTheme().put(-10000001, ((EditCategoryLayout) model).separatorWidget);
        title.setFont(Skin.getInstance().getImage(1014));
        title.setFontSize(Skin.getInstance().getColor(8));
        title.setAlignment((byte) 1);
        mainContainer.addChild(title);
        RichTextWidget text = UiFactory.getInstance().createNamedWidget(0, ResourceManager.getInstance().getStringSource().getString(70007, "editcategory"));
        text.setFontSize(Skin.getInstance().getColor(3));
        text.getTheme().put(-10000000, ((EditCategoryLayout) model).deleteButton);
        text.setFont(Skin.getInstance().getImage(1014));
        mainContainer.addChild(text);
        MinSizeWidget headerSeparator = UiFactory.createEmptyWidget(0);
        headerSeparator.getTheme().put(-10000001, ((EditCategoryLayout) model).headerWidget);
        mainContainer.addChild(headerSeparator);
        AddressListItem item;
        item = UiFactory.getInstance().createAnimatedItem(0);
        item.setIconGap(5, 0);
        item.setTitleColors(Skin.getInstance().getColor(8), Skin.getInstance().getColor(8));
        item.getTheme().put(10002, IconResources.listFavoritesFolderIconUnfocused);
        item.getTheme().put(10001, IconResources.listFavoritesFolderIconUnfocused);
        item.setTitleColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(8));
        item.setSubtitleColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(7));
        item.setColors(Skin.getInstance().getColor(8), Skin.getInstance().getColor(8));
        item.setTitle2("<bold>" + forReplace.getName() + "</bold>");
        // The count is the size of the address-book search for the catalog name with the false
        // flag, so a name with three matches shows the subtitle " (3)". The search runs again each
        // time this view is built.
        int count = MiscDao.getInstance().getAddressBook().searchAddresses(forReplace.getName(), false).size();
        item.setSubtitle(" (" + count + ")");
        item.getTheme().put(-10000006, ImageResolver.listItemBackground);
        item.getTheme().put(-10000007, ImageResolver.listItemBackground);
        item.setFont(Skin.getInstance().getImage(48));
        item.setSecondaryFont(Skin.getInstance().getImage(1005));
        mainContainer.addChild(item);
        // The button bar puts the same background under both theme keys and uses fixed bounds 0,
        // 8, 0, 18, which do not scale with the screen the way the container padding does.
        ToggleWidget panelButtonsRun = UiFactory.createWidget(0, false, 3);
        panelButtonsRun.getTheme().put(-10000007, ImageResolver.buttonBarBackground);
        panelButtonsRun.getTheme().put(-10000006, ImageResolver.buttonBarBackground);
        panelButtonsRun.getTheme().put(-10000001, ((EditCategoryLayout) model).addButton);
        panelButtonsRun.setBounds(0, 8, 0, 18);
        IconLabel addRun = UiFactory.getInstance().createTextEntry(0,
                                                                    ResourceManager.getInstance().getStringSource().getString(
                                                                        70009, "editcategory"));
        addRun.getTheme().put(-10000000, ((EditCategoryLayout) model).saveButton);
        addRun.getTheme().put(-10000001, ((EditCategoryLayout) model).footerWidget);
        // The single entry has an empty label and command 1001001; cancelRun below gets its own
        // list holding 1001003.
        Menu2 menuRun = UiFactory.newCommandList();
        menuRun.addItem("", 1001001);
        addRun.setMenu(menuRun, 1);
        addRun.setActionListener(this);
        // The empty separator sits between the two buttons, because the children are added in the
        // order addRun, separator, cancelRun.
        MinSizeWidget separator = UiFactory.createEmptyWidget(0);
        separator.getTheme().put(-10000000, ((EditCategoryLayout) model).cancelButton);
        IconLabel cancelRun = UiFactory.getInstance().createTextEntry(0,
                                                                       ResourceManager.getInstance().getStringSource().getString(
                                                                           70010, "editcategory"));
        cancelRun.getTheme().put(-10000000, ((EditCategoryLayout) model).saveButton);
        cancelRun.getTheme().put(-10000001, ((EditCategoryLayout) model).footerWidget);
        Menu2 cancelMenuRun = UiFactory.newCommandList();
        cancelMenuRun.addItem("", 1001003);
        cancelRun.setMenu(cancelMenuRun, 1);
        cancelRun.setActionListener(this);
        panelButtonsRun.addChild(addRun);
        panelButtonsRun.addChild(separator);
        panelButtonsRun.addChild(cancelRun);
        panelRun.addChild(mainContainer);
        panelRun.addChild(panelButtonsRun);
        layoutRun.setChild(panelRun);
        return layoutRun;
      }
      // These three kinds each return one selectable row from createTextItem. They differ only in
      // the resource string (70014, 70013 or 70019), which is wrapped in white tags.
      case -2147467644: {
        return createTextItem(targetKind, "<white>" + ResourceManager.getInstance().getStringSource().getString(70014, "editcategory") + "</white>", 1);
      }
      case -2147467642: {
        return createTextItem(targetKind, "<white>" + ResourceManager.getInstance().getStringSource().getString(70013, "editcategory") + "</white>", 1);
      }
      case -2147467638: {
        return createTextItem(targetKind, "<white>" + ResourceManager.getInstance().getStringSource().getString(70019, "editcategory") + "</white>", 1);
      }
      // Name panel: a label, a separator and an input prefilled with the current catalog name
      // under id 15001, the id that onCommand and canPrepareModel look up. Its buttons carry
      // 1017001 and 1017002. canPrepareModel captures text only for 1017001, so 1017002 reaches
      // super.canPrepareModel with nothing stored first.
      case 16002: {
        ContainerWidget layoutRun = UiFactory.createPanel(targetKind);
        ToggleWidget panelRun = UiFactory.createWidgetSimple(0, true);
        panelRun.getTheme().put(-10000000, ((EditCategoryLayout) model).titleWidget);
        ToggleWidget mainContainer = UiFactory.createWidget(0, true, 3);
        mainContainer.getTheme().put(-10000001, ((EditCategoryLayout) model).listWidget);
        int w = Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
        int pageRunWidth = w * 20 / 480;
        int pageRunHeight = w * 10 / 480;
        mainContainer.setBounds(pageRunWidth, pageRunWidth, pageRunWidth, pageRunHeight);
        mainContainer.getTheme().put(-10000007, ImageResolver.panelBackground);
        mainContainer.getTheme().put(-10000006, ImageResolver.panelBackground);
        AlignedLabel name = UiFactory.createTextField(0, ResourceManager.getInstance().getStringSource().getString(70001, "editcategory"));
        name.getTheme().put(-10000001, ((EditCategoryLayout) model).iconWidget);
        name.setColors(Skin.getInstance().getColor(9), Skin.getInstance().getColor(9));
        name.setFont(Skin.getInstance().getImage(1024));
        mainContainer.addChild(name);
        MinSizeWidget headerSeparator = UiFactory.createEmptyWidget(0);
        headerSeparator.getTheme().put(-10000001, ((EditCategoryLayout) model).headerWidget);
        mainContainer.addChild(headerSeparator);
        // Reads the same forReplaceId Catalog as the summary panel, and likewise needs it present
        // for getName().
        Catalog forReplace = (Catalog) mvcContext.getValue(forReplaceId);
        String categoryName = forReplace.getName();
        // The first argument is the catalog name, so editing starts from the current value. The
        // empty string sits where the 16008 panel passes resource string 70017.
        CitizenInputWidget searchBox = UiFactory.getInstance().createTopBar(categoryName, 50, 0, "",
                                                                            15001,
                                                                            IconResources.searchboxIconClearUnfocused.
                                                                            getImage());
        searchBox.setBgColor(Skin.getInstance().getColor(0));
        searchBox.getTheme().put(-10000001, ((EditCategoryLayout) model).nameField);
        searchBox.setBounds(5, 5, 5, 5);
        searchBox.numericMode = true;
        mainContainer.addChild((Widget) searchBox);
        ToggleWidget panelButtonsRun = UiFactory.createWidget(0, false, 3);
        panelButtonsRun.getTheme().put(-10000007, ImageResolver.buttonBarBackground);
        panelButtonsRun.getTheme().put(-10000006, ImageResolver.buttonBarBackground);
        panelButtonsRun.getTheme().put(-10000001, ((EditCategoryLayout) model).addButton);
        panelButtonsRun.setBounds(0, 8, 0, 18);
        IconLabel addRun = UiFactory.getInstance().createTextEntry(0,
                                                                    ResourceManager.getInstance().getStringSource().getString(
                                                                        70004, "editcategory"));
        addRun.getTheme().put(-10000000, ((EditCategoryLayout) model).saveButton);
        addRun.getTheme().put(-10000001, ((EditCategoryLayout) model).footerWidget);
        Menu2 menuRun = UiFactory.newCommandList();
        menuRun.addItem("", 1017001);
        addRun.setMenu(menuRun, 1);
        addRun.setActionListener(this);
        IconLabel addAllRun = UiFactory.getInstance().createTextEntry(0,
                                                                       ResourceManager.getInstance().getStringSource().getString(
                                                                           70009, "editcategory"));
        addAllRun.getTheme().put(-10000000, ((EditCategoryLayout) model).saveButton);
        addAllRun.getTheme().put(-10000001, ((EditCategoryLayout) model).footerWidget);
        Menu2 addAllMenuRun = UiFactory.newCommandList();
        addAllMenuRun.addItem("", 1017002);
        addAllRun.setMenu(addAllMenuRun, 1);
        addAllRun.setActionListener(this);
        MinSizeWidget separator = UiFactory.createEmptyWidget(0);
        separator.getTheme().put(-10000000, ((EditCategoryLayout) model).cancelButton);
        panelButtonsRun.addChild(addRun);
        panelButtonsRun.addChild(separator);
        panelButtonsRun.addChild(addAllRun);
        panelRun.addChild(mainContainer);
        panelRun.addChild(panelButtonsRun);
        layoutRun.setChild(panelRun);
        return layoutRun;
      }
      // Entry panel whose input, id 14002, starts empty and carries resource string 70017. Its
      // buttons carry 1017003 and 1001003 and have their own ids, 14003 and 14004. Unlike the
      // other two panels, it never reads forReplaceId.
      case 16008: {
        ContainerWidget layoutRun = UiFactory.createPanel(targetKind);
        ToggleWidget panelRun = UiFactory.createWidgetSimple(0, true);
        panelRun.getTheme().put(-10000000, ((EditCategoryLayout) model).titleWidget);
        ToggleWidget mainContainer = UiFactory.createWidget(0, true, 3);
        int w = Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
        int pageRunWidth = w * 20 / 480;
        int pageRunHeight = w * 10 / 480;
        mainContainer.setBounds(pageRunWidth, pageRunWidth, pageRunWidth, pageRunHeight);
        mainContainer.getTheme().put(-10000007, ImageResolver.panelBackground);
        mainContainer.getTheme().put(-10000006, ImageResolver.panelBackground);
        mainContainer.getTheme().put(-10000001, ((EditCategoryLayout) model).listWidget);
        AlignedLabel name = UiFactory.createTextField(0, ResourceManager.getInstance().getStringSource().getString(70015, "editcategory"));
        name.getTheme().put(-10000001, ((EditCategoryLayout) model).iconWidget);
        name.setFont(Skin.getInstance().getImage(1024));
        MinSizeWidget headerSeparator = UiFactory.createEmptyWidget(0);
        headerSeparator.getTheme().put(-10000001, ((EditCategoryLayout) model).headerWidget);
        CitizenInputWidget searchBox = UiFactory.getInstance().createTopBar("", 50, 0,
                                                                            ResourceManager.getInstance().getStringSource().
                                                                            getString(70017, "editcategory"),
                                                                            14002,
                                                                            IconResources.searchboxIconClearUnfocused.getImage());
        searchBox.setBgColor(Skin.getInstance().getColor(0));
        searchBox.getTheme().put(-10000001, ((EditCategoryLayout) model).nameField);
        searchBox.setBounds(5, 5, 5, 5);
        searchBox.numericMode = true;

        IconLabel addRun = UiFactory.getInstance().createTextEntry(14003,
                                                                    ResourceManager.getInstance().getStringSource().getString(
                                                                        70016, "editcategory"));
        addRun.getTheme().put(-10000000, ((EditCategoryLayout) model).saveButton);
        Menu2 menuRun = UiFactory.newCommandList();
        menuRun.addItem("", 1017003);
        addRun.setMenu(menuRun, 1);
        addRun.setActionListener(this);
        IconLabel cancelRun = UiFactory.getInstance().createTextEntry(14004,
                                                                       ResourceManager.getInstance().getStringSource().getString(
                                                                           70010, "editcategory"));
        Menu2 cancelMenuRun = UiFactory.newCommandList();
        cancelMenuRun.addItem("", 1001003);
        cancelRun.getTheme().put(-10000000, ((EditCategoryLayout) model).saveButton);
        cancelRun.setMenu(cancelMenuRun, 1);
        cancelRun.setActionListener(this);
        MinSizeWidget separator = UiFactory.createEmptyWidget(0);
        separator.getTheme().put(-10000000, ((EditCategoryLayout) model).cancelButton);

        // This bar uses the input variant of the button-bar background rather than the plain one
        // the other two panels use.
        ToggleWidget panelButtonsRun = UiFactory.createWidget(0, false, 3);
        panelButtonsRun.getTheme().put(-10000007, ImageResolver.inputButtonBarBackground);
        panelButtonsRun.getTheme().put(-10000006, ImageResolver.inputButtonBarBackground);
        panelButtonsRun.getTheme().put(-10000001, ((EditCategoryLayout) model).addButton);
        panelButtonsRun.setBounds(0, 8, 0, 18);
        panelButtonsRun.addChild(addRun);
        panelButtonsRun.addChild(separator);
        panelButtonsRun.addChild(cancelRun);

        // Children are attached only after every widget is built; the order name, separator, input
        // matches the 16002 panel.
        mainContainer.addChild(name);
        mainContainer.addChild(headerSeparator);
        mainContainer.addChild((Widget) searchBox);
        panelRun.addChild(mainContainer);
        panelRun.addChild(panelButtonsRun);
        layoutRun.setChild(panelRun);

        return layoutRun;
      }
      default:
        break;
    }

    // Null means targetKind has no transient view on this screen.
    return null;
  }

  /**
   * No command set is built for any kind; every call returns null.
   */
  @Override
  protected final CommandSet createPanel(int targetKind) {
    return null;
  }

  /**
   * Handles no event and returns false for every message kind and command set.
   */
  @Override
  protected final boolean handleEvent(int messageKind, CommandSet commandSet) {
    return false;
  }

  /**
   * Before delegating to MenuScreen, stores the input text for keys 1017001 and 1017003 in the
   * context, trimmed, so "  Home " is stored as "Home". Other keys store nothing, and every result
   * comes from super.canPrepareModel.
   */
  @Override
  public final boolean canPrepareModel(int targetKind, int key) {
    switch (key) {
      case 1017001: {
        // Unlike onCommand, there is no null check here. This needs an active widget whose child
        // is a ToggleWidget; otherwise a NullPointerException or ClassCastException is thrown
        // before super is reached.
        Container categoryRun = (ToggleWidget) ViewController.activeWidget.getChild();
        CitizenInputWidget inputWidget = (CitizenInputWidget) categoryRun.findDescendantById(categoryRun, 15001);
        if (inputWidget != null) {
          String name = inputWidget.textField.getText().trim();
          mvcContext.putValue(nameCommandId, name);
        }
        break;
      }
      case 1017003: {
        Container categoryRun = (ToggleWidget) ViewController.activeWidget.getChild();
        // Key 1017003 reads the 14002 input of the 16008 panel into secondaryCommandId. If that
        // input is absent, nothing is written and any earlier value under the key stays.
        CitizenInputWidget inputWidget = (CitizenInputWidget) categoryRun.findDescendantById(categoryRun, 14002);
        if (inputWidget != null) {
          String name = inputWidget.textField.getText().trim();
          mvcContext.putValue(secondaryCommandId, name);
        }
        break;
      }
      default:
        break;
    }

    return super.canPrepareModel(targetKind, key);
  }

  /**
   * Only kinds 16002 and 16008, the two input panels, are reported as shown here. The summary
   * panel and row kinds get whatever MenuScreen answers.
   */
  @Override
  public final boolean isShownTransientView(int key) {
    switch (key) {
      case 16002:
      case 16008:
        return true;
      default:
        return super.isShownTransientView(key);
    }
  }
}
