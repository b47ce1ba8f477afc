/*
 * Runs the share flow's commands on model values keyed by RecommendIds. The start command fills
 * the model with empty lists and a zero limit, and the list commands read those lists afterwards.
 * Input commands check phone lengths and a ten-target limit, and the send command passes the
 * targets and the session user name to a server proxy. Every outcome is reported as a model event:
 * each failure stores a text under errorMessage and posts 0x001E8869.
 */
package com.fenvovel.module.recommend;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.ContactInfo;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.ResultListener;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.res.ResourceManager;

import java.util.Vector;

final class RecommendHandler extends TransactionHandler implements RecommendIds {

  public RecommendHandler() {
  }

  @Override
  protected final void handleCommand(int commandId) {
    switch (commandId) {
      // Resets the model with fresh empty lists for targets, contacts, numbers and extra items and
      // a limit of 0. It then posts 0x001EBB35, an event that also appears in RecommendScreen's
      // transitions table.
      case 0x003D3FB1 : {
        Vector shareTargets = new Vector();
        putValue(RecommendIds.shareTargets, shareTargets);

        Vector emailTargets = new Vector();
        putValue(RecommendIds.emailContacts, emailTargets);

        Vector phoneNumbers = new Vector();
        putValue(RecommendIds.phoneNumbers, phoneNumbers);

        putInt(selectionLimit, 0);

        Vector extraItems = new Vector();
        putValue(RecommendIds.extraItems, extraItems);
        postModelEvent(0x001EBB35);
      }
        return;

      case 0x003D3FB2 : {
        // A null input is treated as empty, so the trim and length checks below cannot fail.
        String targetPhoneNumbers = getString(inputText);
        if (targetPhoneNumbers == null) {
          targetPhoneNumbers = "";
        }

        targetPhoneNumbers = targetPhoneNumbers.trim();
        // A trimmed length from 1 to 10 is rejected with string 50040, so "12345" fails. Empty
        // input passes the check, adds nothing and still posts the success event.
        if (targetPhoneNumbers.length() > 0 && targetPhoneNumbers.length() < 11) {
          String errorMsg = ResourceManager.getInstance().getStringSource().getString(50040, "share");
          putValue(errorMessage, errorMsg);
          postModelEvent(0x001E8869);
        } else {
          // Numbers of 11 or more characters are added once; an exact repeat is skipped but still
          // reaches 0x001EBB32.
          if (targetPhoneNumbers.length() > 0 && !getVector(phoneNumbers).contains(targetPhoneNumbers)) {
            getVector(phoneNumbers).addElement(targetPhoneNumbers);
          }

          postModelEvent(0x001EBB32);
        }
      }
        return;

      case 0x003D3FB3 : {
        // The selected item must be a ContactInfo or the cast throws. A null phone, or one shorter
        // than 11 characters, is rejected with the same 50040 message.
        ContactInfo cinfo = ((ContactInfo) (getValue(selectedContact)));
        if (cinfo.phone == null || cinfo.phone.length() < 11) {
          String errorMsg = ResourceManager.getInstance().getStringSource().getString(50040, "share");
          putValue(errorMessage, errorMsg);
          postModelEvent(0x001E8869);
        } else {
          // Duplicates are found by comparing phone strings. A contact already stored is not added
          // again, yet 0x001E8481 is still posted; every contact this branch adds has a non-null
          // phone, which the equals call relies on.
          boolean found = false;
          for (int i = 0; i < getVector(emailContacts).size(); i++) {
            ContactInfo tmp = ((ContactInfo) (getVector(emailContacts).elementAt(i)));
            if (tmp.phone.equals(cinfo.phone)) {
              found = true;
              break;
            }
          }

          if (!found) {
            getVector(emailContacts).addElement(cinfo);
          }
          postModelEvent(0x001E8481);
        }
      }
        return;

      case 0x003D3FB4 : {
        // Each target string is trimmed, and the first one under 11 characters stops the loop and
        // leads to the error. An empty list counts as valid and posts 0x001EBB33.
        Vector contacts = getVector(shareTargets);
        boolean isValid = true;
        for (int i = 0; i < contacts.size(); ++i) {
          String phoneNumber = ((String) contacts.elementAt(i)).trim();
          if (phoneNumber == null
              || phoneNumber.length() < 11) {
            isValid = false;
            break;
          }
        }

        if (isValid) {
          postModelEvent(0x001EBB33);
        } else {
          String errorMsg = ResourceManager.getInstance().getStringSource().getString(50040, "share");
          putValue(errorMessage, errorMsg);
          postModelEvent(0x001E8869);
        }
      }
        return;

      // The three add commands share one limit check. Below the limit, 0x003D3FB5 posts
      // 0x001EBB38, 0x003D3FB7 posts 0x001EBB37 and 0x003D3FB6 posts no event.
      case 0x003D3FB5 :
      case 0x003D3FB6 :
      case 0x003D3FB7 : {
        // at most 10 share targets
        if (getVector(shareTargets).size() >= 10) {
          // A size of 10 is refused with string 50024, while a size of 9 still passes.
          String errorMsg = ResourceManager.getInstance().getStringSource().getString(50024, "share");
          putValue(errorMessage, errorMsg);
          postModelEvent(0x001E8869);
        } else if (commandId == 0x003D3FB5)
          postModelEvent(0x001EBB38);
        else if (commandId == 0x003D3FB7)
          postModelEvent(0x001EBB37);
        return;
      }

      case 0x003D3FB8 : {
        // The proxy gets a new vector holding the same target strings, so adding to or removing
        // from the model list later leaves the sent vector unchanged.
        Vector vEmailsToBeShared = new Vector();
        for (int i = 0; i < getVector(shareTargets).size(); i++)
          vEmailsToBeShared.addElement(getVector(shareTargets).elementAt(i));
        String cn = MiscDao.getInstance().getSession().profile.user.userName;
        // This handler is passed as the third argument of createPoiProxy. notifyResults gets the
        // copy, the session user name as its third argument and empty strings for the other two.
        ServerProxyFactory.createPoiProxy(null,
            AppContext.getInstance().getConfig(), this).notifyResults(vEmailsToBeShared, "", cn, "");
      }
    }
  }

  @Override
  protected final void onTransactionResult(ProxyRequest request, String location) {
    // Only ResultListener requests are handled. Status 0 stores string 50046 as the status message
    // and posts 0x001EBB39. Any other status shows the request's message, or posts nothing when
    // that message is null or empty.
    if (request instanceof ResultListener) {
      if (request.getStatus() == 0) {
        putValue(RecommendIds.statusMessage, ResourceManager.getInstance().getStringSource().getString(50046, "share"));
        postModelEvent(0x001EBB39);
      } else {
        String text = request.getMessage();
        if (text != null && text.length() > 0) {
          putValue(errorMessage, text);
          postModelEvent(0x001E8869);
        }
      }
    }
  }

  @Override
  public final void networkError(ProxyRequest request, byte code) {
    // A non-empty request message is shown as the error; without one, the base class handles it.
    // Requests that are not ResultListener instances are dropped without calling super.
    if (request instanceof ResultListener) {
      String text = request.getMessage();
      if (text != null && text.length() > 0) {
        putValue(errorMessage, text);
        postModelEvent(0x001E8869);
      } else {
        super.networkError(request, code);
      }
    }
  }

  @Override
  public final void transactionError(ProxyRequest request) {
    // Applies the same rule as networkError to a failed transaction, including ignoring requests
    // that are not ResultListener instances.
    if (request instanceof ResultListener) {
      String text = request.getMessage();
      if (text != null && text.length() > 0) {
        putValue(errorMessage, text);
        postModelEvent(0x001E8869);
      } else {
        super.transactionError(request);
      }
    }
  }
}
