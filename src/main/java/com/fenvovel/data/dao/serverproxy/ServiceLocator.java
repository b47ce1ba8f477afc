/*
 * Turns action names or locator strings into Url objects. resolveUrl maps a name to a locator
 * string through the lookup tables. parseLocatorUrl then replaces a {domain} placeholder with its
 * domainMap entry, splits the scheme, host, port and path, and builds the Url with the inherited
 * createUrl. loadLocatorInfo merges entries into domainMap and actionMap, so names resolve through
 * those tables only after it has run. fallbackMap and actionDomainMap are public tables that this
 * class only reads.
 */
package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.app.AppContext;
import com.fenvovel.comm.Url;
import com.fenvovel.comm.UrlBuilder;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.logger.Log2;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * local and remote service locator support.
 */
public class ServiceLocator extends UrlBuilder {
    /**
     * server info
     */
    public Hashtable domainMap = new Hashtable();

    /**
     * action url
     */
    public Hashtable actionMap = new Hashtable();

    /**
     * fall back action
     */
    public Hashtable fallbackMap = new Hashtable();

    /**
     * action to domain map
     */
    public Hashtable actionDomainMap = new Hashtable();

    /**
     * parse url into {@link com.fenvovel.comm.Url}
     */
    private Url parseLocatorUrl(String url) {
        Url parsedUrl = null;
        if (url == null) {
        } else {
            String ret = url;
            try {
                int markIndx1 = ret.indexOf("{");
                int markIndx2 = ret.indexOf("}");
                if (markIndx1 != -1 && markIndx2 != -1) {
                    String domain = url.substring(markIndx1 + 1, markIndx2).trim();
                    String hostname = (String) domainMap.get(domain);
                    if (hostname == null) {
                        return null;
                    }
                    ret = ret.substring(0, markIndx1) + hostname + ret.substring(markIndx2 + 1);
                }
                String scheme = null;
                String hostname = null;
                String port = null;
                String path = "";
                // Without "://" nothing is parsed and the result stays null.
                int indx = ret.indexOf("://");
                if (indx == -1) {
                } else {
                    scheme = ret.substring(0, indx).trim();

                    // The authority runs from after "://" to the next slash, or to the end of the
                    // string.
                    int indx2 = ret.indexOf("/", indx + 3);
                    String authority = null;
                    if (indx2 != -1) {
                        authority = ret.substring(indx + 3, indx2);
                    } else {
                        authority = ret.substring(indx + 3);
                    }
                    // The port is the text after the first colon. Anything after a second colon is
                    // dropped, so "h:81:x" gives port "81".
                    int idx = authority.indexOf(":");
                    if (idx != -1) {
                        hostname = authority.substring(0, idx).trim();
                        port = authority.substring(idx + 1).trim();
                        int idx2 = port.indexOf(":");
                        if (idx2 != -1) {
                            port = port.substring(0, idx2).trim();
                        }
                    } else {
                        hostname = authority;
                    }
                    // The path is rebuilt with a leading slash. "/a/b" after the authority gives
                    // "/a/b", and "/a" gives "/a". With no slash after the authority the path
                    // stays "".
                    if (indx2 != -1) {
                        ret = ret.substring(indx2 + 1);
                        idx = ret.indexOf("/");
                        String topPath = "";
                        if (idx != -1) {
                            topPath = ret.substring(0, idx);
                            ret = ret.substring(idx + 1);
                        }
                        if (topPath != null && topPath.length() > 0) {
                            ret = "/" + topPath + "/" + ret;
                        } else {
                            ret = "/" + ret;
                        }
                        path = ret;
                    }

                    // Datagram urls carry no path and need a port. A null or non-numeric port
                    // makes parseInt throw, and the catch then returns null.
                    if (scheme.equalsIgnoreCase("UDP") || scheme.equalsIgnoreCase("DATAGRAM")) {
                        parsedUrl = createUrl("datagram", hostname, Integer.parseInt(port));
                    } else {
                        if (scheme.equalsIgnoreCase("HTTPS")) {
                            scheme = "https";
                        } else if (scheme.equalsIgnoreCase("SOCKET")) {
                            scheme = "socket";
                        } else {
                            // Any scheme other than HTTPS, SOCKET, UDP or DATAGRAM is treated as http.
                            scheme = "http";
                        }
                        // A missing or empty port is passed to createUrl as 0.
                        int nPort = 0;
                        if (port != null && port.length() > 0) {
                            nPort = Integer.parseInt(port);
                        }
                        parsedUrl = createUrl(scheme, hostname, nPort, path);
                    }
                }
            } catch (Exception e) {
                // Any parse failure prints the stack trace and yields null instead of throwing.
                e.printStackTrace();
                parsedUrl = null;
            }
        }
        return parsedUrl;
    }

    /**
     * parse url(valid scheme is http, https, udp and so on)
     */
    @Override
    public final Url getUrl(String url) {
        Url parsedUrl = null;
        if (url == null) {
        } else {
            // A table hit is parsed. Otherwise the raw string is parsed only if it contains a
            // scheme word; "http" also matches "https". For example, "login" with no mapping and
            // no selected row gives null.
            String resolvedUrl = resolveUrl(url);
            if (resolvedUrl == null) {
                if (url.indexOf("http") == -1 && url.indexOf("datagram") == -1 && url.indexOf("udp") == -1
                        && url.indexOf("https") == -1 && url.indexOf("socket") == -1) {
                    parsedUrl = null;
                } else {
                    parsedUrl = parseLocatorUrl(url);
                }
            } else {
                parsedUrl = parseLocatorUrl(resolvedUrl);
            }
        }
        return parsedUrl;
    }

    /**
     * load locator information
     */
    public final void loadLocatorInfo(StringMap domainMap, StringMap actionMap) {
        String className = this.getClass().getName();
        // Each entry is logged at level 0 before it is applied.
        Log2.log(0, className, "\n********** ServiceLocator.loadServiceLocatorInfo ***\n");

        if (domainMap != null) {
            Log2.log(0, className, "------ domainMap ---------");
            for (Enumeration e = domainMap.map.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                String value = domainMap.get(key);
                Log2.log(0, className, key + " = " + value);
                // The new entries are merged in, not swapped in: a null key is skipped, a null
                // value deletes that domain, and domains absent from the new map stay.
                if (key == null) {
                } else if (value == null) {
                    this.domainMap.remove(key);
                } else {
                    this.domainMap.put(key, value);
                }
            }
            Log2.log(0, className, "------ end domainMap ---------");
        }

        if (actionMap != null) {
            Log2.log(0, className, "------ actionMap ---------");
            for (Enumeration e = actionMap.map.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                String value = actionMap.get(key);
                Log2.log(0, className, key + " = " + value);
                // setAction applies the same rules: a null action is ignored and a null url
                // removes the mapping.
                setAction(key, value);
            }
            Log2.log(0, className, "------ end actionMap ---------");
        }

        Log2.log(0, className, "\n***********************************\n");
    }

    /**
     * set action info
     */
    public final void setAction(String action, String url) {
        if (action == null) {
        } else if (url == null) {
            actionMap.remove(action);
        } else {
            actionMap.put(action, url);
        }
    }

    /**
     * find url
     */
    public final String resolveUrl(String url) {
        // Lookup order is actionMap, then the action's id in actionDomainMap looked up in
        // domainMap, then fallbackMap, then the selected server row. The first non-null result
        // wins.
        String resolvedUrl = (String) actionMap.get(url);
        if (resolvedUrl == null) {
            if (actionDomainMap != null) {
                // actionDomainMap gives an id whose domainMap value becomes the result as it
                // stands.
                String actionId = (String) actionDomainMap.get(url);
                if (domainMap != null && actionId != null) {
                    resolvedUrl = (String) domainMap.get(actionId);
                }
            }
            if (resolvedUrl == null && fallbackMap != null) {
                resolvedUrl = (String) fallbackMap.get(url);
            }
            // An action that no map names goes to the protobuf endpoint (column 2) of the
            // selected server row.
            if (resolvedUrl == null && url.indexOf("://") == -1) {
                String[] row = AppContext.getInstance().getSelectedRow();
                if (row != null && row.length > 2 && row[2] != null && row[2].length() > 0) {
                    resolvedUrl = row[2];
                }
            }
        }
        return resolvedUrl;
    }
}
