/*
 * Runs as a pool task that finds contact photos and names for history records queued by
 * LocateFamilyPresenter.getImage. runLoop blocks on the shared queue until records arrive, then
 * sleeps half a second so several requests fall into one batch. It then drains the queue and looks
 * up each record's contact while holding the presenter's imageCache lock. Photos go into
 * imageCache, contacts without a photo are marked in pending, and changed names are written to
 * LOCATE_HISTORY in one transaction. stop sets the flag, clears the queue and interrupts the
 * thread so the wait or sleep ends.
 */
package com.fenvovel.module.locatefamily;

import com.fenvovel.app.ContactPickerBase;
import com.fenvovel.app.ContactInfo;
import com.fenvovel.data.dao.misc.FamilyRecord;
import com.fenvovel.data.dao.misc.HistoryDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.database.Row;
import com.fenvovel.threadpool.TaskLoop;

import java.util.Vector;

final class AddressQueueWorker implements TaskLoop
{
    /**
     * Shared with LocateFamilyPresenter.getImage, which appends records and calls notify; every
     * access, including wait and notify, synchronizes on this Vector itself.
     */
    Vector                  queue;
    private boolean         stopped;
    /**
     * Captured when runLoop starts so that stop can interrupt it; while it is still null, stop
     * only sets the flag.
     */
    private Thread          workerThread;
    private LocateFamilyPresenter owner;

    AddressQueueWorker(LocateFamilyPresenter presenter)
    {
        owner = presenter;
        queue = new Vector();
    }

    @Override
    public final void runLoop(int slice)
    {
        workerThread = Thread.currentThread();

        ContactPickerBase picker = ContactPickerBase.instance;
        boolean refreshRequired;
        
        while (!stopped)
        {
            refreshRequired = false;

            // Perform blocking wait until a record is queued.
            synchronized (queue)
            {
                int size = queue.size();

                // Loops rather than waiting once, so a wake-up that finds the queue still empty
                // goes back to waiting; a wake-up from stop leaves through the stopped check.
                while (!stopped)
                {
                    if (size != 0)
                    {
                        break;
                    }

                    try
                    {
                        queue.wait();
                    }
                    catch (InterruptedException e)
                    {
                    }

                    size = queue.size();
                }
            }

            // Protect UI from being update too often.
            try
            {
                Thread.sleep(500);
            }
            catch (InterruptedException e)
            {
            }

            if (stopped)
                break;

            int takenCount;
            FamilyRecord[] takenAddresses;
            FamilyRecord[] updatedAddresses;

            synchronized (queue)
            {
                takenCount = queue.size();
                takenAddresses = new FamilyRecord[takenCount];
                queue.toArray(takenAddresses);

                // Every queued record is removed below, but only the first 20 are looked up; for
                // example, 35 queued records give 20 lookups, and the other 15 are handled only if
                // getImage queues them again.
                if (takenCount > 20)
                    takenCount = 20;

                queue.removeAllElements();

                updatedAddresses = new FamilyRecord[takenCount];
            }

            int updatedCount = 0;

            synchronized (owner.imageCache)
            {
                for (int i = 0; i < takenCount; i++)
                {
                    FamilyRecord record = takenAddresses[i];

                    // Skips records already cached, including duplicates earlier in the same
                    // batch; a contact that is not found is neither cached nor marked pending.
                    if (!owner.imageCache.containsKey(record))
                    {
                        ContactInfo info = picker.findContact(record.phoneNumber, true);

                        if (info == null)
                            continue;

                        if (info.photo == null)
                        {
                            // LOCK is only a marker: getImage sees the key in pending and stops
                            // queueing the record, so the record keeps the placeholder.
                            owner.pending.put(record, LocateFamilyPresenter.LOCK);
                        }
                        else
                        {
                            refreshRequired = true;
                            owner.imageCache.put(record, info.photo);
                        }

                        if (info.name != null && !info.name.equals(record.name))
                        {
                            record.name = info.name;
                            // The shared record object itself is renamed, so lists holding it show
                            // the new name; the record is also kept for the database update below.
                            updatedAddresses[updatedCount++] = record;
                        }
                    }
                }
            }

            if (updatedCount > 0)
            {
                // Update locate_history only for records whose contact name changed
                HistoryDao dao = MiscDao.getInstance().getHistoryDao();
                dao.db.beginTransaction();

                try
                {
                    for (int i = 0; i < updatedCount; i++)
                    {
                        FamilyRecord record = updatedAddresses[i];

                        // A record with id 0 is renamed in memory only.
                        if (record.id != 0)
                        {
                            Row values = dao.db.createRow();
                            values.put("NAME", record.name);
                            dao.db.update("LOCATE_HISTORY", values, "_id=?",
                                    new String[] {String.valueOf(record.id)});
                        }
                    }

                    dao.db.commitTransaction();
                }
                catch (Exception exp)
                {
                    dao.db.endTransaction();
                }
            }

            if (refreshRequired)
            {
                // Posted at most once per batch, and only when a new photo was cached, so the list
                // redraws and getImage then returns that photo.
                LocateFamilyPresenter.requestRefresh(owner, 2000001);
            }
        }
    }

    @Override
    public final void stop()
    {
        synchronized (queue)
        {
            stopped = true;

            queue.clear();
            if (workerThread != null)
            {
                workerThread.interrupt();
            }
        }
    }

    @Override
    public final boolean isStopped()
    {
        return stopped;
    }
}
