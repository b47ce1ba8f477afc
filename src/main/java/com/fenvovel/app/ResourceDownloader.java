/*
 * Downloads one resource over HTTP into a temp file and renames that file to the controller's
 * final path, resuming from the controller's saved position when an earlier attempt left a temp
 * file behind. runLoop drives up to six attempts, and each one calls downloadChunk. downloadChunk
 * checks the reply for range support, preallocates or reopens the temp file, streams the body in
 * 64 KiB blocks and stores the file position after each write. The listener hears numeric error
 * codes, progress and completion, and stop() may come from another thread, since every stage
 * rechecks the cancelled flag. The static AES and hex helpers stand apart from the download path.
 */
package com.fenvovel.app;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import com.fenvovel.logger.Log2;
import com.fenvovel.network.HttpConnection;
import com.fenvovel.network.NetworkStatusHolder;
import com.fenvovel.threadpool.TaskLoop;

public class ResourceDownloader implements TaskLoop {
    /**
     * Set by stop() from any thread and read throughout a transfer; volatile so the downloading
     * thread sees the change without taking a lock.
     */
    volatile boolean cancelled;
    /**
     * Together with retryCount, decides in shouldRetry whether runLoop starts another attempt.
     */
    boolean retryable;
    /**
     * May be null; every callback is guarded, so a downloader without a listener still downloads,
     * just silently.
     */
    DownloadListener listener;
    ResourceController controller;
    /**
     * Attempts started in the current runLoop call; reset to zero each time runLoop begins.
     */
    int retryCount;
    /**
     * Byte position where writing resumes into an existing temp file; runLoop copies the
     * controller's saved position here before each attempt.
     */
    long offset = 0L;
    /**
     * Read once from the controller at construction, so a later change in what the controller
     * returns is not picked up.
     */
    String url;
    int index;

    private ResourceDownloader() {
        this.retryCount = 0;
    }

    /**
     * A null controller is rejected with InvalidParameterException, so every other method can use
     * controller without a null check.
     */
    public ResourceDownloader(int index, ResourceController resController) {
        this.index = index;
        if (resController == null) {
            throw new InvalidParameterException("resController can not be null");
        } else {
            this.url = resController.getUrl();
            this.controller = resController;
        }
    }

    /**
     * Decodes both hex strings, AES-decrypts with the key bytes in the provider's default mode and
     * padding (mode 2 is DECRYPT_MODE) and reads the plaintext as GBK; each listed crypto or
     * charset failure is logged and yields an empty string.
     */
    public static String decrypt(String pszEnc, String pszKey) {
        byte[] szEnc = hexToBytes(pszEnc);
        byte[] szKey = hexToBytes(pszKey);

        try {
            SecretKeySpec keySpec = new SecretKeySpec(szKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(2, keySpec);
            byte[] result = cipher.doFinal(szEnc);
            return new String(result, "GBK");
        } catch (InvalidKeyException ex) {
            Log2.logError("AESUtil", ex);
        } catch (NoSuchAlgorithmException ex) {
            Log2.logError("AESUtil", ex);
        } catch (NoSuchPaddingException ex) {
            Log2.logError("AESUtil", ex);
        } catch (IllegalBlockSizeException ex) {
            Log2.logError("AESUtil", ex);
        } catch (BadPaddingException ex) {
            Log2.logError("AESUtil", ex);
        } catch (UnsupportedEncodingException ex) {
            Log2.logError("AESUtil", ex);
        }

        return "";
    }

    /**
     * Writes each byte as two lowercase hex digits, padding values under 16 with a leading zero;
     * for example, bytes 0x0A and 0xFF give "0aff".
     */
    public static String toHex(byte[] buf) {
        StringBuffer result = new StringBuffer(2 * buf.length);

        for (int i = 0; i < buf.length; ++i) {
            if ((buf[i] & 255) < 16) {
                result.append("0");
            }

            result.append(Long.toString((long) (buf[i] & 255), 16));
        }

        return result.toString();
    }

    /**
     * Counterpart of decrypt: mode 1 is ENCRYPT_MODE, and the ciphertext comes back as hex via
     * toHex; any exception prints its trace and yields an empty string.
     */
    public static String encrypt(byte[] buf, String keyWords) {
        byte[] szKey = hexToBytes(keyWords);

        try {
            SecretKeySpec keySpec = new SecretKeySpec(szKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(1, keySpec);
            byte[] encrypted = cipher.doFinal(buf);
            return toHex(encrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Turns each pair of hex digits into one byte as high digit times 16 plus low digit: "1f"
     * gives 31, and "ff" gives 255, which the cast stores as -1. Empty input returns null, a
     * trailing odd digit is dropped, and a non-hex digit throws NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() <= 0) {
            return null;
        } else {
            byte[] bytes = new byte[hex.length() / 2];

            for (int i = 0; i < hex.length() / 2; ++i) {
                bytes[i] = (byte) (Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16) * 16 + Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16));
            }

            return bytes;
        }
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Clears the stop flag and counters first, so the same downloader can be run again after a
     * stop. Errors reported directly here: 8 for a blank final path, 9 when an existing final
     * file's length differs from the controller's total, 7 when the rename fails, and 1 for any
     * exception while connecting or transferring.
     */
    @Override
    public void runLoop(int runLoopID) {
        this.cancelled = false;
        this.retryCount = 0;
        this.retryable = true;

        while (this.shouldRetry()) {
            if (this.cancelled) {
                if (this.listener != null) {
                    ;
                }

                break;
            }

            ++this.retryCount;
            // only a failed transfer marks the next attempt as allowed
            this.retryable = false;
            // A blank final path can be neither checked nor renamed to, so the run ends at once
            // with error 8.
            String filePath = this.controller.getFilePath();
            if (filePath == null || filePath.trim().length() == 0) {
                if (this.listener != null) {
                    this.listener.onError(8, (File) null);
                }

                break;
            }

            File f = new File(filePath);
            // Only a missing final file starts a transfer; an existing one is judged by its length
            // further down, without any network access.
            if (!f.exists()) {
                long iRet = this.controller.getPosition();
                File tempFile = new File(this.controller.getTempPath());
                // A surviving temp file keeps the earlier bytes, so writing resumes at the saved
                // position; without one, the position is reset to 0 and stored, so the range
                // request starts at the first byte.
                if (tempFile.exists()) {
                    this.offset = iRet;
                } else {
                    this.offset = 0L;
                    this.controller.setPosition(this.offset);
                    iRet = 0L;
                }

                HttpConnection connection = null;
                try {
                    connection = (HttpConnection) NetworkStatusHolder.instance.open(this.url, 1, true);
                    connection.setRequestMethod("GET");
                    // resume from the last saved position
                    connection.setRequestProperty("RANGE", "bytes=" + iRet + "-");
                    // Asks for no content coding, so the body length the server reports matches
                    // the bytes written and the range arithmetic in downloadChunk holds.
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    if (this.downloadChunk(connection, tempFile, iRet)) {
                        File target = new File(filePath);
                        // Only a complete transfer reaches the rename; the finished file is
                        // reported unless a stop arrived meanwhile.
                        if (tempFile.renameTo(target)) {
                            if (!this.cancelled && this.listener != null) {
                                this.listener.onComplete(target);
                            }

                            // The loop test runs again, but retryable is still false after a
                            // success, so the loop ends here.
                            continue;
                        }

                        if (this.listener != null) {
                            this.listener.onError(7, tempFile);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (this.listener != null) {
                        this.listener.onError(1, (File) null);
                    }
                } finally {
                    if (connection != null) {
                        try {
                            connection.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // After a failed transfer that re-armed retryable, the next attempt re-reads the
                // saved position, so it resumes where the last written block ended.
                continue;
            }

            // An already present final file is accepted only if its length equals the controller's
            // total length; otherwise error 9. Either way, no transfer is made.
            if (f.length() == this.controller.getTotalLength()) {
                if (this.listener != null) {
                    this.listener.onComplete(f);
                }
            } else if (this.listener != null) {
                this.listener.onError(9, f);
            }

            break;
        }

    }

    public synchronized void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true only when the body brought the file up to the controller's total length. Codes
     * sent to the listener: 1 for no or a bad response, 4 for no body length or status 416, 5 when
     * ranges are unsupported, 2 or 6 when the file cannot be prepared or opened, 3 when the full
     * size has changed, and 10 for a short body once no attempt is left.
     */
    public boolean downloadChunk(HttpConnection connection, File file, long rangeStart) {
        if (!this.cancelled && connection != null) {
            int nResCode = -1;

            try {
                nResCode = connection.getResponseCode();
            } catch (IOException e) {
                if (this.listener != null) {
                    this.listener.onError(1, (File) null);
                }

                return false;
            }

            // A non-positive status means no usable reply and is reported like a network failure,
            // with error 1.
            if (nResCode <= 0) {
                if (this.listener != null) {
                    this.listener.onError(1, (File) null);
                }

                return false;
            } else if (this.cancelled) {
                return false;
            } else {
                long length = connection.getLength();
                boolean rangeRequestSupported = false;
                // Needs a positive body length and any status but 416 (range not satisfiable); a
                // 206 reply or an Accept-Ranges value of bytes shows the server honours the Range
                // header.
                if (length > 0L && 416 != nResCode) {
                    String fileRange = connection.getHeaderField("Accept-Ranges");

                    rangeRequestSupported = nResCode == 206 || fileRange != null && fileRange.trim().equalsIgnoreCase("bytes");
                    if (!rangeRequestSupported) {
                        if (!this.cancelled && this.listener != null) {
                            this.listener.onError(5, (File) null);
                        }

                        return false;
                    } else {
                        // The body holds only the remaining bytes, so adding the start gives the
                        // full size: a start of 1000 with a 4000-byte body gives 5000.
                        long rangeEnd = length + rangeStart;
                        if (this.cancelled) {
                            return false;
                        } else {
                            RandomAccessFile raf = null;
                            if (!this.cancelled) {
                                File tempFile;
                                // With no temp file yet, the controller's temp file must already
                                // exist (error 2 otherwise); it is grown to the full size, that
                                // size becomes the controller's total, and writing starts at byte
                                // 0.
                                if (!file.exists()) {
                                    try {
                                        tempFile = this.controller.getTempFile();
                                        if (tempFile == null || !tempFile.exists()) {
                                            if (this.listener != null) {
                                                this.listener.onError(2, (File) null);
                                            }

                                            return false;
                                        }

                                        // Mode "rws" writes content and metadata synchronously, so
                                        // each block is on the device before setPosition records
                                        // it.
                                        raf = new RandomAccessFile(tempFile, "rws");
                                        raf.setLength(rangeEnd);
                                        this.controller.setTotalLength(rangeEnd);
                                        raf.seek(0L);
                                    } catch (IOException e) {
                                        if (raf != null) {
                                            try {
                                                raf.close();
                                            } catch (IOException ignored) {
                                            }
                                        }

                                        if (this.listener != null) {
                                            this.listener.onError(2, (File) null);
                                        }

                                        return false;
                                    }
                                } else {
                                    // Resuming into an existing temp file is allowed only if the
                                    // server's full size still equals the recorded total; a
                                    // changed size gives error 3.
                                    if (file.exists() && rangeEnd != this.controller.getTotalLength()) {
                                        if (this.listener != null) {
                                            this.listener.onError(3, file);
                                        }

                                        return false;
                                    }

                                    tempFile = file;

                                    try {
                                        raf = new RandomAccessFile(file, "rws");
                                        // Seeks to the field offset set by runLoop, not to the
                                        // local offset declared below.
                                        raf.seek(this.offset);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (this.listener != null) {
                                            this.listener.onError(6, file);
                                        }

                                        return false;
                                    }
                                }

                                try {
                                    InputStream input = connection.openInputStream();
                                    if (this.cancelled) {
                                        return false;
                                    } else {
                                        byte[] readBuf = new byte[65536];
                                        // This local offset is the fill level of readBuf and
                                        // shadows the field; total counts the body bytes read in
                                        // this attempt.
                                        int offset = 0;
                                        int total = 0;
                                        int tmp = 0;

                                        while (!this.cancelled && tmp != -1) {
                                            if (offset < readBuf.length) {
                                                tmp = input.read(readBuf, offset, readBuf.length - offset);
                                                if (tmp != -1) {
                                                    offset += tmp;
                                                    total += tmp;
                                                }
                                            }

                                            // what a read brings after a stop is not written: the region may have been deleted meanwhile
                                            if (this.cancelled) {
                                                return false;
                                            }

                                            // The buffer is written when full or at end of stream,
                                            // and the file pointer is then saved as the resume
                                            // position, so a failure loses at most one buffer of
                                            // unwritten bytes.
                                            if (offset == readBuf.length || tmp == -1 || this.cancelled) {
                                                raf.write(readBuf, 0, offset);
                                                this.controller.setPosition(raf.getFilePointer());
                                                offset = 0;
                                            }

                                            if (this.listener != null) {
                                                // Percent of the whole file, including bytes from
                                                // earlier attempts: a start of 1000, 2000 bytes read
                                                // and a total of 5000 give 60.
                                                int percent = (int) (100L * (total + rangeStart) / rangeEnd);
                                                this.listener.onProgress(percent);
                                            }
                                        }

                                        // A stop ends the attempt with false and no callback.
                                        if (this.cancelled) {
                                            return false;
                                        } else if (total + rangeStart != this.controller.getTotalLength()) {
                                            // A stream that ended short of the total marks the
                                            // attempt retryable; error 10 is reported only when
                                            // shouldRetry says no attempt is left.
                                            if (!this.retryable) {
                                                this.retryable = true;
                                            }

                                            if (!this.shouldRetry() && this.listener != null) {
                                                this.listener.onError(10, tempFile);
                                            }

                                            return false;
                                        } else {
                                            return true;
                                        }
                                    }
                                } catch (IOException e) {
                                    // A read or write failure follows the same rule: the attempt
                                    // is marked retryable, error 1 is sent only when no attempt is
                                    // left, and the method returns false below.
                                    if (!this.retryable) {
                                        this.retryable = true;
                                    }

                                    if (!this.shouldRetry() && this.listener != null) {
                                        this.listener.onError(1, (File) null);
                                    }
                                } finally {
                                    // Runs on every way out of the transfer, including the early
                                    // returns inside the try, so the file and connection are
                                    // always closed.
                                    try {
                                        raf.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    if (connection != null) {
                                        try {
                                            connection.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }

                                return false;
                            } else {
                                return false;
                            }
                        }
                    }
                } else {
                    // With no body length or a 416 reply there is nothing to resume into, so the
                    // attempt fails with error 4.
                    if (!this.cancelled && this.listener != null) {
                        this.listener.onError(4, file);
                    }

                    return false;
                }
            }
        } else {
            return false;
        }
    }

    public ResourceController getController() {
        return this.controller;
    }

    /**
     * Only raises the flag; the transfer notices it at its next check, and the next runLoop call
     * clears it again.
     */
    @Override
    public void stop() {
        this.cancelled = true;
    }

    /**
     * Caps a run at six attempts: after the sixth increment, retryCount is 6 and this returns
     * false whatever retryable holds.
     */
    boolean shouldRetry() {
        return this.retryCount > 5 ? false : this.retryable;
    }

    @Override
    public synchronized boolean isStopped() {
        return this.cancelled;
    }
}
