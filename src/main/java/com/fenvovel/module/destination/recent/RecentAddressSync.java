/*
 * Carries out the recent-address commands against MiscDao's address book. It converts legacy
 * received entries, publishes the non-deleted past addresses as ADDRESS_LIST filtered by
 * FILTER_TEXT, deletes one or all entries, and starts syncs through SyncRequester. Results and
 * errors of CallinProxy and DataListener requests clear SYNC_IN_PROGRESS, then either reload the
 * list or post 2015003. Command 4015001, issued from the first table row, sets FILTER_TEXT before
 * other commands filter with it. The pendingSync field decides how sync errors are reported.
 */
package com.fenvovel.module.destination.recent;

import com.fenvovel.app.AppContext;
import com.fenvovel.comm.TransferState;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serverproxy.DataListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.CallinProxy;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.sync.SyncRequester;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.telephony.TelephonyManager2;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

import java.util.Vector;

final class RecentAddressSync extends TransactionHandler implements RecentConstants
{
   /**
    * Set true only by command 4015003. While it is true, failed sync requests go to the superclass
    * error handling instead of just posting 2015003.
    */
   private boolean pendingSync = false;

   /**
    * Replaces each "Received Addresses" entry whose status is not 2 and whose quality is 0 or 1
    * with a copy made by serializing the entry and reading it back. The copy gets kind 1, the
    * current time, and quality 2 if it has a POI or 3 otherwise. The copy is added before the
    * original is removed.
    */
   private static void convertLegacyAddresses()
   {
      final Vector addresses = MiscDao.getInstance().getAddressBook().searchAddresses("Received Addresses", false);
      for (int i = 0, count = addresses.size(); i < count; i++)
      {
         final Address address = (Address)addresses.elementAt(i);
         if ((address.getStatus() != 2) && (address.getQuality() == 0 || address.getQuality() == 1))
         {
            // store a copy of the received address and remove the original
            final byte[] data = SerializerFactory.instance.getAddressSerializer().serializeAddress(address);
            final Address addr1 = SerializerFactory.instance.getAddressSerializer().deserializeAddress(data);
            addr1.setKind((byte)1);
            if (addr1.getPoi() != null)
               addr1.setQuality(2);
            else
               addr1.setQuality(3);
            addr1.setCreateTime(System.currentTimeMillis());

            MiscDao.getInstance().getAddressBook().addAddress(addr1, true);
            MiscDao.getInstance().getAddressBook().removeAddress(address, false);
         }
      }
   }

   /**
    * Returns the past addresses, excluding deleted ones.
    */
   private static Vector getVisibleAddresses()
   {
      // Entries with status 2 are skipped, and an empty book gives an empty Vector.
      final Vector addresses = new Vector();
      final Vector pastAddresses = MiscDao.getInstance().getAddressBook().getPastAddresses();
      for (int i = 0; i < pastAddresses.size(); i++)
      {
         final Address address = (Address)pastAddresses.elementAt(i);
         if (address.getStatus() != 2)
            addresses.addElement(address);
      }

      return addresses;
   }

   /**
    * SYNC_IN_PROGRESS is set only when SyncRequester.trySync accepts the request; the result and
    * error callbacks clear it.
    */
   private void startSyncIfNeeded()
   {
      // check if need to sync
      if (ModuleConfig.isOnline() ||
         (ModuleConfig.isSyncEnabled() && !MiscDao.getInstance().getSession().isLoggedIn()))
      {
         if (SyncRequester.trySync(this, false))
            putBoolean(SYNC_IN_PROGRESS, true);
      }
   }

   // lets RecentRefreshTask post the list refresh event
   void postRefreshEvent()
   {
      postModelEvent(2015002);
   }

   @Override
   protected final void handleCommand(int command)
   {
      switch (command)
      {
      // Conversion runs before loading, so converted copies appear in the first list. Posting
      // 2015001 then moves the state machine from -2147469647 to 14002.
      case 4015001:
      {
         // convert address before first display
         convertLegacyAddresses();

         // load data
         putValue(ADDRESS_LIST, getVisibleAddresses());
         putValue(FILTER_TEXT, "");
         (MiscDao.getInstance()).getAddressBook().setCount(0);
         MiscDao.getInstance().getCacheDao().store.clear();
         (MiscDao.getInstance()).getSettings().save();
         postModelEvent(2015001);
         break;
      }
      case 4015007:
         TelephonyManager2.instance.setOperator(getString(PHONE_CALL_ACTION));
         break;
      case 4015009:
         ((DisplayCanvas)GraphicsFactory.instance).runOnUiThread2(new RecentRefreshTask(this));
         break;
      case 4015002:
         // The list is rebuilt from the address book each time, not narrowed from the current
         // ADDRESS_LIST.
         putValue(ADDRESS_LIST, TransferState.filter(getString(FILTER_TEXT), getVisibleAddresses()));
         break;

      case 4015003:
         // pendingSync is set before the sync starts so that its errors reach the superclass
         // handlers. When offline and logged in, no sync starts and 2001009 is posted instead.
         if (ModuleConfig.isOnline())
         {
            pendingSync = true;
            startSyncIfNeeded();
         }
         else
         {
            if (!MiscDao.getInstance().getSession().isLoggedIn())
            {
               pendingSync = true;
               startSyncIfNeeded();
            }
            else
               postModelEvent(2001009);
         }
         break;

      case 4015008:
         // Works like 4015003 but with pendingSync false, and nothing is posted when offline and
         // logged in.
         if (ModuleConfig.isOnline())
         {
            pendingSync = false;
            startSyncIfNeeded();
         }
         else
         {
            if (!MiscDao.getInstance().getSession().isLoggedIn())
            {
               pendingSync = false;
               startSyncIfNeeded();
            }
         }
         break;
      case 4015006:
         pendingSync = false;
         AppContext.getInstance().getConfig().cancel("SyncNewStops");
         break;

      case 4015004:
         {
            // Status 2 entries are not visible, so they stay in the book. The book is saved once
            // after the loop, and ADDRESS_LIST becomes an empty Vector instead of being reloaded.
            final Vector addresses = getVisibleAddresses();

            // delete all visible addresses
            int size = addresses.size();
            for (int i = 0; i < size; i++)
            {
               final Address address = (Address)addresses.elementAt(i);
               MiscDao.getInstance().getAddressBook().removeAddress(address, false);
            }
            MiscDao.getInstance().getAddressBook().save();

            putValue(ADDRESS_LIST, new Vector());
            if (ModuleConfig.isOnline())
            {
               pendingSync = false;
               startSyncIfNeeded();
            }
            else
            {
               if (!MiscDao.getInstance().getSession().isLoggedIn())
               {
                  pendingSync = false;
                  startSyncIfNeeded();
               }
            }
         }
         break;
      case 4015005:
         // Removes the address stored under mvcId12. pendingSync keeps its earlier value, so
         // errors of the sync started here follow whichever command last set it.
         final Address address = (Address)getValue(mvcId12);
         MiscDao.getInstance().getAddressBook().removeAddress(address, false);
         MiscDao.getInstance().getAddressBook().save();

         if (ModuleConfig.isOnline())
         {
            startSyncIfNeeded();
         }
         else
         {
            if (!MiscDao.getInstance().getSession().isLoggedIn())
            {
               startSyncIfNeeded();
            }
         }

         // filter recents addresses for display
         putValue(ADDRESS_LIST, TransferState.filter(getString(FILTER_TEXT), getVisibleAddresses()));
         break;
      }
   }

   /**
    * Both handled request types get the same reload: conversion, save, count reset, cache clear
    * and a freshly filtered list. 2015003 is posted only while active, and other request types are
    * ignored.
    */
   @Override
   protected final void onTransactionResult(ProxyRequest request, String bookID)
   {
      // synced
      if (request instanceof CallinProxy)
      {
         // reload addresses
         convertLegacyAddresses();
         MiscDao.getInstance().getAddressBook().save();
         (MiscDao.getInstance()).getAddressBook().setCount(0);
         MiscDao.getInstance().getCacheDao().store.clear();
         final Vector addresses = TransferState.filter(getString(FILTER_TEXT), getVisibleAddresses());
         putValue(ADDRESS_LIST, addresses);

         putBoolean(SYNC_IN_PROGRESS, false);
         if (active)
            postModelEvent(2015003);
      }
      else if (request instanceof DataListener)
      {
         // reload addresses
         convertLegacyAddresses();
         MiscDao.getInstance().getAddressBook().save();
         (MiscDao.getInstance()).getAddressBook().setCount(0);
         MiscDao.getInstance().getCacheDao().store.clear();
         final Vector addresses = TransferState.filter(getString(FILTER_TEXT), getVisibleAddresses());
         putValue(ADDRESS_LIST, addresses);

         putBoolean(SYNC_IN_PROGRESS, false);
         if (active)
            postModelEvent(2015003);
      }
   }

   /**
    * With pendingSync set, the superclass reports the error; otherwise 2015003 is posted, which in
    * state -2147469644 leads back to 14002. Requests of other types skip both the flag reset and
    * the superclass.
    */
   @Override
   public final void networkError(ProxyRequest request, byte num)
   {
      if (request instanceof CallinProxy)
      {
         putBoolean(SYNC_IN_PROGRESS, false);
         if (pendingSync)
            super.networkError(request, num);
         else
            postModelEvent(2015003);
      }
      else if (request instanceof DataListener)
      {
         putBoolean(SYNC_IN_PROGRESS, false);
         if (pendingSync)
            super.networkError(request, num);
         else
            postModelEvent(2015003);
      }
   }

   /**
    * Routes errors the same way as networkError, calling super.transactionError when pendingSync
    * is set.
    */
   @Override
   public final void transactionError(ProxyRequest request)
   {
      if (request instanceof CallinProxy)
      {
         putBoolean(SYNC_IN_PROGRESS, false);
         if (pendingSync)
            super.transactionError(request);
         else
            postModelEvent(2015003);
      }
      else if (request instanceof DataListener)
      {
         putBoolean(SYNC_IN_PROGRESS, false);
         if (pendingSync)
            super.transactionError(request);
         else
            postModelEvent(2015003);
      }
   }
}
