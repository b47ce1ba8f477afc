/*
 * Wraps a java.io.File and hands existence checks, listing, directory creation, deletion and
 * stream opening to it. A false result from delete or createNewFile becomes an IOException, so
 * callers get an exception instead of a flag.
 */
package com.fenvovel.persistent;

import android.os.StatFs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * @description Includes StorageFile encapsulation in Android platform
 */

public class StorageFile {
    public File file;

    /**
     * @description StorageFile constructor
     * @param file - File instance
     */
    public StorageFile(File file) {
        this.file = file;
    }

    /**
     * Always opens in append mode, so writes go after the existing content, and a missing file is
     * created.
     */
    public OutputStream openAppendStream(boolean b) throws FileNotFoundException {
        return new FileOutputStream(this.file, true);
    }

    public boolean isDirectory() {
        return this.file.isDirectory();
    }

    public void delete() throws IOException {
        if (!this.file.delete()) {
            throw new IOException("delete failed.");
        }

    }

    public boolean mkdir() {
        return this.file.mkdir();
    }

    public boolean mkdirs() {
        return this.file.mkdirs();
    }

    public OutputStream openOutputStream() throws FileNotFoundException {
        return new FileOutputStream(this.file);
    }

    /**
     * Free space in bytes on the filesystem holding this path, as available blocks times block
     * size; for example, 1000 blocks of 4096 bytes give 4096000.
     */
    public long getAvailableSpace() {
        StatFs stat = new StatFs(this.file.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public String[] list() {
        return this.file.list();
    }

    /**
     * Throws IOException when the file already exists, since createNewFile then returns false.
     */
    public void createNewFile() throws IOException {
        if (!this.file.createNewFile()) {
            throw new IOException("create failed.");
        }
    }

    public boolean exists() {
        return this.file.exists();
    }

    public String getPath() {
        return this.file.getPath();
    }

}
