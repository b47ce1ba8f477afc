/*
 * Writes downloaded map data to new files and parses a region catalogue XML into MapRegion
 * objects. saveBytesToFile writes only into a file it creates itself, and reports success through
 * the returned absolute path. parseRegionList walks the pull-parser events once. It builds a
 * region on each Region or Mandatory start tag, takes a file name from a nested File tag, and adds
 * the region to the list when its end tag arrives.
 */
package com.fenvovel.module.mapdatamanager;

import android.util.Xml;

import com.fenvovel.data.datatypes.map.MapRegion;
import com.fenvovel.res.ResourceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Map data file helper.
 * 
 */
public class MapDataFileHelper {
    /**
     * Save bytes to file.
     * 
     * @param data
     * @param file
     * @return File absolute path if successful, or null if unsuccessful.
     */
    public static final String saveBytesToFile(byte[] data, File file) {
        String path = null;
        FileOutputStream output = null;
        try {
            // The write happens only if the file did not exist and createNewFile succeeded. An
            // existing file is left untouched and the method returns null, so callers must delete
            // a stale file first. A missing parent directory makes createNewFile throw, which also
            // ends in null.
            if (file.exists() == false && file.createNewFile()) {
                output = new FileOutputStream(file);
                output.write(data);
                output.flush();
                output.close();
                // The path is set only after write, flush and close all succeed, so a partial
                // write never reports success.
                path = file.getAbsolutePath();
            }
        } catch (Throwable be) {
            // Catching Throwable turns any failure, runtime errors included, into a null return
            // instead of an exception.
            be.printStackTrace();
            path = null;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    /**
     * Parse regions data from input stream..
     * 
     * @param xml
     * @return Region list.
     */
    public static Vector parseRegionList(InputStream xml) {
        XmlPullParser xxp = Xml.newPullParser();

        // Stays null until the START_DOCUMENT event, which is the parser's first event after
        // setInput, so a readable stream yields at least an empty Vector.
        Vector regions = null;
        // Holds the region being built; it stays set after its end tag, so a later File tag is
        // applied to the most recent region.
        MapRegion region = null;

        try {
            xxp.setInput(xml, "UTF-8");
            int eventType;
            for (eventType = xxp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xxp
                    .next()) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    regions = new Vector();
                    break;

                case XmlPullParser.START_TAG:
                    // Both tag names produce the same kind of MapRegion from the same attributes;
                    // unknown attributes are ignored.
                    if (xxp.getName().equals("Region") || xxp.getName().equals("Mandatory")) {
                        region = new MapRegion();

                        for (int i = 0; i < xxp.getAttributeCount(); i++) {
                            String attrName = xxp.getAttributeName(i);

                            if (attrName.equals("id")) {
                                // Integer.parseInt and Long.parseLong throw NumberFormatException
                                // on a malformed id, size or status; the catch clauses below do
                                // not handle it, so it reaches the caller.
                                region.id = Integer.parseInt(xxp.getAttributeValue(i));
                            } else if (attrName.equals("name")) {
                                region.name = xxp.getAttributeValue(i);
                            } else if (attrName.equals("display_name")) {
                                region.displayName = xxp.getAttributeValue(i);
                            } else if (attrName.equals("totalsize")) {
                                region.totalSize = Long.parseLong(xxp.getAttributeValue(i));
                            } else if (attrName.equals("downloadsize")) {
                                region.downloadSize = Long.parseLong(xxp.getAttributeValue(i));
                            } else if (attrName.equals("data_version")) {
                                region.dataVersion = xxp.getAttributeValue(i);
                            } else if (attrName.equals("status")) {
                                region.status = Integer.parseInt(xxp.getAttributeValue(i));
                            } else if (attrName.equals("build_number")) {
                                String buildNumber = xxp.getAttributeValue(i);
                                // Trimming keeps surrounding whitespace in the attribute out of
                                // the stored build number.
                                if (null != buildNumber)
                                    region.buildNumber = buildNumber.trim();
                            }
                        }

                        // For a Mandatory entry, the fixed id, name and localized display name
                        // overwrite whatever the id, name and display_name attributes set above.
                        if (xxp.getName().equals("Mandatory")) {
                            // add extra information for mandatory data
                            region.id = 9991;
                            region.name = "MandatoryRegionData";
                            region.displayName = ResourceManager.getInstance().getStringSource().getString(
                                    150026, "mapdatamanager");
                        }
                    } else if (xxp.getName().equals("File") && region != null) {
                        // A File tag contributes only its name attribute, and is skipped when no
                        // region has started yet.
                        for (int i = 0; i < xxp.getAttributeCount(); i++) {
                            if (xxp.getAttributeName(i).equals("name")) {
                                region.fileName = xxp.getAttributeValue(i);
                            }
                        }
                    }
                    break;

                case XmlPullParser.END_TAG:
                    if (xxp.getName().equals("Region") || xxp.getName().equals("Mandatory")) {
                        // Adding on the end tag means each region is listed once, after its nested
                        // File tags have been applied.
                        regions.addElement(region);
                    }
                    break;
                }
            }
        } catch (XmlPullParserException pe) {
            // On a parse or read error the exception is only logged, and the regions gathered so
            // far are returned, so the result can be a partial list.
            pe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        return regions;
    }
}
