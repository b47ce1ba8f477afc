package com.fenvovel.app.android;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * General file/directory paths and the rules for getting them.
 */
public final class StoragePaths
{

    // Check order: /mnt/extSdCard, /mnt/sdcard/external_sd, /mnt/sdcard/SD_CARD
    // rootDir: the first candidate whose TnData folder is writable, else the
    // external storage directory
    public static String rootDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath();

    /**
     * The third entry has no trailing slash. The check path adds a separator anyway, and
     * java.io.File collapses the doubled one, so "/mnt/extSdCard//TnData/" works.
     */
    private static String[] candidateDirs = new String[]
    {
            "/mnt/extSdCard/", "/mnt/sdcard/external_sd/", "/mnt/sdcard/SD_CARD" };

    /**
     * This must stay between rootDir and dataDir. Static initializers run in textual order, so if
     * this moved below dataDir, dataDir would keep the external storage path.
     */
    static
    {
        try
        {
            for (int i = 0; i < candidateDirs.length; i++)
            {
                String tmpPath = candidateDirs[i] + File.separator + "TnData"
                        + File.separator;
                // The check creates a file inside TnData itself. A candidate whose TnData folder
                // does not exist fails with IOException and is skipped.
                if (isWritableDir(tmpPath))
                {
                    // The first two candidates keep their trailing slash, which gives a dataDir
                    // such as "/mnt/extSdCard//TnData/".
                    rootDir = candidateDirs[i];
                    break;
                }
            }
        } catch (Exception e)
        {
            // Any unchecked exception, such as a SecurityException, leaves rootDir at the external
            // storage directory.
            e.printStackTrace();
        }
    }

    // dataDir: rootDir+/TnData/
    public static final String dataDir = rootDir + File.separator + "TnData"
            + File.separator;

    // microDataDir: dataDir+/EngineData/MicroData/Data
    public static final String microDataDir = dataDir + "EngineData"
            + File.separator + "MicroData" + File.separator + "Data";

    public static final String ttsDataDir = microDataDir + File.separator
            + "TTSData" + File.separator;

    /**
     * There is no trailing separator, so file names under it must add one.
     */
    public static final String downloadDir = dataDir + "download";

    public final static String downloadConfigFile = downloadDir
            + File.separator + "download_cfg.xml";

    /**
     * Check if the argument path can be written by creating a 0 length
     * ".tmp" file in it, replacing an existing one.
     * 
     * @param path
     *            The path to test.
     * @return True if the path can be written.
     */
    private static boolean isWritableDir(String path)
    {
        // A null path returns false. The probe file is not removed after a successful check; the
        // next check deletes it and creates it again.
        boolean isWritableDir = false;
        try
        {
            if (path != null)
            {
                File fileObj = new File(path + File.separator + ".tmp");
                if (fileObj.exists())
                {
                    // If an existing probe cannot be deleted, the directory counts as not
                    // writable.
                    if (fileObj.delete() == false)
                    {
                        return false;
                    }
                }
                if (fileObj.createNewFile() == false)
                {
                    return false;
                }
                if (fileObj.exists())
                {
                    isWritableDir = true;
                }
            }
        } catch (IOException e)
        {
            isWritableDir = false;
        }
        return isWritableDir;
    }

    /**
     * Declared below isWritableDir, this still initializes after dataDir, e.g. rootDir +
     * "/TnData/EngineData/MicroData/Config".
     */
    public final static String microConfigDir = dataDir + "EngineData"
            + File.separator + "MicroData" + File.separator + "Config";

    public final static String regionConfigFile = microConfigDir
            + File.separator + "rgn_cfg.xml";

}
