package com.fenvovel.persistent.android;

import android.content.Context;

import com.fenvovel.logger.Log2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Names passed here are relative to the app's files directory.
 */
class FileStoreUtil {
    /**
     * @description Read file which is wrote by <code>writeIndex</code>
     * @param context - context
     * @param moduleName - the store directory id
     * @return Vector - all keys from the file
     */
    static Vector readIndex(Context context, String moduleName) {
        Vector keys = new Vector();
        FileInputStream fis = null;
        try {
            String absoluteName = context.getFilesDir().getAbsolutePath() + "/" + moduleName;
            File destFile = new File(absoluteName);
            // A missing index file gives an empty Vector.
            if (destFile.exists()) {
                fis = new FileInputStream(destFile);
                byte[] buf = new byte[(int) destFile.length()];
                fis.read(buf);

                // Decoded with the default charset, as getBytes in writeIndex encodes; "a,b,"
                // yields keys a and b, and a key containing a comma would be split in two.
                StringTokenizer tokens = new StringTokenizer(new String(buf), ",");
                while (tokens.hasMoreTokens()) {
                    String key = tokens.nextToken();
                    if (key.length() > 0) {
                        keys.addElement(key);
                    }
                }

            }
        } catch (Throwable e) {
            // errors are ignored, the keys read so far are returned
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
        return keys;
    }

    /**
     * @description Write all keys to the file
     * @param context - app context
     * @param keys - keys of file store
     * @param moduleName - the name of the file which stores file id
     */
    static void writeIndex(Context context, Vector keys, String moduleName) {
        // A null list writes nothing and leaves any existing index file as it is.
        if (keys != null) {
            FileOutputStream fileOutputStream = null;
            try {
                // MODE_PRIVATE replaces any previous index rather than appending to it.
                fileOutputStream = context.openFileOutput(moduleName, Context.MODE_PRIVATE);
                StringBuffer keyStrings = new StringBuffer();
                for (int i = 0; i < keys.size(); ++i) {
                    // Every key, including the last, is followed by a comma; readIndex tolerates
                    // the trailing separator.
                    keyStrings.append((String) keys.elementAt(i) + ",");
                }

                fileOutputStream.write(keyStrings.toString().getBytes());
            } catch (Throwable e) {
                Log2.logError(FileStoreUtil.class.getName(), e);
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                        Log2.logError(FileStoreUtil.class.getName(), e);
                    }
                }
            }
        }
    }

    /**
     * @description Delete the file
     */
    static void deleteFile(Context context, String moduleName) {
        String absoluteName = context.getFilesDir().getAbsolutePath() + "/" + moduleName;
        File destFile = new File(absoluteName);
        if (destFile.exists()) {
            // A failed delete is only logged, so callers can't tell it happened.
            if (!destFile.delete()) {
                Log2.log(1, FileStoreUtil.class.getName(), "name can't be deleted.");
            }
        }
    }

    /**
     * @description read file data from the file
     * @param moduleName - name of the file
     * @return byte[] - data data from the file
     */
    static byte[] readFile(Context context, String moduleName) {
        // Null when the file is missing or can't be opened; an existing empty file gives a
        // zero-length array.
        byte[] buf = null;
        FileInputStream file = null;
        try {
            String absoluteName = context.getFilesDir().getAbsolutePath() + "/" + moduleName;
            File destFile = new File(absoluteName);
            if (destFile.exists()) {
                file = new FileInputStream(destFile);
                buf = new byte[(int) destFile.length()];
                file.read(buf);
            }
        } catch (Throwable e) {
            Log2.logError(FileStoreUtil.class.getName(), e);
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (Exception e) {
                    Log2.logError(FileStoreUtil.class.getName(), e);
                }
            }
        }

        return buf;
    }

    /**
     * @description read data from the file and create object corresponding
     * @return Object, or null if it can't be read
     */
    static Object readObject(Context context, String moduleName) {
        // Any failure, including a missing file or a corrupt stream, returns null without logging.
        FileInputStream inputStream = null;
        ObjectInputStream objectInStream = null;
        try {
            String absoluteName = context.getFilesDir().getAbsolutePath() + "/" + moduleName;
            File destFile = new File(absoluteName);
            inputStream = new FileInputStream(destFile);
            objectInStream = new ObjectInputStream(inputStream);
            // Returning from inside try still runs finally, which closes both streams.
            return objectInStream.readObject();
        } catch (Throwable e) {
        } finally {
            if (objectInStream != null) {
                try {
                    objectInStream.close();
                } catch (Exception e) {
                    Log2.logError(FileStoreUtil.class.getName(), e);
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Log2.logError(FileStoreUtil.class.getName(), e);
                }
            }
        }
        return null;
    }
}
