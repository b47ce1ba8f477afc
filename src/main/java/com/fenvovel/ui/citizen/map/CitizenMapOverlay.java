/*
 * Draws a map-layer button that opens into a strip of toggle icons for traffic, camera and
 * satellite layers, and reports each toggle to actionListener as one integer. The constructor
 * reads a saved flags word from setting 1031, sizes everything from the shorter display side and a
 * camera image's width, and assigns icon slots. paint, onEvent, onScrollChanged and the two extent
 * helpers all rebuild positions from those same fields, so a change to one geometry formula has to
 * be matched in the others. The four state booleans change only through the constructor and
 * setFlags; a touch on an icon sends the flags with that bit flipped, plus actionBase, and then
 * collapses the panel.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.PointerEvent;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.android.DensityScreen;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.NinePatch;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;

/**
 * The expanded field drives both layout and input: collapsed, the widget is one square button;
 * expanded, it is a panel of up to three icon cells plus a button that closes it.
 */
final public class CitizenMapOverlay extends Widget {
   /**
    * Written by onEvent and collapse, and each write in this class is followed by requestRedraw;
    * every geometry method branches on it.
    */
   public boolean expanded = false;
   /**
    * First condition checked by isLandscape; the constructor sets it to false.
    */
   private boolean landscapeEnabled = true;
   /**
    * Chooses between portrait layouts: 1 leaves room for a small closing button at the left, while
    * other values put the large button at the right end. The default 3 is overwritten in the
    * constructor before it is ever read.
    */
   private int layoutMode = 3;
   /**
    * On/off state of each layer, held in bits 0 to 3 of the flags word; the first three choose the
    * selected or unselected background and the focused or unfocused glyph.
    */
   private boolean trafficIconState;
   private boolean satelliteIconState;
   private boolean cameraIconState;
   private boolean extraIconState;
   /**
    * Side of one icon cell. It starts as the camera image width and, in layout mode 2, is replaced
    * by minSide*46/320 after the margins have been derived from the image width.
    */
   private int iconWidth;
   private int iconHeight;
   /**
    * Side of the large square button; the width and height are always set to the same value.
    */
   private int collapsedWidth;
   private int collapsedHeight;
   /**
    * Side of the small closing button, minSide*28/320+12; expandedHeight always equals it.
    */
   private int expandedSize;
   private int expandedHeight;
   /**
    * Padding used around the icon strip: marginX before the cells on the short axis,
    * trailingMargin after them, offsetX and offsetY along the long axis, insetOffset as a drawing
    * shift in layout 1, and iconSpacing as the gap between cells.
    */
   private int marginX;
   private int offsetX;
   private int offsetY;
   private int trailingMargin;
   private int insetOffset;
   private int iconSpacing;
   /**
    * Which icons exist. These are fixed at construction and decide iconCount and the slot indices.
    */
   private boolean hasTrafficIcon;
   private boolean hasCamera;
   private boolean hasSatellite;
   /**
    * Slot indices counted with traffic at 0. They stay 0 when their icon is absent, so they are
    * only read under the matching has flag.
    */
   private int cameraIndex;
   private int satelliteIndex;
   /**
    * Number of icons present, from 0 to 3.
    */
   private int iconCount;
   /**
    * Time in milliseconds of the last accepted satellite toggle. It starts at 0, so the first
    * press is accepted.
    */
   private long lastSatelliteToggleTime;
   /**
    * Offset added to the 0..15 flags word to form the value sent to the listener.
    */
   private int actionBase;
   /**
    * Picks the resources for the collapsed button: true uses the plain unfocused button and glyph,
    * false the night variants.
    */
   public boolean trafficVisible = true;


   // bit 0: traffic, bit 1: satellite, bit 2: camera, bit 3: extra
   private static int encodeFlags(boolean traffic, boolean satellite, boolean camera, boolean extra) {
      // Traffic may assign 1 outright because flags is still 0 at that point. For example, traffic
      // and camera true give 1|4 = 5, and all four true give 15, so results lie in 0..15.
      int flags = 0;
      if(traffic) {
         flags = 1;
      }

      if(satellite) {
         flags |= 2;
      }

      if(camera) {
         flags |= 4;
      }

      if(extra) {
         flags |= 8;
      }

      return flags;
   }

   private static boolean isInsideRect(int left, int top, int right, int bottom, int x, int y) {
      // The rectangle is half-open: the left and top edges are inside, the right and bottom edges
      // outside. Two cells that share an edge therefore never both match, and an empty or inverted
      // rectangle matches nothing.
      return x >= left && x < right && y >= top && y < bottom;
   }

   private int getCenterX() {
      // Returns a full width, not a midpoint, and callers halve it. When expanded it equals the
      // width that onScrollChanged sets for the same orientation and mode; the mode-2 term uses
      // collapsedHeight, which equals collapsedWidth. When collapsed it is collapsedWidth. Example
      // in mode 2 with margins 20, spacing 14, cells 103 and three icons: 20+309+28+20+103 = 480.
      return this.isLandscape()?(this.expanded?this.marginX + this.iconWidth + this.trailingMargin:this.collapsedWidth):(this.expanded?(this.layoutMode == 1?this.offsetY + this.iconWidth * this.iconCount + this.iconSpacing * (this.iconCount - 1) + this.offsetX + this.expandedHeight / 2:this.offsetY + this.iconWidth * this.iconCount + this.iconSpacing * (this.iconCount - 1) + this.offsetX + this.collapsedHeight):this.collapsedWidth);
   }

   private int getCenterY() {
      // Expanded portrait returns the strip height marginX+iconWidth+trailingMargin (for example
      // 20+103+20 = 143), matching onScrollChanged. Expanded landscape returns the column height.
      // When collapsed it returns collapsedHeight.
      return this.isLandscape()?(this.expanded?this.offsetY + this.iconHeight * this.iconCount + this.iconSpacing * (this.iconCount - 1) + this.offsetX + this.expandedHeight / 2:this.collapsedHeight):(this.expanded?this.marginX + this.iconWidth + this.trailingMargin:this.collapsedHeight);
   }

   private boolean isLandscape() {
      // Because && short-circuits, the DisplayCanvas cast and the ModuleConfig query only run when
      // landscapeEnabled is true.
      return this.landscapeEnabled && (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1 || ModuleConfig.isLandscape());
   }

   /**
    * The reserved and extra parameters are not read. Slot assignment depends on the three has
    * flags, and the listener value depends on actionBase.
    */
   public CitizenMapOverlay(int reserved, boolean hasTrafficIcon, boolean hasCamera, boolean hasSatellite, int actionBase, int extra) {
      super(11113);
      this.layoutMode = 2;
      this.landscapeEnabled = false;
      // The saved word uses the same bit layout as encodeFlags. A negative value is clamped to 0,
      // which starts every layer off.
      int lastRunFlags = MiscDao.getInstance().getSettings().getInt(1031);
      if(lastRunFlags < 0) {
         lastRunFlags = 0;
      }

      this.trafficIconState = (lastRunFlags & 1) != 0;
      this.satelliteIconState = (lastRunFlags & 2) != 0;
      this.cameraIconState = (lastRunFlags & 4) != 0;
      this.extraIconState = (lastRunFlags & 8) != 0;
      // The margins below are scaled from this image width, so it has to be read before the mode-2
      // branch overwrites iconWidth.
      this.iconWidth = IconResources.mapCameraIconFocused.getImage().getWidth();
      this.iconHeight = this.iconWidth;
      // All sizes scale against a 320-unit reference on the shorter screen side. For example,
      // minSide 720 gives collapsedWidth 108 here and expandedSize 720*28/320+12 = 75.
      int minSide = Math.min(ModuleConfig.getDisplayWidth(), ModuleConfig.getDisplayHeight());
      this.collapsedWidth = minSide * 48 / 320;
      this.collapsedHeight = this.collapsedWidth;
      this.expandedSize = minSide * 28 / 320 + 12;
      this.expandedHeight = this.expandedSize;
      // This is always true here, because layoutMode was set to 2 above. With an image width of
      // 72, integer division gives margins of 20 and spacing of 14, and minSide 720 makes both the
      // button and the cells 103 px (103.5 truncated).
      if(this.layoutMode == 2) {
         this.marginX = this.iconWidth * 10 / 36;
         this.offsetX = this.iconWidth * 10 / 36;
         this.trailingMargin = this.marginX;
         this.offsetY = this.marginX;
         // The hit tests in onEvent leave out insetOffset; with it at 0, and iconHeight equal to
         // iconWidth, their rectangles fall on the drawn cells.
         this.insetOffset = 0;
         this.iconSpacing = this.iconWidth * 7 / 36;
         this.collapsedWidth = minSide * 46 / 320;
         this.collapsedHeight = this.collapsedWidth;
         this.iconWidth = minSide * 46 / 320;
         this.iconHeight = this.iconWidth;
      } else {
         this.marginX = this.iconWidth * 14 / 36;
         this.offsetX = this.iconWidth * 28 / 36;
         this.trailingMargin = this.marginX;
         this.offsetY = this.marginX;
         this.insetOffset = minSide * 10 / 480;
         this.iconSpacing = this.iconWidth * 7 / 36;
      }

      this.hasTrafficIcon = hasTrafficIcon;
      this.hasCamera = hasCamera;
      this.hasSatellite = hasSatellite;
      // Slots are handed out in the order traffic, camera, satellite. All three give traffic 0,
      // camera 1, satellite 2 and iconCount 3; without traffic, camera gets 0 and satellite 1.
      // Satellite, when present, is always last, which is why other code can use iconCount-1 or
      // slot 0 for it.
      int count = 0;
      if(hasTrafficIcon) {
         count = 0 + 1;
      }

      if(hasCamera) {
         this.cameraIndex = count++;
      }

      if(hasSatellite) {
         this.satelliteIndex = count++;
      }

      this.iconCount = count;
      this.actionBase = actionBase;
      this.setPeerVisible(true);
   }

   /**
    * The only method that changes the four states after construction. It decodes the same bits the
    * constructor reads from settings, ignores higher bits, then repaints.
    */
   public final void setFlags(int flags) {
      this.trafficIconState = (flags & 1) != 0;
      this.satelliteIconState = (flags & 2) != 0;
      this.cameraIconState = (flags & 4) != 0;
      this.extraIconState = (flags & 8) != 0;
      this.repaint();
   }

   /**
    * Closes the panel without sending any action to the listener.
    */
   public final void collapse() {
      this.expanded = false;
      this.requestRedraw();
   }

   @Override
   protected final void paintBackground(Graphics graphics) {
      // When expanded, the default background is skipped so that only the nine-patch panel drawn
      // in paint shows behind the icons.
      if(!this.expanded) {
         super.paintBackground(graphics);
      }

   }

   @Override
   protected final boolean onEvent(CoreMessage event) {
      Log2.log(0, this.getClass().getName(), "handleUiEvent()");
      // Only type 3, which carries pointerEvent, is handled, and it is consumed whatever its
      // action. Other types return false.
      switch(event.type) {
      case 3:
         PointerEvent touch = event.pointerEvent;
         int action = touch.action;
         // Only the first pointer's coordinates are read.
         int touchX = touch.xs[0];
         int touchY = touch.ys[0];
         switch(action) {
         // When collapsed, action 0 just opens the panel (see after the expanded block). When
         // expanded, it tests traffic, camera, satellite and then the close area, in that order,
         // and the first match returns.
         case 0:
            if(this.expanded) {
               boolean hit;
               // Each labelled block assigns hit on every path; the break skips the orientation
               // branches that remain.
               checkTraffic: {
                  if(this.hasTrafficIcon) {
                     if(this.isLandscape()) {
                        hit = isInsideRect(this.marginX, this.offsetY, this.marginX + this.iconWidth, this.offsetY + this.iconHeight, touchX, touchY);
                        break checkTraffic;
                     }

                     if(this.layoutMode == 2) {
                        // Traffic takes the rightmost slot, iconCount-1. With offsetX 20, spacing
                        // 14, cells of 103 and three icons, x runs from 254 to 357 and y from
                        // marginX to marginX+iconHeight.
                        hit = isInsideRect(this.offsetX + (this.iconCount - 1) * (this.iconSpacing + this.iconWidth), this.marginX, this.offsetX + (this.iconCount - 1) * (this.iconSpacing + this.iconWidth) + this.iconWidth, this.marginX + this.iconHeight, touchX, touchY);
                        break checkTraffic;
                     }

                     // Portrait layouts other than 2 shift every slot right by expandedSize/2, to
                     // clear the small button drawn at the left.
                     hit = isInsideRect(this.expandedSize / 2 + this.offsetX + (this.iconCount - 1) * (this.iconSpacing + this.iconWidth), this.marginX, this.expandedSize / 2 + this.offsetX + (this.iconCount - 1) * (this.iconSpacing + this.iconWidth) + this.iconWidth, this.marginX + this.iconHeight, touchX, touchY);
                  } else {
                     hit = false;
                  }
               }

               checkCamera: {
                  if(hit) {
                     Log2.log(0, this.getClass().getName(), "isInsideShowTrafficIcon");
                     // trafficIconState is not flipped here. The listener gets the would-be flags
                     // with bit 0 inverted plus actionBase; for example, all layers off and
                     // actionBase 100 give 101.
                     int flags = encodeFlags(!this.trafficIconState, this.satelliteIconState, this.cameraIconState, this.extraIconState);
                     CoreMessage message = new CoreMessage(1, this);
                     message.holder = new IntHolder(flags + this.actionBase);
                     this.actionListener.handleEvent(message);
                     // Collapsing after the dispatch and returning true ends the handling, so the
                     // later tests never run for this touch.
                     this.expanded = false;
                     this.requestRedraw();
                     return true;
                  }

                  if(this.hasCamera) {
                     if(this.isLandscape()) {
                        hit = isInsideRect(this.marginX, this.offsetY + this.cameraIndex * (this.iconSpacing + this.iconHeight), this.marginX + this.iconWidth, this.offsetY + this.cameraIndex * (this.iconSpacing + this.iconHeight) + this.iconHeight, touchX, touchY);
                        break checkCamera;
                     }

                     if(this.layoutMode == 2) {
                        // Camera sits at slot iconCount-1-cameraIndex: the middle slot when all
                        // three icons exist, and the rightmost when there is no traffic icon.
                        hit = isInsideRect(this.offsetX + (this.iconCount - 1 - this.cameraIndex) * (this.iconSpacing + this.iconWidth), this.marginX, this.offsetX + (this.iconCount - 1 - this.cameraIndex) * (this.iconSpacing + this.iconWidth) + this.iconWidth, this.marginX + this.iconHeight, touchX, touchY);
                        break checkCamera;
                     }

                     hit = isInsideRect(this.expandedSize / 2 + this.offsetX + (this.iconCount - 1 - this.cameraIndex) * (this.iconSpacing + this.iconWidth), this.marginX, this.expandedSize / 2 + this.offsetX + (this.iconCount - 1 - this.cameraIndex) * (this.iconSpacing + this.iconWidth) + this.iconWidth, this.marginX + this.iconHeight, touchX, touchY);
                  } else {
                     hit = false;
                  }
               }

               if(hit) {
                  Log2.log(0, this.getClass().getName(), "isInsideShowTrafficCameraIcon");
                  // Same dispatch as traffic, but with bit 2 (value 4) inverted.
                  int flags = encodeFlags(this.trafficIconState, this.satelliteIconState, !this.cameraIconState, this.extraIconState);
                  CoreMessage message = new CoreMessage(1, this);
                  message.holder = new IntHolder(flags + this.actionBase);
                  this.actionListener.handleEvent(message);
                  this.expanded = false;
                  this.requestRedraw();
                  return true;
               }

               checkSatellite: {
                  if(this.hasSatellite) {
                     if(this.isLandscape()) {
                        hit = isInsideRect(this.marginX, this.offsetY + (this.iconCount - 1) * (this.iconSpacing + this.iconWidth), this.marginX + this.iconWidth, this.offsetY + (this.iconCount - 1) * (this.iconSpacing + this.iconHeight) + this.iconHeight, touchX, touchY);
                        break checkSatellite;
                     }

                     if(this.layoutMode == 2) {
                        // In layout 2, satellite is slot 0, the leftmost cell, which starts at
                        // offsetX.
                        hit = isInsideRect(this.offsetX, this.marginX, this.offsetX + this.iconWidth, this.marginX + this.iconHeight, touchX, touchY);
                        break checkSatellite;
                     }

                     hit = isInsideRect(this.expandedSize / 2 + this.offsetX, this.marginX, this.expandedSize / 2 + this.offsetX + this.iconWidth, this.marginX + this.iconHeight, touchX, touchY);
                  } else {
                     hit = false;
                  }
               }

               // satellite toggles are throttled to one per second
               if(hit && System.currentTimeMillis() - this.lastSatelliteToggleTime > 1000L) {
                  // Passing the check stores the new time. A second press less than 1000 ms later
                  // does not toggle; it falls through to the close-area test and otherwise leaves
                  // the panel open.
                  Log2.log(0, this.getClass().getName(), "isInsideShowSatelliteIcon");
                  int flags = encodeFlags(this.trafficIconState, !this.satelliteIconState, this.cameraIconState, this.extraIconState);
                  long now = System.currentTimeMillis();
                  this.lastSatelliteToggleTime = now;
                  CoreMessage message = new CoreMessage(1, this);
                  message.holder = new IntHolder(flags + this.actionBase);
                  this.actionListener.handleEvent(message);
                  this.expanded = false;
                  this.requestRedraw();
                  return true;
               }

               // Touches that miss every icon collapse the panel only when they land on the button
               // area; anywhere else the event is still consumed and the panel stays open.
               if(this.isLandscape()) {
                  if(this.expanded) {
                     hit = isInsideRect(this.getCenterX() / 2 - this.expandedSize / 2, this.getCenterY() - this.expandedSize, this.getCenterX() / 2 + this.expandedSize / 2, this.getCenterY(), touchX, touchY);
                  } else {
                     hit = true;
                  }
               } else if(this.expanded) {
                  if(this.layoutMode == 2) {
                     // The large button fills the rightmost collapsedWidth of the peer and is
                     // centred vertically, since getCenterY() here is the strip height. This lines
                     // up with paint while the peer width equals the width set by onScrollChanged.
                     hit = isInsideRect(this.getPeerWidth() - this.collapsedWidth, this.getCenterY() / 2 - this.collapsedHeight / 2, this.getPeerWidth(), this.getCenterY() / 2 + this.collapsedHeight / 2, touchX, touchY);
                  } else {
                     // In other portrait layouts, the small button occupies the left edge,
                     // expandedSize wide.
                     hit = isInsideRect(0, this.getCenterY() / 2 - this.expandedHeight / 2, this.expandedSize, this.expandedHeight / 2 + this.getCenterY() / 2, touchX, touchY);
                  }
               } else {
                  hit = true;
               }

               if(hit) {
                  this.expanded = false;
                  this.requestRedraw();
               }

               return true;
            }

            // A press anywhere on the collapsed widget opens the panel; no action is sent.
            this.expanded = true;
            this.requestRedraw();
            return true;
         default:
            // Other pointer actions are consumed without any change.
            return true;
         }
      default:
         return false;
      }
   }

   /**
    * Packs the current states into the word that setFlags and the constructor decode, without
    * actionBase.
    */
   public final int getFlags() {
      return encodeFlags(this.trafficIconState, this.satelliteIconState, this.cameraIconState, this.extraIconState);
   }

   @Override
   public final void onScrollChanged(int x, int y) {
      int width;
      int height;
      if(this.isLandscape()) {
         // Landscape has a fixed one-column width; the height grows with the number of icons only
         // while expanded.
         width = this.marginX + this.iconWidth + this.trailingMargin;
         if(this.expanded) {
            height = this.offsetY + this.iconHeight * this.iconCount + this.iconSpacing * (this.iconCount - 1) + this.offsetX + this.expandedHeight / 2;
         } else {
            height = this.collapsedHeight;
         }
      } else if(this.layoutMode == 1) {
         height = this.marginX + this.iconWidth + this.trailingMargin;
         if(this.expanded) {
            width = this.offsetY + this.iconWidth * this.iconCount + this.iconSpacing * (this.iconCount - 1) + this.offsetX + this.expandedHeight / 2;
         } else {
            width = this.collapsedWidth;
         }
      } else {
         height = this.marginX + this.iconWidth + this.trailingMargin;
         if(this.expanded) {
            // The mode-2 expanded width ends with collapsedWidth, which makes room for the large
            // button that paint places at the right end.
            width = this.offsetY + this.iconWidth * this.iconCount + this.iconSpacing * (this.iconCount - 1) + this.offsetX + this.collapsedWidth;
         } else {
            width = this.collapsedWidth;
         }
      }

      this.setWidthStyle(width);
      this.setHeightStyle(height);
   }

   @Override
   protected final void paint(Graphics graphics) {
      // Landscape stacks the icons in a single column; portrait lays them out in a row. Each
      // branch then chooses its drawing from expanded and focused.
      if(this.isLandscape()) {
         int width = this.getPeerWidth();
         int height = this.getPeerHeight();
         int iconCenter;
         if(this.expanded) {
            NinePatch panel = (NinePatch)ImageResolver.instance.load(ImageResolver.MAP_LAYER_BG_FOCUSED);
            panel.setWidth(this.getCenterX());
            // The panel stops expandedHeight/2 short of the bottom, which is exactly where the
            // small button is centred below, so that button straddles the panel's lower edge.
            panel.setHeight(this.getCenterY() - this.expandedHeight / 2);
            graphics.drawImage2(panel, 0, 0, 20);
            NinePatch selectedBg = (NinePatch)ImageResolver.instance.load(ImageResolver.LAYER_ICON_BG_SELECTED);
            selectedBg.setWidth(this.iconWidth);
            selectedBg.setHeight(this.iconHeight);
            NinePatch unselectedBg = (NinePatch)ImageResolver.instance.load(ImageResolver.LAYER_ICON_BG_UNSELECTED);
            unselectedBg.setWidth(this.iconWidth);
            unselectedBg.setHeight(this.iconHeight);
            NinePatch smallButtonBg = (NinePatch)ImageResolver.instance.load(ImageResolver.SMALL_LAYER_BUTTON_BG);
            smallButtonBg.setWidth(this.expandedSize);
            smallButtonBg.setHeight(this.expandedSize);
            // In landscape, iconCenter is an x value: the centre line of the icon column.
            iconCenter = this.marginX + this.iconWidth / 2;
            if(this.hasTrafficIcon) {
               if(this.trafficIconState) {
                  graphics.drawImage2(selectedBg, this.marginX, this.offsetY, 20);
                  graphics.drawImage2(IconResources.mapTrafficIconFocused.getImage(), iconCenter, this.offsetY + this.iconHeight / 2, 3);
               } else {
                  graphics.drawImage2(unselectedBg, this.marginX, this.offsetY, 20);
                  graphics.drawImage2(IconResources.mapTrafficIconUnfocused.getImage(), iconCenter, this.offsetY + this.iconHeight / 2, 3);
               }
            }

            if(this.hasCamera) {
               if(this.cameraIconState) {
                  // The cell top is offsetY plus the slot index times (iconHeight+iconSpacing),
                  // the same step the landscape hit tests use.
                  graphics.drawImage2(selectedBg, this.marginX, this.offsetY + this.cameraIndex * (this.iconHeight + this.iconSpacing), 20);
                  graphics.drawImage2(IconResources.mapCameraIconFocused.getImage(), iconCenter, this.offsetY + this.cameraIndex * (this.iconHeight + this.iconSpacing) + this.iconHeight / 2, 3);
               } else {
                  graphics.drawImage2(unselectedBg, this.marginX, this.offsetY + this.cameraIndex * (this.iconHeight + this.iconSpacing), 20);
                  graphics.drawImage2(IconResources.mapCameraIconUnfocused.getImage(), iconCenter, this.offsetY + this.cameraIndex * (this.iconHeight + this.iconSpacing) + this.iconHeight / 2, 3);
               }
            }

            if(this.hasSatellite) {
               if(this.satelliteIconState) {
                  graphics.drawImage2(selectedBg, this.marginX, this.offsetY + this.satelliteIndex * (this.iconHeight + this.iconSpacing), 20);
                  graphics.drawImage2(IconResources.mapGPSIconFocused.getImage(), iconCenter, this.offsetY + this.satelliteIndex * (this.iconHeight + this.iconSpacing) + this.iconHeight / 2, 3);
               } else {
                  graphics.drawImage2(unselectedBg, this.marginX, this.offsetY + this.satelliteIndex * (this.iconHeight + this.iconSpacing), 20);
                  graphics.drawImage2(IconResources.mapGPSIconUnfocused.getImage(), iconCenter, this.offsetY + this.satelliteIndex * (this.iconHeight + this.iconSpacing) + this.iconHeight / 2, 3);
               }
            }

            int buttonY = height - this.expandedHeight / 2;
            graphics.drawImage2(smallButtonBg, width / 2, buttonY, 3);
            // The small button shows its focused glyph when any of the three drawn layers is on;
            // extraIconState is not checked.
            if(this.trafficIconState || this.satelliteIconState || this.cameraIconState) {
               graphics.drawImage2(IconResources.mapSmallMapLayerIconFocused.getImage(), width / 2, buttonY, 3);
               return;
            }

            graphics.drawImage2(IconResources.mapSmallMapLayerIconUnfocused.getImage(), width / 2, buttonY, 3);
            return;
         }

         // A focused collapsed button uses the focused panel resource, sized to the large button
         // and anchored on the bottom edge.
         if(this.focused) {
            NinePatch buttonBg = (NinePatch)ImageResolver.instance.load(ImageResolver.MAP_LAYER_BG_FOCUSED);
            buttonBg.setWidth(this.collapsedWidth);
            buttonBg.setHeight(this.collapsedHeight);
            graphics.drawImage2(buttonBg, width / 2, height - this.collapsedHeight / 2, 3);
            graphics.drawImage2(IconResources.mapMapLayerIconFocused.getImage(), width / 2, height - this.collapsedHeight / 2, 3);
            return;
         }

         // When trafficVisible is true, the day resources are used; otherwise the night variants
         // are.
         NinePatch buttonBg = (NinePatch)ImageResolver.instance.load(this.trafficVisible?ImageResolver.MAP_LAYER_BUTTON_UNFOCUSED:ImageResolver.MAP_LAYER_BUTTON_NIGHT_UNFOCUSED);
         buttonBg.setWidth(this.collapsedWidth);
         buttonBg.setHeight(this.collapsedHeight);
         graphics.drawImage2(buttonBg, this.getCenterX() / 2, height - this.collapsedHeight / 2, 3);
         Image layerIcon;
         if(this.trafficVisible) {
            layerIcon = IconResources.mapMapLayerIconUnfocused.getImage();
         } else {
            layerIcon = IconResources.mapMapLayerIconNightUnfocused.getImage();
         }

         graphics.drawImage2(layerIcon, this.getCenterX() / 2, height - this.collapsedHeight / 2, 3);
         return;
      }

      int width = this.getPeerWidth();
      int height = this.getPeerHeight();
      int iconCenter;
      if(this.expanded) {
         if(this.layoutMode == 1) {
            NinePatch panel = (NinePatch)ImageResolver.instance.load(ImageResolver.MAP_LAYER_BG_FOCUSED);
            // The panel starts expandedHeight/2 - insetOffset from the left. Because
            // expandedHeight equals expandedSize, the small button centred at expandedSize/2 sits
            // on the panel's left edge.
            panel.setWidth(width - this.expandedHeight / 2);
            panel.setHeight(height);
            graphics.drawImage2(panel, this.expandedHeight / 2 - this.insetOffset, 0, 20);
            NinePatch selectedBg = (NinePatch)ImageResolver.instance.load(ImageResolver.LAYER_ICON_BG_SELECTED);
            selectedBg.setWidth(this.iconWidth);
            selectedBg.setHeight(this.iconHeight);
            NinePatch unselectedBg = (NinePatch)ImageResolver.instance.load(ImageResolver.LAYER_ICON_BG_UNSELECTED);
            unselectedBg.setWidth(this.iconWidth);
            unselectedBg.setHeight(this.iconHeight);
            NinePatch smallButtonBg = (NinePatch)ImageResolver.instance.load(ImageResolver.SMALL_LAYER_BUTTON_BG);
            smallButtonBg.setWidth(this.expandedSize);
            smallButtonBg.setHeight(this.expandedSize);
            // In portrait, iconCenter is a y value: the centre line of the row, marginX +
            // iconWidth/2.
            iconCenter = this.marginX + this.iconWidth / 2;
            if(this.hasTrafficIcon) {
               if(this.trafficIconState) {
                  // Traffic is drawn in the rightmost slot, iconCount-1, with every slot shifted
                  // right by expandedSize/2 to clear the small button.
                  graphics.drawImage2(selectedBg, this.expandedSize / 2 + this.offsetX + (this.iconCount - 1) * (this.iconHeight + this.iconSpacing) - this.insetOffset, this.marginX, 20);
                  graphics.drawImage2(IconResources.mapTrafficIconFocused.getImage(), this.expandedSize / 2 + this.offsetX + (this.iconCount - 1) * (this.iconHeight + this.iconSpacing) + this.iconHeight / 2 - this.insetOffset, iconCenter, 3);
               } else {
                  graphics.drawImage2(unselectedBg, this.expandedSize / 2 + this.offsetX + (this.iconCount - 1) * (this.iconHeight + this.iconSpacing) - this.insetOffset, this.marginX, 20);
                  graphics.drawImage2(IconResources.mapTrafficIconUnfocused.getImage(), this.expandedSize / 2 + this.offsetX + (this.iconCount - 1) * (this.iconHeight + this.iconSpacing) + this.iconHeight / 2 - this.insetOffset, iconCenter, 3);
               }
            }

            if(this.hasCamera) {
               if(this.cameraIconState) {
                  graphics.drawImage2(selectedBg, this.expandedSize / 2 + this.offsetX + (this.iconCount - 1 - this.cameraIndex) * (this.iconHeight + this.iconSpacing) - this.insetOffset, this.marginX, 20);
                  graphics.drawImage2(IconResources.mapCameraIconFocused.getImage(), this.expandedSize / 2 + this.offsetX + (this.iconCount - 1 - this.cameraIndex) * (this.iconHeight + this.iconSpacing) + this.iconHeight / 2 - this.insetOffset, iconCenter, 3);
               } else {
                  graphics.drawImage2(unselectedBg, this.expandedSize / 2 + this.offsetX + (this.iconCount - 1 - this.cameraIndex) * (this.iconHeight + this.iconSpacing) - this.insetOffset, this.marginX, 20);
                  graphics.drawImage2(IconResources.mapCameraIconUnfocused.getImage(), this.expandedSize / 2 + this.offsetX + (this.iconCount - 1 - this.cameraIndex) * (this.iconHeight + this.iconSpacing) + this.iconHeight / 2 - this.insetOffset, iconCenter, 3);
               }
            }

            if(this.hasSatellite) {
               if(this.satelliteIconState) {
                  // Satellite is drawn at slot 0, the leftmost cell.
                  graphics.drawImage2(selectedBg, this.expandedSize / 2 + this.offsetX + (this.iconHeight + this.iconSpacing) * 0 - this.insetOffset, this.marginX, 20);
                  graphics.drawImage2(IconResources.mapGPSIconFocused.getImage(), this.expandedSize / 2 + this.offsetX + (this.iconHeight + this.iconSpacing) * 0 + this.iconHeight / 2 - this.insetOffset, iconCenter, 3);
               } else {
                  graphics.drawImage2(unselectedBg, this.expandedSize / 2 + this.offsetX + (this.iconHeight + this.iconSpacing) * 0 - this.insetOffset, this.marginX, 20);
                  graphics.drawImage2(IconResources.mapGPSIconUnfocused.getImage(), this.expandedSize / 2 + this.offsetX + (this.iconHeight + this.iconSpacing) * 0 + this.iconHeight / 2 - this.insetOffset, iconCenter, 3);
               }
            }

            int buttonX = this.expandedSize / 2;
            graphics.drawImage2(smallButtonBg, buttonX, height / 2, 3);
            if(this.trafficIconState || this.satelliteIconState || this.cameraIconState) {
               graphics.drawImage2(IconResources.mapSmallMapLayerIconFocused.getImage(), buttonX, height / 2, 3);
               return;
            }

            graphics.drawImage2(IconResources.mapSmallMapLayerIconUnfocused.getImage(), buttonX, height / 2, 3);
            return;
         }

         // Reached for portrait expanded in layouts other than 1. The large button is centred
         // collapsedWidth/2 in from getCenterX(), which when expanded is the full width, so it
         // fills the right end.
         NinePatch buttonBg = (NinePatch)ImageResolver.instance.load(this.trafficVisible?ImageResolver.MAP_LAYER_BUTTON_UNFOCUSED:ImageResolver.MAP_LAYER_BUTTON_NIGHT_UNFOCUSED);
         buttonBg.setWidth(this.collapsedWidth);
         buttonBg.setHeight(this.collapsedHeight);
         graphics.drawImage2(buttonBg, this.getCenterX() - this.collapsedWidth / 2, height / 2, 3);
         Image layerIcon;
         if(this.trafficVisible) {
            layerIcon = IconResources.mapMapLayerIconUnfocused.getImage();
         } else {
            layerIcon = IconResources.mapMapLayerIconNightUnfocused.getImage();
         }

         graphics.drawImage2(layerIcon, this.getCenterX() - this.collapsedWidth / 2, height / 2, 3);
         // This panel covers the part of the widget to the left of the large button and is centred
         // at half that width.
         NinePatch panel = (NinePatch)ImageResolver.instance.load(ImageResolver.LAYER_PANEL_BG);
         panel.setWidth(this.getCenterX() - this.collapsedWidth);
         panel.setHeight(height);
         graphics.drawImage2(panel, (this.getCenterX() - this.collapsedWidth) / 2, height / 2, 3);
         Image arrow = IconResources.maplayerBgRightArrowUnfocused.getImage();
         // The gap scales with screen density: 2.0 gives 24, 1.5 gives 18, and 1.33 gives
         // ceil(15.96) = 16. The arrow is placed that far to the left of the large button's left
         // edge.
         int arrowGap = (int)Math.ceil(12.0 * ((DensityScreen)GraphicsFactory.instance).getDensityScale());
         graphics.drawImage2(arrow, this.getCenterX() - this.collapsedWidth - arrowGap, height / 2, 6);
         NinePatch selectedBg = (NinePatch)ImageResolver.instance.load(ImageResolver.LAYER_ICON_BG_SELECTED);
         selectedBg.setWidth(this.iconWidth);
         selectedBg.setHeight(this.iconHeight);
         NinePatch unselectedBg = (NinePatch)ImageResolver.instance.load(ImageResolver.LAYER_ICON_BG_UNSELECTED);
         unselectedBg.setWidth(this.iconWidth);
         unselectedBg.setHeight(this.iconHeight);
         iconCenter = this.marginX + this.iconWidth / 2;
         if(this.hasTrafficIcon) {
            if(this.trafficIconState) {
               // Each cell background has its left edge at the slot x and is centred on height/2,
               // while the glyph is centred on iconCenter. Since the height is
               // 2*marginX+iconWidth, for example 143, both centres fall at 71.
               graphics.drawImage2(selectedBg, this.offsetX + (this.iconCount - 1) * (this.iconHeight + this.iconSpacing) - this.insetOffset, height / 2, 6);
               graphics.drawImage2(IconResources.mapTrafficIconFocused.getImage(), this.offsetX + (this.iconCount - 1) * (this.iconHeight + this.iconSpacing) + this.iconHeight / 2 - this.insetOffset, iconCenter, 3);
            } else {
               graphics.drawImage2(unselectedBg, this.offsetX + (this.iconCount - 1) * (this.iconHeight + this.iconSpacing) - this.insetOffset, height / 2, 6);
               graphics.drawImage2(IconResources.mapTrafficIconUnfocused.getImage(), this.offsetX + (this.iconCount - 1) * (this.iconHeight + this.iconSpacing) + this.iconHeight / 2 - this.insetOffset, iconCenter, 3);
            }
         }

         if(this.hasCamera) {
            if(this.cameraIconState) {
               graphics.drawImage2(selectedBg, this.offsetX + (this.iconCount - 1 - this.cameraIndex) * (this.iconHeight + this.iconSpacing) - this.insetOffset, height / 2, 6);
               graphics.drawImage2(IconResources.mapCameraIconFocused.getImage(), this.offsetX + (this.iconCount - 1 - this.cameraIndex) * (this.iconHeight + this.iconSpacing) + this.iconHeight / 2 - this.insetOffset, iconCenter, 3);
            } else {
               graphics.drawImage2(unselectedBg, this.offsetX + (this.iconCount - 1 - this.cameraIndex) * (this.iconHeight + this.iconSpacing) - this.insetOffset, height / 2, 6);
               graphics.drawImage2(IconResources.mapCameraIconUnfocused.getImage(), this.offsetX + (this.iconCount - 1 - this.cameraIndex) * (this.iconHeight + this.iconSpacing) + this.iconHeight / 2 - this.insetOffset, iconCenter, 3);
            }
         }

         if(this.hasSatellite) {
            if(this.satelliteIconState) {
               graphics.drawImage2(selectedBg, this.offsetX + (this.iconHeight + this.iconSpacing) * 0 - this.insetOffset, height / 2, 6);
               graphics.drawImage2(IconResources.mapGPSIconFocused.getImage(), this.offsetX + (this.iconHeight + this.iconSpacing) * 0 + this.iconHeight / 2 - this.insetOffset, iconCenter, 3);
               return;
            }

            graphics.drawImage2(unselectedBg, this.offsetX + (this.iconHeight + this.iconSpacing) * 0 - this.insetOffset, height / 2, 6);
            graphics.drawImage2(IconResources.mapGPSIconUnfocused.getImage(), this.offsetX + (this.iconHeight + this.iconSpacing) * 0 + this.iconHeight / 2 - this.insetOffset, iconCenter, 3);
            return;
         }
      } else if(this.focused) {
         NinePatch buttonBg = (NinePatch)ImageResolver.instance.load(ImageResolver.MAP_LAYER_BG_FOCUSED);
         buttonBg.setWidth(this.collapsedWidth);
         buttonBg.setHeight(this.collapsedHeight);
         graphics.drawImage2(buttonBg, this.collapsedWidth / 2, height / 2, 3);
         graphics.drawImage2(IconResources.mapMapLayerIconFocused.getImage(), this.collapsedWidth / 2, height / 2, 3);
      } else {
         // The unfocused collapsed portrait button, centred the same way, uses day or night
         // resources according to trafficVisible.
         NinePatch buttonBg = (NinePatch)ImageResolver.instance.load(this.trafficVisible?ImageResolver.MAP_LAYER_BUTTON_UNFOCUSED:ImageResolver.MAP_LAYER_BUTTON_NIGHT_UNFOCUSED);
         buttonBg.setWidth(this.collapsedWidth);
         buttonBg.setHeight(this.collapsedHeight);
         graphics.drawImage2(buttonBg, this.collapsedWidth / 2, height / 2, 3);
         Image layerIcon;
         if(this.trafficVisible) {
            layerIcon = IconResources.mapMapLayerIconUnfocused.getImage();
         } else {
            layerIcon = IconResources.mapMapLayerIconNightUnfocused.getImage();
         }

         graphics.drawImage2(layerIcon, this.collapsedWidth / 2, height / 2, 3);
      }
   }
}
