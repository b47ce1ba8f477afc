/*
 * Builds a NinePatch for an integer image id from up to 18 consecutive ResourceImageTable names:
 * ids id to id+8 fill one nine-slot array and ids id+9 to id+17 fill a second. Each name yields a
 * prefix, whose .image bundle is read from the common source, and a position key, which
 * positionCodes maps to the record id that findImage searches for in that bundle. The shared
 * instances differ only in a medium-cache offset and a nine-bit slot mask that decides which array
 * supplies each slot. The finished patch is kept in the medium cache under cacheOffset + id - 1.
 */
package com.fenvovel.ui;

import com.fenvovel.data.cache.CacheManager;
import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.i18n.StringBundle;
import com.fenvovel.res.ResourceImageTable;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.NinePatch;
import com.fenvovel.util.BoxingCache;

public final class FocusStateImageLoader implements ResourceLoader {
    private static final String[] STATE_SUFFIXES = new String[]{"_unfocused", "_focused"};
    public static final FocusStateImageLoader VARIANT_51 = new FocusStateImageLoader(51);
    public static final FocusStateImageLoader VARIANT_281 = new FocusStateImageLoader(281);
    public static final FocusStateImageLoader VARIANT_119 = new FocusStateImageLoader(119);
    public static final FocusStateImageLoader VARIANT_413 = new FocusStateImageLoader(413);
    public static final FocusStateImageLoader VARIANT_86 = new FocusStateImageLoader(86);
    public static final FocusStateImageLoader VARIANT_156 = new FocusStateImageLoader(156);
    public static final FocusStateImageLoader VARIANT_222 = new FocusStateImageLoader(222);
    public static final FocusStateImageLoader VARIANT_315 = new FocusStateImageLoader(315);
    public static final FocusStateImageLoader VARIANT_26 = new FocusStateImageLoader(26);
    public static final FocusStateImageLoader VARIANT_21 = new FocusStateImageLoader(21);

    private int cacheOffset;
    private int patchMask = 511;

    /**
     * Each listed argument maps to a cache offset from 1 to 9, and any other value, such as 21 for
     * VARIANT_21, gets 90. The mask keeps the low nine bits of the argument, one bit per slot: for
     * example, 51 has bits 0, 1, 4 and 5 set.
     */
    private FocusStateImageLoader(int i) {
        switch (i) {
            case 51:
                this.cacheOffset = 1;
                break;
            case 281:
                this.cacheOffset = 2;
                break;
            case 119:
                this.cacheOffset = 3;
                break;
            case 413:
                this.cacheOffset = 4;
                break;
            case 86:
                this.cacheOffset = 5;
                break;
            case 156:
                this.cacheOffset = 6;
                break;
            case 222:
                this.cacheOffset = 7;
                break;
            case 315:
                this.cacheOffset = 8;
                break;
            case 26:
                this.cacheOffset = 9;
                break;
            default:
                this.cacheOffset = 90;
                break;
        }
        this.patchMask = i & 511;
    }

    // Each entry: id byte, state byte, 8-byte data offset, 8-byte data length; -1 ends the table
    private static Image findImage(int idx, int colorIdx, byte[] data) {
        int offset = 0;
        // Records are scanned from the start of the array; reaching the end, or a record whose
        // first byte is -1, ends the search with null.
        while (offset < data.length) {
            if (data[offset] == -1) break;
            // The id and state are compared as signed bytes, so idx and colorIdx can only match
            // when they lie between -128 and 127.
            if (data[offset] == idx) {
                if (data[offset + 1] == colorIdx) {
                    // Offset and length are read as longs and cast to int, and the image bytes are
                    // copied out of the same array that holds the table.
                    long start = GeoMath.readLong(data, offset + 2);
                    long size = GeoMath.readLong(data, offset + 10);
                    byte[] imgData = new byte[(int) size];
                    System.arraycopy(data, (int) start, imgData, 0, (int) size);
                    return GraphicsFactory.instance.decodeImage(imgData);
                }
            }
            offset += 18;
        }
        return null;
    }

    @Override
    public final Object load(EventHandler2 request) {
        // The request key must be an Integer image id; a patch already built for it is returned
        // straight from the medium cache.
        int id = ((Integer) request.key).intValue();
        StringBundle sb = ResourceManager.getInstance().getStringSource();
        Image result = (Image) CacheManager.getInstance().getMediumCache().get(BoxingCache.valueOf(this.cacheOffset + id - 1));
        if (result == null) {
            Image[] focusedImages = null;
            Image[] unfocusedImages = null;
            byte[] fileData = null;
            String lastPrefix = null;
            // Null or empty names are skipped, leaving their slot null.
            for (int i = 0; i < 18; i++) {
                String resId = (String) ResourceImageTable.imageFileNames.get(BoxingCache.valueOf(id + i));
                if (resId == null || resId.equals("")) continue;
                // The prefix runs through "_unfocused" when the name contains it, otherwise
                // through "_focused".
                int suffixStart = resId.indexOf(STATE_SUFFIXES[0]);
                int prefixEnd = suffixStart != -1 ? suffixStart + STATE_SUFFIXES[0].length() : resId.indexOf(STATE_SUFFIXES[1]) + STATE_SUFFIXES[1].length();
                String prefix = resId.substring(0, prefixEnd);
                // The bundle is read again only when the prefix differs from the previous entry's,
                // so a run of names with one prefix costs one read.
                if (lastPrefix == null || !prefix.equals(lastPrefix)) {
                    fileData = sb.getResourceBytes(prefix + ".image", "common");
                    lastPrefix = prefix;
                }
                // The key is the text after the next '_' following the prefix, up to the last '.'.
                // If it contains "wradiant", everything through the '_' after that word is
                // dropped: "bg_unfocused_wradiant_left.png" gives "wradiant_left", then "left".
                String startKey = resId.substring(resId.indexOf('_', prefixEnd) + 1, resId.lastIndexOf('.'));
                int wideIdx = startKey.indexOf("wradiant");
                if (wideIdx != -1) {
                    startKey = startKey.substring(startKey.indexOf('_', wideIdx) + 1);
                }
                // positionCodes must hold every key produced here; a missing key throws a
                // NullPointerException when it is unboxed.
                int posCode = ((Integer) ResourceImageTable.positionCodes.get(startKey)).intValue();
                // Entries 0 to 8 go to the first array, looked up with state byte 0; entries 9 to
                // 17 go to the second, looked up with state byte 1. The slot is i % 9, so id+9
                // fills slot 0 of the second array.
                int order = i % 9;
                if (i <= 8) {
                    if (focusedImages == null) {
                        focusedImages = new Image[9];
                    }
                    Image img = findImage(posCode, 0, fileData);
                    // Only the four listed ImageResolver requests have each decoded image passed
                    // through IconResources.passThrough.
                    if (ImageResolver.image1001830Variant222.equals(request) || ImageResolver.image1003110Variant222.equals(request) || ImageResolver.image1009010Variant222.equals(request) || ImageResolver.image1012210Variant222.equals(request)) {
                        img = IconResources.passThrough(img);
                    }
                    focusedImages[order] = img;
                } else {
                    if (unfocusedImages == null) {
                        unfocusedImages = new Image[9];
                    }
                    Image img = findImage(posCode, 1, fileData);
                    if (ImageResolver.image1001830Variant222.equals(request) || ImageResolver.image1003110Variant222.equals(request) || ImageResolver.image1009010Variant222.equals(request) || ImageResolver.image1012210Variant222.equals(request)) {
                        img = IconResources.passThrough(img);
                    }
                    unfocusedImages[order] = img;
                }
            }
            // At least one of ids id to id+8 must have a name, or the first array is still null
            // and this loop throws. Slots whose mask bit is clear are emptied here, and only slots
            // whose bit is set are left to be filled.
            if (this.patchMask > 0) {
                for (int i = 0; i < focusedImages.length; i++) {
                    if ((this.patchMask & (1 << i)) == 0) {
                        focusedImages[i] = null;
                    }
                }
            }
            // flags starts at 2 and gains 4 if any of slots 0, 2, 5, 6, 7 or 8 holds an image
            // after masking; slots 1, 3 and 4 alone leave it at 2. With mask 51, an image in slot
            // 0 gives 6.
            int flags = 2;
            if (focusedImages[0] != null || focusedImages[5] != null || focusedImages[8] != null || focusedImages[2] != null || focusedImages[7] != null || focusedImages[6] != null) {
                flags |= 4;
            }
            NinePatch patch = new NinePatch(focusedImages[0], focusedImages[1], focusedImages[2], focusedImages[3], focusedImages[4], focusedImages[5], focusedImages[6], focusedImages[7], focusedImages[8]);
            // For each slot whose mask bit is set, the second array's entry replaces the first
            // array's, even when that entry is null; flags was already computed from the first
            // array alone.
            if (unfocusedImages != null) {
                for (int i = 0; i < unfocusedImages.length; i++) {
                    if ((this.patchMask & (1 << i)) != 0) {
                        patch.setPatch(i, unfocusedImages[i]);
                    }
                }
            }
            patch.flags = flags;
            result = patch;
            // The patch is stored under the same key read above, so the next request for this id
            // skips the rebuild.
            CacheManager.getInstance().getMediumCache().put(BoxingCache.valueOf(this.cacheOffset + id - 1), result);
        }
        return result;
    }
}
