/*
 * Picks the device vendor by matching the lower-cased brand or manufacturer, then the lower-cased
 * model, against an ordered table of profiles. It returns the vendor of the first row where the
 * brand keyword and any one model keyword match. If no row matches, it falls back to OMS when a
 * static probe at class load found either of two OMS platform classes, and to NONE otherwise.
 */
package com.fenvovel.comm.android.selector;

import android.os.Build;

import com.fenvovel.comm.android.DeviceVendor;
import com.fenvovel.comm.android.VendorDetector;

/**
 * determine the special network type and configuration
 */
public final class DeviceProfileSelector implements VendorDetector {
    /**
     * This flag is used to indicate that the device could support the OMS platform
     */
    private static boolean omsAvailable = false;

    static {
        // Probes the first class and, only if it is missing, the second one. The flag stays false
        // when neither class loads.
        try {
            Class.forName("oms.product.ProductProperties");
            omsAvailable = true;
        } catch (ClassNotFoundException e) {
            try {
                Class.forName("oms.dcm.DataConnectivityConstants");
                omsAvailable = true;
            } catch (ClassNotFoundException e1) {
            }
        }
    }

    /**
     * the list that used to detect the vendor that manufactories the device
     */
    private DeviceProfile[] deviceProfiles = new DeviceProfile[]{
            new DeviceProfile("hisense", new String[]{""}, DeviceVendor.COMMON), // Hisense
            new DeviceProfile("marvell", new String[]{""}, DeviceVendor.HISENCE), // marvell

            new DeviceProfile("coolpad", new String[]{"8710", "8950", "8730"}, DeviceVendor.COMMON),
            new DeviceProfile("",
                    new String[]{"", "", "", "", "", "",
                            "", "", "", ""}, DeviceVendor.COMMON),
            new DeviceProfile("", new String[]{"", ""}, DeviceVendor.COMMON),

            new DeviceProfile("alps",
                    new String[]{"", "", "", "", "", ""}, DeviceVendor.COMMON),
            new DeviceProfile("acer", new String[]{""}, DeviceVendor.COMMON), // acer


            new DeviceProfile("", new String[]{"", "", ""}, DeviceVendor.COMMON),
            new DeviceProfile("konka", new String[]{"", "", "", ""}, DeviceVendor.COMMON), // konka
            new DeviceProfile("", new String[]{"", "philips t539"}, DeviceVendor.COMMON),
            new DeviceProfile("", new String[]{"", ""}, DeviceVendor.COMMON),
            new DeviceProfile("sharp", new String[]{""}, DeviceVendor.COMMON), // sharp

            new DeviceProfile("samsung",
                    new String[]{"", "", "", "", "", "",
                            "", "", "", "", "", "",
                            "", "", "", "",
                            "", "", "", "", "", "",
                            ""}, DeviceVendor.COMMON), // samsung
            new DeviceProfile("", new String[]{"", "", "", "", "", ""}, DeviceVendor.HTC),

            new DeviceProfile("intel", new String[]{"", ""}, DeviceVendor.COMMON_SUPL), // intel
            new DeviceProfile("moto", new String[]{"", "", ""}, DeviceVendor.COMMON_SUPL), // motorolla

            new DeviceProfile("gionee", new String[]{""}, DeviceVendor.COMMON), // gionee
            new DeviceProfile("", new String[]{"", "", ""}, DeviceVendor.COMMON),
            new DeviceProfile("vivo", new String[]{"", "", ""}, DeviceVendor.COMMON), // vivo
            new DeviceProfile("lenovo", new String[]{"", ""}, DeviceVendor.COMMON), // Lenovo
            new DeviceProfile("bambook", new String[]{""}, DeviceVendor.COMMON), // bambook
    };

    @Override
    public final DeviceVendor getVendor() {
        // Any of these three Build values may be null, and a null value never matches.
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String manu = Build.MANUFACTURER;

        // Order matters because the first matching row wins. A narrower row must come before a
        // broader row that the same device would also match.
        for (DeviceProfile profile : deviceProfiles) {
            // Brand and manufacturer are tried as alternatives, and the keyword only has to appear
            // as a substring. For example, a brand of "Foo Mobile" matches the keyword "foo" after
            // lower-casing.
            if ((brand != null && brand.toLowerCase().contains(profile.brandKeyword))
                    || (manu != null && manu.toLowerCase().contains(profile.brandKeyword))) {
                // Model keywords must be written in lower case, since only the device value is
                // lowered. For example, "8710" matches a model such as "ABC8710".
                for (String keyword : profile.modelKeywords) {
                    // The keyword "*" accepts any model of that brand. It is checked before the
                    // null test on the model, so it matches even when MODEL is null.
                    if (keyword.equals("*")) {
                        return profile.networkType;
                    } else if (model != null && model.toLowerCase().contains(keyword)) {
                        return profile.networkType;
                    }
                }
            }
        }

        // Reached only when no row matched.
        return omsAvailable ? DeviceVendor.OMS : DeviceVendor.NONE;
    }
}
