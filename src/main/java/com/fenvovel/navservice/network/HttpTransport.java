/*
 * Sends HTTP GET and POST requests and single UDP datagrams through connections opened by the
 * shared NetworkStatusHolder instance, and returns null or false instead of throwing when anything
 * fails. Both HTTP methods take the same path: open a connection, set the method, check for status
 * 200, read the body with readFully capped at the reported length or 10240 bytes, and then close
 * the stream and the connection quietly. The UDP method adds a scheme when needed, opens a
 * datagram connection, sends one packet and closes it.
 */
package com.fenvovel.navservice.network;

import com.fenvovel.logger.Log2;
import com.fenvovel.network.ConnectionException;
import com.fenvovel.network.NetworkStatusHolder;
import com.fenvovel.network.DatagramConnection;
import com.fenvovel.network.HttpConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class HttpTransport
{
    /**
     * Returns null when no NetworkStatusHolder instance has been set; otherwise it casts whatever
     * open returns to HttpConnection, so each caller checks for null before use.
     */
    private static HttpConnection openConnection(String url, int connectionMode, boolean isRedirectEnabled)
    throws ConnectionException
    {
        HttpConnection res = null;
        if(NetworkStatusHolder.instance == null)
        {
            return null;
        }
        res = (HttpConnection)NetworkStatusHolder.instance.open(url, connectionMode, true);
        return res;
    }

    /**
     * Close failures are swallowed so that cleanup in a finally block cannot replace the method's
     * result with an exception.
     */
    private static void closeConnection(HttpConnection connection)
    {
        if(connection != null)
        {
            try
            {
                connection.close();
            }
            catch(Exception e)
            {
            }
        }
    }

    /**
     * Same quiet-close rule for streams; null is ignored, so callers can pass a stream that was
     * never opened.
     */
    private static void closeQuietly(InputStream is)
    {
        if(is != null)
        {
            try
            {
                is.close();
            }
            catch(Exception e)
            {
            }
        }
    }

    private static void closeQuietly(OutputStream os)
    {
        if(os != null)
        {
            try
            {
                os.close();
            }
            catch(Exception e)
            {
            }
        }
    }

    /**
     * Read all data from InputStream or until reaches the maximum number.
     *
     * @param is
     *            The InputStream
     * @param dataLengthLimit
     *            The maximum number of data to read.
     * @return a buffer holding the data read, at most dataLengthLimit bytes
     * @throws IOException
     *            if reading from the stream fails
     */
    private static byte[] readFully(InputStream is, int dataLengthLimit)
    throws IOException
    {
        // Precondition: the limit must not be negative, because it sizes the first buffer; a limit
        // of 0 gives an empty buffer that is returned as an empty array.
        byte[] buf = new byte[Math.min(dataLengthLimit, 4096)];
        int total = 0;
        if(is != null && dataLengthLimit > 0)
        {
            int readed = 0;
            while(total < dataLengthLimit)
            {
                // The buffer grows only when full, doubling but never past the limit; with a limit
                // of 10000 it goes 4096, 8192, then 10000, and the loop ends once 10000 bytes are
                // read.
                if(total == buf.length)
                {
                    // Doubling is done in long so that a large buffer length cannot overflow int
                    // before it is capped by the limit.
                    int newLength = (int)Math.min((long)buf.length * 2, (long)dataLengthLimit);
                    byte[] larger = new byte[newLength];
                    System.arraycopy(buf, 0, larger, 0, total);
                    buf = larger;
                }
                readed = is.read(buf, total, buf.length - total);
                // End of stream stops reading early, so a body shorter than the limit comes back
                // at its real size.
                if(readed == -1)
                {
                    break;
                }
                total += readed;
            }
        }
        // A buffer filled exactly is returned as is; otherwise the bytes read are copied into an
        // array of exactly that size, e.g. 300 bytes read into a 4096-byte buffer yield a 300-byte
        // array.
        if(total == buf.length)
        {
            return buf;
        }
        byte[] result = new byte[total];
        System.arraycopy(buf, 0, result, 0, total);
        return result;
    }

    /**
     * Returns the response body for status 200, and null for any other status, a missing
     * connection or any exception.
     */
    public final byte[] httpGet(String url)
    {
        byte data[] = null;
        HttpConnection connection = null;
        InputStream in = null;
        try
        {
            Log2.log(0, getClass().getName(),
                    "sending http get, url = " + url);
            connection = openConnection(url, 0, true);
            if(connection != null)
            {
                connection.setRequestMethod("GET");
                int resCode = connection.getResponseCode();
                if(resCode == 200)
                {
                    in = connection.openInputStream();
                    // The reported length caps how much is read; when it is negative, at most
                    // 10240 bytes are kept, so longer bodies are cut off.
                    int totalLen = (int)connection.getLength();
                    if(totalLen < 0)
                    {
                        totalLen = 10240;
                    }
                    data = readFully(in, totalLen);
                }
            }
        }
        catch(Exception e)
        {
            Log2.logError(getClass().getName(), e);
            data = null;
        }
        finally
        {
            // The stream is closed before its connection; both helpers ignore null, which covers
            // paths where nothing was opened.
            closeQuietly(in);
            closeConnection(connection);
        }
        return data;
    }

    /**
     * Null or empty data returns null without opening a connection; otherwise it follows the same
     * steps as httpGet after sending the data as the request body.
     */
    public final byte[] httpPost(String url,byte[] data)
    {
        byte[] returnData = null;
        if(data != null && data.length > 0)
        {
            Log2.log(0, getClass().getName(),
                    "sending http post: url = " + url + ", packet length = "
                    + data.length);
            HttpConnection connection = null;
            InputStream in = null;
            OutputStream out = null;
            try
            {
                connection = openConnection(url, 1,
                        true);
                if(connection != null)
                {
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "text/html");
                    // The body is written and flushed before the response code is asked for, so
                    // the full data has been sent when the status is read.
                    out = connection.openOutputStream();
                    out.write(data);
                    out.flush();
                    int resCode = connection.getResponseCode();
                    if(resCode == 200)
                    {
                        in = connection.openInputStream();
                        int totalLen = (int)connection.getLength();
                        if(totalLen < 0)
                        {
                            totalLen = 10240;
                        }
                        returnData = readFully(in, totalLen);
                    }
                }
            }
            catch(Exception e)
            {
                returnData = null;
                Log2.logError(getClass().getName(), e);
            }
            finally
            {
                closeQuietly(in);
                closeQuietly(out);
                closeConnection(connection);
            }
        }
        return returnData;
    }

    /**
     * Returns true only when the send call returns without error; a null url, a missing
     * NetworkStatusHolder instance or any exception gives false.
     */
    public final boolean sendUdp(String url,byte[] data)
    {	
        try
        {

            Log2.log(0, getClass().getName(), "sending udp, url = "
                    + url + ", packet length = " + data.length);
            if(url == null)
            {
                return false;
            }
            if(url.indexOf("://") < 0)
            {
                url = "datagram://" + url;
            }

            if(NetworkStatusHolder.instance == null)
            {
                return false;
            }
            DatagramConnection conn = (DatagramConnection)NetworkStatusHolder.instance.open(url,
                    2, true);
            // The inner finally closes the connection whether the send succeeded or not; an
            // IOException is logged and falls through to return false.
            try
            {
                conn.send(conn.newDatagram(data, data.length));
                return true;
            }
            catch(IOException e)
            {
                Log2.logError(getClass().getName(), e);
            }
            finally
            {
                conn.close();
            }
        }
        catch(Exception e)
        {
            Log2.logError(getClass().getName(), e);
            e.printStackTrace();
        }
        return false;
    }

}
