/*
 * Carries out the share module's controller actions against the shared value store. It builds and
 * checks recipient lists, sends an address through the server, uploads a post, and hands an
 * address to an external app. handleCommand switches on the action ids named in ShareModule's
 * action table, reads and writes values under the ShareKeys keys, and answers by posting model
 * events. Server requests are created with this controller as their callback, and the three
 * callback methods turn each outcome into a message. Action 4014001 has to run first, because it
 * creates the list vectors that the other actions read and clear.
 */
package com.fenvovel.module.share;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppPlatform;
import com.fenvovel.app.ContactInfo;
import com.fenvovel.app.ShareTarget;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.bitmap.BitmapBuffer;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.AddressResultListener;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.UploadListener;
import com.fenvovel.data.serverproxy.impl.VectorSource;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.ConfigLog;
import com.fenvovel.logger.Log2;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.res.ResourceManager;

import java.util.Vector;

/**
 * Package-private, so only ShareModule.createController builds it.
 */
final class ShareController extends TransactionHandler implements ShareKeys {

    public ShareController() {}

    /**
     * Controller handle the commond
     * 
     * @param action
     */
    @Override
    protected final void handleCommand(int action) {
        // Each case either posts a model event or stores a message, which is how the module learns
        // its next step; an unknown action does nothing.
        switch (action) {
            // Hands the selected address to an external app through the platform, then writes a
            // config log naming the chosen app.
            case 4014014:
                ShareTarget shareTarget = (ShareTarget) getValue(targetApp);
                if (shareTarget != null) {
                    Address address = (Address) getValue(selectedAddress);

                    ParsedAddress pa = null;
                    String linkDetails;
                    // For a POI, the text is the address's own label, or the POI address label
                    // when that is blank. Without a POI detail address, break leaves the switch
                    // with nothing shared and nothing logged.
                    if (address.getPoi() != null) {
                        if (address.getPoi().getDetail() == null
                                || address.getPoi().getDetail()
                                        .getAddress() == null) {
                            break;
                        }
                        linkDetails = address.getLabel();
                        pa = address.getPoi().getDetail().getAddress();
                        if (linkDetails == null
                                || linkDetails.trim().length() == 0) {
                            linkDetails = pa.getLabel();
                        }
                    } else {
                        // A plain address has no link text. When it has no components, nothing is
                        // shared.
                        pa = address.getComponents();
                        if (pa == null) {
                            break;
                        }
                        linkDetails = "";
                    }

                    String addressDetails = ResourceManager.getInstance()
                            .getConverter().formatAddress(pa, false);

                    // When the formatted address is blank, emailBody stays null and shareContent
                    // still runs with a null body.
                    String emailBody = null;
                    if (addressDetails != null
                            && addressDetails.trim().length() != 0) {
                        // The share template is filled with two arguments in this order: link
                        // text, then the formatted address.
                        String emailTemplate = ResourceManager.getInstance()
                                .getStringSource().getString(50041, "share");
                        emailBody = ResourceManager.getInstance().getConverter()
                                .format(emailTemplate, new String[] {
                                        linkDetails, addressDetails
                                });
                    }

                    String emailSubject = ResourceManager.getInstance()
                            .getStringSource().getString(50042, "share");
                    BitmapBuffer buf = (BitmapBuffer) getValue(bitmapBuffer);
                    // A failure in shareContent or in the logging is logged and swallowed. The
                    // config log is written only after shareContent returns normally.
                    try {
                        AppPlatform.getInstance().shareContent(
                                shareTarget, emailSubject, emailBody, buf);
                        ConfigLog mislog = MisLogManager.getInstance()
                                .getHelpers().createConfigLog();
                        mislog.timestamp = System.currentTimeMillis();
                        // Field 31501 records the target as "package:activity".
                        mislog.setField(31501L,
                                shareTarget.packageName + ":"
                                        + shareTarget.activityName);
                        Log2.logWithArgs(0, getClass().getName(),
                                "process_mis_log", new Object[] { mislog });
                    } catch (Exception e) {
                        Log2.log(0, "share",
                                " lauchAppForShare failed ! ");
                    }
                }
                break;
            // Sends the selected address, with the recipient list and a note, to the server.
            case 4014005:
                Address address = (Address) getValue(selectedAddress);
                String content = getString(noteText);
                // A blank note is replaced by the POI detail name when there is one, and otherwise
                // by "".
                if (content == null || content.trim().length() == 0) {
                    content = "";
                }
                String SourceAddress = MiscDao.getInstance().getSession()
                        .getPtn();
                if ("".equals(content)) { // 没有输入内容
                    if (address.getPoi() != null
                            && address.getPoi().getDetail() != null) {
                        content = address.getPoi().getDetail().getName();
                    }
                    if (content == null) {
                        content = "";
                    }

                }

                // 上传服务
                AddressResultListener rl = null;
                // The controller is passed as callback, so the AddressResultListener branches
                // further down report the outcome.
                rl = ServerProxyFactory.getAddressResultListener(null, AppContext
                        .getInstance().getConfig(), this);
                // The recipients are copied into a new Vector, so a later clearLists, which
                // empties the shared vector in place, leaves the sent list intact.
                Vector dials = new Vector();
                for (int i = 0; i < getVector(recipients).size(); i++) {
                    dials.addElement(getVector(recipients).elementAt(i));
                }

                // Share type 1 gives "MMS", 3 gives "TRAFFIC", and anything else, including 0 and
                // -1, gives "SMS".
                String action1 = getInt(shareType) == 1 ? "MMS"
                        : getInt(shareType) == 3 ? "TRAFFIC" : "SMS";
                rl.onAddressResult(address, dials, content, SourceAddress,
                        action1);

                // Reset to -1, so a later send with no new type chosen goes out as "SMS".
                putInt(shareType, -1);

                break;
            // Uploads a post built from subject, title and content, with the coordinates of the
            // selected address.
            case 4014009:
                UploadListener listener = null;
                listener = ServerProxyFactory.getUploadListener(null, AppContext
                        .getInstance().getConfig(), this);

                String subject = (String) getValue(subjectText);
                String title = (String) getValue(titleText);
                content = (String) getValue(contentText);
                address = (Address) getValue(selectedAddress);
                boolean ilocation = getBooleanValue(includeLocation);

                String source = null;
                // Content is checked before subject. A blank one stores message 50036 or 50037 and
                // returns before any upload.
                if (content == null || "".equals(content.trim())) {
                    source = ResourceManager.getInstance().getStringSource()
                            .getString(50036, "share");
                    postModelEvent(2001002);
                    putValue(MvcConstants.errorMessage, source);
                    postModelEvent(2001001);
                    return;
                } else if (subject == null || "".equals(subject.trim())) {
                    source = ResourceManager.getInstance().getStringSource()
                            .getString(50037, "share");
                    postModelEvent(2001002);
                    putValue(MvcConstants.errorMessage, source);
                    postModelEvent(2001001);
                    return;
                }

                // upload to server
                ParsedAddress upAddress = address.getComponents();
                // An address with no components ends the action silently, with no upload and no
                // message.
                if (upAddress == null) {
                    break;
                }
                // The sixth argument is always null here.
                listener.onUpload(subject, title, upAddress
                        .getLatitude(), upAddress.getLongitude(),
                        content, null, ilocation);

                break;
            // Starts a refresh request. Its VectorSource result is handled in onTransactionResult.
            case 4014006:
                ServerProxyFactory.getRefreshRequest(null, AppContext
                        .getInstance().getConfig(), this).refresh();
                break;
            // Initialises the screen. With no selected address it reports message 50017 and
            // creates no lists.
            case 4014001:
                // init
                Address address1 = (Address) getValue(selectedAddress);
                if (address1 == null) {
                    source = ResourceManager.getInstance().getStringSource()
                            .getString(50017, "share");
                    putValue(errorMessage, source);
                    postModelEvent(2001001);
                } else {
                    // Fresh empty vectors are stored for all four lists, because the list actions
                    // and clearLists call methods on them without a null check. Event 2014005 then
                    // moves the table to state 13006.
                    Vector re = new Vector();
                    putValue(recipients, re);
                    Vector co = new Vector();
                    putValue(contacts, co);
                    Vector pe = new Vector();
                    putValue(recipientsPending, pe);
                    Vector el = new Vector();
                    putValue(extraList, el);

                    postModelEvent(2014005);
                }
                break;
            // Clears the lists and picks type 3 ("TRAFFIC") when sms_have_free is set, otherwise
            // type 1 ("MMS").
            case 4014008:
                clearLists();
                
                if (getBooleanValue(sms_have_free)) {
                	putInt(shareType, 3);
                } else {
                	putInt(shareType, 1);
                }
                break;
            // Type 0 maps to "SMS" when the address is sent.
            case 4014007:
                clearLists();
                putInt(shareType, 0);
                break;
            // These three actions share a limit of 10 recipients. With 10 or more, message 50024
            // is shown. Below the limit, 4014011 asks for the contact picker (2014008), 4014013
            // posts 2014007, and 4014012 posts nothing.
            case 4014011:
            case 4014012:
            case 4014013:
                if (getVector(recipients).size() >= 10) {
                    source = ResourceManager.getInstance().getStringSource()
                            .getString(50024, "share");
                    putValue(infoMessage, source);
                    postModelEvent(2001002);
                } else if (action == 4014011) {
                    postModelEvent(2014008);
                } else if (action == 4014013) {
                    postModelEvent(2014007);
                }
                break;
            // Adds a typed phone number to the pending list.
            case 4014002:
                // get address/phone number form the input line
                String phone = getString(phoneInput);
                if (phone == null) {
                    phone = "";
                }
                phone = phone.trim();
                // The trimmed number must have at least 11 characters. For example, "  13800138 "
                // trims to 8 characters and gets message 50040, while an 11-character number is
                // added once, with duplicates skipped.
                if (phone.length() >= 0 && phone.length() < 11) {
                    source = ResourceManager.getInstance().getStringSource()
                            .getString(50040, "share");
                    putValue(infoMessage, source);
                    postModelEvent(2001002);
                } else {
                    if (phone.length() > 0
                            && !(getVector(recipientsPending).contains(phone))) {
                        getVector(recipientsPending).addElement(phone);
                    }
                    postModelEvent(2014002);
                }

                break;
            case 4014003:
                // Adds a picked contact. A phone number shorter than 11 characters is rejected
                // with message 50040.
                ContactInfo c = (ContactInfo) getValue(pickedContact);
                if (c.phone != null && c.phone.length() < 11) {
                    source = ResourceManager.getInstance().getStringSource()
                            .getString(50040, "share");
                    putValue(infoMessage, source);
                    postModelEvent(2001002);
                } else {
                    Vector contactV = getVector(contacts);
                    boolean re=false;
                    // A contact whose phone equals one already in the list is not added again, but
                    // 2000001 is still posted.
                    for (int i = 0; i < contactV.size(); i++) {
                         if(c.phone != null && c.phone.equals(((ContactInfo)contactV.elementAt(i)).phone)){
                             re = true;
                             break;
                         }
                    }
                    if(!re){
                        getVector(contacts).addElement(c);
                    }
                    postModelEvent(2000001);
                }
                break;
            // Checks that every recipient, trimmed, has at least 11 characters. The first short
            // one stops the loop and shows message 50040; otherwise 2014003 moves on. The elements
            // are cast to String.
            case 4014004:
                Vector leftList = getVector(recipients);
                boolean isValid = true;
                for (int i = 0; i < leftList.size(); i++) {
                    String strPhone = (String) leftList.elementAt(i);
                    strPhone = strPhone.trim();
                    if (strPhone == null || strPhone.length() < 11) {
                        isValid = false;
                        break;
                    }
                }

                if (!isValid) {
                    source = ResourceManager.getInstance().getStringSource()
                            .getString(50040, "share");
                    putValue(infoMessage, source);
                    postModelEvent(2001002);

                } else {
                    postModelEvent(2014003);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks the reply by request type: a sent address shows message 50014, a refresh stores its
     * items under errorText and posts 2014004, and an upload shows message 50039.
     */
    @Override
    protected final void onTransactionResult(ProxyRequest source,
            String location) {
        if (source instanceof AddressResultListener) {
            putValue(infoMessage, ResourceManager.getInstance()
                    .getStringSource().getString(50014, "share"));
            postModelEvent(2001002);
        } else if (source instanceof VectorSource) {
            Object obj = ((VectorSource) source).getItems();
            putValue(errorText, obj);
            postModelEvent(2014004);
        } else if (source instanceof UploadListener) {
            if (source.getStatus() == 0) {
                putValue(infoMessage, ResourceManager.getInstance()
                        .getStringSource().getString(50039, "share"));
                postModelEvent(2001002);
                // actionCompleted is set only when the upload status is 0; any other status shows
                // nothing.
                putBoolean(actionCompleted, true);
            }
        }
    }

    /**
     * A failed address send always shows message 50023. A failed upload shows the request's own
     * message, or 50023 when that is null or empty. Other request types go to the superclass.
     */
    @Override
    public final void networkError(ProxyRequest source,
            byte errorCode) {
        if (source instanceof AddressResultListener) {
            String sms = ResourceManager.getInstance()
                    .getStringSource().getString(50023, "share");
            Log2.log(0, getClass().getName(), sms );
            putValue(infoMessage, sms);
            postModelEvent(2001002);

        } else if (source instanceof UploadListener) {
            Log2.log(0, getClass().getName(), source.getMessage());
            String sms = source.getMessage();
            Log2.log(0, getClass().getName(), sms);
            sms = (sms == null || sms.length()==0)?ResourceManager.getInstance()
                    .getStringSource().getString(50023, "share"):sms;
            String errorMsg = sms;
            putValue(infoMessage, errorMsg);
            postModelEvent(2001002);
        } else {
            super.networkError(source, errorCode);
        }

    }

    /**
     * Both request types prefer the request's message and fall back to message 50023. Other types
     * go to the superclass.
     */
    @Override
    public final void transactionError(ProxyRequest source) {
        if (source instanceof AddressResultListener) {
            String sms = source.getMessage();
            Log2.log(0, getClass().getName(), sms);
            sms = (sms == null || sms.length()==0)?ResourceManager.getInstance()
                    .getStringSource().getString(50023, "share"):sms;
            putValue(infoMessage, sms);
            postModelEvent(2001002);

        }else if (source instanceof UploadListener) {
            String sms = source.getMessage();
            Log2.log(0, getClass().getName(), sms);
            sms = (sms == null || sms.length()==0)?ResourceManager.getInstance()
                    .getStringSource().getString(50023, "share"):sms;
            putValue(infoMessage, sms);
            postModelEvent(2001002);
        
        }else {
            super.transactionError(source);
        }
    }

    /**
     * Empties the four vectors in place, so anything holding them sees empty lists. They must
     * already exist, which 4014001 ensures.
     */
    private void clearLists(){
        getVector(recipientsPending).clear();
        getVector(contacts).clear();
        getVector(extraList).clear();
        getVector(recipients).clear();
    }

}
