/*
 * Resolves a URL through a lookup service. fetchResponse sends the URL as the URL-encoded url
 * query parameter of a GET request to the address configured as MaiTaiLookupUrl. lookupUrl then
 * parses the reply and picks out its url. CarModeManager's cancellation flag is checked before
 * connecting, before sending and before reading. Exceptions are logged and end as null.
 */
package com.fenvovel.sdk.maitai.impl;

import com.fenvovel.app.AppContext;
import com.fenvovel.comm.Url;
import com.fenvovel.logger.Log2;
import com.fenvovel.network.HttpConnection;
import com.fenvovel.network.NetworkStatusHolder;

import org.json.tnme.c;
import org.json.tnme.f;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

/**
 * <p>
 * Looks up a url through the lookup server and returns the resulting url.
 * </p>
 * 
 */
public class MaiTaiLookup
{
  // Returns the "url" of a LookupUrlResponse whose status code is OK, otherwise null.
  public static String lookupUrl(String url)
  {
    String result = null;
    try
    {
      // Cancellation before the fetch or a failed fetch gives null.
      // Empty or whitespace-only text yields null here.
      String rsp = fetchResponse(url);
      if (rsp != null && rsp.trim().length() > 0)
      {
        f r = new f(rsp);
        // The value from r.e() is read only when r.b() holds; otherwise result stays null.
        if (r.b())
        {
          // An exception anywhere in this chain, such as a failed cast, is caught below and
          // logged, leaving result null.
          c jo = (c) r.e();
          if (jo != null)
          {
            jo = jo.e("LookupUrlResponse");
            c status = (c) jo.a("status");
            // The code is compared ignoring case, so ok also counts; any other code leaves null.
            if (status != null && "OK".equalsIgnoreCase(status.g("code")))
            {
              result = jo.g("url");
            }
          }
        }
      }
    }
    catch (Exception ioe)
    {
      Log2.logError(MaiTaiLookup.class.getName(), ioe);
    }
    return result;
  }

  private static String fetchResponse(String url) throws IOException
  {
    String responseStr = null;
    // Already cancelled means nothing is sent and null is returned.
    if (!CarModeManager.getInstance().isCancelled())
    {
      ByteArrayOutputStream response = new ByteArrayOutputStream();
      HttpConnection r = null;
      InputStream in = null;
      try
      {
        String hostUrl = null;
        Url target = AppContext.getInstance().getConfig().getServiceLocator().getUrl("MaiTaiLookupUrl");
        if (target != null)
        {
          String prot = target.scheme + "://" + target.host;
          if (target.port > 0)
          {
            prot += ":" + target.port;
          }
          if (target.path != null && target.path.length() > 0)
          {
            if (target.path.startsWith("/"))
            {
              prot += target.path;
            }
            else
            {
              prot += "/" + target.path;
            }
          }
          hostUrl = prot;
        }
        // URLEncoder uses form encoding, so a b/c is sent as a+b%2Fc.
        String reqUrl = new StringBuilder().append(hostUrl).append("?url=").append(URLEncoder.encode(url, "UTF-8")).toString();
        if (NetworkStatusHolder.instance != null)
        {
          // With no NetworkStatusHolder instance no connection opens and the body stays empty.
          r = (HttpConnection) NetworkStatusHolder.instance.open(reqUrl, 0, true);
        }
        if (r != null && !CarModeManager.getInstance().isCancelled())
        {
          r.setRequestMethod("GET");
          r.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
          r.setRequestProperty("responseDataFormat", "JSON");
          int respCode = r.getResponseCode();
          // A non-200 status or a late cancellation leaves the body empty, so an empty string
          // comes back instead of null.
          if (respCode == 200 && !CarModeManager.getInstance().isCancelled())
          {
            in = r.openInputStream();
            // Copies the body one byte at a time until read returns -1.
            int c = in.read();
            while (c != -1)
            {
              response.write(c);
              c = in.read();
            }
          }
        }
      }
      catch (Exception ioe)
      {
        Log2.logError(MaiTaiLookup.class.getName(), ioe);
        // The finally block still closes the stream and connection before this null is returned.
        return null;
      }
      finally
      {
        if (in != null)
        {
          in.close();
          in = null;
        }
        if (r != null)
        {
          r.close();
          r = null;
        }
      }
      // Decodes the collected bytes as UTF-8; an unread body yields an empty string.
      responseStr = new String(response.toByteArray(), "UTF-8");
    }
    return responseStr;
  }

}
