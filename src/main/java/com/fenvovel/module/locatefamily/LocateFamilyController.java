/*
 * Builds and updates the screens of a family-locating flow: a member list with a phone search bar
 * (state 48000), a map showing one located member (48006), and two dialog screens (48008, 48011),
 * plus small transient views. createPanel builds each widget tree from values in the shared
 * mvcContext and layout values in the model. handleEvent refreshes views that already exist when a
 * state is shown again, and canPrepareModel copies input into the context before a transition.
 * User input reaches the class through onCommand and onMessage, and it also serves as the map's
 * MapController, restyling zoom buttons in setZoomLevel and collapsing the member's spot panel in
 * addItem. The familyItem field links createPanel(48006), handleEvent(48006) and addItem.
 */
package com.fenvovel.module.locatefamily;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.i18n.StringBundle;
import com.fenvovel.logger.Log2;
import com.fenvovel.map.MapConstants;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.MapPage;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Point;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.PanelWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.ResourceImageLoader;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CountProvider;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.citizen.ZoomWidget;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.citizen.map.LocationTracker;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.LongPressWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;
import com.fenvovel.util.BoxingCache;

import java.util.Vector;

public final class LocateFamilyController extends MapPage implements LocateFamilyIds, MapController {

  /**
   * Spot panel for the located member, created anew each time createPanel builds state 48006. It
   * stays null until that happens, which is why addItem and handleEvent check it before use;
   * handleEvent adds it to the map again after clearing annotation layer 32.
   */
  private LocateSpotPanel familyItem;

  public LocateFamilyController(ScreenLayout screenLayout) {
    super(screenLayout);
  }

  /**
   * Wraps a text entry in a one-item command list holding command id i with a null label, attached
   * with setMenu(cl, 1). The ids passed in (1049003, 1049006, 1001002, ...) are the ones
   * onCommand, canPrepareModel and the presenter compare against, so an id changed here must
   * change there too.
   */
  private static IconLabel createTextItem(String s, int i) {
    IconLabel iconLabel = UiFactory.getInstance().createTextEntry(0, s);
    Menu2 cl = UiFactory.newCommandList();
    cl.addItem(null, i);
    iconLabel.setMenu(cl, 1);
    return iconLabel;
  }

  /**
   * Fills the container in one of two ways. If the member vector has at least one element, a list
   * widget with id 1112 gets a FamilyListAdapter. A null or empty vector gives an empty-state
   * layout of three texts and an image instead. The caller must supply an empty container:
   * createPanel passes a new panel, and handleEvent calls removeAllChildren first.
   */
  private void a(Vector groupMember, Container container) {
    if (groupMember != null && groupMember.size() > 0) {
      // Id 1112 is what handleEvent(48000) searches for; if it finds it, it only swaps the adapter
      // instead of rebuilding through this method.
      VirtualListWidget list = UiFactory.createHeader(1112);
      list.setAdapter(new FamilyListAdapter(this, groupMember));
      list.getTheme().put(1200001, new CountProvider(192));

      container.addChild(list);
    } else {
      // No members yet: show the empty-state hint
      CheckWidget _cw = UiFactory.createSwitch(0, true);
      ToggleWidget asw = UiFactory.createWidget(0, true, 1);
      asw.getTheme().put(-10000000, model.widthWidget);
      _cw.getTheme().put(1200001, new CountProvider(192));

      _cw.addChild(asw);
      // The image is loaded once and used twice: it is shown by the icon widget aw, and an
      // ImageSizeProvider built from it forms one EventHandler2 constraint. All three text widgets
      // below share that constraint under theme key -10000000.
      Image icon = new EventHandler2(
          "your_location_bg.png",
          new ResourceImageLoader()).getImage();
      EventHandler2 constraint
          = new EventHandler2(null, new ImageSizeProvider(this, icon));
      AlignedImageWidget aw = UiFactory.createIconWidget(0, icon);

      RichTextWidget rh = UiFactory
          .getInstance().createNamedWidget(0, ResourceManager.getInstance().getStringSource().
          getString(47025, "locatefamily"));
      rh.setFont(Skin.getInstance().getImage(1011));
      rh.getTheme().put(-10000000, constraint);
      RichTextWidget rmm = UiFactory
          .getInstance().createNamedWidget(0, ResourceManager.getInstance().getStringSource().
          getString(47006, "locatefamily"));
      rmm.setFont(Skin.getInstance().getImage(1011));
      rmm.getTheme().put(-10000000, constraint);
      RichTextWidget rh2 = UiFactory
          .getInstance().createNamedWidget(0, ResourceManager.getInstance().getStringSource().
          getString(47026, "locatefamily"));
      rh2.setFont(Skin.getInstance().getImage(1013));
      rh2.getTheme().put(-10000000, constraint);

      // Child order is first text, rowHeight spacer, second text, rowHeight spacer, third text,
      // then the image. Each spacer is its own MinSizeWidget because one widget cannot be added
      // twice.
      asw.addChild(rh);
      MinSizeWidget mhw = UiFactory.createEmptyWidget(0);
      mhw.getTheme().put(-10000001, ((LocateFamilyModel) model).rowHeight);
      asw.addChild(mhw);
      asw.addChild(rmm);
      MinSizeWidget mhw2 = UiFactory.createEmptyWidget(0);
      mhw2.getTheme().put(-10000001, ((LocateFamilyModel) model).rowHeight);
      asw.addChild(mhw2);
      asw.addChild(rh2);
      asw.addChild(aw);

      container.addChild(_cw);
    }
  }

  /**
   * Turns a raw message into a command only on state 48000. The message must be of type 2, come
   * from widget 1111 (the search input built in createPanel), and carry the point x 1, y 31. Any
   * other input returns -1.
   */
  @Override
  protected final int onCommand(int productId, CoreMessage msg) {
    if (productId == 48000 && msg != null && msg.type == 2) {
      Point pt = msg.point;
      Widget target = msg.source;
      // Example: a type-2 message from widget 1111 at point (1, 31) returns 1049003. That is the
      // id of the search button, so canPrepareModel then reads the typed text as if the button had
      // been pressed.
      if (pt != null && target != null && target.getType() == 1111 && pt.y == 31 && pt.x == 1) {
        return 1049003;
      }
    }
    return -1;
  }

  /**
   * Builds the small views for three negative state ids and returns null for every other state.
   */
  @Override
  protected final ContainerWidget showTransientView(int state) {
    switch (state) {
      case -2147435643: {
        StringBundle sr = ResourceManager.getInstance().getStringSource();
        String title = sr.getString(15008, "dsr");
        return UiFactory.getInstance().createTitledList(0, title);
      }
      // The title depends on whether idAddress is already stored by the address DAO: string 25008
      // if it is, 25012 if not. With no address at all, the title is an empty string, which still
      // gets the white colour tag.
      case -2147435635: {
        String title;
        Address MapPo = (Address) mvcContext.getValue(idAddress);
        if (MapPo != null) {
          boolean dditem
              = MiscDao.getInstance().getAddressDao().containsAddress(MapPo);
          StringBundle sr = ResourceManager.getInstance().getStringSource();
          if (dditem) {
            title = sr.getString(25008, "map");
          } else {
            title = sr.getString(25012, "map");
          }
        } else {
          title = "";
        }

        String t = "<white>" + title + "</white>";

        // The item takes the state value as its id. It uses the same dismissAction resolver under
        // both theme keys -10000006 and -10000007, and reports to this controller.
        LongPressWidget lp_o = UiFactory.getInstance().
            createSelectableItem(state, t, 2);
        lp_o.getTheme().put(-10000006, ImageResolver.dismissAction);
        lp_o.getTheme().put(-10000007, ImageResolver.dismissAction);

        lp_o.getTheme().put(-10000000, ((LocateFamilyModel) model).closeButton);
        lp_o.getTheme().put(-10000001,
            new EventHandler2(BoxingCache.valueOf(0), new HeaderWidthProvider(this)));

        lp_o.setActionListener(this);
        return lp_o;
      }
      // Message panel: string 47007 formatted with the member's name and the phone number. A null
      // name becomes an empty string; the phone is passed as read from the context.
      case -2147435633: {
        ContainerWidget ti = UiFactory.createPanel(-2147435633);
        StringBundle rs = ResourceManager.getInstance().getStringSource();

        String phone = mvcContext.getString(idPhone);
        String name = mvcContext.getString(idName);
        if (name == null) {
          name = "";
        }

        String text = rs.getString(47007, "locatefamily");
        RichTextWidget tp = UiFactory.getInstance().createNamedWidget(
            0, ResourceManager.getInstance().getConverter().
            format(text, new String[] {name, phone}));

        tp.setAlignment((byte) 4);
        tp.setFont(Skin.getInstance().getImage(1018));

        // The margin scales with the longer screen side against a 480-pixel base. Example: an
        // 800x480 screen gives 800 * 20 / 480 = 33, because 16000 / 480 is cut down to an int.
        // Multiplying before dividing keeps that precision.
        int width = Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
        int border = width * 20 / 480;

        // mainTp stacks comp (text, item 1001002, spacer, second text) above a three-column button
        // row holding items 1049006 and 1049005 with a spacer between them.
        ToggleWidget mainTp = UiFactory.createWidgetSimple(-1, true);
        ToggleWidget comp = UiFactory.createWidget(-1, true, 1);
        comp.setBounds(border, border, border, 0);

        ToggleWidget buttons = UiFactory.createWidget(-1, false, 3);
        comp.getTheme().put(-10000006, ImageResolver.acceptAction);
        comp.getTheme().put(-10000007, ImageResolver.acceptAction);

        buttons.getTheme().put(-10000007, ImageResolver.rejectAction);
        buttons.getTheme().put(-10000006, ImageResolver.rejectAction);
        buttons.getTheme().put(-10000001, ((LocateFamilyModel) model).footerBar);

        mainTp.getTheme().put(-10000000, ((LocateFamilyModel) model).rightPanel);

        mainTp.addChild(comp);
        mainTp.addChild(buttons);
        comp.addChild(tp);

        IconLabel IconLabel1 = createTextItem(rs.getString(5001, "common"),
            1001002);
        IconLabel1.getTheme().put(-10000000, ((LocateFamilyModel) model).menuButton);
        comp.addChild(IconLabel1);

        MinSizeWidget mw = UiFactory.createEmptyWidget(0);
        mw.getTheme().put(-10000001, ((LocateFamilyModel) model).rowHeight);
        comp.addChild(mw);

        RichTextWidget rh = UiFactory.
            createNamedWidget(0, rs.getString(47008, "locatefamily"));
        rh.setAlignment((byte) 4);
        rh.setFont(Skin.getInstance().getImage(1018));
        comp.addChild(rh);

        IconLabel IconLabel2 = createTextItem(rs.
            getString(47009, "locatefamily"), 1049006);
        IconLabel2.getTheme().put(
            -10000000, ((LocateFamilyModel) model).subtitleLabel);
        IconLabel text3 = createTextItem(rs.getString(47010, "locatefamily"),
            1049005);
        text3.getTheme().put(
            -10000000, ((LocateFamilyModel) model).subtitleLabel);

        buttons.addChild(IconLabel2);
        MinSizeWidget mw2 = UiFactory.createEmptyWidget(0);
        mw2.getTheme().put(-10000000, ((LocateFamilyModel) model).rowHeight);
        buttons.addChild(mw2);
        buttons.addChild(text3);

        buttons.setBounds(border, 0, border, 0);

        ti.setChild(mainTp);
        return ti;
      }
      default:
        break;
    }
    return null;
  }

  /**
   * Ignores centre changes from the map. panBy, addItemWithOptions, clearViewStack, onStart and
   * onResume do nothing either.
   */
  @Override
  public final void setCenter(double latitude, double longitude) {
  }

  /**
   * Runs a HidePanelTask for the container on the UI thread. handleEvent(48006) uses it when the
   * action type is not 1, 2 or 3. The cast requires GraphicsFactory.instance to be a
   * DisplayCanvas.
   */
  void postDialog(final Container container) {
    ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
        new HidePanelTask(this, container));
  }

  /**
   * Collapses the spot panel if it exists and is expanded, clearing the flag before calling
   * register with the panel's own type. Calling it again while the panel is collapsed, or before
   * state 48006 has been built, does nothing.
   */
  @Override
  public final void addItem(CitizenMapController mapController) {
    if (familyItem != null && familyItem.expanded) {
      familyItem.expanded = false;
      familyItem.register(familyItem.getType());
    }
  }

  @Override
  public final void addItemWithOptions(CitizenMapController mapController,
                                       CoreMessage msg) {
  }

  /**
   * Always returns true, so it never blocks a transition; it exists only for its side effects on
   * the context and the map.
   */
  @Override
  public final boolean canPrepareModel(int signal, int toId) {
    if (signal == 48000) {
      if (toId == 1049003) {
        // Take the text typed into the search field of the current screen
        String text = ((CitizenInputWidget) ((TimerPanel) ((DisplayCanvas) GraphicsFactory.instance)
            .getCurrentDisplay()).findWidget(1111)).textField.getText();
        mvcContext.putValue(idPhone, text);
      }
    } else if (signal == 48006 && (toId == 1001002 || toId == 1049011 || toId == 1049008)) {
      // Leaving the map screen through 1001002, 1049011 or 1049008 clears annotation layer 32.
      // That is the same layer handleEvent clears before adding familyItem back.
      CitizenMapController.getInstance().clearAnnotationsOfLayer(32);
    }

    return true;
  }

  /**
   * Refreshes views that were already built for a state and always returns false.
   */
  @Override
  protected final boolean handleEvent(int state, CommandSet cmdSet) {
    switch (state) {
      // Once the list 1112 exists, each refresh only installs a new adapter over the current
      // idMembers vector, even if that vector is now empty. Only while the empty-state layout is
      // shown does the code rebuild panel 1114 through a.
      case 48000: {
        Container root = cmdSet.getContainer();
        Widget nListWidget = root.findDescendantById(root, 1112);
        if (nListWidget != null) {
          Vector groupMember = mvcContext.getVector(idMembers);
          ((VirtualListWidget) nListWidget).setAdapter(new FamilyListAdapter(
              this, groupMember));
          break;
        }
        Container container = cmdSet.getContainer();
        Widget mItem = container.findDescendantById(container, 1114);
        if (mItem != null) {
          Container ct = (Container) mItem;
          ct.removeAllChildren();
          a(mvcContext.getVector(idMembers), ct);
        }
        break;
      }

      // The action type in the context picks which task runs on the UI thread for map container
      // 1113. Type 2 runs InviteFamilyTask, 1 runs PopulateFamilyTask, 3 runs RemoveFamilyTask,
      // and any other value runs postDialog. No task runs if the container is missing.
      case 48006: {
        Container container = (Container) CitizenMapController
            .getInstance().getWidgetById(1113);
        if (container != null) {
          int type = mvcContext.getInt(idActionType);
          if (type == 2) {
            ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                new InviteFamilyTask(this, container));
          } else if (type == 1) {
            ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                new PopulateFamilyTask(this, container));
          } else if (type == 3) {
            ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                new RemoveFamilyTask(this, container));
          } else {
            postDialog(container);
          }
        }

        if (familyItem != null) {
          // Without an address, the highlight flag keeps the value set earlier. The layer is
          // cleared before familyItem is added back.
          Address MapPo = (Address) mvcContext.getValue(idAddress);
          if (MapPo != null) {
            familyItem.highlighted
                = MiscDao.getInstance().getAddressDao().containsAddress(MapPo);
          }

          CitizenMapController.getInstance().clearAnnotationsOfLayer(32);
          CitizenMapController.getInstance().addWidget(familyItem);
        }

        // The invite label is created only when widget 1115 is absent, so repeated 48006 events do
        // not stack copies. This path sets OffsetPainter, while createPanel(48006) sets
        // OffsetPainterAlt on the same id.
        if (CitizenMapController.getInstance().getWidgetById(1115) == null) {
          AlignedLabel invite = UiFactory.createTextField(
              1115, ResourceManager.getInstance().getStringSource().
              getString(47012, "locatefamily"));
          int size = Skin.getInstance().getDimension(11);
          invite.setSize(size, size);
          invite.setAlignment(3);
          invite.setMultiline(false);
          Theme t = invite.getTheme();
          t.put(-10000005, ((LocateFamilyModel) model).labelY);
          t.put(-10000000, model.widthWidget);
          t.put(-10000001, model.marginWidget);
          invite.setPainter(new OffsetPainter(this));

          Menu2 cl = UiFactory.newCommandList();
          cl.addItem("", 1001002);
          invite.setMenu(cl, 1);
          CitizenMapController.getInstance().addWidget(invite);
          invite.setActionListener(this);
        }
        // Registers this controller as the map viewport on each 48006 event, not only when the
        // panel is first built.
        CitizenMapController.getInstance().setViewport((MapController) this);
        break;
      }

      default: {
        break;
      }
    }
    return false;
  }

  @Override
  protected final boolean showWidget(int state, ContainerWidget view) {
    return false;
  }

  @Override
  protected final boolean onMessage(CoreMessage message) {
    // message.source must be non-null for every message, because its type is read before the
    // signal is checked.
    int signal = message.type;
    Widget target = message.source;
    int ntype = target.getType();
    if (signal == 1) {
      // For type-1 messages the holder value chooses the action. 1049004 stores the source
      // widget's type under idSelectedMember and returns false. 1049016 and 1049017, the zoom
      // buttons' command ids from createPanel(48006), zoom the map and return true. Everything
      // else goes to the superclass.
      switch (message.holder.value) {
        case 1049004:
          mvcContext.putInt(idSelectedMember, ntype);
          return false;
        case 1049016: {
          CitizenMapController mc = CitizenMapController.getInstance();
          if (mc != null) {
            mc.zoomIn();
          }
          return true;
        }
        case 1049017: {
          CitizenMapController mc = CitizenMapController.getInstance();
          if (mc != null) {
            mc.zoomOut();
          }
          return true;
        }
        default:
          break;
      }
    }
    return super.onMessage(message);
  }

  /**
   * Builds a full screen per state. Each screen starts from createMenuView: getLeftTimer holds the
   * header and getTotalTimer holds the body. Unknown states return null.
   */
  @Override
  protected final CommandSet createPanel(int state) {
    switch (state) {
      // Header with title 47001. Toolbar with cancel item 1049001, spacer, search input 1111,
      // spacer and search item 1049003. Body panel 1114, filled by a. Ids 1111, 1112 and 1114 must
      // match onCommand, canPrepareModel and handleEvent.
      case 48000: {
        StringBundle sr = ResourceManager.getInstance().getStringSource();

        Vector groupMember = mvcContext.getVector(idMembers);

        TimerPanel mt = UiFactory.getInstance().createMenuView(48000);
        Container mc = mt.getLeftTimer();

        mc.setBgColor(Skin.getInstance().getDimension(8));

        mc.getTheme().put(-10000000, model.widthWidget);
        mc.getTheme().put(-10000001, ((LocateFamilyModel) model).topMargin);

        ZoomWidget zoomL = new ZoomWidget(0);
        mc.addChild(zoomL);
        zoomL.applyZoom(true);

        zoomL.setBounds(0, 0, ((LocateFamilyModel) model).rowHeight.getValue(), 0);
        AlignedLabel title = UiFactory
            .createTextField(0, ResourceManager.getInstance().getStringSource().
                             getString(47001, "locatefamily"));
        title.setFont(Skin.getInstance().getImage(1000));
        title.setSize(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0));
        title.getTheme().put(1200001, new CountProvider(3));
        zoomL.addChild(title);

        Container mmtc = mt.getTotalTimer();
        ToggleWidget buttons = UiFactory.createWidget(0, false, 3);
        buttons.getTheme().put(-10000001, ((LocateFamilyModel) model).toolbarHeight);
        buttons.setBgColor(Skin.getInstance().getDimension(10));
        buttons.getTheme().put(-10000009, IconResources.toolbarBackground);
        mmtc.addChild(buttons);
        buttons.getTheme().put(-10000001, ((LocateFamilyModel) model).topMargin);

        MinSizeWidget mv = UiFactory.createEmptyWidget(0);
        mv.getTheme().put(-10000000, ((LocateFamilyModel) model).smallGap);

        IconLabel cancelIL = createTextItem("", 1049001);
        cancelIL.getTheme().put(-10000007, ImageResolver.toolbarButtonBackground);
        cancelIL.getTheme().put(-10000006, ImageResolver.toolbarButtonFocusedBackground);
        cancelIL.getTheme().put(-10000000, ((LocateFamilyModel) model).avatarInset);
        cancelIL.getTheme().put(-10000001, ((LocateFamilyModel) model).avatarInset);

        cancelIL.setIcons(IconResources.cancelFocusedIcon.getImage(),
                          IconResources.cancelIcon.getImage(), 3);
        buttons.addChild(cancelIL);
        buttons.addChild(mv);

        CitizenInputWidget searchInput = UiFactory.getInstance().
            createTopBar("", 11, 2, sr.getString(47005, "locatefamily"), 1111,
                         IconResources.searchFieldIcon.getImage());
        searchInput.setBgColor(Skin.getInstance().getDimension(0));
        searchInput.setBounds(3, 3, 3, 3);
        searchInput.setFont(Skin.getInstance().getImage(1011));
        searchInput.getTheme().put(-10000000, ((LocateFamilyModel) model).gapWidth);
        searchInput.getTheme().put(-10000001, ((LocateFamilyModel) model).dividerWidth);

        buttons.addChild((Widget) searchInput);

        MinSizeWidget mv2 = UiFactory.createEmptyWidget(0);
        mv2.getTheme().put(-10000000, ((LocateFamilyModel) model).smallGap);

        buttons.addChild(mv2);

        IconLabel fi = createTextItem("", 1049003);

        fi.getTheme().put(-10000007, ImageResolver.toolbarButtonBackground);
        fi.getTheme().put(-10000006, ImageResolver.toolbarButtonFocusedBackground);
        fi.setIcons(IconResources.searchFocusedIcon.getImage(),
                    IconResources.searchIcon.getImage(), 3);

        fi.getTheme().put(-10000000, ((LocateFamilyModel) model).avatarInset);
        fi.getTheme().put(-10000001, ((LocateFamilyModel) model).avatarInset);

        buttons.addChild(fi);

        ZoomWidget panel = new ZoomWidget(1114);
        mmtc.addChild(panel);
        panel.applyZoom(true);
        a(groupMember, panel);

        return mt;
      }
      // Map screen. It sets up map view 11112 with the model's margins and starts location
      // tracking. It adds zoom buttons 11117 and 11118, carrying commands 1049016 and 1049017;
      // setZoomLevel later finds them by these ids. It also places the member's spot and the
      // invite label on the map.
      case 48006: {
        TimerPanel mt = UiFactory.getInstance().createMenuView(48006);
        UiFactory.getInstance().createMapView(mt, 11112).setMargins(
            ((LocateFamilyModel) model).paddingLeft,
            ((LocateFamilyModel) model).paddingRight,
            ((LocateFamilyModel) model).viewWidth,
            ((LocateFamilyModel) model).contentWidth);
        LocationTracker.getInstance().setActive(true);
        refreshMapState();

        ZoomWidget zoomWidget = new ZoomWidget(0);
        mt.getTotalTimer().addChild(zoomWidget);

        zoomWidget.applyZoom(true);

        PanelWidget zoomWidgetBkg = new PanelWidget(0);
        zoomWidgetBkg.getTheme().put(1200001, new CountProvider(192));
        zoomWidget.addChild(zoomWidgetBkg);

        // The flag is false only when the map's integer zoom level equals 2, and that case uses
        // the Alt icon and background variants. setZoomLevel repeats the same test so the two stay
        // consistent.
        boolean isHighDensity;
        if (CitizenMapController.getInstance().getZoomLevelInt() == 2) {
          isHighDensity = false;
        } else {
          isHighDensity = true;
        }
        IconLabel zoomIn = new IconLabel(11117, "");
        if (isHighDensity) {
          zoomIn.setIcons(IconResources.zoomInFocusedIcon.getImage(),
                          IconResources.zoomInIcon.getImage(), 3);
          zoomIn.getTheme().put(-10000007, ImageResolver.zoomInBackground);
        } else {
          zoomIn.setIcons(IconResources.zoomInFocusedIcon.getImage(),
                          IconResources.zoomInIconAlt.getImage(), 3);
          zoomIn.getTheme().put(-10000007, ImageResolver.zoomInBackgroundAlt);
        }
        zoomIn.getTheme().put(-10000006, ImageResolver.zoomInFocusedBackground);
        zoomIn.getTheme().put(-10000000, ((LocateFamilyModel) model).zoomButtonWidth);
        zoomIn.getTheme().put(-10000001, ((LocateFamilyModel) model).zoomButtonHeight);
        zoomIn.setBounds(0, 6, 0, 0);
        Menu2 cl = UiFactory.newCommandList();
        cl.addItem("", 1049016);
        zoomIn.setMenu(cl, 1);
        zoomIn.setActionListener(this);

        IconLabel zoomOut = new IconLabel(11118, "");
        zoomOut.setBounds(0, 0, 0, 0);
        if (isHighDensity) {
          zoomOut.setIcons(IconResources.zoomOutFocusedIcon.getImage(),
                           IconResources.zoomOutIcon.getImage(), 3);
          zoomOut.getTheme().put(-10000007, ImageResolver.zoomOutBackground);
        } else {
          zoomOut.setIcons(IconResources.zoomOutFocusedIcon.getImage(),
                           IconResources.zoomOutIconAlt.getImage(), 3);
          zoomOut.getTheme().put(-10000007, ImageResolver.zoomOutBackgroundAlt);
        }
        zoomOut.getTheme().put(-10000006, ImageResolver.zoomOutFocusedBackground);
        zoomOut.getTheme().put(-10000000, ((LocateFamilyModel) model).zoomButtonWidth);
        zoomOut.getTheme().put(-10000001, ((LocateFamilyModel) model).zoomButtonHeight);
        zoomOut.setBounds(0, 0, 0, 6);
        cl = UiFactory.newCommandList();
        cl.addItem("", 1049017);
        zoomOut.setMenu(cl, 1);
        zoomOut.setActionListener(this);

        ToggleWidget zoomButtons = UiFactory.createWidget(0, true, 3);
        zoomButtons.getTheme().put(-10000004, ((LocateFamilyModel) model).zoomPanelX);
        zoomButtons.getTheme().put(-10000005, ((LocateFamilyModel) model).zoomPanelY);
        zoomButtons.addChild(zoomIn);
        zoomButtons.addChild(zoomOut);
        zoomWidgetBkg.addChild(zoomButtons);

        // Rounds the current zoom to the nearest integer, halves going up, for non-negative
        // values: 12.5 gives 13 and 12.4 gives 12. updateMap is called after the rounded zoom is
        // set, and the cast requires mvcContext to be a LocateFamilyPresenter.
        double zoom = CitizenMapController.getInstance().getZoom();
        int newZoom = (int) (zoom + 0.5);
        CitizenMapController.getInstance().updateZoom(newZoom, false);
        ((LocateFamilyPresenter) mvcContext).updateMap();

        // idAddress and idTimestamp must be set before this state is built. Calling getComponents
        // on a null address, or unboxing a null Long, throws NullPointerException.
        Address MapPo = (Address) mvcContext.getValue(idAddress);

        long timestamp = ((Long) mvcContext.getValue(idTimestamp)).longValue();
        String phone = mvcContext.getString(idPhone);
        String name = mvcContext.getString(idName);
        Image icon = (Image) mvcContext.getValue(idIcon);

        ParsedAddress pa = MapPo.getComponents();
        // familyItem is replaced each time the screen is built. Its title is the name and its
        // address line is the phone. It carries four action ids that are reported to this
        // controller, and it is highlighted when the address is already stored by the DAO.
        familyItem = new LocateSpotPanel();
        familyItem.spotIcon = icon;
        Theme t = familyItem.getTheme();
        t.put(-10000000, ((LocateFamilyModel) model).spotSize);
        t.put(-10000001, ((LocateFamilyModel) model).spotSize);

        int latitude = pa.getLatitude();
        int longitude = pa.getLongitude();
        familyItem.latitude = latitude;
        familyItem.longitude = longitude;
        familyItem.titleText = mvcContext.getString(idName);

        familyItem.addressText = mvcContext.getString(idPhone);
        familyItem.firstActionId = 1049008;
        familyItem.fourthActionId = 1049015;
        familyItem.secondActionId = 1049010;
        familyItem.thirdActionId = 1049011;
        familyItem.setActionListener(this);
        familyItem.highlighted = MiscDao.getInstance().getAddressDao().
            containsAddress(MapPo);
        CitizenMapController.getInstance().addWidget(familyItem);

        // Same invite label, id 1115 with command 1001002, as handleEvent adds on later 48006
        // events. handleEvent skips creating it when this one is still on the map.
        AlignedLabel invite = UiFactory.createTextField(
            1115, ResourceManager.getInstance()
            .getStringSource().
            getString(47012, "locatefamily"));
        int size = Skin.getInstance().getDimension(11);
        invite.setSize(size, size);
        invite.setAlignment(3);
        invite.setMultiline(false);
        Theme tm = invite.getTheme();
        tm.put(-10000005, ((LocateFamilyModel) model).labelY);
        tm.put(-10000000, model.widthWidget);
        tm.put(-10000001, model.marginWidget);
        invite.setPainter(new OffsetPainterAlt(this));

        Menu2 cm = UiFactory.newCommandList();
        cm.addItem("", 1001002);
        invite.setMenu(cm, 1);
        CitizenMapController.getInstance().addWidget(invite);
        CitizenMapController.getInstance().setViewport((MapController) this);
        invite.setActionListener(this);

        return mt;
      }
      // Dialog screen: header 47002, then a body padded by rowHeight with text 47007, a rotating
      // banner, the contact block, text 47008, two items (1049006, 1049005) and a third item
      // 1049007.
      case 48008: {
        StringBundle sr = ResourceManager.getInstance().getStringSource();
        TimerPanel mt = UiFactory.getInstance().createMenuView(48008);
        Container mc = mt.getLeftTimer();
        AlignedLabel title = UiFactory.createTextField(
            0, ResourceManager.getInstance().getStringSource().
            getString(47002, "locatefamily"));
        title.setFont(Skin.getInstance().getImage(1000));
        title.setSize(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0));
        mc.setBgColor(Skin.getInstance().getDimension(8));
        mc.getTheme().put(-10000000, model.widthWidget);
        mc.getTheme().put(-10000001, ((LocateFamilyModel) model).topMargin);
        mc.addChild(title);

        Container mtc = mt.getTotalTimer();
        int member1 = ((LocateFamilyModel) model).rowHeight.getValue();
        ZoomWidget zoomL = new ZoomWidget(0);
        mtc.addChild(zoomL);
        zoomL.applyZoom(true);
        // member1 is the rowHeight value, used here as equal padding on all four sides.
        zoomL.setBounds(member1, member1, member1, member1);

        RichTextWidget mIconLabel = UiFactory
            .getInstance().createNamedWidget(0, sr.getString(47007, "locatefamily"));
        mIconLabel.setAlignment((byte) 1);
        mIconLabel.getTheme().put(1200001, new CountProvider(17));
        mIconLabel.setFont(Skin.getInstance().getImage(1011));

        mIconLabel.setBounds(member1, 0, member1, 0);
        zoomL.addChild(mIconLabel);

        RotatingIcon mRotatingIcon = new RotatingIcon(0);
        mRotatingIcon.getTheme().put(1200001, new CountProvider(3));
        mRotatingIcon.image = IconResources.bannerImage.getImage();
        mRotatingIcon.targetImage = IconResources.bannerImageAlt.getImage();
        zoomL.addChild(mRotatingIcon);

        String name = mvcContext.getString(idName);
        String phone = mvcContext.getString(idPhone);

        ToggleWidget mMMW = UiFactory.createWidgetSimple(0, true);
        mMMW.getTheme().put(1200001, new CountProvider(33));

        // With a non-empty name, the name is shown in font 1000 and the phone below it in font
        // 1003. Otherwise only the phone is shown, in font 1000. A null phone becomes an empty
        // string in both branches.
        if (name != null && name.length() > 0) {
          RichTextWidget ph = UiFactory.getInstance().createNamedWidget(
              0, name);
          ph.setAlignment((byte) 1);
          ph.setFont(Skin.getInstance().getImage(1000));
          mMMW.addChild(ph);

          ph = UiFactory.getInstance().createNamedWidget(0,
                                           (phone == null ? "" : phone));
          ph.setAlignment((byte) 1);
          mMMW.addChild(ph);
          ph.setFont(Skin.getInstance().getImage(1003));

        } else {
          RichTextWidget ph = UiFactory.getInstance().createNamedWidget(
              0, (phone == null ? "" : phone));
          ph.setAlignment((byte) 1);
          mMMW.addChild(ph);
          ph.setFont(Skin.getInstance().getImage(1000));
        }

        zoomL.addChild(mMMW);

        ToggleWidget mtmc = UiFactory.createWidgetSimple(0, true);
        mtmc.setBgColor(Skin.getInstance().getDimension(10));

        RichTextWidget comT = UiFactory
            .getInstance().createNamedWidget(0, sr.getString(47008, "locatefamily"));

        mtmc.setBounds(member1, 0, member1, member1);
        mtc.addChild(mtmc);
        mtmc.addChild(comT);

        MinSizeWidget mm2 = UiFactory.createEmptyWidget(0);
        mm2.getTheme().put(-10000001, ((LocateFamilyModel) model).smallGap);
        mtmc.addChild(mm2);

        ToggleWidget buttons = UiFactory.createWidgetSimple(0, false);
        mtmc.addChild(buttons);
        IconLabel item1 = createTextItem(
            sr.getString(47009, "locatefamily"), 1049006);
        IconLabel item2 = createTextItem(
            sr.getString(47010, "locatefamily"), 1049005);
        buttons.addChild(item1);
        MinSizeWidget mhw2 = UiFactory.createEmptyWidget(0);
        mhw2.getTheme().put(-10000000, ((LocateFamilyModel) model).rowHeight);
        buttons.addChild(mhw2);
        buttons.addChild(item2);

        item1.getTheme().put(-10000000, ((LocateFamilyModel) model).dialogButtonWidth);
        item2.getTheme().put(-10000000, ((LocateFamilyModel) model).dialogButtonWidth);

        MinSizeWidget mm22 = UiFactory.createEmptyWidget(0);
        mm22.getTheme().put(-10000001, ((LocateFamilyModel) model).rowHeight);
        mtmc.addChild(mm22);

        IconLabel permitIL = createTextItem(
            sr.getString(47011, "locatefamily"), 1049007);
        mtmc.addChild(permitIL);

        permitIL.getTheme().put(-10000000, ((LocateFamilyModel) model).dialogOffset);

        return mt;
      }
      // Second dialog: header 47022, the body padded by rowHeight on all sides, message 47023
      // formatted with two fixed arguments, and items 1049014 and 1049013 separated by a rowHeight
      // spacer.
      case 48011: {
        StringBundle sr = ResourceManager.getInstance().getStringSource();
        TimerPanel mt = UiFactory.getInstance().createMenuView(48006);
        Container mc = mt.getLeftTimer();

        AlignedLabel title = UiFactory.createTextField(
            0, ResourceManager.getInstance().getStringSource().
            getString(47022, "locatefamily"));
        title.setFont(Skin.getInstance().getImage(1000));
        title.setSize(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(0));
        mc.setBgColor(Skin.getInstance().getDimension(8));
        mc.getTheme().put(-10000000, model.widthWidget);
        mc.getTheme().put(-10000001, ((LocateFamilyModel) model).topMargin);
        mc.addChild(title);

        Container mtc = mt.getTotalTimer();

        int pad = ((LocateFamilyModel) model).rowHeight.getValue();
        mtc.setBounds(pad, pad, pad, pad);

        String message
            = ResourceManager.getInstance().getStringSource().getString(47023,
            "locatefamily");
        RichTextWidget c = UiFactory.getInstance().createNamedWidget(0,
            ResourceManager.getInstance().getConverter().
            format(message, new String[] {"H", "10650000000"}));
        c.setFont(Skin.getInstance().getImage(1003));
        mtc.addChild(c);

        MinSizeWidget mm = UiFactory.createEmptyWidget(0);
        mm.getTheme().put(-10000000, ((LocateFamilyModel) model).rowHeight);
        mtc.addChild(mm);

        ToggleWidget buttons = UiFactory.createWidgetSimple(0, false);
        mtc.addChild(buttons);

        IconLabel item1 = createTextItem(
            sr.getString(47009, "locatefamily"), 1049014);
        IconLabel item2 = createTextItem(
            sr.getString(47010, "locatefamily"), 1049013);

        buttons.addChild(item1);
        MinSizeWidget mhw2 = UiFactory.createEmptyWidget(0);
        mhw2.getTheme().put(-10000000, ((LocateFamilyModel) model).rowHeight);
        buttons.addChild(mhw2);
        buttons.addChild(item2);

        item1.getTheme().put(-10000000, ((LocateFamilyModel) model).dialogButtonWidth);
        item2.getTheme().put(-10000000, ((LocateFamilyModel) model).dialogButtonWidth);

        return mt;
      }
      default:
        break;
    }
    return null;
  }

  @Override
  public final void panBy(double centerX, double centerY) {
  }

  /**
   * Restyles the zoom buttons of the view for the current state, and does nothing if that view is
   * not found. The density flag starts as true and stays true when the zoom query throws; the
   * error is logged.
   */
  @Override
  public final void setZoomLevel(int zoomLevel) {
    boolean isHighDensity = true;
    CommandSet cmdSet = findViewById(mvcContext.currentState);
    if (cmdSet != null) {
      try {
        isHighDensity = CitizenMapController.getInstance().getZoomLevelInt() != 2;
      } catch (Exception e) {
        Log2.logError(getClass().getName(), e);
      }

      // At the lowest zoom level the zoom-in button gets its disabled look
      if (zoomLevel == 0) {
        // A missing zoom-in button returns from the whole method, so the zoom-out button is not
        // updated in that call either.
        Widget zoomIn = cmdSet.findWidget(11117);
        if (zoomIn == null) {
          return;
        }
        Image icon;
        if (isHighDensity) {
          icon = IconResources.zoomInDisabledIcon.getImage();
        } else {
          icon = IconResources.zoomInDisabledIconAlt.getImage();
        }
        EventHandler2 h1;
        if (isHighDensity) {
          h1 = ImageResolver.zoomInBackground;
        } else {
          h1 = ImageResolver.zoomInBackgroundAlt;
        }
        ((IconLabel) zoomIn).setIcons(icon, icon, 3);
        ((IconLabel) zoomIn).getTheme().put(-10000007, h1);
        ((IconLabel) zoomIn).getTheme().put(-10000006, h1);
      }
      // At the highest zoom level the zoom-out button gets its disabled look
      if (zoomLevel == MapConstants.MAX_ZOOM) {
        Widget zoomOut = cmdSet.findWidget(11118);
        if (zoomOut == null) {
          return;
        }
        Image icon;
        if (isHighDensity) {
          icon = IconResources.zoomOutDisabledIcon.getImage();
        } else {
          icon = IconResources.zoomOutDisabledIconAlt.getImage();
        }
        EventHandler2 h1;
        if (isHighDensity) {
          h1 = ImageResolver.zoomOutBackground;
        } else {
          h1 = ImageResolver.zoomOutBackgroundAlt;
        }
        ((IconLabel) zoomOut).setIcons(icon, icon, 3);
        ((IconLabel) zoomOut).getTheme().put(-10000007, h1);
        ((IconLabel) zoomOut).getTheme().put(-10000006, h1);
      }

      // The last two blocks put back the icon pair and theme entries createPanel(48006) set, so a
      // button loses its disabled look once the level moves off that end. Example: at level 0 the
      // first block disables zoom-in and the fourth restores zoom-out; at a middle level only the
      // third and fourth run and both buttons look normal. Here a missing zoom-in button returns
      // early, while a missing zoom-out button is just skipped.
      if (zoomLevel != 0) {
        Widget zoomIn = cmdSet.findWidget(11117);
        if (zoomIn == null) {
          return;
        }
        Image icon2 = isHighDensity ? IconResources.zoomInIcon.getImage()
            : IconResources.zoomInIconAlt.getImage();
        EventHandler2 h1 = isHighDensity ? ImageResolver.zoomInBackground
            : ImageResolver.zoomInBackgroundAlt;
        ((IconLabel) zoomIn).setIcons(IconResources.zoomInFocusedIcon.getImage(), icon2, 3);
        ((IconLabel) zoomIn).getTheme().put(-10000007, h1);
        ((IconLabel) zoomIn).getTheme().put(-10000006, ImageResolver.zoomInFocusedBackground);
      }
      if (zoomLevel != MapConstants.MAX_ZOOM) {
        Widget zoomOut = cmdSet.findWidget(11118);
        if (zoomOut != null) {
          Image icon = isHighDensity ? IconResources.zoomOutIcon.getImage()
              : IconResources.zoomOutIconAlt.getImage();
          EventHandler2 h1 = isHighDensity ? ImageResolver.zoomOutBackground
              : ImageResolver.zoomOutBackgroundAlt;
          ((IconLabel) zoomOut).setIcons(IconResources.zoomOutFocusedIcon.getImage(), icon, 3);
          ((IconLabel) zoomOut).getTheme().put(-10000007, h1);
          ((IconLabel) zoomOut).getTheme().put(-10000006, ImageResolver.zoomOutFocusedBackground);
        }
      }
    }
  }

  @Override
  public final int readSavedZoom() {
    // The 0xf8 mask clears the low three bits and every bit above bit 7, so the result is a
    // multiple of 8 from 0 to 248. Example: 43 (0x2B) gives 40, 300 (0x12C) also gives 40, and -1
    // gives 248.
    return super.readSavedZoom() & 0xf8;
  }

  @Override
  public final void clearViewStack() {
  }

  @Override
  public final void onStart() {
  }

  @Override
  public final void onResume() {
  }
}
