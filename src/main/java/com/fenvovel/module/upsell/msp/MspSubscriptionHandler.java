/*
 * Drives the Msp subscription flow. handleCommand turns command ids into requests or model events,
 * and onTransactionResult, networkError and transactionError turn replies into further events.
 * Progress is shared through the value store under MspIds keys: 4013000 sets authStatusKey, which
 * later commands and replies read, and a SUBMIT action sets submitFlagKey for 4013006.
 * offersByName caches pages from WlanAuthHeaders replies so LOCAL_JUMP actions can find them by
 * id. Most failures store a message under errorMessageKey and post 2013005.
 */
package com.fenvovel.module.upsell.msp;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.ThreadPools;
import com.fenvovel.cert.android.WlanAuthRequestDispatcher;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.wlanauth.WlanAuthSession;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.MspCheckRequest;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.TextListener;
import com.fenvovel.data.serverproxy.impl.UserSettingsProxy;
import com.fenvovel.data.serverproxy.impl.WlanAuthHeaders;
import com.fenvovel.j2me.framework.protocol.PageMessage;
import com.fenvovel.module.upsell.UpsellStatus;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.res.ResourceManager;

import java.util.Hashtable;
import java.util.Vector;

final class MspSubscriptionHandler extends TransactionHandler
    implements MspIds
{

    public MspSubscriptionHandler()
    {
        offersByName = new Hashtable();
    }

    /**
     * Returns null for an id never received. Callers test the id for null first, because
     * Hashtable.get throws NullPointerException on a null key.
     */
    private PageMessage findOffer(String s)
    {
        return (PageMessage)offersByName.get(s);
    }

    @Override
    protected final void handleCommand(int i)
    {
        switch (i)
        {
        case 4013000: 
        {
            // When mvcId93 is 2, the stored Wlan auth session needs both a session id and a token;
            // any other mvcId93 value passes this check.
            boolean flag = false;
            if (getInt(mvcId93) == 2)
            {
                WlanAuthSession wlanauthsession = MiscDao.getInstance().getWlanAuthenticDao().authInfo;
                if (wlanauthsession.hasSessionId() && wlanauthsession.hasToken())
                {
                    flag = true;
                }
            } else
            {
                flag = true;
            }
            // Without them, 2001012 is posted and nothing is stored or requested.
            if (!flag)
            {
                postModelEvent(2001012);
                return;
            }
            String s = getString(mvcId60);
            // authStatusKey becomes 1 when mvcId60 is null or empty and 2 otherwise. It is read by
            // the dispatch below, by 4013004, and by the TextListener and AUTHENTIC replies.
            if (s == null || s.length() == 0)
            {
                putValue(authStatusKey, 1);
            } else
            {
                putValue(authStatusKey, 2);
            }
            int j = getInt(mvcId93);
            // mvcId93 of 1 sends mvcId60 through a traffic proxy, 2 calls the Wlan auth
            // dispatcher, and any other value requests nothing. Example: 2 with an empty mvcId60
            // gives status 1 and requestQuerySubscribe.
            if (j == 1)
            {
                ServerProxyFactory.createTrafficProxy(null, AppContext.getInstance().getConfig(), this).setValue("Navigation", s);
                return;
            }
            if (j == 2)
            {
                if (getInt(authStatusKey) == 1)
                {
                    WlanAuthRequestDispatcher.getInstance().requestQuerySubscribe(this);
                    return;
                } else
                {
                    WlanAuthRequestDispatcher.getInstance().requestAuthentic(this);
                    return;
                }
            }
            return;
        }

        case 4013001: 
            // cancelAll runs before the new check request. mspUrlKey is filled by the
            // GET_MSP_URL_SUCCESS reply; the check's outcome arrives as a MspCheckRequest reply or
            // through networkError.
            AppContext.getInstance().getConfig().cancelAll();
            String s1 = getString(mspUrlKey);
            (new MspCheckRequest(s1, this)).execute();
            return;

        case 4013002: 
            ServerProxyFactory.createSettingsProxy(null, AppContext.getInstance().getConfig(), this).requestFeature("Navigation");
            return;

        case 4013003: 
            // Clears thread pools 0 and 1; no event is posted.
            ThreadPools.get(0).clear();
            ThreadPools.get(1).clear();
            return;

        case 4013004: 
            // Only status 1 with a missing or empty action list posts 2013001; status 2, or a
            // non-empty list, posts 2001004.
            if (getInt(authStatusKey) == 1)
            {
                Vector vector = getVector(actionListKey);
                if (vector == null || vector.size() == 0)
                {
                    postModelEvent(2013001);
                    return;
                }
            }
            postModelEvent(2001004);
            return;

        case 4013005: 
            try
            {
                // The action string is element 0 of the Vector under dataKey. Tests run in the
                // order SUBMIT, LOCAL_JUMP, BACK, EXIT using substring matching, so "SUBMIT_BACK"
                // counts as SUBMIT. A missing or empty Vector does nothing, a blank action posts
                // 2001001, and an action that matches none of them does nothing.
                Object obj = getValue(dataKey);
                if (obj instanceof Vector)
                {
                    Vector vector1 = (Vector)obj;
                    if (vector1.size() > 0)
                    {
                        String s2 = (String)vector1.get(0);
                        if (s2 != null && s2.trim().length() > 0)
                        {
                            if (s2.contains("SUBMIT"))
                            {
                                // A SUBMIT with fewer than three elements changes nothing;
                                // otherwise the flag is set so that 4013006 later posts 2013001.
                                if (vector1.size() >= 3)
                                {
                                    putBoolean(submitFlagKey, true);
                                    String as[] = (String[])vector1.get(1);
                                    String as1[][] = (String[][])vector1.get(2);
                                    WlanAuthRequestDispatcher.getInstance().requestAction(this, as, as1);
                                }
                                return;
                            }
                            if (s2.contains("LOCAL_JUMP"))
                            {
                                String s3 = (String)getValue(jumpTargetKey);
                                if (s3 != null)
                                {
                                    // pageKey gets null when the id was never cached, and 2013008
                                    // is posted even when jumpTargetKey is null.
                                    putValue(pageKey, findOffer(s3));
                                }
                                postModelEvent(2013008);
                                return;
                            }
                            if (s2.contains("BACK"))
                            {
                                postModelEvent(2001004);
                                return;
                            }
                            if (s2.contains("EXIT"))
                            {
                                postModelEvent(2013006);
                            }
                            return;
                        }
                        postModelEvent(2001001);
                    }
                }
            }
            catch (Exception exception)
            {
                // Any exception, such as a ClassCastException from an element of the wrong type,
                // becomes 2001001.
                postModelEvent(2001001);
            }
            return;

        case 4013006: 
            // True only after a SUBMIT in 4013005 reached requestAction.
            if (getBooleanValue(submitFlagKey))
            {
                postModelEvent(2013001);
                return;
            } else
            {
                postModelEvent(2013010);
                return;
            }

        default:
            return;
        }
    }

    @Override
    protected final void onTransactionResult(ProxyRequest proxyrequest, String s)
    {
        // Replies are told apart by type in this order; a reply of any other type is ignored.
        if (proxyrequest instanceof UserSettingsProxy)
        {
            UserSettingsProxy usersettingsproxy = (UserSettingsProxy)proxyrequest;
            String s1 = usersettingsproxy.getKey();
            // Any other key, null included, stores message 40009 and posts 2013005.
            if ("AUTH_SUCCESS".equals(s1))
            {
                postModelEvent(2013001);
            } else
            if ("GET_MSP_URL_SUCCESS".equals(s1))
            {
                String s2 = usersettingsproxy.getValue();
                putValue(mspUrlKey, s2);
                postModelEvent(2013002);
            } else
            {
                putValue(errorMessageKey, ResourceManager.getInstance().getStringSource().getString(40009, "upsell"));
                postModelEvent(2013005);
            }
        } else
        if (proxyrequest instanceof TextListener)
        {
            // A ready reply calls finish(). Otherwise UpsellStatus.parseStatus of mvcId60 decides:
            // 1 stores message 40008, while any other value, such as 2 or -1, falls through to
            // authStatusKey, where 1 posts 2013006 and 2 posts 2013004.
            if (((TextListener)proxyrequest).isReady())
            {
                finish();
            } else
            if (1 == UpsellStatus.parseStatus(getString(mvcId60)))
            {
                putValue(errorMessageKey, ResourceManager.getInstance().getStringSource().getString(40008, "upsell"));
                postModelEvent(2013005);
            } else
            if (getInt(authStatusKey) == 1)
            {
                postModelEvent(2013006);
            } else
            {
                postModelEvent(2013004);
            }
        } else
        if (proxyrequest instanceof MspCheckRequest)
        {
            MspCheckRequest mspcheckrequest = (MspCheckRequest)proxyrequest;
            // Only an HTML reply is parsed. A parse result other than -1 stores the page under
            // mspResponseKey and posts 2013000, while -1 shows error 40012. A non-HTML reply posts
            // 2013001.
            if (mspcheckrequest.isHtml)
            {
                byte abyte0[] = mspcheckrequest.responseBody;
                HtmlParser htmlparser = new HtmlParser();
                int l = htmlparser.parse(abyte0);
                boolean flag = false;
                if (l != -1)
                {
                    putValue(mspResponseKey, htmlparser.getPage());
                    postModelEvent(2013000);
                    flag = true;
                }
                if (!flag)
                {
                    showError(ResourceManager.getInstance().getStringSource().getString(40012, "upsell"));
                }
            } else
            {
                postModelEvent(2013001);
            }
        } else
        if (proxyrequest instanceof WlanAuthHeaders)
        {
            Vector vector = ((WlanAuthHeaders)proxyrequest).getHeaders();
            if (vector != null && vector.size() > 0)
            {
                // Each header with a page id is cached, and a later one replaces an earlier one
                // with the same id. pageKey then gets element 0 whether or not it has an id.
                for (int k = 0; k < vector.size(); k++)
                {
                    PageMessage pagemessage1 = (PageMessage)vector.get(k);
                    if (pagemessage1.hasPageID())
                    {
                        offersByName.put(pagemessage1.getPageID(), pagemessage1);
                    }
                }

                Object obj1 = vector.get(0);
                putValue(pageKey, obj1);
                postModelEvent(2013007);
            } else
            if (!((WlanAuthHeaders)proxyrequest).getSessionId().equalsIgnoreCase("ACTION_COMMON") && !((WlanAuthHeaders)proxyrequest).getSessionId().equalsIgnoreCase("SUBSCRIBE_BY_TIME") && !((WlanAuthHeaders)proxyrequest).getSessionId().equalsIgnoreCase("SUBSCRIBE_BY_MONTH") && !((WlanAuthHeaders)proxyrequest).getSessionId().equalsIgnoreCase("UNSUBSCRIBE_BY_MONTH") && !((WlanAuthHeaders)proxyrequest).getSessionId().equalsIgnoreCase("SUBSCRIBE_CONFIRM") && !((WlanAuthHeaders)proxyrequest).getSessionId().equalsIgnoreCase("SUBSCRIBE_BY_TRIAL") && !((WlanAuthHeaders)proxyrequest).getSessionId().equalsIgnoreCase("UNSUBSCRIBE_BY_TRIAL"))
            {
                // Reached when there are no headers and the session id is none of the seven action
                // names, compared ignoring case. AUTHENTIC posts 2013001 only when the status is 0
                // and authStatusKey is 2, and otherwise posts nothing; any other id posts 2013006.
                if (((WlanAuthHeaders)proxyrequest).getSessionId().equalsIgnoreCase("AUTHENTIC"))
                {
                    if (proxyrequest.getStatus() == 0 && getInt(authStatusKey) == 2)
                    {
                        postModelEvent(2013001);
                    }
                } else
                {
                    postModelEvent(2013006);
                }
            } else
            {
                // For the seven action names the stored action is tested again, here in the order
                // EXIT, BACK, LOCAL_JUMP. An action containing both BACK and EXIT therefore posts
                // 2013006 here but 2001004 in 4013005. SUBMIT or an unknown action posts nothing.
                Object obj = getValue(dataKey);
                if (obj instanceof Vector)
                {
                    Vector vector1 = (Vector)obj;
                    if (vector1.size() > 0)
                    {
                        String s3 = (String)vector1.get(0);
                        if (s3 != null && s3.contains("EXIT"))
                        {
                            postModelEvent(2013006);
                            return;
                        }
                        if (s3 != null && s3.contains("BACK"))
                        {
                            postModelEvent(2001004);
                            return;
                        }
                        if (s3 != null && s3.contains("LOCAL_JUMP"))
                        {
                            Object obj2 = getValue(jumpTargetKey);
                            if (obj2 != null)
                            {
                                putValue(pageKey, findOffer((String)obj2));
                            }
                            postModelEvent(2013008);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void networkError(ProxyRequest proxyrequest, byte byte0)
    {
        // A failed check request goes to showError with 40011. Every other request stores common
        // message 5020 and posts 2013005; byte0 is not read.
        if (proxyrequest instanceof MspCheckRequest)
        {
            showError(ResourceManager.getInstance().getStringSource().getString(40011, "upsell"));
        } else
        {
            String s = ResourceManager.getInstance().getStringSource().getString(5020, "common");
            putValue(errorMessageKey, s);
            postModelEvent(2013005);
        }
    }

    @Override
    public final void transactionError(ProxyRequest proxyrequest)
    {
        String s = proxyrequest.getMessage();
        // The request's own message is preferred; a null or empty one falls back to common string
        // 5020.
        if (s == null || s.length() == 0)
        {
            s = ResourceManager.getInstance().getStringSource().getString(5020, "common");
        }
        putValue(errorMessageKey, s);
        postModelEvent(2013005);
    }

    /**
     * Maps page id to PageMessage; it is filled only from WlanAuthHeaders replies and never
     * cleared in this class.
     */
    private Hashtable offersByName;

    /**
     * The purchase sync reports the subscription in place: the flow ends. 2013006 leads every
     * state of the controller's table to 5, where the module started.
     */
    private void finish()
    {
        // This is the same event the EXIT actions post.
        postModelEvent(2013006);
    }
}
