package com.fenvovel.app.android;

import com.fenvovel.logger.Log2;

import java.io.File;

/**
 * Removes leftover *.apk and *.upk files from the application's files folder.
 */
final class FileCleanupTask implements Runnable {

    private AndroidPlatform owner;

    FileCleanupTask(final AndroidPlatform sourcePlatform) {
        owner = sourcePlatform;
    }

    @Override
    public final void run() {

        /*
         * Remove *.upk and *.apk from the files folder, logging the files
         * that could not be deleted
         */
        final File appFolder = owner.context
                .getFilesDir();
        // Lists only the top level of the files folder; subfolders are not searched.
        File[] files = appFolder.listFiles();
        if (files.length > 0) {
            for (File file : files) {
                String fileName = file.getName().toLowerCase();
                // The name is lowercased, so case is ignored. The check is a substring test, so
                // "map.APK.tmp" is also removed.
                if (fileName.contains(".apk") || fileName.contains(".upk")) {
                    // A file that cannot be deleted is logged and left in place; there is no
                    // retry.
                    if (!file.delete()) {
                        Log2.log(1, "AndroidFileSystemHelper",
                                fileName + " not cleaned");
                    }
                }
            }
        }
    }
}
