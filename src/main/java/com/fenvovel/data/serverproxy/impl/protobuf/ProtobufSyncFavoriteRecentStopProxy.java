/*
 * Synchronizes favorite addresses, their categories and recent stops between the local AddressBook
 * and the server using protobuf messages. On the outgoing side, onItemPairs and onItems pick
 * entries whose status is nonzero and whose update time is later than the stored counter (true
 * selects the favorites counter, false the recent one). They sort those entries by update time and
 * pass one serialized TypedBuffer to sendRequest. On the incoming side, parseResponse acts only on
 * status 0: it drops local entries changed since the last sync, splits server entries into
 * deletions (status 2) and additions, merges them, and stores the server's sync time as the new
 * counter. Every method works on the AddressBook singleton from MiscDao.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.Catalog;
import com.fenvovel.data.serverproxy.DataListener;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.Favorites;
import com.fenvovel.j2me.framework.protocol.FavoritesBuilder;
import com.fenvovel.j2me.framework.protocol.FavoriteCategory;
import com.fenvovel.j2me.framework.protocol.RecentStopList;
import com.fenvovel.j2me.framework.protocol.RecentStopListBuilder;
import com.fenvovel.j2me.framework.protocol.FavoriteItem;
import com.fenvovel.j2me.framework.protocol.FavoritesSyncData;
import com.fenvovel.j2me.framework.protocol.FavoritesSyncDataBuilder;
import com.fenvovel.j2me.framework.protocol.SyncFavoriteRecentStopResponse;
import com.fenvovel.logger.Log2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Vector;

/**
 * As a DataListener it receives changed entries through onItemPairs and onItems; replies are
 * decoded by parseResponse.
 */
public final class ProtobufSyncFavoriteRecentStopProxy extends ProtobufServerProxy implements
		DataListener {

	public ProtobufSyncFavoriteRecentStopProxy(Url url, RetryConfig aConfig,
			ProxyListener aProxyListener) {
		super(url, aConfig, aProxyListener);
	}

	/**
	 * Process the response
	 */
	@Override
	protected final int parseResponse(final TypedBuffer buffer)
			throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
		int status = 0;

		SyncFavoriteRecentStopResponse resp = SyncFavoriteRecentStopResponse.parseFrom(buffer.bufferData);
		status = resp.getStatus();
		if (Log2.enabled) {
			log("", "resp->status:" + status
					+ "===========================================");
		}

		// A nonzero status leaves the book untouched and is only returned.
		if(status == 0){
			AddressBook book = MiscDao.getInstance().getAddressBook();
			// Both counters are read before either branch updates them, so each purge compares
			// against the previous sync time.
			long recentTime = book.getCounter(false);
			long favTime = book.getCounter(true);
			if(Log2.enabled){
				log("", "lastSyncTime:" + favTime  + "|" +recentTime);
			}
			if (resp.hasFavorites()) {
				if (Log2.enabled) {
					log("favorite", "resp->Favorite");
				}

				//remove the out dated
				removeOutdatedAddresses(true, favTime);
				// The purge must precede the merge: merged entries are stamped with currentTime,
				// so if that exceeds favTime, a purge run afterwards would delete them again.
				removeOutdatedStops(favTime);
				Favorites fav = resp.getFavorites();
				long currentTime = fav.getLastSyncTime();
				if (Log2.enabled) {
					log("favorite", "current time "
							+ ": fav: " + currentTime);
				}

				// Items of other types are skipped; a null or empty vector leaves both lists
				// empty.
				Vector origval = fav.getFavoriteItems();

				Vector newadd = new Vector();
				Vector deladd = new Vector();
				if ((origval != null) && origval.size() > 0) {
					for (Object objX : origval) {
						if (objX instanceof FavoriteItem) {

							Address add = ProtobufConverter.toAddress((FavoriteItem)objX);

							if(Log2.enabled){
								log("favorite", add.toString());
							}

							// status 2 marks a deleted entry
							if (add.getStatus() == 2) {
								deladd.add(add);
							} else {
								newadd.add(add);
							}

						}
					}
				}

				Vector origstop = fav.getCategories();

				Vector newstop = new Vector();
				Vector delstop = new Vector();
				if ((origstop != null) && origstop.size() > 0) {
					for (Object objX : origstop) {
						if (objX instanceof FavoriteCategory) {

							Catalog add = ProtobufConverter.toAddressPart((FavoriteCategory)objX);
							if(Log2.enabled){
								log("favorite", add.toString());
							}
							if (add.getStatus() == 2) {
								delstop.add(add);
							} else {
								newstop.add(add);
							}

						}
					}
				}

				mergeFavorites(deladd, newadd, delstop, newstop, currentTime);

				// Merged entries carry currentTime as their update time, which is not later than
				// this new counter, so the next onItemPairs does not send them back.
				book.setCounter(true, currentTime);
			}


			//process response
			if (resp.hasRecentStops()) {
				if (Log2.enabled) {
					log("recent", "resp->Recent");
				}

				//remove the outdated
				removeOutdatedAddresses(false, recentTime);
				RecentStopList recent = resp.getRecentStops();

				long respTime = recent.getLastSyncTime();
				if (Log2.enabled) {
					log("recent", "current time "
							+ ": recent: " + respTime);
				}

				// Recent stops have no categories; only FavoriteItem entries are converted and
				// split by status.
				Vector recentOrig = recent.getRecentStops();

				Vector newadd = new Vector();
				Vector deladd = new Vector();
				for (Object objX : recentOrig) {
					if (objX instanceof FavoriteItem) {
						Address add = ProtobufConverter.toAddress((FavoriteItem)objX);

						if (add.getStatus() == 2) {
							deladd.add(add);
						} else {
							newadd.add(add);
						}

					}
				}


				mergeRecentAddresses(deladd, newadd, respTime);

				// The recent counter takes respTime, the same value mergeRecentAddresses writes to
				// each stored entry.
				book.setCounter(false, respTime);
			}
			// Runs on every zero status, even when neither section is present; save persists all
			// changes above.
			book.resetCounter();
			book.save();
		}



		if (Log2.enabled) {
			log("", "resp->end");
		}

		return status;
	}


	/**
	 * Removes each contact, cast to Catalog, whose update time is later than current; the loop
	 * walks a copy, so removals that change the book's list do not disturb it.
	 */
	private void removeOutdatedStops(long current) {
		//remove outdated stops
		AddressBook book = MiscDao.getInstance().getAddressBook();
		Vector cachetmp = copyVector(book.getContacts());
        if (cachetmp != null && cachetmp.size() > 0) {
			for (Object objX : cachetmp) {
				Catalog cat = (Catalog) objX;
				if (isStopExpired(cat, current)) {
					book.removeContact(cat, true, true);
				}
			}
        }

	}

	/**
	 * Writes "tag:message" at level 0 under this class name; it does not check Log2.enabled
	 * itself, so callers guard it to skip building strings.
	 */
	private static void log(String t, String c){
		StringBuffer sb = new StringBuffer();
		sb.append("").append(t)
		.append(":").append(c);
		com.fenvovel.logger.Log2.log(0,
				"ProtobufSyncFavoriteRecentStopProxy", sb.toString());
	}

	/**
	 * Removes each deletion first, then adds each remaining address as a non-favorite. A null
	 * return from addAddress skips the entry; otherwise status 0 and update time counter exclude
	 * it from the next onItems. Example: with counter 500, 500 > 500 is false.
	 */
	private static void mergeRecentAddresses(Vector deladd, Vector addadd, long counter){
		AddressBook book = MiscDao.getInstance().getAddressBook();
		for (Object objX : deladd) {
			Address add = (Address)objX;
			book.removeAddress(add, true);
		}
		for (Object objX : addadd) {
			Address add = (Address)objX;
			//if add fail, do not update
			Address temp = book.addAddress(add, false);
			if (temp != null) {
				temp.setStatus(0);
				temp.setUpdateTime(counter);
			}
		}
	}

	/**
	 * Runs four passes: address deletions, favorite address additions, category deletions and
	 * category additions. Each stored address and every catalog attached to it gets status 0 and
	 * update time counter, so they are not resent.
	 */
	private static void mergeFavorites(Vector deladd, Vector addadd, Vector delstop, Vector newstop, long counter){
		AddressBook book = MiscDao.getInstance().getAddressBook();
		for (Object objX : deladd) {
			Address add = (Address)objX;
			book.removeAddress(add, true);
		}
		for (Object objX : addadd) {
			Address add = (Address)objX;
			Address temp = book.addAddress(add, true);
			if (temp != null) {
				temp.setStatus(0);
				Vector cats = temp.getCatalogs();
				if ((cats != null) && cats.size() > 0) {
					for (Object objX1 : cats) {
						Catalog cat = (Catalog)objX1;
						cat.setStatus((byte) 0);
						cat.setUpdateTime(counter);
					}
				}
				temp.setUpdateTime(counter);
			}
		}

		for (Object objX : delstop) {
			Catalog add = (Catalog)objX;
			// A category is removed only when searchAddresses with its name returns an empty
			// vector.
			Vector bookStops = book.searchAddresses(add.getName(), false);
			if(bookStops.size() == 0){
				book.removeContact(add, true, true);
			}
		}
		for (Object objX : newstop) {
			Catalog add = (Catalog)objX;
			// The incoming id is saved before addContact and written onto the returned catalog, so
			// the stored entry carries the server's id.
			long addupdate = add.getId();
			Catalog temp = book.addContact(add);
			if (temp != null) {
				temp.setId(addupdate);
				temp.setStatus((byte) 0);
				temp.setUpdateTime(counter);
			}
		}
	}

	/**
	 * Shallow copy holding the same element objects; a null input gives null, which callers test
	 * for.
	 */
	private static Vector copyVector(Vector orig) {
		Vector vec = null;

		if (orig != null) {
			vec = new Vector();
			for (Object objX : orig) {
				vec.add(objX);
			}
		}

		return vec;
	}

	/**
	 * With isFav true it scans getNonFavorites, otherwise getPastAddresses, and removes each
	 * address updated later than current, iterating a copy.
	 */
	private void removeOutdatedAddresses(boolean isFav, long current) {
		//remove outdated address
		AddressBook book = MiscDao.getInstance().getAddressBook();
		Vector cachetmp;
		if(isFav){
			cachetmp = copyVector(book.getNonFavorites());
		}
		else{
			cachetmp = copyVector(book.getPastAddresses());
		}

		if (cachetmp != null) {
			for (Object objX : cachetmp) {
				Address address = (Address) objX;
				if (isAddressExpired(address, current)) {
					book.removeAddress(address, true);
				}
			}
		}

	}

	/**
	 * Sends the changed favorites and their categories to the server.
	 */
	@Override
	public final void onItemPairs(Vector recentitems,
			Vector categories) {
		try {
			if (Log2.enabled) {
				log("favorite", "req-> start ========  Favorite");
			}

			// Only entries with nonzero status and an update time later than the favorites counter
			// are sent. Example with counter 100: status 1 at 120 is sent; status 0 at 150 and
			// status 2 at 90 are not.
			FavoritesSyncDataBuilder buffer = FavoritesSyncData.newBuilder();
			FavoritesBuilder favs = Favorites.newBuilder();
			AddressBook book = MiscDao.getInstance().getAddressBook();
			long favCounter = book.getCounter(true);

			if (recentitems != null) {
				Vector vec = new Vector();
				for (Object objX : recentitems) {
					Address item = (Address) objX;
					if (Log2.enabled) {
						log("favorite", item.toString() + "=====outOfDate:" + isAddressExpired(item, favCounter));
					}
					if (item.getStatus() != 0 &&
							isAddressExpired(item, favCounter)) {
						FavoriteItem obj = ProtobufConverter.toProtoAddress(item);

						if (item.getStatus() == 2) {
							// Deletions go to the front and others to the back; Collections.sort
							// is stable, so deletions stay ahead among equal update times.
							vec.insertElementAt(obj, 0);
						}

						else {
							vec.add(obj);
						}

					}
				}

				Collections.sort(vec, new FavoriteAddressComparator(this));
				// A non-null argument always sets the flag, so an empty list is still sent as
				// present; null leaves the field unset.
				if (!favs.hasFavoriteItems) {
					favs.hasFavoriteItems = true;
				}
				favs.favoriteItems = vec;
			}

			if (categories != null) {
				Vector cats = new Vector();
				for (Object objX : categories) {
					Catalog item = (Catalog) objX;
					if (Log2.enabled) {
						log("favorite", item.toString() + "=====outOfDate:" + isStopExpired(item, favCounter));
					}
					if (item.getStatus() != 0 &&
							isStopExpired(item, favCounter)) {
						FavoriteCategory cat = ProtobufConverter.toProtoAddressPart(item);

						if (item.getStatus() == 2) {
							cats.insertElementAt(cat, 0);
						}

						else {
							cats.add(cat);
						}

					}
				}

				Collections.sort(cats, new FavoriteStopComparator(this));
				if (!favs.hasCategories) {
					favs.hasCategories = true;
				}
				favs.categories = cats;
			}

			favs.setLastSyncTime(favCounter);

			Favorites f = favs.build();

			buffer.enabled = true;
			buffer.hasEnabled = true;
			buffer.favorites = f;
			buffer.hasFavorites = true;

			// init and setup all primitive info
			TypedBuffer session = new TypedBuffer();
			session.bufferData = buffer.build().toByteArray();
			session.objectType = "SyncFavoriteRecentStop";

			Vector sessionVector = new Vector();
			sessionVector.addElement(session);

			sendRequest(sessionVector, session.objectType);
		} catch (Exception e) {
			// Any exception, including a ClassCastException from the loops, is reported to the
			// listener as a transaction error rather than rethrown.
			e.printStackTrace();
			if (proxyListener != null) {
				proxyListener.transactionError(this);
			}
		}
	}



	/**
	 * Sends the changed recent stops to the server.
	 */
	@Override
	public final void onItems(Vector recentitems) {
		try {
			if (Log2.enabled) {
				log("recent", "req-> start ========  Recent");
			}

			// Mirrors onItemPairs for recent stops, using the recent counter and
			// RecentAddressComparator.
			FavoritesSyncDataBuilder buffer = FavoritesSyncData.newBuilder();
			RecentStopListBuilder recent = RecentStopList.newBuilder();
			AddressBook book = MiscDao.getInstance().getAddressBook();
			long recentCounter = book.getCounter(false);

			if (recentitems != null) {
				Vector vec = new Vector();
				for (Object objX : recentitems) {
					Address item = (Address) objX;
					if (Log2.enabled) {
						log("recent", item.toString() + "=====outOfDate:" + isAddressExpired(item, recentCounter));
					}
					if (item.getStatus() != 0 &&
							isAddressExpired(item, recentCounter)) {
						FavoriteItem obj = ProtobufConverter.toProtoAddress(item);

						if (item.getStatus() == 2) {
							vec.insertElementAt(obj, 0);
						}

						else {
							vec.add(obj);
						}

					}
				}

				Collections.sort(vec, new RecentAddressComparator(this));
				if (!recent.hasRecentStops) {
					recent.hasRecentStops = true;
				}
				recent.recentStops = vec;
			}

			recent.setLastSyncTime(recentCounter);

			RecentStopList r = recent.build();

			buffer.active = true;
			buffer.hasActive = true;
			buffer.recentStops = r;
			buffer.hasRecentStops = true;

			// init and setup all primitive info
			TypedBuffer session = new TypedBuffer();
			session.bufferData = buffer.build().toByteArray();
			session.objectType = "SyncFavoriteRecentStop";

			Vector sessionVector = new Vector();
			sessionVector.addElement(session);

			sendRequest(sessionVector, session.objectType);
		} catch (IOException e) {
			// Only IOException is caught here; runtime exceptions propagate to the caller instead
			// of reaching the listener.
			e.printStackTrace();
			if (proxyListener != null) {
				proxyListener.transactionError(this);
			}
		}
	}

	/**
	 * Returns true only when the update time is strictly later than time: with time 100, an update
	 * of 101 gives true and 100 gives false.
	 */
	private static boolean isAddressExpired(Address item, long time){
		boolean less = false;

		if(item.getUpdateTime() > time){
			less = true;
		}
		return less;
	}

	/**
	 * Same strict later-than test for categories.
	 */
	private static boolean isStopExpired(Catalog item, long time){
		boolean less = false;

		if(item.getUpdateTime() > time){
			less = true;
		}
		return less;
	}
}
