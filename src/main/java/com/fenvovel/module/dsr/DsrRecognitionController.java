/*
 * Runs one voice-command transaction from recording to the next screen. handleCommand reacts to
 * command ids by starting a recording, stopping it, playing prompts, picking a candidate's prompts
 * or starting a POI search. Recognition results arrive in onRecognitionResult. It copies keywords,
 * addresses and prompts into the transaction's key-value store and posts a 2004xxx model event
 * that picks the next step. The fields retryCount, recognitionStopped, finished and dialogState
 * are shared by the command handler, the recognition, playback and search callbacks and the
 * lifecycle hooks, and they carry state from one callback to the next.
 */
package com.fenvovel.module.dsr;

import com.fenvovel.app.ThreadPools;
import com.fenvovel.audio.PlaybackCallback;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.datatypes.audio.AudioData;
import com.fenvovel.datatypes.audio.AudioPrompts;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.dsr.DsrManager;
import com.fenvovel.dsr.DsrSession;
import com.fenvovel.dsr.SpeechEventListener;
import com.fenvovel.dsr.RecognitionListener;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.module.media.MediaAudioManager;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.module.poi.PoiSearchController;
import com.fenvovel.module.poi.PoiSearchListener;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.nav.Navigation;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.TelephonyManager2;

import java.util.Vector;

final class DsrRecognitionController extends TransactionHandler implements PlaybackCallback, RecognitionListener, DsrIds, PoiSearchListener
{
    /**
     * Counts retries made through handleRetry(true); it is only reset to 0 once it passes 2.
     */
    private int retryCount = 0;
    /**
     * Set by the stop commands; while true, a status-1 callback posts no 2004004. Cleared after a
     * final result or a retry.
     */
    private boolean recognitionStopped = false;
    /**
     * Set after a failed result or on deactivation, so later callbacks neither beep nor retry;
     * only 4004001 clears it.
     */
    private boolean finished = false;
    /**
     * Set by chooseRecognitionMode to "1" or "6" and compared with "1" and "9" when results
     * arrive.
     */
    private String dialogState = "";

    /**
     * Dispatches on the command id. Case 4004005 can leave the switch early, after showing an
     * error, when an on-route search has no route.
     */
    @Override
    protected final void handleCommand(int cmdId) {
        ParsedAddress parsedAddr;
        int pos;
        switch (cmdId) {
        case 4004001:
            finished = false;
            // The server-driven DSR_RECORD_FORMAT picks the recorder type: "AMR" in any letter
            // case gives audio/amr and format 0; any other value, null included, gives audio/wav
            // and format 1.
            if ("AMR".equalsIgnoreCase(MiscDao.getInstance().getServerDrivenConfig().resolveValue("DSR_RECORD_FORMAT"))) {
                MediaAudioManager.getInstance().wavMimeType = "audio/amr";
                MediaAudioManager.getInstance().getRecorder().setMimeType("audio/amr");
                pos = 0;
            } else {
                MediaAudioManager.getInstance().wavMimeType = "audio/wav";
                MediaAudioManager.getInstance().getRecorder().setMimeType("audio/wav");
                pos = 1;
            }
            DsrManager.getInstance().setThreadPool(ThreadPools.getPool(2));
            // When the DSR mode is 0, this call also stores on-route search values before the
            // session is built.
            String mode = chooseRecognitionMode();
            DsrSession req = ServerProxyFactory.createTxNodeRequest(null, DsrManager.getServiceConfig(), mode, this);

            // Falls back to the default location when no fix is returned, so the request carries a
            // coordinate even without GPS.
            GpsLocation gpsLoc = LocationService.getInstance().getLocation(3);
            if(gpsLoc == null) {
                gpsLoc = LocationService.getDefaultLocation();
            }
            parsedAddr = new ParsedAddress();
            parsedAddr.setLatitude(gpsLoc.getLatitude());
            parsedAddr.setLongitude(gpsLoc.getLongitude());
            parsedAddr.setSourceType((byte)6);
            req.setLocation(parsedAddr);
            req.setAudioFormat(pos);
            TelephonyManager2.instance.beep(200);
            // Results come back to this object through onRecognitionResult, because it is passed
            // as the listener.
            DsrManager.getInstance().startRecognition(pos, req, 30000L, 30000L, false, this);
            break;

        case 4004002:
            // Each registered speech listener gets event 1 with no data before the stop is
            // recorded in the store.
            recognitionStopped = true;
            Vector dsrListeners = DsrManager.getInstance().getListeners();
            for (int i = 0; i < dsrListeners.size(); i++) {
                ((SpeechEventListener) dsrListeners.elementAt(i)).onSpeechEvent(1, null);
            }
            putBoolean(KEY_STOPPED, true);
            break;

        case 4004004:
            // Same as 4004002, but no listener is notified.
            recognitionStopped = true;
            putBoolean(KEY_STOPPED, true);
            break;

        case 4004007:
            // Queues prompt 86 and then 129; onPlaybackFinished runs when the list ends, because
            // this object is the playback listener.
            AudioData audioReq0 = AudioPrompts.createAudio(AudioPrompts.fromId(86));
            AudioData audioReq1 = AudioPrompts.createAudio(AudioPrompts.fromId(129));
            Vector audioReqList = new Vector();
            audioReqList.addElement(audioReq0);
            audioReqList.addElement(audioReq1);
            MediaAudioManager.getInstance().playAudioListWithListener(audioReqList, this);
            break;

        case 4004006:
            // Reduces the chosen result to a ParsedAddress: an Address gives its components, a
            // ParsedAddress is used as is, and any other object leaves null.
            MediaAudioManager.getInstance().release();
            Object selectedResult = getValue(KEY_SELECTED_RESULT);
            Address selectedAddr;
            ParsedAddress selectedPAddr;
            if(selectedResult instanceof Address) {
                selectedAddr = (Address)selectedResult;
                selectedPAddr = selectedAddr.getComponents();
            } else {
                selectedPAddr = null;
            }
            if(selectedResult instanceof ParsedAddress) {
                selectedPAddr = (ParsedAddress)selectedResult;
            }

            // The index in the candidate locations selects the matching entry of
            // KEY_CANDIDATE_PROMPTS; the third location, for example, picks element 2. An index of
            // -1 fails the range check and nothing is stored. A missing location list keeps index
            // 0, so the first prompt list is used.
            Vector addrList = getVector(KEY_CANDIDATE_LOCATIONS);
            int selectedIndex = 0;
            if(addrList != null) {
                selectedIndex = addrList.indexOf(selectedPAddr);
            }
            Vector addrResult = getVector(KEY_CANDIDATE_PROMPTS);
            if(addrResult != null && selectedIndex >= 0 && selectedIndex < addrResult.size()) {
                Vector selectedAddrList = (Vector)addrResult.elementAt(selectedIndex);
                putValue(KEY_AUDIO_PROMPTS, selectedAddrList);
            }
            break;

        case 4004005:
            DsrManager.getInstance().cancel();
            putValue(KEY_DSR_MODE, 8);

            String searchName = getString(KEY_SEARCH_TEXT);
            // Display text falls back to the search text and is written back, so the search-result
            // messages can use it later.
            String departState = getString(KEY_DISPLAY_TEXT);
            if(departState == null) {
                departState = getString(KEY_SEARCH_TEXT);
                putValue(KEY_DISPLAY_TEXT, departState);
            }
            Address searchAddress = (Address)getValue(KEY_SELECTED_ADDRESS);
            int sortBy = getInt(KEY_SORT_TYPE);
            int searchCategory;
            // -1 means no category is set, and category 5 is used then.
            if(-1 != getInt(KEY_SEARCH_CATEGORY)) {
                searchCategory = getInt(KEY_SEARCH_CATEGORY);
            } else {
                searchCategory = 5;
            }

            putValue(KEY_SEARCH_STATUS, 3);
            int tabIndex = -1;
            int searchMode = 2;
            RouteCursor routeCursor = null;

            // Generate around me search address
            if(getValue(KEY_ANCHOR_ADDRESS) instanceof Address) {
                // An Address anchor overrides any selected address. Otherwise, a missing address
                // is built from the current position.
                searchAddress = (Address)getValue(KEY_ANCHOR_ADDRESS);
            } else if(searchAddress == null) {
                ParsedAddress parsedAddress = null;
                // Lookup order: flags 1, then flags 2, then getLocation(1), then getLocation(2),
                // and last the default location. The position found becomes a ParsedAddress with
                // source type 6.
                GpsLocation loc = LocationService.getInstance().getLocationByFlags(1);
                if (loc == null) {
                    loc = LocationService.getInstance().getLocationByFlags(2);
                }
                if (loc == null) {
                    loc = LocationService.getInstance().getLocation(1);
                    if (loc == null) {
                        loc = LocationService.getInstance().getLocation(2);
                    }
                    if (loc != null) {
                        parsedAddress = new ParsedAddress();
                        parsedAddress.setSourceType((byte)6);
                        parsedAddress.setLatitude(loc.getLatitude());
                        parsedAddress.setLongitude(loc.getLongitude());
                    }
                } else {
                    parsedAddress = new ParsedAddress();
                    parsedAddress.setSourceType((byte)6);
                    parsedAddress.setLatitude(loc.getLatitude());
                    parsedAddress.setLongitude(loc.getLongitude());
                }
                if(parsedAddress == null) {
                    GpsLocation lastLoc = LocationService.getDefaultLocation();
                    parsedAddress = new ParsedAddress();
                    parsedAddress.setSourceType((byte)6);
                    parsedAddress.setLatitude(lastLoc.getLatitude());
                    parsedAddress.setLongitude(lastLoc.getLongitude());
                }

                if(parsedAddress != null) {
                    searchAddress = new Address();
                    searchAddress.setComponents(parsedAddress);
                } else {
                    searchAddress = null;
                }
            }

            // Generate on route search parameter
            if(searchCategory == 7) {
                // Category 7 needs a RouteCursor under KEY_ROUTE; without one, an error is shown
                // and break leaves the switch before any search.
                if(!(getValue(KEY_ROUTE) instanceof RouteCursor)) {
                    showError(ResourceManager.getInstance().getStringSource().getString(30074, "poi"));
                    break;
                }
                routeCursor = (RouteCursor)getValue(KEY_ROUTE);
                // An unset tab index (-1) becomes 0, and the search mode changes from 2 to 4 for
                // on-route searches.
                if(-1 != getInt(KEY_TAB_INDEX)) {
                    tabIndex = getInt(KEY_TAB_INDEX);
                } else {
                    tabIndex = 0;
                }
                searchMode = 4;
            }
            // The current time in milliseconds, turned into a string, is the id given to the new
            // result set.
            PoiResultSet poiResultSet = new PoiResultSet(System.currentTimeMillis()+"");
            poiResultSet.reset(0, searchCategory, searchMode, tabIndex, 3, sortBy,
                               0, 10, searchName, departState, searchAddress, null,
                               routeCursor);
            // Outcomes are delivered to onSearchResult, because this object is the search
            // listener.
            new PoiSearchController().search(poiResultSet, this, false);
            break;

        default:
            break;
        }
    }

    @Override
    protected final void onTransactionResult(ProxyRequest proxyrequest, String s) {}

    // Asks the user again; after too many counted retries gives up instead.
    private void handleRetry(boolean flag) {
        // Only counted retries advance the counter. The third counted call since the last reset
        // makes it 3, which resets it to 0 and posts 2004006 instead of asking again. Uncounted
        // retries never give up.
        if (flag) {
            retryCount++;
            if (retryCount > 2) {
                retryCount = 0;
                postModelEvent(2004006);
                return;
            }
        }
        // The ask-again flag is set before 2004005 is posted; onPlaybackFinished removes it.
        putBoolean(KEY_ASK_AGAIN, true);
        postModelEvent(2004005);
    }

    /**
     * With DSR mode 0, sets up an on-route search: category 7, tab 0 and the current fix as the
     * route. Returns "1" when the mode is 0 or a tab index is set, and "6" otherwise. The result
     * is also kept in dialogState.
     */
    private String chooseRecognitionMode() {
        int dsrMode = getInt(KEY_DSR_MODE);
        if (dsrMode == 0)
        {
            putValue(MvcConstants.KEY_SEARCH_CATEGORY, 7);
            putValue(MvcConstants.KEY_TAB_INDEX, 0);
            putValue(KEY_ROUTE,
              Navigation.getInstance().getCurrentFix());
        }
        dialogState = "6";
        if(dsrMode == 0 || -1 != getInt(KEY_TAB_INDEX)) {
            dialogState = "1";
        }
        return dialogState;
    }

    @Override
    public final void onRecognitionResult(int i, DsrSession result) {
        Address addressList[] = null;
        int resultCode = -1;
        String command = null;
        String keywords[] = null;
        Vector candidateLocations = null;
        Vector audioPrompts = null;
        if (result != null) {
            command = result.getCommand();
            resultCode = result.getResultCode();
            // With result code -1, the payload is read only when chooseRecognitionMode yields "1".
            // Each call here repeats that method's stores and updates dialogState.
            if (resultCode != -1 || chooseRecognitionMode() == "1" || chooseRecognitionMode() == "9") {
                keywords = result.getKeywords();
                addressList = result.getAddresses();
                audioPrompts = result.getAudioPrompts();
                // An empty vector replaces a missing prompt list, so later playback and size
                // checks get a list.
                if (audioPrompts == null) {
                    audioPrompts = new Vector();
                }
                if (result.getCandidatePrompts() != null) {
                    putValue(KEY_CANDIDATE_PROMPTS, result.getCandidatePrompts());
                }
            }
        }
        // Status 1 beeps unless the transaction is finished, and posts 2004004 only when the user
        // has not stopped recording.
        if (i == 1) {
            if (!finished) {
                TelephonyManager2.instance.beep(200);
                if (!recognitionStopped)
                {
                    postModelEvent(2004004);
                }
            }
        } else if (i == 3 && command != null) {
            Address selAddress = null;
            if(addressList != null) {
	            // More than one address, or an empty array, leads to candidate selection. The
	            // addresses and their components are stored in the same order, so indexes match in
	            // case 4004006. The method then returns before recognitionStopped is cleared.
	            if(addressList.length != 1) {
	                candidateLocations = new Vector();
	                Vector candidateAddresses = new Vector();
	                int j = 0;
	                do {
	                    if (j >= addressList.length) {
	                        break;
	                    }
	                    candidateAddresses.addElement(addressList[j]);
	                    candidateLocations.addElement(addressList[j].getComponents());
	                    j++;
	                } while (true);
	                putValue(KEY_CANDIDATE_LOCATIONS, candidateLocations);
	                putValue(KEY_CANDIDATE_ADDRESSES, candidateAddresses);
	                postModelEvent(2004012);
	                return;
	            }
	            // A single address becomes the selected address.
	            selAddress = addressList[0];
	            putValue(KEY_SELECTED_ADDRESS, selAddress);
            }
            putValue(KEY_AUDIO_PROMPTS, audioPrompts);
            // In DSR modes 0 and 13, any command other than search asks again without counting,
            // unless dialog state is "1".
            if((getInt(KEY_DSR_MODE) == 0 || getInt(KEY_DSR_MODE) == 13)
                && !command.equals("search") && !dialogState.equals("1")) {
                handleRetry(false);
            } else if(command == null || command.length() == 0) {
                if(dialogState.equals("1")) {
                    MediaAudioManager.getInstance().playAudioList(audioPrompts);
                    if(keywords != null && keywords[0] != null) {
                        putValue(KEY_SEARCH_TEXT, keywords[0]);
                    }
                    postModelEvent(2004003);
                } else if(dialogState.equals("9")) {
                    postModelEvent(2004011);
                } else {
                    handleRetry(false);
                }
            } else if(command.equals("search")) {
                // A search plays the prompts, stores the first keyword as search text and saves it
                // to the address book's search history.
                MediaAudioManager.getInstance().playAudioList(audioPrompts);
                if(keywords != null && keywords[0] != null) {
                    putValue(KEY_SEARCH_TEXT, keywords[0]);
                    MiscDao.getInstance().getAddressBook().addSearchHistory(keywords[0]);
                    MiscDao.getInstance().getAddressBook().save();
                }
                postModelEvent(2004003);
            } else if(command.equals("show")) {
                postModelEvent(2004001);
            } else if(command.equals("traffic")) {
                postModelEvent(2004001);
            } else if(command.equals("map")) {
                if(audioPrompts == null) {
                    audioPrompts = new Vector();
                }
                // Map results branch on result code. 103 is a map search, 105 the home address and
                // 108 the work address; a missing home or work address posts 2004007 or 2004014.
                if(resultCode == 103) {
                    // onSearchResult reads this flag to choose 2004015 over 2004009.
                    putBoolean(KEY_MAP_SEARCH, true);
                    if(keywords != null && keywords[0] != null) {
                        putValue(KEY_SEARCH_TEXT, keywords[0]);
                    }
                    postModelEvent(2004003);
                } else if(resultCode == 105) {
                    MiscDao.getInstance().loadAddresses();
                    ParsedAddress parsedAddress = AddressBook.getHomeAddress();
                    if(parsedAddress == null) {
                        postModelEvent(2004007);
                    } else {
                        selAddress = new Address((byte)13);
                        selAddress.setComponents(parsedAddress);
                        putValue(KEY_SELECTED_ADDRESS, selAddress);
                        postModelEvent(2004001);
                    }
                } else if(resultCode == 108) {
                    MiscDao.getInstance().loadAddresses();
                    ParsedAddress parsedAddress = AddressBook.getWorkAddress();
                    if(parsedAddress == null) {
                        postModelEvent(2004014);
                    } else {
                        selAddress = new Address((byte)13);
                        selAddress.setComponents(parsedAddress);
                        putValue(KEY_SELECTED_ADDRESS, selAddress);
                        postModelEvent(2004001);
                    }
                } else {
                    // For other codes, prompt 141 is added when the list is empty, then 121 is put
                    // in front, so 121 always plays first.
                    if(audioPrompts.size() == 0) {
                        audioPrompts.insertElementAt(AudioPrompts.createAudio(AudioPrompts.fromId(141)), 0);
                    }
                    audioPrompts.insertElementAt(AudioPrompts.createAudio(AudioPrompts.fromId(121)), 0);
                    postModelEvent(2004001);
                }
                // Stored address lookups do not play the prompts
                if(resultCode != 105 && resultCode != 108 && audioPrompts != null && audioPrompts.size() > 0) {
                    MediaAudioManager.getInstance().playAudioList(audioPrompts);
                }
            } else if(command.equals("drive")) {
                // Drive results use the same home and work lookups but post 2004002 on success. A
                // code of -1, or no selected address, posts 2004008.
                if(resultCode == 105) {
                    MiscDao.getInstance().loadAddresses();
                    ParsedAddress parsedAddress = AddressBook.getHomeAddress();
                    if(parsedAddress == null) {
                        postModelEvent(2004007);
                    } else {
                        selAddress = new Address((byte)13);
                        selAddress.setComponents(parsedAddress);
                        putValue(KEY_SELECTED_ADDRESS, selAddress);
                        postModelEvent(2004002);
                    }
                } else if(resultCode == 108) {
                    MiscDao.getInstance().loadAddresses();
                    ParsedAddress parsedAddress = AddressBook.getWorkAddress();
                    if(parsedAddress == null) {
                        postModelEvent(2004014);
                    } else {
                        selAddress = new Address((byte)13);
                        selAddress.setComponents(parsedAddress);
                        putValue(KEY_SELECTED_ADDRESS, selAddress);
                        postModelEvent(2004002);
                    }
                } else if(resultCode == -1) {
                    postModelEvent(2004008);
                } else {
                    if(getValue(KEY_SELECTED_ADDRESS) == null) {
                        postModelEvent(2004008);
                    } else {
                        postModelEvent(2004002);
                    }
                }
            } else if(command.equals("current location")) {
                postModelEvent(2004001);
            } else if(command.equals("resume")) {
                // Resume needs a destination in the route history: none posts 2004008, otherwise
                // 2004010.
                if(MiscDao.getInstance().getRouteHistory().getDestination() == null) {
                    postModelEvent(2004008);
                } else {
                    postModelEvent(2004010);
                }
            }
            // A command that matches no branch posts no event; the stopped flag is cleared after
            // any final result that reaches here.
            recognitionStopped = false;
        } else if(!finished) {
            if(result == null) {
                handleRetry(true);
            } else {
                handleRetry(false);
            }
            finished = true;
            recognitionStopped = false;
        }
    }

    @Override
    public final void onPlaybackFinished() {
        // Both flags are cleared before 2004013 is posted, so the next listen starts without
        // ask-again or stopped set.
        remove(KEY_ASK_AGAIN);
        remove(KEY_STOPPED);
        postModelEvent(2004013);
    }

    @Override
    public final void onSearchResult(int resultCode, int i, String info, PoiResultSet poiresultset) {
        String poiSuffix = "";
        switch (resultCode) {
        case 0: // '\0'
            // The result set is stored before the event is posted. The map-search flag set for
            // result code 103 picks 2004015 and turns on POI logging; otherwise 2004009 is posted.
            putValue(poiResultKey, poiresultset);
            if (getBooleanValue(KEY_MAP_SEARCH)) {
                PoiLogHelper.getInstance().setEnabled(true);
                postModelEvent(2004015);
            } else {
                postModelEvent(2004009);
            }
            break;
        case 1: // '\001'
            // Null or empty info falls back to string 30068. The display text, filled from the
            // search text when missing, is substituted into the message.
            if (info == null || info.length() == 0) {
                poiSuffix = ResourceManager.getInstance().getStringSource().getString(30068, "poi");
            } else {
                poiSuffix = info;
            }
            String searchName = getString(KEY_DISPLAY_TEXT);
            if (searchName == null) {
                searchName = getString(KEY_SEARCH_TEXT);
                putValue(KEY_DISPLAY_TEXT, searchName);
            }
            showError(ResourceManager.getInstance().getConverter().format(poiSuffix, new String[] {
                searchName
            }));
            break;
        case 2: // '\002'
            if (info == null || info.length() == 0) {
                // Code 2 shows the info, or common string 5020, without formatting.
                poiSuffix = ResourceManager.getInstance().getStringSource().getString(5020, "common");
            } else {
                poiSuffix = info;
            }
            showError(poiSuffix);
            break;
        case 3: // '\003'
            if (info == null || info.length() == 0) {
                // Code 3 builds the same formatted message as code 1.
                poiSuffix = ResourceManager.getInstance().getStringSource().getString(30068, "poi");
            } else {
                poiSuffix = info;
            }
            String departState = getString(KEY_DISPLAY_TEXT);
            if (departState == null) {
                departState = getString(KEY_SEARCH_TEXT);
                putValue(KEY_DISPLAY_TEXT, departState);
            }
            showError(ResourceManager.getInstance().getConverter().format(poiSuffix, new String[] {
                departState
            }));
            break;
        }
    }

    @Override
    protected final void onRelease() {
        // Releases audio and cancels any recognition still running when the transaction is
        // released.
        MediaAudioManager.getInstance().release();
        DsrManager.getInstance().cancel();
    }

    @Override
    protected final void onDeactivate() {
        // Marking finished keeps late recognition callbacks from beeping or retrying after
        // deactivation; the recorder is stopped as well.
        finished = true;
        MediaAudioManager.getInstance().getRecorder().stop();
    }

}
