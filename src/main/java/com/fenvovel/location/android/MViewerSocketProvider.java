/*
 * Supplies one text record per call by opening a new socket to the stored host and port and
 * reading until the peer closes the stream.
 */
package com.fenvovel.location.android;

import com.fenvovel.location.LocationException;
import com.fenvovel.location.SocketLocationProvider;
import com.fenvovel.logger.Log2;

import java.io.InputStream;
import java.net.Socket;

final class MViewerSocketProvider extends SocketLocationProvider
{
  public MViewerSocketProvider(String name)
  {
    super(name);
    this.host="10.0.2.2";
    this.port=11159;
  }
  
  protected final String fetchData(int timeout) throws LocationException
  {
    String result="";
    InputStream ins=null;
    Socket socket=null;
    try
    {
      socket=new Socket(host,port);
      // Bounds each read; when the time runs out, any partial data is dropped and a
      // LocationException is raised.
      socket.setSoTimeout(timeout);
      ins=socket.getInputStream();
      byte[] buf=new byte[512];
      int len=-1;
      // Chunks are decoded with the platform default charset, and only a read that returns -1 ends
      // the record.
      len=ins.read(buf);
      StringBuffer sb=new StringBuffer();
      while(len!=-1)
      {
        sb.append(new String(buf,0,len));
        len=ins.read(buf);
      }
      result=sb.toString();
    }
    catch(Throwable e)
    {
      Log2.logError(getClass().getName(),e);
      // Only the message survives the rewrap.
      throw new LocationException(e.getMessage());
    }
    finally
    {
      if(ins!=null)
      {
        try
        {
          ins.close();
        }
        catch(Throwable t)
        {
          Log2.logError(getClass().getName(),t);
        }
      }
      if(socket!=null)
      {
        try
        {
          socket.close();
        }
        catch(Throwable t)
        {
          Log2.logError(getClass().getName(),t);
        }
      }
    }
    return result;
  }
}
