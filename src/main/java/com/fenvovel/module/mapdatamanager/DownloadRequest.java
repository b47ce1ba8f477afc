package com.fenvovel.module.mapdatamanager;

import com.fenvovel.data.datatypes.map.MapInfo;

import java.util.Vector;

/**
 * The regions the user is asked to confirm for download, with their total size.
 */
final class DownloadRequest
{
    /** MapInfo entries, in the order they were added. */
    final Vector regions = new Vector();

    double totalSize;

    final void addRegion(MapInfo info)
    {
        regions.addElement(info);
    }

    final double getTotalSize()
    {
        return totalSize;
    }
}
