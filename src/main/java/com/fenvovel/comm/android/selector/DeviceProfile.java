/*
 * Holds one row of the vendor detection table: a brand keyword, model keywords and the vendor to
 * report. DeviceProfileSelector reads these rows directly through the package-private fields. The
 * class also has a static lookup that turns a numeric turn code into a turn icon from
 * IconResources. It picks the big variant for the route map and the small one otherwise, and codes
 * without a case give null.
 */
package com.fenvovel.comm.android.selector;

import com.fenvovel.comm.android.DeviceVendor;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.ui.IconResources;

/**
 * used to implement the detection
 */
public class DeviceProfile {
    /**
     * the keyword (including in lowercase) of the brand
     */
    String brandKeyword;
    /**
     * the keyword of the device's model
     */
    String[] modelKeywords;

    /**
     * the vendor
     */
    DeviceVendor networkType;

    /**
     * construct a new profile object
     */
    public DeviceProfile() {
    }

    /**
     * construct a profile object
     *
     * @param brand             the brand keyword
     * @param models            the model keyword
     * @param advancedNetworkType   the network type
     */
    public DeviceProfile(
            final String brand, final String[] models,
            final DeviceVendor advancedNetworkType) {
        // The array is stored by reference, so later changes to the caller's array show up during
        // detection.
        brandKeyword = brand;
        modelKeywords = models;
        networkType = advancedNetworkType;
    }

    /**
     * Each case chooses from a big and small pair by isOnRouteMap, so adding a code needs both
     * variants. Several codes share one pair, and each case must be edited on its own.
     */
    public static EventHandler2 getIconForCode(final int iconCode, final boolean isOnRouteMap) {
        // Stays null unless a case matches.
        EventHandler2 icon = null;

        // Cases are not in numeric order and are loosely grouped by icon, so search for a code
        // before adding it. A duplicate case label will not compile.
        switch (iconCode) {

            // Codes 0 and 16 both show the continue pair.
            case 0:
                icon = isOnRouteMap ? IconResources.turnIconBigContinueUnfocused
                        : IconResources.turnIconSmallContinueUnfocused;
                break;

            case 16:
                icon = isOnRouteMap ? IconResources.turnIconBigContinueUnfocused
                        : IconResources.turnIconSmallContinueUnfocused;
                break;

            // Code 28 is the only code mapped to the start pair.
            case 28:
                icon = isOnRouteMap ? IconResources.turnIconBigStartUnfocused
                        : IconResources.turnIconSmallStartUnfocused;
                break;

            // Code 1 gives the slide-right pair, which is separate from merge right.
            case 1:
                icon = isOnRouteMap ? IconResources.turnIconBigSlideRightUnfocused
                        : IconResources.turnIconSmallSlideRightUnfocused;
                break;

            // Codes 15, 88, 62 and 11 all map to merge right. Code 11 is listed apart, below code
            // 2.
            case 15:
                icon = isOnRouteMap ? IconResources.turnIconBigMergeRightUnfocused
                        : IconResources.turnIconSmallMergeRightUnfocused;
                break;

            case 88:
                icon = isOnRouteMap ? IconResources.turnIconBigMergeRightUnfocused
                        : IconResources.turnIconSmallMergeRightUnfocused;
                break;

            case 62:
                icon = isOnRouteMap ? IconResources.turnIconBigMergeRightUnfocused
                        : IconResources.turnIconSmallMergeRightUnfocused;
                break;

            // Code 2 with isOnRouteMap false yields the small right-turn icon used off the route
            // map.
            case 2:
                icon = isOnRouteMap ? IconResources.turnIconBigRightUnfocused
                        : IconResources.turnIconSmallRightUnfocused;
                break;

            case 11:
                icon = isOnRouteMap ? IconResources.turnIconBigMergeRightUnfocused
                        : IconResources.turnIconSmallMergeRightUnfocused;
                break;

            // Codes 3 and 5 are the hard right and hard left pairs.
            case 3:
                icon = isOnRouteMap ? IconResources.turnIconBigHardRightUnfocused
                        : IconResources.turnIconSmallHardRightUnfocused;
                break;

            // For U-turns, codes 4 and 120 show the left pair and code 121 shows the right pair.
            case 4:
                icon = isOnRouteMap ? IconResources.turnIconBigUturnLeftUnfocused
                        : IconResources.turnIconSmallUturnLeftUnfocused;
                break;

            case 120:
                icon = isOnRouteMap ? IconResources.turnIconBigUturnLeftUnfocused
                        : IconResources.turnIconSmallUturnLeftUnfocused;
                break;

            case 121:
                icon = isOnRouteMap ? IconResources.turnIconBigUturnRightUnfocused
                        : IconResources.turnIconSmallUturnRightUnfocused;
                break;

            case 5:
                icon = isOnRouteMap ? IconResources.turnIconBigHardLeftUnfocused
                        : IconResources.turnIconSmallHardLeftUnfocused;
                break;

            // Code 6 is the plain left turn and mirrors code 2.
            case 6:
                icon = isOnRouteMap ? IconResources.turnIconBigLeftUnfocused
                        : IconResources.turnIconSmallLeftUnfocused;
                break;

            // Codes 10, 14 and 113 share the merge-left pair.
            case 10:
                icon = isOnRouteMap ? IconResources.turnIconBigMergeLeftUnfocused
                        : IconResources.turnIconSmallMergeLeftUnfocused;
                break;

            // Codes 12, 63 and 67 share the exit-left pair. Codes 70, 114 and 13 do the same for
            // exit right.
            case 12:
                icon = isOnRouteMap ? IconResources.turnIconBigExitLeftUnfocused
                        : IconResources.turnIconSmallExitLeftUnfocused;
                break;

            case 63:
                icon = isOnRouteMap ? IconResources.turnIconBigExitLeftUnfocused
                        : IconResources.turnIconSmallExitLeftUnfocused;
                break;

            case 67:
                icon = isOnRouteMap ? IconResources.turnIconBigExitLeftUnfocused
                        : IconResources.turnIconSmallExitLeftUnfocused;
                break;

            // Code 7 mirrors code 1 with the slide-left pair.
            case 7:
                icon = isOnRouteMap ? IconResources.turnIconBigSlideLeftUnfocused
                        : IconResources.turnIconSmallSlideLeftUnfocused;
                break;

            case 14:
                icon = isOnRouteMap ? IconResources.turnIconBigMergeLeftUnfocused
                        : IconResources.turnIconSmallMergeLeftUnfocused;
                break;

            case 113:
                icon = isOnRouteMap ? IconResources.turnIconBigMergeLeftUnfocused
                        : IconResources.turnIconSmallMergeLeftUnfocused;
                break;

            // Codes 60 and 61 both show the stay-middle pair.
            case 60:
                icon = isOnRouteMap ? IconResources.turnIconBigStayMiddleUnfocused
                        : IconResources.turnIconSmallStayMiddleUnfocused;
                break;

            case 61:
                icon = isOnRouteMap ? IconResources.turnIconBigStayMiddleUnfocused
                        : IconResources.turnIconSmallStayMiddleUnfocused;
                break;

            // Code 19 is the only code for the plain ahead pair, which is separate from the
            // via-point ahead pair of code 99.
            case 19:
                icon = isOnRouteMap ? IconResources.turnIconBigAheadUnfocused
                        : IconResources.turnIconSmallAheadUnfocused;
                break;

            // Codes 17 and 18 give the on-left and on-right pairs.
            case 17:
                icon = isOnRouteMap ? IconResources.turnIconBigOnLeftUnfocused
                        : IconResources.turnIconSmallOnLeftUnfocused;
                break;

            case 18:
                icon = isOnRouteMap ? IconResources.turnIconBigOnRightUnfocused
                        : IconResources.turnIconSmallOnRightUnfocused;
                break;

            case 70:
                icon = isOnRouteMap ? IconResources.turnIconBigExitRightUnfocused
                        : IconResources.turnIconSmallExitRightUnfocused;
                break;

            case 114:
                icon = isOnRouteMap ? IconResources.turnIconBigExitRightUnfocused
                        : IconResources.turnIconSmallExitRightUnfocused;
                break;

            case 13:
                icon = isOnRouteMap ? IconResources.turnIconBigExitRightUnfocused
                        : IconResources.turnIconSmallExitRightUnfocused;
                break;

            // Bear left has two codes, 76 and 26, just as bear right has 77 and 27.
            case 76:
                icon = isOnRouteMap ? IconResources.turnIconBigBearLeftUnfocused
                        : IconResources.turnIconSmallBearLeftUnfocused;
                break;

            case 26:
                icon = isOnRouteMap ? IconResources.turnIconBigBearLeftUnfocused
                        : IconResources.turnIconSmallBearLeftUnfocused;
                break;

            case 77:
                icon = isOnRouteMap ? IconResources.turnIconBigBearRightUnfocused
                        : IconResources.turnIconSmallBearRightUnfocused;
                break;

            case 27:
                icon = isOnRouteMap ? IconResources.turnIconBigBearRightUnfocused
                        : IconResources.turnIconSmallBearRightUnfocused;
                break;

            // Codes 97, 98 and 99 are the via-point pairs for left, right and ahead.
            case 97:
                icon = isOnRouteMap ? IconResources.turnIconBigViaPointLeftUnfocused
                        : IconResources.turnIconSmallViaPointLeftUnfocused;
                break;

            case 98:
                icon = isOnRouteMap ? IconResources.turnIconBigViaPointRightUnfocused
                        : IconResources.turnIconSmallViaPointRightUnfocused;
                break;

            case 99:
                icon = isOnRouteMap ? IconResources.turnIconBigViaPointAheadUnfocused
                        : IconResources.turnIconSmallViaPointAheadUnfocused;
                break;

            // Among the roundabout codes, 20 enters, 21 exits top right and 52 exits top left.
            case 20:
                icon = isOnRouteMap ? IconResources.turnIconBigRoundaboutEntertorightUnfocused
                        : IconResources.turnIconSmallRoundaboutEntertorightUnfocused;
                break;

            case 21:
                icon = isOnRouteMap ? IconResources.turnIconBigExitRoundaboutToprightUnfocused
                        : IconResources.turnIconSmallExitRoundaboutToprightUnfocused;
                break;

            case 52:
                icon = isOnRouteMap ? IconResources.turnIconBigExitRoundaboutTopleftUnfocused
                        : IconResources.turnIconSmallExitRoundaboutTopleftUnfocused;
                break;

            // Codes 50 and 51 enter and leave a ferry.
            case 50:
                icon = isOnRouteMap ? IconResources.turnIconBigEnterFerryUnfocused
                        : IconResources.turnIconSmallEnterFerryUnfocused;
                break;

            case 51:
                icon = isOnRouteMap ? IconResources.turnIconBigExitFerryUnfocused
                        : IconResources.turnIconSmallExitFerryUnfocused;
                break;

            // Any code not listed returns null, including negative codes, so callers get no icon.
            default:
                icon = null;
                break;
        }

        return icon;
    }
}
