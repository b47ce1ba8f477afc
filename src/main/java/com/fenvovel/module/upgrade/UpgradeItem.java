/*
 * Describes the upgrade package to DownloadManager: the source URL, where the file and its .tmp
 * partial go, and the total length and position. The length and position are kept in the sync
 * settings and flushed on each write, so a download can resume. It prefers a fenvovel_update
 * folder on external storage and switches to the app's files folder once external storage is not
 * writable. That choice is remembered in sync setting 3 for later instances.
 */
package com.fenvovel.module.upgrade;

import com.fenvovel.app.AppPlatform;
import com.fenvovel.app.ResourceController;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSettings;

import java.io.File;

public final class UpgradeItem implements ResourceController {
    String location;

    private String fileName;

    private String localPath;

    private boolean internalStorage;

    public UpgradeItem( String path ) {
        this.location = path;
        // Keeps the text after the last separator, so "/a/b/app.apk" gives "app.apk"; a path
        // without a separator is kept whole, since lastIndexOf returns -1.
        fileName = path.substring( path.lastIndexOf( File.separator ) + 1 );
        // A stored true flag wins over the current storage state, so once an item has switched to
        // internal storage, no later item goes back.
        if( MiscDao.getInstance().getSyncDao().getBoolean( 3 ) ) {
            internalStorage = true;
        } else if( !AppPlatform.getInstance().isStorageWritable() ) {
            internalStorage = true;
            MiscDao.getInstance().getSyncDao().putBoolean( 3, true );
            MiscDao.getInstance().getSyncDao().store.flush();
        }
        localPath = buildLocalPath();
    }

    private String buildLocalPath() {

        StringBuilder builder = new StringBuilder();
        boolean externalStorage = !internalStorage;
        AppPlatform p = AppPlatform.getInstance();
        // External storage gives <storage path>/fenvovel_update/<name>; internal storage gives
        // <files path>/<name>.
        String parent = ( externalStorage ? p.getStoragePath() + File.separator + "fenvovel_update"
                                         : p.getFilesPath() );
        builder.append( parent ).append( File.separator ).append( fileName );
        return builder.toString();
    }

    @Override
    public String getUrl() {
        return location;
    }

    @Override
    public long getTotalLength() {
        long length = MiscDao.getInstance().getSyncDao().getLong( 2 );
        // Missing or negative stored values read as 0, and so does the position below.
        if( length <= 0 )
            length = 0;
        return length;
    }

    @Override
    public void setTotalLength( long totalLength ) {
        MiscSettings syncDao = MiscDao.getInstance().getSyncDao();
        syncDao.putLong( 2, totalLength );
        syncDao.store.flush();
    }

    @Override
    public long getPosition() {
        long position = MiscDao.getInstance().getSyncDao().getLong( 1 );
        if( position <= 0 )
            position = 0;
        return position;
    }

    @Override
    public String getTempPath() {
        // the package as it comes in, apart from the whole one that the installer is handed
        return getFilePath() + ".tmp";
    }

    @Override
    public void setPosition( long position ) {
        MiscSettings syncDao = MiscDao.getInstance().getSyncDao();
        syncDao.putLong( 1, position );
        syncDao.store.flush();
    }

    @Override
    public String getFilePath() {
        // falls back to internal storage once no external storage is available
        if( ( internalStorage ) || AppPlatform.getInstance().isStorageWritable() ) {
            return localPath;
        }
        // Reached when storage has become unwritable since construction; the switch is stored and
        // flushed so that later instances start on internal storage too.
        internalStorage = true;
        MiscDao.getInstance().getSyncDao().putBoolean( 3, internalStorage );
        MiscDao.getInstance().getSyncDao().store.flush();
        localPath = buildLocalPath();
        return localPath;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public File getTempFile() {
        // Internal storage uses the platform's file under the name plus .tmp; external storage
        // creates the file at the .tmp path beside the final one.
        return ( internalStorage ) ? AppPlatform.getInstance().getFile( fileName + ".tmp" )
                                   : AppPlatform.getInstance().createFile( getTempPath(), true );
    }

}
