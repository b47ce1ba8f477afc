/*
 * Converts integer longitude and latitude into a global integer grid centred on 16777216, and
 * converts between that grid and packed tile keys at a zoom level. Longitude maps linearly and
 * latitude goes through per-degree interpolation tables. scaleForZoom, makeTileKey and the two
 * center methods all take tile size from zoomBits, so a tile index from scaleForZoom falls in the
 * range makeTileKey wraps to, and the centers map back into global units. Keys hold x in bits 24
 * to 47, y in bits 0 to 23, and an optional zoom in bits 48 to 55 that only the center methods
 * read.
 */
package com.fenvovel.module.destination;

import com.fenvovel.logger.Log2;

public final class GlobalTileUtil {

    /**
     * Bits of tile index at zoom 0; each zoom step halves the tile count, so level zoom has 1 <<
     * (19 - zoom) tiles per axis.
     */
    private static int zoomBits = 19;
    /**
     * Computed once at class load (6 here). Global x spans 2^25, so shifting by zoomShift + zoom
     * leaves 19 - zoom bits of index. Reassigning zoomBits later would not update this.
     */
    private static int zoomShift = 25 - zoomBits;

    static {
        int[] halfDegreeValues = {0, 46603, 93211, 139826, 186451, 233090, 279748, 326426, 373130, 419862, 466626,
                513426, 560265, 607147, 654076, 701055, 748088, 795179, 842331, 889549, 936835, 984195, 1031631,
                1079147, 1126748, 1174438, 1222220, 1270098, 1318076, 1366159, 1414351, 1462655, 1511077, 1559620,
                1608288, 1657087, 1706020, 1755092, 1804307, 1853670, 1903187, 1952861, 2002697, 2052700, 2102876,
                2153229, 2203764, 2254486, 2305402, 2356516, 2407833, 2459360, 2511102, 2563064, 2615253, 2667674,
                2720334, 2773240, 2826396, 2879810, 2933489, 2987438, 3041666, 3096179, 3150984, 3206089, 3261501,
                3317228, 3373277, 3429658, 3486378, 3543445, 3600869, 3658658, 3716822, 3775369, 3834309, 3893653,
                3953410, 4013591, 4074207, 4135268, 4196786, 4258772, 4321239, 4384198, 4447663, 4511647, 4576162,
                4641224, 4706846, 4773043, 4839831, 4907225, 4975242, 5043898, 5113211, 5183199, 5253882, 5325277,
                5397405, 5470288, 5543946, 5618402, 5693680, 5769803, 5846798, 5924688, 6003503, 6083271, 6164020,
                6245782, 6328589, 6412475, 6497473, 6583622, 6670959, 6759524, 6849360, 6940510, 7033020, 7126940,
                7222320, 7319213, 7417676, 7517769, 7619553, 7723097, 7828469, 7935743, 8044998, 8156317, 8269789,
                8385507, 8503571, 8624088, 8747171, 8872942, 9001531, 9133077, 9267730, 9405651, 9547014, 9692006,
                9840830, 9993706, 10150873, 10312592, 10479147, 10650850, 10828044, 11011106, 11200451, 11396544,
                11599898, 11811089, 12030763, 12259647, 12498567, 12748464, 13010415, 13285666, 13575662, 13882097,
                14206975, 14552687, 14922118, 15318797, 15747102, 16212554, 16722256, 17285563, 17915143, 18628756,
                19452416, 20426451, 21618421, 23154982, 25320479, 29022232};
    }

    private GlobalTileUtil() {
    }

    public static int toGlobalX(int longitude) {
        // The product is taken in long because it exceeds int range. Example: 18000000 gives
        // 16777216 + 16777216 = 33554432, and -18000000 gives 0.
        return (int) ((long) longitude * 33554432L / 36000000L) + 16777216;
    }

    public static int scaleForZoom(int globalValue, int zoom) {
        // Example at zoom 0: the shift is 6, so 33554432 becomes 524288, one past the last of the
        // 524288 indices makeTileKey wraps to.
        return globalValue >> (zoomShift + zoom);
    }

    public static int globalCenterX(long tileKey, int zoom) {
        // Keys from makeTileKey carry zoom 0 in the top byte, which skips the check below.
        long x = (tileKey >> 24) & 0xffffffL;
        long z = (tileKey >> 48) & 0xff;
        // A mismatch is only logged; the center is still computed with the caller's zoom.
        if (z != 0L && z != zoom) {
            Log2.log(0, GlobalTileUtil.class.getName(),
                    "zoom is wrong in GlobalTileUtil.calcGlobalCenterX()");
        }
        // Returns the center as 2x + 1 half-tiles. Example at zoom 0: x = 0 gives 2^25 >> 20 = 32,
        // the middle of a 64-unit tile, and x = 1 gives 96.
        return (int) ((x * 2L + 1L) * 33554432L >> (1 + zoomBits - zoom));
    }

    /** Packs x (wrapped to the tile count of the zoom level) and y into a tile key. */
    public static long makeTileKey(int x, int y, int zoom) {
        // Adding the tile count n before the modulus maps x from -n upward into 0..n-1. At zoom 0,
        // x = -1 becomes 524287 and x = 524288 becomes 0. The zoom byte stays zero.
        return (long) (((x + (1 << (zoomBits - zoom))) % (1 << (zoomBits - zoom)))) << 24 | y;
    }

    /**
     * Midpoint value of each one-degree segment, indexed by p from 0 to 85; latToGlobalY returns
     * it exactly when the offset within the segment is 50000.
     */
    private static final int[] cumulativeLat = new int[] {46603, 139826, 233090, 326426, 419862, 513426, 607147, 701055,
            795179, 889549, 984195, 1079147, 1174438, 1270098, 1366159, 1462655, 1559620, 1657087, 1755092, 1853670,
            1952861, 2052700, 2153229, 2254486, 2356516, 2459360, 2563064, 2667674, 2773240, 2879810, 2987438, 3096179,
            3206089, 3317228, 3429658, 3543445, 3658658, 3775369, 3893653, 4013591, 4135268, 4258772, 4384198, 4511647,
            4641224, 4773043, 4907225, 5043898, 5183199, 5325277, 5470288, 5618402, 5769803, 5924688, 6083271, 6245782,
            6412475, 6583622, 6759524, 6940510, 7126940, 7319213, 7517769, 7723097, 7935743, 8156317, 8385507, 8624088,
            8872942, 9133077, 9405651, 9692006, 9993706, 10312592, 10650850, 11011106, 11396544, 11811089, 12259647,
            12748464, 13285666, 13882097, 14552687, 15318797, 16212554, 17285563, 18628756, 20426451, 23154982, 29022232};

    /**
     * Used when the offset is past the segment midpoint; products are scaled down by 2^13
     * afterwards.
     */
    private static final int[] slopesAbove = new int[] {7636, 7639, 7644, 7651, 7661, 7674, 7688, 7705, 7725, 7747,
            7771, 7798, 7828, 7860, 7895, 7933, 7973, 8017, 8063, 8112, 8165, 8220, 8279, 8342, 8407, 8477, 8550, 8627,
            8709, 8794, 8884, 8979, 9078, 9183, 9292, 9408, 9529, 9656, 9790, 9931, 10079, 10234, 10398, 10570, 10751,
            10942, 11143, 11356, 11580, 11817, 12068, 12333, 12614, 12913, 13229, 13567, 13926, 14309, 14718, 15156,
            15626, 16132, 16676, 17264, 17900, 18591, 19343, 20165, 21067, 22061, 23160, 24383, 25750, 27288, 29031,
            31022, 33317, 35991, 39144, 42918, 47512, 53228, 60527, 70173, 83509, 103150, 134948, 195292, 354794,
            27909010};

    /**
     * Used at or before the midpoint, where the offset is zero or negative.
     */
    private static final int[] slopesBelow = new int[] {7635, 7637, 7641, 7647, 7656, 7667, 7681, 7697, 7715, 7736,
            7759, 7785, 7813, 7844, 7877, 7914, 7953, 7995, 8039, 8087, 8138, 8192, 8249, 8310, 8374, 8442, 8513, 8588,
            8667, 8751, 8839, 8931, 9028, 9130, 9237, 9349, 9468, 9592, 9722, 9860, 10004, 10155, 10315, 10483, 10659,
            10845, 11041, 11248, 11466, 11697, 11941, 12198, 12472, 12761, 13069, 13395, 13743, 14114, 14510, 14934,
            15387, 15874, 16399, 16964, 17575, 18238, 18959, 19745, 20606, 21552, 22596, 23755, 25047, 26496, 28131,
            29992, 32127, 34601, 37500, 40943, 45097, 50206, 56641, 64991, 76259, 92292, 116918, 159585, 251750,
            606495};

    /** Interpolates linearly from the tabulated value at the middle of each whole degree of latitude. */
    public static int latToGlobalY(int lat) {
        int ulat;
        if (lat < 0) {
            ulat = (-lat);
        } else {
            ulat = lat;
        }
        // The ulat < 0 test catches Integer.MIN_VALUE, whose negation stays negative; the upper
        // limit keeps p within 0..85.
        if (ulat < 0 || ulat > 8505112) {
            throw new IllegalArgumentException("lat is out of 85.05112: " + ulat);
        }
        int p = ulat / 100000;
        // Signed offset from the segment midpoint, from -50000 to 49999.
        long ratio = (ulat - p * 100000 - 50000);
        ratio = (ratio > 0) ? slopesAbove[p] * ratio : slopesBelow[p] * ratio;

        // The shift floors. Example lat = 0: -50000 * 7635 = -381750000, >> 13 gives -46601, v =
        // 46603 - 46601 = 2, result 16777214.
        long v = cumulativeLat[p] + (ratio >> 13);
        // Southern input adds instead of subtracting, so north gives smaller y: 50000 gives
        // 16730613, -50000 gives 16823819.
        return (int) (16777216L - (lat >= 0 ? (long) (int) v : -(int) v));
    }

    public static int globalCenterY(long tileKey, int zoom) {
        // Same arithmetic as globalCenterX, reading y from the low 24 bits.
        long y = tileKey & 0xffffffL;
        long z = (tileKey >> 48) & 0xff;
        if (z != 0 && z != zoom) {
            Log2.log(0, GlobalTileUtil.class.getName(),
                    "zoom is wrong in GlobalTileUtil.calcGlobalCenterX()");
        }
        return (int) ((y * 2L + 1L) * 33554432L >> (1 + zoomBits - zoom));
    }
}
