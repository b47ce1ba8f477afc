package com.fenvovel.module.mapdatamanager;

import com.fenvovel.data.datatypes.map.MapInfo;

import java.util.Vector;

/**
 * A named group of map data items.
 */
final class DownloadRequest
{
    /** Name of the group */
    String regionName;
    /** Map items belonging to this group */
    Vector regions = new Vector();

    /** Download size in bytes of the chosen regions (MapInfo.size). */
    long totalSize;

    /**
     * Sums the prices (sizeValue) of all map items in this group.
     *
     * @return the sum
     */
    public final double getTotalSize()
    {
        // The total is the sum of each item's price, and an empty group gives 0.0.
        double totalSize = 0.0D;
        for (int i = 0; i < regions.size(); i++)
        {
            totalSize += ((MapInfo) regions.elementAt(i)).sizeValue;
        }
        return totalSize;
    }

    public final void addRegion(MapInfo mapInfo)
    {
        // Null is accepted here but makes getTotalSize throw.
        regions.add(mapInfo);
    }
}
