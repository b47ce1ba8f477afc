/*
 * Drives the locate-family module by running the commands named in LocateFamilyScreen's action
 * table, sending location lookups for a phone number and turning replies into an Address, a
 * history record and a model event. As ImageProvider it serves contact photos for history entries
 * from a small cache. Misses go to an AddressQueueWorker, which fills imageCache and pending on
 * its own thread; both maps share the imageCache lock. As TimedTask, while in state 48006 it
 * repeats the lookup if no newer location has arrived. onActivate starts a fresh worker;
 * onDeactivate stops it and removes the task from TaskScheduler.
 */
package com.fenvovel.module.locatefamily;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.ContactInfo;
import com.fenvovel.app.ContactPickerBase;
import com.fenvovel.app.ThreadPools;
import com.fenvovel.cache.LruCache;
import com.fenvovel.data.dao.misc.FamilyRecord;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.LocationLookupProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.module.upsell.UpsellStatus;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.TelephonyManager2;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.threadpool.TimedTask;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.citizen.map.LocationTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public final class LocateFamilyPresenter extends TransactionHandler implements LocateFamilyIds,
        ImageProvider, TimedTask
{
    /**
     * Marker value stored in pending; only its presence as a key matters.
     */
    final static Object                    LOCK               = new Object();
    /**
     * Maps each record to its photo and is constructed with 20; it is read and written only while
     * holding its own monitor, which also guards pending.
     */
    LruCache                               imageCache         = new LruCache(20);
    /**
     * Records whose contact was found without a photo; getImage never queues these again, so they
     * keep the placeholder.
     */
    Hashtable                              pending            = new Hashtable();

    /**
     * Set by the query commands and by setLastRun, and reported by getLastRun.
     */
    private long                           lastQueryTime;
    private AddressQueueWorker             queueWorker;

    private Image                          placeholderImage   = IconResources.defaultPhotoIconUnfocused
                                                                     .getImage();

    // Lets the worker thread post a refresh event.
    static void requestRefresh(LocateFamilyPresenter presenter, int event)
    {
        presenter.postModelEvent(2000001);
    }

    /**
     * Requires more than ten characters, so an 11-character number passes and a 10-character one
     * is rejected; the characters are not checked.
     */
    private static boolean isValidPhone(String phoneNumber)
    {
        return phoneNumber != null && phoneNumber.length() > 10;
    }

    private void submitQuery(String phoneNumber)
    {
        // The factory is given this presenter together with the config; onTransactionResult
        // accepts LocationLookupProxy replies.
        LocationLookupProxy request = ServerProxyFactory
                .createRouteRequestProxy(null, AppContext.getInstance().getConfig(), this);
        request.setCacheEntry(phoneNumber, 0L, true, false);
        // idLastQuery is the value execute compares with the location timestamp; status 1 is the
        // same value execute sets when it repeats a query.
        putValue(idLastQuery, Long.valueOf(System.currentTimeMillis()));
        putValue(idStatus, 1);
        postModelEvent(2000001);
    }

    @Override
    public final Image getImage(FamilyRecord record)
    {
        boolean fetch = false;
        Image image = null;

        // Avoid getting an image twice.
        synchronized(imageCache)
        {
            // A record in pending is skipped entirely: no cached image is read and nothing is
            // queued, so the placeholder is returned.
            if (!pending.containsKey(record))
            {
                image = (Image)imageCache.get(record);

                if (image == null)
                    fetch = true;
            }
        }

        // Queued outside the imageCache lock, so the same record can be queued more than once; the
        // worker's containsKey check skips repeats. Before onActivate there is no worker, and
        // misses only return the placeholder.
        if (fetch && queueWorker != null)
        {
            AddressQueueWorker worker = queueWorker;
            synchronized (worker.queue)
            {
                worker.queue.addElement(record);
                worker.queue.notify();
            }
        }

        // A miss returns the placeholder now; the worker's refresh event later makes the list ask
        // again.
        return (image == null ? placeholderImage : image);
    }

    protected final void updateMap()
    {
        CitizenMapController controller = CitizenMapController.getInstance();
        controller.pause();

        Address address = (Address)getValue(idAddress);
        if (address != null && address.getComponents() != null)
        {
            controller.panTo(2, -1, -1);

            // Coordinates are integers scaled by 100000; for example, 3123456 becomes 31.23456.
            double latitude = address.getComponents().getLatitude() / 100000.0;
            double longitude = address.getComponents().getLongitude() / 100000.0;
            controller.animateTo(latitude, longitude, 0, 0);

        }
    }

    @Override
    protected final void handleCommand(int command)
    {
        switch (command)
        {
            // Sets idIcon from the contact photo for idPhone, falling back to placeholderImage,
            // then sends a new lookup; the action table runs this when event 2049004 leads into
            // state 48006.
            case 2049008:
            {
                String phoneNumber = getString(idPhone);
                ContactPickerBase picker = ContactPickerBase.instance;
                ContactInfo info = picker.findContact(phoneNumber, true);
                if (info == null || info.photo == null)
                {
                    putValue(idIcon, placeholderImage);
                }
                else
                {
                    putValue(idIcon, info.photo);
                }
                submitQuery(getString(idPhone));
                lastQueryTime = System.currentTimeMillis();
                break;
            }
            case 2049009:
            {
                postModelEvent(2001001);
                break;
            }
            // Same icon update without a lookup; runs when a result (event 2049000) moves the
            // screen from -2147435643 into state 48006.
            case 2049012:
            {
                String phoneNumber = getString(idPhone);
                ContactPickerBase picker = ContactPickerBase.instance;
                ContactInfo info = picker.findContact(phoneNumber, true);
                if (info == null || info.photo == null)
                {
                    putValue(idIcon, placeholderImage);
                }
                else
                {
                    putValue(idIcon, info.photo);
                }
                break;
            }
            // If the feature key's status is 1, the key is stored in mvcId60 and 2001009 is
            // posted; otherwise event 2049006 moves the screen to state 48000 and loads the
            // history.
            case (2049015) :
                if (1 == UpsellStatus.parseStatus("FE_LOCATE_FAMILY"))
                {
                    putValue(mvcId60, "FE_LOCATE_FAMILY");
                    postModelEvent(2001009);
                }
                else
                {
                    postModelEvent(2049006);
                }
                break;
            case (2049016) :
                AppContext.getInstance().getConfig().cancelAll();
                break;
            case 2049013:
                TelephonyManager2.instance.setOperatorCodes("10658016001", "H");
                break;

            case 2049014:
                TelephonyManager2.instance.setOperator("10086");
                break;

            // Load the locate history.
            case 4049001:
            {
                // Kept under idSearch so that command 4049002 can index into it.
                Vector contacts = MiscDao.getInstance().getHistoryDao().getRecords();
                putValue(idSearch, contacts);
                break;
            }
            case 4049002:
            {
                // User selects a record from the history list. Go to history detail page.
                int index = getInt(idAdd);
                Vector records = getVector(idSearch);
                // idAdd must be a valid index into the idSearch Vector, or elementAt throws.
                FamilyRecord record = (FamilyRecord)records.elementAt(index);
                putValue(idPhone, record.phoneNumber);
                putValue(idName, record.name);
                // In the action table, event 2049001 then leads to state -2147435643 with command
                // 4049003, so picking a history entry starts a lookup straight away.
                postModelEvent(2049001);
                break;
            }
            case 4049003:
            {
                // User press locate button. Check the phonenumber first. Then send request.
                String phoneNumber = (String)getValue(idPhone);
                // Set before validation, so an invalid number still counts as the last run for
                // getLastRun.
                lastQueryTime = System.currentTimeMillis();

                if (isValidPhone(phoneNumber))
                {
                    submitQuery(phoneNumber);
                }
                else
                {
                    String errorMessage = ResourceManager.getInstance().getStringSource()
                            .getString(47004, "locatefamily");
                    showError(errorMessage);
                }
                break;
            }
            case 4049004: // Select an entry from popup contacts selecting menu.
            {
                // mvcId33 holds the ContactInfo chosen in the contacts screen; posting 2049001
                // then leads to a lookup, as with a history pick.
                ContactInfo info = (ContactInfo)getValue(mvcId33);
                putValue(idPhone, info.phone);
                putValue(idName, info.name);
                postModelEvent(2049001);
                break;
            }
            case 4049005:
            {
                String phoneNumber = (String)getValue(idPhone);
                if (isValidPhone(phoneNumber))
                {
                    TelephonyManager2.instance.setOperatorCodes(phoneNumber,
                            ResourceManager.getInstance().getStringSource().getString(47021, "locatefamily"));
                }
                else
                {
                    String errorMessage = ResourceManager.getInstance().getStringSource()
                            .getString(47004, "locatefamily");
                    showError(errorMessage);
                }
                break;
            }
            case 4049006:
            {
                String phoneNumber = (String)getValue(idPhone);
                if (isValidPhone(phoneNumber))
                {
                    TelephonyManager2.instance.setOperator(phoneNumber);
                }
                else
                {
                    String errorMessage = ResourceManager.getInstance().getStringSource()
                            .getString(47004, "locatefamily");
                    showError(errorMessage);
                }
                break;
            }
            case 4049007: // Back to History detail page. To determine this record belongs to a contact or not
            {
                String phoneNumber = getString(idPhone);
                ContactInfo info = ContactPickerBase.instance.findContact(phoneNumber,
                        false);
                // An unknown number gets an empty name rather than null, so labels built in
                // onTransactionResult fall back to the phone number.
                String name = (info == null) ? "" : info.name;
                putValue(idName, name);
                postModelEvent(2049001);
                break;
            }
            case 4049010: // Save the friend's location to the address book
            {
                Address address = (Address)getValue(idAddress);
                if (address != null)
                {
                    final AddressBook addressBook = MiscDao.getInstance().getAddressBook();
                    // Quality 0 marks an address that has a POI, 1 one without.
                    if (address.getPoi() != null)
                    {
                        address.setQuality(0);
                    }
                    else
                    {
                        address.setQuality(1);
                    }
                    // An address already in the book is re-added without save; only a new address
                    // gets a label, a creation time and an explicit save.
                    if (addressBook.containsAddress(address))
                    {
                        addressBook.addAddress(address, false);
                    }
                    else
                    {
                        address.setLabel(address.getDisplayLabel());
                        address.setCreateTime(System.currentTimeMillis());
                        addressBook.addAddress(address, false);
                        addressBook.save();
                    }
                }
                break;
            }
            case 4049011: // New query request
            {
                submitQuery(getString(idPhone));
                lastQueryTime = System.currentTimeMillis();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void execute(long timestamp)
    {
        // Acts only in state 48006; idLastQuery and idTimestamp must both be set by then, because
        // they are unboxed without null checks.
        if (currentState == 48006)
        {
            long lastQuery = ((Long)getValue(idLastQuery)).longValue();
            long lastTimestamp = ((Long)getValue(idTimestamp)).longValue();
            // Repeats the lookup while the last query is not older than the latest location; for
            // example, lastQuery 5000 with timestamp 4000 sends a request, and timestamp 6000 does
            // not.
            boolean query = lastQuery >= lastTimestamp;

            if (query)
            {
                String phoneNumber = getString(idPhone);
                LocationLookupProxy request = ServerProxyFactory.createRouteRequestProxy(null,
                        AppContext.getInstance().getConfig(), this);
                // Unlike submitQuery, passes -1L and false and leaves idLastQuery unchanged, so
                // repeated timer queries keep comparing against the user's query time.
                request.setCacheEntry(phoneNumber, -1L, false, false);

                putValue(idStatus, 1);
                postModelEvent(2000001);
            }
        }
    }

    @Override
    protected final void onTransactionResult(ProxyRequest req, String reqBody)
    {
        if (req instanceof LocationLookupProxy)
        {
            ParsedAddress locationAddress = ((LocationLookupProxy)req).getAddress();
            long timestamp = ((LocationLookupProxy)req).getTimestamp();
            boolean positioning = ((LocationLookupProxy)req).isValid();
            String phoneNumber = getString(idPhone);
            String name = getString(idName);
            if (locationAddress != null)
            {
                Address addr = new Address((byte) 0);
                String firstLine = locationAddress.getFirstLine();
                // A blank first line gets a generated label: the contact name, or the phone number
                // when the name is blank, then resource string 47024, then the time as month, day,
                // hour and minute digits.
                if (firstLine == null || "".equals(firstLine.trim()))
                {
                    String tail = ResourceManager.getInstance().getStringSource().getString(47024, "locatefamily");
                    SimpleDateFormat fmt = new SimpleDateFormat("MMddHHmm");
                    // A timestamp of zero or less is replaced by the current time for the label
                    // only; idTimestamp and the history record keep the value as received.
                    String time = fmt.format(new Date(timestamp <= 0 ? System.currentTimeMillis() : timestamp));
                    String label;
                    if (name == null || "".equals(name.trim()))
                    {
                        label = phoneNumber + tail + time;
                    }
                    else
                    {
                        label = name + tail + time;
                    }
                    locationAddress.setLabel(label);
                    addr.setLabel(label);
                }
                addr.setComponents(locationAddress);
                putValue(idAddress, addr);
                putValue(idTimestamp, Long.valueOf(timestamp));

                // History status is 2 when the lookup reports a valid position, otherwise 1; a
                // lookup without an address is stored with 3 below.
                int status = positioning ? 2 : 1;

                MiscDao.getInstance().getHistoryDao().addRecord(name, phoneNumber,
                        locationAddress.getLatitude(),
                        locationAddress.getLongitude(), timestamp, status);
                // Event 2049000 moves the screen from -2147435643 into state 48006 and runs
                // command 2049012.
                postModelEvent(2049000);
            }
            else
            {
                // Save record to friends list with unknown address information.
                if (phoneNumber != null && phoneNumber.length() > 0)
                {
                    // Stored with zero coordinates and timestamp; nothing is stored without a
                    // phone number, but event 2049007 is posted either way.
                    MiscDao.getInstance().getHistoryDao().addRecord(name, phoneNumber, 0, 0, 0L,
                            3);
                }

                postModelEvent(2049007);
            }
        }
    }

    @Override
    protected final void onActivate(boolean baseMenuActived)
    {
        // Restart the worker that loads contact photos
        if (queueWorker != null)
        {
            // The previous worker is stopped first so that only one worker fills this presenter's
            // caches; a new worker is created because nothing resets a stopped one.
            queueWorker.stop();
        }
        queueWorker = new AddressQueueWorker(this);
        // Pool 2 runs the worker's runLoop until stop is called.
        ThreadPools.getPool(2).submit(queueWorker);

        // Restore the map rendering mode
        Runnable runnable = new RenderModeRunnable(this);
        // Posted to the map controller rather than run on the calling thread.
        CitizenMapController.getInstance().post(runnable);

        // If it is currently on detail history page, update the map.
        if (currentState == 48006)
        {
            updateMap();
        }
    }

    @Override
    public final void setLastRun(long timestamp)
    {
        // lastQueryTime is shared with the query commands, so getLastRun also reflects lookups the
        // user started.
        lastQueryTime = timestamp;
    }

    @Override
    public final long getLastRun()
    {
        return lastQueryTime;
    }

    @Override
    protected final void onDeactivate()
    {
        if (queueWorker != null)
        {
            queueWorker.stop();
        }

        // Removing the task ends the repeated lookups done in execute.
        TaskScheduler scheduler = TaskScheduler.getInstance();
        scheduler.removeTask(this);

        LocationTracker tracker = LocationTracker.getInstance();
        tracker.reset();
    }

    @Override
    public final long getInterval()
    {
        return 60000L;
    }
    
    @Override
    public final void networkError(ProxyRequest req, byte errorCode)
    {
        // Status 2 and event 2049005; in state -2147435643 that event runs command 2049009, which
        // posts 2001001.
        putValue(idStatus, 2);
        String errorMessage = ResourceManager.getInstance().getStringSource().getString(5020, "common");
        putValue(MvcConstants.mvcId31, errorMessage);
        postModelEvent(2049005);
    }

    @Override
    public final void transactionError(ProxyRequest req)
    {
        putValue(idStatus, 3);

        String errMsg;
        
        // The server's message is preferred; a null or empty one falls back to common string 5020.
        errMsg = req.getMessage();
        if (errMsg == null || errMsg.length() == 0)
        {
            errMsg = ResourceManager.getInstance().getStringSource().getString(5020, "common");
        }

        putValue(MvcConstants.mvcId31, errMsg);
        postModelEvent(2049005);
    }
}
