/*
 * Updates the map screen's location display when the GPS fix or the user-initiated flag changes.
 * It compares the new fix with the screen's lastLocation and pendingUpdate, and stores the new
 * pair back on the screen. It then resets the phone widget's label and command. Finally it
 * rebuilds the overlay with a status text and, for updates the user did not start, an arrow button
 * whose width comes from ElapsedTimeProvider and FixedValueProvider.
 */
package com.fenvovel.module.map;

import com.fenvovel.location.GpsLocation;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.util.BoxingCache;

final class LocationUpdater implements Runnable {

    private AddressMapScreen owner;

    private GpsLocation location;

    private boolean userInitiated;

    LocationUpdater (AddressMapScreen owner, GpsLocation location, boolean userInitiated) {
        this.owner = owner;
        this.location = location;
        this.userInitiated = userInitiated;
    }

    @Override
    public final void run () {
        // Returns without doing anything when there was no previous fix, there is no new fix, and
        // the flag is unchanged.
        if (owner.lastLocation != null || location != null || owner.pendingUpdate != userInitiated) {

            // A change counts only if either fix is missing, the status or provider name differs,
            // or the flag differs. Two fixes with the same status and provider, and the same flag,
            // leave the screen untouched. The provider name of the previous fix is assumed to be
            // non-null here.
            if (owner.lastLocation == null || location == null || owner.lastLocation.getStatus () != location.getStatus () || !owner.lastLocation.getProviderName ().equals (
                    location.getProviderName ()) || owner.pendingUpdate != userInitiated) {
                // Records the new state before any widgets are built, so the next run compares
                // against this update.
                owner.lastLocation = location;
                owner.pendingUpdate = userInitiated;

                // The phone widget shows the provider name together with command 1008104 when a
                // fix exists. With no fix it gets an empty label and command 1008144.
                if (owner.phoneWidget != null) {
                    if (location != null) {
                        owner.phoneWidget.setLabel (location.getProviderName ());
                        Menu2 menu = UiFactory.newCommandList ();
                        menu.addItem ("", 1008104);
                        owner.phoneWidget.setMenu (menu, 1);
                    }
                    else {
                        owner.phoneWidget.setLabel ((String) null);
                        Menu2 menu = UiFactory.newCommandList ();
                        menu.addItem ("", 1008144);
                        owner.phoneWidget.setMenu (menu, 1);
                    }

                    owner.phoneWidget.setActionListener (owner);
                }

                ToggleWidget parent = owner.overlayWidget;

                // The overlay is rebuilt only when it is empty or its first child is not of type
                // 1029. Its previous children are all removed first.
                if (parent != null && (parent.getChildCount () <= 0 || parent.getChild (0).getType () != 1029)) {

                    parent.removeAllChildren ();
                    ToggleWidget locationHolder = UiFactory.createWidget (1025, false, 2);
                    parent.addChild (locationHolder);
                    locationHolder.getTheme ().put (-10000001, ( (MapLayout) owner.model).overlayFooter);
                    locationHolder.getTheme ().put (-10000006, ImageResolver.clearIcon);
                    locationHolder.getTheme ().put (-10000007, ImageResolver.clearIcon);
                    String text;

                    // With no fix, the text is common string 5022. Otherwise it is map string
                    // 25019, formatted with a number computed from the status.
                    if (location == null) {
                        text = ResourceManager.getInstance ().getString (5022, "common");
                    }
                    else {
                        text = ResourceManager.getInstance ().getString (25019, "map");
                        // The number is (status << 13) / 7358 + 1, using integer division; a
                        // status of 1 gives 8192 / 7358 + 1 = 2.
                        text = ResourceManager.getInstance ().getConverter ().format (text, new String[] {
                                String.valueOf ( ( (location.getStatus () << 13) / 7358) + 1)
                        });
                    }

                    // Updates the user did not start get suffix 25017. User-started updates from a
                    // "network" or "tn_network" provider get suffix 25018 instead. Each suffix is
                    // joined with a comma.
                    if (!userInitiated) {
                        text = text + "," + ResourceManager.getInstance ().getStringSource ().getString (25017, "map");
                    }
                    else if (location != null && ("network".equals (location.getProviderName ()) || "tn_network".equals (location.getProviderName ()))) {
                        text = text + "," + ResourceManager.getInstance ().getStringSource ().getString (25018, "map");
                    }

                    AlignedLabel label = UiFactory.createTextField (0, text);
                    label.setFont (Skin.getInstance ().getImage (24));
                    // The label is sized as a square, with skin dimension 0 used for both width
                    // and height.
                    int gpsIconSize = Skin.getInstance ().getDimension (0);
                    label.setSize (gpsIconSize, gpsIconSize);
                    label.setAlignment (3);
                    // This width is replaced again below when the arrow button is added.
                    label.getTheme ().put (-10000000, ( (MapLayout) owner.model).mapViewWidth);
                    locationHolder.addChild (label);
                    if (!userInitiated) {

                        // The arrow area is four thirds of the unfocused arrow image's width,
                        // using integer division; an image 12 pixels wide gives 16.
                        int prevSize = (IconResources.arrowSmallUnfocus.getImage ().getWidth () << 2) / 3;
                        // The label's width becomes the screen width minus the arrow area,
                        // recomputed at each layout; on a 480-wide screen with a 16-pixel arrow
                        // area, that is 464.
                        label.getTheme ().put (-10000000, new EventHandler2 (BoxingCache.valueOf (0), new ElapsedTimeProvider (this, prevSize)));
                        com.fenvovel.ui.frogui.widget.IconLabel clickWidget = UiFactory.getInstance ().createTextEntry (0, "");
                        // The arrow button keeps the fixed arrow-area width.
                        clickWidget.getTheme ().put (-10000000, new EventHandler2 (BoxingCache.valueOf (0), new FixedValueProvider (this, prevSize)));
                        clickWidget.getTheme ().put (-10000006, IconResources.arrowSmallFocus);
                        clickWidget.getTheme ().put (-10000007, IconResources.arrowSmallUnfocus);
                        Menu2 menu = UiFactory.newCommandList ();
                        menu.addItem ("", 1008134);
                        clickWidget.setMenu (menu, 1);
                        // The button posts command 1008134, and the screen receives it as the
                        // button's action listener.
                        clickWidget.setActionListener (owner);
                        locationHolder.addChild (clickWidget);

                    }
                }
            }
        }
    }
}
