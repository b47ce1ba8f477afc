/*
 * Keeps the device's address book in step with the server using four protobuf request types:
 * FetchAllStops fetches the full favorites and recent-stop set, SyncNewStops exchanges change
 * lists, CacheCities downloads nearby cities for a position, and GetCallIn fetches a routed
 * destination for a call-in id. Each start method builds a TypedBuffer whose objectType selects
 * the matching branch of addRequestParams, and parseResponse dispatches on the same string. A full
 * fetch is applied by StopsSyncTask through a thread pool, and that task writes the
 * package-visible sync times back into this proxy. Change lists are applied inline by
 * applySyncResponse, and city data goes straight into the address list store.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.app.ThreadPools;
import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.Catalog;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.callin.CallInInfo;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.CallinProxy;
import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AuthTokenResponse;
import com.fenvovel.j2me.framework.protocol.AuthTokenResponseBuilder;
import com.fenvovel.j2me.framework.protocol.CityLookupResponse;
import com.fenvovel.j2me.framework.protocol.EmptyResponse;
import com.fenvovel.j2me.framework.protocol.EmptyResponseBuilder;
import com.fenvovel.j2me.framework.protocol.FavoriteCategory;
import com.fenvovel.j2me.framework.protocol.FavoriteItem;
import com.fenvovel.j2me.framework.protocol.FavoritesSyncRequest;
import com.fenvovel.j2me.framework.protocol.FavoritesSyncRequestBuilder;
import com.fenvovel.j2me.framework.protocol.FavoritesSyncResponse;
import com.fenvovel.j2me.framework.protocol.GeoPoint;
import com.fenvovel.j2me.framework.protocol.GeoPointBuilder;
import com.fenvovel.j2me.framework.protocol.RouteResponse;
import com.fenvovel.j2me.framework.protocol.StopSyncResponse;
import com.fenvovel.j2me.framework.protocol.SyncNewStopsResponse;
import com.fenvovel.logger.Log2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class CacheSyncProxy extends ProtobufServerProxy implements CallinProxy {
    /**
     * These change vectors are created once per proxy, and only applySyncResponse appends to them
     * before handing them to the address book.
     */
    private Vector addedCities;
    private Vector updatedCities;
    private Vector deletedCities;

    private Vector addedPois;
    private Vector deletedPois;

    /**
     * This is the recent-stop sync time. StopsSyncTask writes it after a full fetch, which is why
     * it is package-private.
     */
    long stopsTimestamp;
    /**
     * This is the favorites sync time. StopsSyncTask or applySyncResponse writes it, and
     * getTimeout returns it.
     */
    long timestamp;

    private Vector addedStops;
    private Vector updatedStops;
    private Vector deletedStops;

    /**
     * This holds the last call-in result. Only a successful GetCallIn reply with a destination
     * replaces it, so it may still hold an older result or be null.
     */
    private CallInInfo callIn;

    public CacheSyncProxy(Url url, RetryConfig retryConfig, ProxyListener proxyListener) {
        super(url, retryConfig, proxyListener);
        this.addedCities = new Vector();
        this.updatedCities = new Vector();
        this.deletedCities = new Vector();
        this.addedPois = new Vector();
        this.deletedPois = new Vector();
        this.addedStops = new Vector();
        this.updatedStops = new Vector();
        this.deletedStops = new Vector();
    }
    
    /**
     * Applies one SyncNewStops result. It converts each server list into Catalog or Address
     * entries, queues them in the proxy's vectors, pushes the queued favorites, recent stops and
     * categories into the shared address book, and saves once if any group had entries. Null lists
     * in the response are skipped.
     */
    private void applySyncResponse(FavoritesSyncResponse syncStops) {
        Vector addedFavoriteCategory = syncStops.getAddedFavoriteCategories();
        if (addedFavoriteCategory != null) {
            for (int i = 0; i < addedFavoriteCategory.size(); i++) {
                Object obj = addedFavoriteCategory.elementAt(i);
                Catalog addressPart = ProtobufConverter.toAddressPart((FavoriteCategory)obj);
                this.addedCities.addElement(addressPart);
            }
        }

        Vector deletedFavoriteCategory = syncStops.getDeletedFavoriteCategories();
        if (deletedFavoriteCategory != null) {
            for (int i = 0; i < deletedFavoriteCategory.size(); i++) {
                Object obj = deletedFavoriteCategory.elementAt(i);
                Catalog addressPart = ProtobufConverter.toAddressPart((FavoriteCategory)obj);
                this.updatedCities.addElement(addressPart);
            }
        }

        Vector updatedFavoriteCategory = syncStops.getUpdatedFavoriteCategories();
        if (updatedFavoriteCategory != null) {
            for (int i = 0; i < updatedFavoriteCategory.size(); i++) {
                Object obj = updatedFavoriteCategory.elementAt(i);
                Catalog addressPart = ProtobufConverter.toAddressPart((FavoriteCategory)obj);
                this.deletedCities.addElement(addressPart);
            }
        }

        // favorites are kind 3, recent stops kind 1
        Vector addedFavorites = syncStops.getAddedFavorites();
        if (addedFavorites != null) {
            for (int i = 0; i < addedFavorites.size(); i++) {
                Object obj = addedFavorites.elementAt(i);
                Address place = ProtobufConverter.toAddress((FavoriteItem)obj);
                place.setKind((byte) 3);
                this.addedStops.addElement(place);
            }
        }

        Vector deletedFavorites = syncStops.getDeletedFavorites();
        if (deletedFavorites != null) {
            for (int i = 0; i < deletedFavorites.size(); i++) {
                Object obj = deletedFavorites.elementAt(i);
                Address place = ProtobufConverter.toAddress((FavoriteItem)obj);
                place.setKind((byte) 3);
                this.updatedStops.addElement(place);
            }
        }
        
        Vector updatedFavorites = syncStops.getUpdatedFavorites();
        if (updatedFavorites != null) {
            for (int i = 0; i < updatedFavorites.size(); i++) {
                Object obj = updatedFavorites.elementAt(i);
                Address place = ProtobufConverter.toAddress((FavoriteItem)obj);
                place.setKind((byte) 3);
                this.deletedStops.addElement(place);
            }
        }
        
        Vector addedRecentStops = syncStops.getAddedRecentStops();
        if (addedRecentStops != null) {
            for (int i = 0; i < addedRecentStops.size(); i++) {
                Object obj = addedRecentStops.elementAt(i);
                Address place = ProtobufConverter.toAddress((FavoriteItem)obj);
                place.setKind((byte) 1);
                this.addedPois.addElement(place);
            }
        }

        Vector deletedRecentStops = syncStops.getDeletedRecentStops();
        if (deletedRecentStops != null) {
            for (int i = 0; i < deletedRecentStops.size(); i++) {
                Object obj = deletedRecentStops.elementAt(i);
                Address place = ProtobufConverter.toAddress((FavoriteItem)obj);
                place.setKind((byte) 1);
                this.deletedPois.addElement(place);
            }
        }
        
        
        // A positive shared-address count clears the MiscDao cache and records the new count; zero
        // or less leaves both as they were.
        int sharedAddressNumber = syncStops.getSharedAddressNumber();
        if(sharedAddressNumber > 0) {
            MiscDao.getInstance().clearCache();
            AddressBook.setCount(sharedAddressNumber);
        }
        
        this.timestamp = syncStops.getLastFavoritesSyncTime();
        // Passing true here matches the flag that StopsSyncTask pairs with the favorites sync
        // time.
        ServerProxy.getInstance().getAddressBook().setCounter(true, this.timestamp);
        boolean needSave = false;
        // Favorites are passed to syncAddresses with the flag true, and recent stops below with
        // false.
        if(this.addedStops != null && this.addedStops.size() > 0 || this.updatedStops != null && this.updatedStops.size() > 0) {
            ServerProxy.getInstance().getAddressBook().syncAddresses(this.addedStops, this.updatedStops, true);
            needSave = true;
        }
        
        if(this.addedPois != null && this.addedPois.size() > 0 || this.deletedPois != null && this.deletedPois.size() > 0) {
            ServerProxy.getInstance().getAddressBook().syncAddresses(this.addedPois, this.deletedPois, false);
            needSave = true;
        }
        
        if(this.addedCities != null && addedCities.size() > 0 || this.updatedCities != null && this.updatedCities.size() > 0) {
            ServerProxy.getInstance().getAddressBook().syncContacts(this.addedCities, this.updatedCities);
            needSave = true;
        }
        
        // needSave turns up to three groups of changes into a single save; nothing is written when
        // every group was empty.
        if(needSave) {
            ServerProxy.getInstance().getAddressBook().save();
        }
    }
    
    /**
     * Dispatches on the buffer's objectType. An unknown type leaves status as it was, and each
     * known branch copies the server's message whatever the status.
     */
    @Override
    protected int parseResponse(TypedBuffer typedBuffer) throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b {
        if ("CacheCities".equals(typedBuffer.objectType)) {
            CityLookupResponse response = CityLookupResponse.parseFrom(typedBuffer.bufferData);
            status = response.getStatus();
            message = response.getErrorMessage();
            if (status == 0) {
                String lat = response.getLat();
                String lon = response.getLon();
                String radius = response.getRadius();
                byte[] data = null;
                if (response.getCityData() != null) {
                    data = response.getCityData().getData();
                }

                Vector places = new Vector();
                if (data != null) {
                    try {
                        if (data.length > 0) {
                            // records: length-prefixed strings and two 4-byte ints
                            int k = 0;
                            // Each record holds a length byte, country, a length byte, province, a
                            // length byte, district, a latitude int, a longitude int, a length
                            // byte, then city. With string lengths 2, 3, 4 and 5, a record takes
                            // 1+2+1+3+1+4+4+4+1+5 = 26 bytes. After that record k is 26, and a
                            // 26-byte buffer stops because 26 is not below 25.
                            do {
                                ParsedAddress place = new ParsedAddress();
                                int klen = data[k++];
                                // A string that fails to decode is logged and its field is left
                                // unset. k still advances by klen afterwards, so the next field is
                                // read from the expected offset.
                                try {
                                    place.setCountry(new String(data, k, klen, "UTF-8"));
                                } catch (Exception ex) {
                                    Log2.logError(getClass().getName(), ex);
                                }

                                k = k + klen;
                                klen = data[k++];
                                try {
                                    place.setProvince(new String(data, k, klen, "UTF-8"));
                                } catch (Throwable t) {
                                    Log2.logError(getClass().getName(), t);
                                }

                                k = k + klen;
                                klen = data[k++];
                                try {
                                    place.setDistrict(new String(data, k, klen, "UTF-8"));
                                } catch (Exception ex) {
                                    Log2.logError(getClass().getName(), ex);
                                }

                                k = k + klen;
                                // Each coordinate takes four bytes of the record, hence the step
                                // of 4 after each read.
                                place.setLatitude(GeoMath.readInt(data, k));
                                k = k + 4;
                                place.setLongitude(GeoMath.readInt(data, k));
                                k = k + 4;

                                klen = data[k++];
                                try {
                                    place.setCity(new String(data, k, klen, "UTF-8"));
                                } catch (Throwable t) {
                                    Log2.logError(getClass().getName(), t);
                                }

                                k = k + klen;
                                places.addElement(place);
                            } while (k < data.length - 1);
                        }
                    } catch (Exception ex) {
                        // Running past the end of the buffer lands here. Places parsed before the
                        // failure stay in the list and are still saved below.
                        Log2.logErrorWithPrefix(getClass().getName(), ex,
                                "Exception: Parse Near Cities Fail");
                    }
                }
                // This runs whenever status is 0, even with no city data, in which case an empty
                // list is saved. The list is keyed by the server's lat, lon and radius strings,
                // and commitChanges is called right after.
                ServerProxy.getInstance().getAddressListDao().saveAddresses(lat, lon, radius, places);          
                ServerProxy.getInstance().getAddressListDao().commitChanges();
            }
        } else if ("FetchAllStops".equals(typedBuffer.objectType)) {
            StopSyncResponse syncStops = StopSyncResponse.parseFrom(typedBuffer.bufferData);
            status = syncStops.getStatus();
            message = syncStops.getErrorMessage();
            if (status == 0) {
                // The full rebuild is handed to StopsSyncTask through ThreadPools. The status
                // returned here reflects only the server's reply, because the task catches its own
                // errors and never touches status.
                ThreadPools.getThreadPool(2).submit(new StopsSyncTask(this, syncStops));
            }
        } else if ("SyncNewStops".equals(typedBuffer.objectType)) {
            SyncNewStopsResponse response = SyncNewStopsResponse.parseFrom(typedBuffer.bufferData);
            status = response.getStatus();
            message = response.getErrorMessage();
            if (status == 0) {
                // An OK reply without the sync payload changes nothing locally.
                if (response.hasSyncNewStops()) {
                   applySyncResponse(response.getSyncNewStops());
                }
            }
        } else if ("GetCallIn".equals(typedBuffer.objectType)) {
            RouteResponse preCalldto = RouteResponse.parseFrom(typedBuffer.bufferData);
            status = preCalldto.getStatus();
            message = preCalldto.getErrorMessage();
            if (status == 0) {
                FavoriteItem destination = preCalldto.getDestination();
                if (destination != null) {
                    // A new CallInInfo is created only when a destination is present. Via points
                    // keep server order, and the route style is copied only when the reply sets
                    // it.
                    callIn = new CallInInfo();
                    callIn.address = ProtobufConverter.toAddress(destination);
                    Vector viaPlaces = preCalldto.getViaPoints();
                    if (viaPlaces != null) {
                        for (int i = 0; i < viaPlaces.size(); i++) {
                            callIn.items.addElement(ProtobufConverter.toAddress((FavoriteItem)viaPlaces.elementAt(i)));
                        }
                    }
                    if (preCalldto.hasRouteStyle()) {
                        callIn.index = preCalldto.getRouteStyle();
                    }
                }
            }
        }
        return status;
    }

    /**
     * Sends a FetchAllStops request with an empty body. Any failure while building or sending is
     * logged and reported to the listener as a network error.
     */
    @Override
    public final void start() {
        try {
            ProtoFieldSizer pfs = new ProtoFieldSizer("FetchAllStops", this);
            Vector requestNodes = createRequestNode2(pfs);
            sendRequest(requestNodes, "FetchAllStops");
        } catch (Exception e) {
            Log2.logError(getClass().getName(), e);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }
    
    /**
     * Builds the CacheCities node by calling addRequestParams directly. Latitude and longitude are
     * boxed here and turned into strings there, so 3990000 is sent as "3990000".
     */
    @Override
    public final void startWithLocation(int lat, int lon) {
        try {
            Vector v = new Vector();
            ProtoFieldSizer pfs = new ProtoFieldSizer("CacheCities", this);
            pfs.items = new Vector();
            pfs.items.addElement(Integer.valueOf(lat));
            pfs.items.addElement(Integer.valueOf(lon));
            this.addRequestParams(v, pfs);
            sendRequest(v, "CacheCities");
        } catch (Exception e) {
            Log2.logError(getClass().getName(), e);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    /**
     * Requests the call-in for callinId, which is sent as the token field of an AuthTokenResponse
     * message. Only IOException is caught here, so a runtime exception from building or sending
     * reaches the caller.
     */
    @Override
    public final void handleError(String callinId) {
        try {
            ProtoFieldSizer pfs = new ProtoFieldSizer("GetCallIn", this);
            pfs.items = new Vector();
            pfs.items.addElement(callinId);
            Vector reqs = createRequestNode2(pfs);
            sendRequest(reqs, "GetCallIn");
        } catch (IOException e) {
            e.printStackTrace();
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    /**
     * Builds one TypedBuffer for pfs.key and appends it to requestNodes; a key that matches no
     * branch adds nothing.
     */
    @Override
    protected void addRequestParams(Vector requestNodes, ProtoFieldSizer pfs) throws UnsupportedEncodingException {
        if ("FetchAllStops".equals(pfs.key)) {
            EmptyResponseBuilder builder = EmptyResponse.newBuilder();
            EmptyResponse info = new EmptyResponse(builder);
            TypedBuffer buffer = new TypedBuffer();
            buffer.bufferData = info.toByteArray();
            buffer.objectType = "FetchAllStops";
            requestNodes.addElement(buffer);
        } else if ("SyncNewStops".equals(pfs.key)) {
            // SyncNewStops needs four items: a Long sync time, then vectors of recent stops,
            // favorites and categories. With fewer items this throws IllegalArgumentException.
            if (pfs.items == null || pfs.items.size() <= 3) {
                throw new IllegalArgumentException("request params is null or size is wrong.");
            }
            
            FavoritesSyncRequestBuilder builder = FavoritesSyncRequest.newBuilder();
            Long syncTime = (Long)pfs.items.elementAt(0);
            Vector recentStops = (Vector)pfs.items.elementAt(1);
            Vector favorites = (Vector)pfs.items.elementAt(2);
            Vector favoriteCategories = (Vector)pfs.items.elementAt(3);
            // A single sync time is sent for both categories and favorites.
            builder.lastFavCategoriesSynTime = syncTime;
            builder.hasLastFavCategoriesSynTime = true;
            builder.lastFavoritesSyncTime = syncTime;
            builder.hasLastFavoritesSyncTime = true;
            
            // status 1 = added, 2 = deleted, 3 = updated
            if (recentStops != null) {
                // Items whose status is not 1, 2 or 3 are left out. Each has-flag is set on the
                // first item of its kind, so a group with no items stays unflagged.
                for (int i = 0; i < recentStops.size(); i++) {
                    Address place = (Address)recentStops.elementAt(i);
                    FavoriteItem recent = ProtobufConverter.toProtoAddress(place);
                    if (place.getStatus() == 1) {
                        if (!builder.hasAddedRecentStops) {
                            builder.hasAddedRecentStops = true;
                        }
                        builder.addedRecentStops.addElement(recent);
                    } else if (place.getStatus() == 2) {
                        if (!builder.hasDeletedRecentStops) {
                            builder.hasDeletedRecentStops = true;
                        }
                        builder.deletedRecentStops.addElement(recent);
                    } else if (place.getStatus() == 3) {
                        if (!builder.hasUpdatedRecentStops) {
                            builder.hasUpdatedRecentStops = true;
                        }
                        builder.updatedRecentStops.addElement(recent);
                    }
                }
            }

            // Favorites follow the same status rules as recent stops.
            if (favorites != null) {
                for (int i = 0; i < favorites.size(); i++) {
                    Address place = (Address)favorites.elementAt(i);
                    FavoriteItem favorite = ProtobufConverter.toProtoAddress(place);
                    if (place.getStatus() == 1) {
                        if (!builder.hasAddedFavorites) {
                            builder.hasAddedFavorites = true;
                        }
                        builder.addedFavorites.addElement(favorite);
                    } else if (place.getStatus() == 2) {
                        if (!builder.hasDeletedFavorites) {
                            builder.hasDeletedFavorites = true;
                        }
                        builder.deletedFavorites.addElement(favorite);
                    } else if (place.getStatus() == 3) {
                        if (!builder.hasUpdatedFavorites) {
                            builder.hasUpdatedFavorites = true;
                        }
                        builder.updatedFavorites.addElement(favorite);
                    }
                }
            }

            // Categories are Catalog entries but use the same status codes and flag handling.
            if (favoriteCategories != null) {
                for (int i = 0; i < favoriteCategories.size(); i++) {
                    Catalog place = (Catalog)favoriteCategories.elementAt(i);
                    FavoriteCategory favoriteCategory = ProtobufConverter.toProtoAddressPart(place);
                    if (place.getStatus() == 1) {
                        if (!builder.hasAddedFavoriteCategories) {
                            builder.hasAddedFavoriteCategories = true;
                        }
                        builder.addedFavoriteCategories.addElement(favoriteCategory);
                    } else if (place.getStatus() == 2) {
                        if (!builder.hasDeletedFavoriteCategories) {
                            builder.hasDeletedFavoriteCategories = true;
                        }
                        builder.deletedFavoriteCategories.addElement(favoriteCategory);
                    } else if (place.getStatus() == 3) {
                        if (!builder.hasUpdatedFavoriteCategories) {
                            builder.hasUpdatedFavoriteCategories = true;
                        }
                        builder.updatedFavoriteCategories.addElement(favoriteCategory);
                    }
                }
            }

            FavoritesSyncRequest info = new FavoritesSyncRequest(builder);
            TypedBuffer buffer = new TypedBuffer();
            buffer.bufferData = info.toByteArray();
            buffer.objectType = "SyncNewStops";
            requestNodes.addElement(buffer);
        } else if ("CacheCities".equals(pfs.key)) {
            // There is no size check here. With fewer than two items, elementAt throws, and
            // startWithLocation catches and reports it.
            GeoPointBuilder builder = GeoPoint.newBuilder();
            builder.latitude = pfs.items.elementAt(0).toString();
            builder.hasLatitude = true;
            builder.longitude = pfs.items.elementAt(1).toString();
            builder.hasLongitude = true;
            
            GeoPoint info = new GeoPoint(builder);
            TypedBuffer buffer = new TypedBuffer();
            buffer.bufferData = info.toByteArray();
            buffer.objectType = "CacheCities";
            requestNodes.addElement(buffer);
        } else if ("GetCallIn".equals(pfs.key)) {
            AuthTokenResponseBuilder builder = AuthTokenResponse.newBuilder();
            // The call-in id travels in the token field, and objectType is the key itself,
            // "GetCallIn".
            builder.token = (String)pfs.items.elementAt(0);
            builder.tokenSet = true;
            AuthTokenResponse object = new AuthTokenResponse(builder);
            TypedBuffer buffer = new TypedBuffer();
            buffer.bufferData = object.toByteArray();
            buffer.objectType = pfs.key;
            requestNodes.add(buffer);
        }
    }

    /**
     * Returns the favorites sync time. It is 0 until a FetchAllStops or SyncNewStops reply has
     * been applied.
     */
    @Override
    public final long getTimeout() {
        return this.timestamp;
    }

    /**
     * Returns null before the first successful call-in reply that had a destination.
     */
    @Override
    public final CallInInfo getCallin() {
        return this.callIn;
    }
}
