/*
 * Drives the turn map: requests a route, walks its maneuvers through a RouteExtraEdgeFetcher, and
 * speaks the selected turn. Command 4035002 sends the request. The reply reaches
 * onTransactionResult, which calls startSession to build a fresh fetcher and post 2035002 or
 * 2035003 depending on whether its range is loaded. The step commands move the fetcher and play
 * audio. The layer commands reconcile the requested map layers with stored setting 1031. When
 * mvcId36 is true at session start, the model is registered as a TimedTask that is polled every
 * 3000 ms.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.ThreadPools;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.route.RouteController;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.ReadyCallback;
import com.fenvovel.data.serverproxy.impl.RouteProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.datatypes.audio.AudioPrompt;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.BaseMisLog;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.TurnArrowHelper;
import com.fenvovel.module.media.AudioPromptFactory;
import com.fenvovel.module.media.MediaAudioManager;
import com.fenvovel.module.media.TtsPromptBuilder;
import com.fenvovel.module.nav.SearchResultListHolder;
import com.fenvovel.module.upsell.UpsellStatus;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.nav.event.HeadingEvent;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.threadpool.TimedTask;
import com.fenvovel.ui.citizen.map.CitizenMapController;

public final class TurnMapModel extends TransactionHandler implements TurnMapIds, TimedTask
{
	/**
	 * Counts the execute ticks that cleared routes; startSession resets it, and it is compared
	 * with the segment count to unregister the task.
	 */
	private int stepCounter;
	private RouteProxy routeRequester = null;
	/**
	 * Holds the value given to setLastRun and returned by getLastRun; it is -1 until set.
	 */
	private long timestamp = -1;
	/**
	 * Null until startSession runs. Commands 4035003 to 4035005 and 4035010 dereference it, so
	 * they need a session first.
	 */
	private RouteExtraEdgeFetcher turnSession = null;
	
	protected TurnMapModel()
	{
		// The track proxy is built first because the route proxy takes it as its ready callback;
		// both report back to this handler.
		ReadyCallback callback = ServerProxyFactory.createTrackProxy(null,
				AppContext.getInstance().getConfig(), this);
		
		routeRequester = ServerProxyFactory.createRouteWithCallback(null,
				AppContext.getInstance().getConfig(), this, callback);
		
		routeRequester.setListener(SearchResultListHolder.getInstance());
	}
	
	/**
	 * Builds a three-entry location list at the stop's coordinates, stamped with the current time,
	 * zero altitude and speed, accuracy 5 and status 0. A null stop yields null.
	 */
	private static GpsLocation[] createStopLocations(ParsedAddress stop)
	{	
		GpsLocation[] ret = null;
		
		if(stop != null)
		{
			// Create stop locations, with 3 of same location 
			ret = new GpsLocation[3];
			
			for (int i = 0; i < 3; i++)
			{
				ret[i] = new GpsLocation("");
			}
			
			ret[0].setFixTime(System.currentTimeMillis()); 
			ret[0].setLatitude(stop.getLatitude());         
			ret[0].setLongitude(stop.getLongitude());               
			ret[0].setAltitude(0);        
			ret[0].setSpeed(0);      
			ret[0].setAccuracy(5.0f);    
			ret[0].setStatus(0);
			ret[0].setValid(true);
			
			// All three slots end up referencing one GpsLocation. The objects built for indexes 1
			// and 2 are discarded, and changing any slot changes all of them.
			ret[1] = ret[2] = ret[0];	
		}
		
		return ret;
	}
	
	private void startSession()
	{
		// A negative mvcId40 is clamped so the fetcher starts at index 0.
		int routeIndex = getInt(mvcId40);
        if(routeIndex < 0)
        {
        	routeIndex = 0;
        }
        
        boolean playTurn = getBooleanValue(mvcId36);
        
        stepCounter = 0;
		// Each call replaces the previous fetcher and discards its position.
		turnSession = new RouteExtraEdgeFetcher(routeIndex, routeRequester);
		
		if(playTurn)
		{
			TaskScheduler.getInstance().addTask(this);
		}
	
		// The same two events are posted by the step commands and by onTransactionResult.
		if(!turnSession.isRangeLoaded())
		{
			postModelEvent(2035003);
		}
		else
		{
			postModelEvent(2035002);
		}
	}
	
	/**
	 * Speaks one maneuver when audio setting 3 allows it. Bit 8 of the setting becomes the flag
	 * passed to the prompt builders, and the rest must be 2 or 3. So 10 and 11 play with the flag
	 * on, 3 plays with it off, and 1 or 4 play nothing.
	 */
	private static void playTurnAudio(int segmentIndex)
	{
		// Negative indexes, such as position 0 minus 1, play nothing.
		if(segmentIndex >= 0)
		{
			int prefCode = MiscDao.getInstance().getSettings().getInt(3);
			boolean enableTbtTbs = (prefCode & 8) == 8;
			prefCode &= ~8;
			
			if(prefCode == 3 || prefCode == 2)
			{
					Route route = RouteManager.getInstance().getCurrent();
					RouteSegment[] segs = route.getSegments();
					// An index past the last segment is clamped to the last segment.
					if(segmentIndex >= segs.length) 
					{
						segmentIndex = segs.length - 1;
					}
					RouteSegment segment = segs[segmentIndex];
					// Any audio already playing is stopped before the new prompt.
					MediaAudioManager.getInstance().getPlayer().stop();
					byte audType = 0;
					// audType is 1 for sign type 1 with neither icon. It is 2 for sign type 1 with
					// only a right icon, or for any other sign type. It stays 0 when sign type 1
					// has a left icon.
					if(segment.getSignType() == 1)
					{
						if(segment.getLeftIcon()== null)
						{
							if(segment.getRightIcon()== null)
								audType = 1;
							else
								audType = 2;
						}
					}
					else 
						audType = 2;
					HeadingEvent evt = new HeadingEvent(route.getMode(),
							      segmentIndex,segment.getLength(),audType,-1,
							      -1,true);
					AudioPrompt[] prompts = null;
					// With an active route, TtsPromptBuilder builds the prompts. Otherwise
					// AudioPromptFactory builds them and dropUnavailableAudio filters them against
					// the saved DAO.
					if(RouteController.getInstance().isRouteActive()) {
					    prompts = TtsPromptBuilder.getInstance().buildPrompts(evt, enableTbtTbs);
					}
					else
					{
					    prompts = AudioPromptFactory.getInstance().buildNavigationAudio(evt);
					    prompts = AudioPromptFactory.dropUnavailableAudio(prompts, enableTbtTbs, MiscDao.getInstance().getSavedDao());
					}
					MediaAudioManager.getInstance().getPlayer().play("TURN_MAP_AUDIO", prompts, null, -1, null);
			}
		}
	}
	
	private void playCurrentTurn()
	{
		// The fetcher's index minus one is spoken, so nothing plays at index 0.
		playTurnAudio(turnSession.getCurrentIndex() - 1);
	}
	
	final RouteExtraEdgeFetcher getFetcher()
	{
		return turnSession;
	}
	
	@Override
	protected final void handleCommand(int commandId)
	{
		switch(commandId)
		{
		case 4035001: 
			startSession();
			break;
			
		case 4035002:
			{
				// Both addresses are required; missing parsed components raise
				// IllegalArgumentException.
				ParsedAddress destStop = ((Address)getValue(mvcId25)).getComponents();
		  		if(destStop != null)
		  		{
		  			ParsedAddress originStop = ((Address)getValue(mvcId24)).getComponents();
		  			
		  			if(originStop != null)
		  			{
		  				int routeId = getInt(mvcId28);
		  				// With mvcId28 at -1, a point-to-point request is made. It uses the
		  				// vehicle from VEHICLE_ID, falling back to setting 0, and the preference
		  				// from setting 15.
		  				if(routeId == -1)
		  				{
		  					MiscSettings pref = MiscDao.getInstance().getSettings();
		  					
		  					int vehicle = getInt(VEHICLE_ID);
		  					if(vehicle == -1)
		  					{
		  						vehicle = MiscDao.getInstance().getSettings().getInt(0);
		  					}
		  					
		  					int routePrefer = pref.getInt(15);
		  					
		  					routeRequester.requestPointToPoint(originStop, destStop, vehicle, routePrefer);
		  				}
		  				else
		  				{
		  					// Create stop locations, with 3 of same location 
		  					GpsLocation[] midStops = createStopLocations(originStop);
		  					
		  					if(destStop != null && originStop != null)
		  					{
		  						// The request is keyed by routeId, with the origin as the three
		  						// mid stops; its reply arrives in onTransactionResult.
		  						routeRequester.requestRouteWithOptions(destStop, routeId, midStops, 
		  														   midStops.length, false, true, false);
		  					}
		  					else
		  					{
		  						throw new IllegalArgumentException(getClass().toString() + ": origin stop or dest stop is null !!");
		  					}
		  				}
		  			}
		  			else
		  			{
		  				throw new IllegalArgumentException(getClass().toString() + ": originStop == null!!!!");
		  			}
		  		}
		  		else
		  		{
		  			throw new IllegalArgumentException(getClass().toString() + ": destStop == null!!!!");
		  		}
			}
			break;
			
		case 4035003:
			// Stepping needs the loaded range; otherwise 2035003 is posted again and the position
			// stays put. Audio plays only when the move is reported as made.
			if(turnSession.isRangeLoaded())
			{
				if(turnSession.moveNext())
				{
					playCurrentTurn();
				}
			}
			else
			{
				postModelEvent(2035003);
			}	
			break;
			
		case 4035004:
			if(turnSession.isRangeLoaded())
			{
				if(turnSession.movePrevious())
				{
					playCurrentTurn();
				}
			}
			else
			{
				postModelEvent(2035003);
			}
			break;
			
		case 4035005:
			turnSession.prefetch(true);
			break;
			
        case 4035006:
        	RouteExtraEdgeFetcher.logExtraEdgeEvent();
            break;
			
		case 4035007:
			startSession();
			break;
			
		case 4035008:
			// Layer bits: 1 traffic, 2 satellite, 4 camera
			int layers = getInt(TURN_DISTANCE_ID);
			
			int currentLayerCode = ((MiscDao)MiscDao.getInstance()).getSettings().getInt(1031, 0);
			
			// A layer counts as unavailable when it is requested in layers but its bit is clear in
			// setting 1031. Layers being switched off never trigger these checks.
			boolean unavailableTraffic = ((currentLayerCode & 1) == 0 && (layers & 1) > 0);
			boolean unavailableSatellite = ((currentLayerCode & 2) == 0 && (layers & 2) > 0);
			boolean unavailableCamera = ((currentLayerCode & 4) == 0 && (layers & 4) > 0);

			// Layers are checked in the order traffic, camera, satellite. If a layer's upsell
			// status is 1, its name goes into mvcId60, 2001009 is posted and the switch is left.
			// Setting 1031 is then not updated and later layers are not checked; 4035009 completes
			// the change. Otherwise a log is emitted if its id is enabled in the filter.
			if(unavailableTraffic)
			{
				int status = UpsellStatus.parseStatus("FE_MAP_LAYER_TRAFFIC");
				if(status == 1)
				{
                    putValue(mvcId60, "FE_MAP_LAYER_TRAFFIC");
                    postModelEvent(2001009);
	                break;
				}
                MisLogManager mgr = MisLogManager.getInstance();
                if(mgr.getFilter().isEnabled(311))
                {
                    BaseMisLog misLog = mgr.getHelpers().createLog(311);
                    Log2.logWithArgs(0,this.getClass().getName(), "process_mis_log", new Object[]{misLog});
                }
			}
			
			
			if(unavailableCamera)
			{
				int status = UpsellStatus.parseStatus("FE_MAP_LAYER_CAMERA");
				if(status == 1)
				{
                    putValue(mvcId60, "FE_MAP_LAYER_CAMERA");
                    postModelEvent(2001009);
	                break;
				}
                MisLogManager mgr = MisLogManager.getInstance();
                if(mgr.getFilter().isEnabled(314))
                {
                    BaseMisLog misLog = mgr.getHelpers().createLog(314);
                    Log2.logWithArgs(0,this.getClass().getName(), "process_mis_log", new Object[]{misLog});
                }
			}
			
			// Example: stored 1 and requested 3, with satellite status 1, leaves setting 1031 at 1
			// and mvcId60 at FE_MAP_LAYER_SATELLITE.
			if(unavailableSatellite)
			{
				int status = UpsellStatus.parseStatus("FE_MAP_LAYER_SATELLITE");
				if(status == 1)
				{
                    putValue(mvcId60, "FE_MAP_LAYER_SATELLITE");
                    postModelEvent(2001009);
	                break;
				}
                MisLogManager mgr = MisLogManager.getInstance();
                if(mgr.getFilter().isEnabled(310))
                {
                    BaseMisLog misLog = mgr.getHelpers().createLog(310);
                    Log2.logWithArgs(0,this.getClass().getName(), "process_mis_log", new Object[]{misLog});
                }
			}
			
			((MiscDao)MiscDao.getInstance()).getSettings().putInt(1031, layers);
			break;
			
		case 4035009:
			// Completes a deferred change: the layer named in mvcId60 has its bit ORed in, its log
			// is emitted, and the result is saved to 1031. Layers 1 with FE_MAP_LAYER_CAMERA gives
			// 5; an unknown name saves layers unchanged.
			layers = getInt(TURN_DISTANCE_ID);
			String layerName = getString(mvcId60);
			
			if("FE_MAP_LAYER_TRAFFIC".equals(layerName))
			{
                MisLogManager mgr = MisLogManager.getInstance();
                if(mgr.getFilter().isEnabled(311))
                {
                    BaseMisLog misLog = mgr.getHelpers().createLog(311);
                    Log2.logWithArgs(0,this.getClass().getName(), "process_mis_log", new Object[]{misLog});
                }
                
				layers |= 1;
			}
			else if("FE_MAP_LAYER_SATELLITE".equals(layerName))
			{
                MisLogManager mgr = MisLogManager.getInstance();
                if(mgr.getFilter().isEnabled(310))
                {
                    BaseMisLog misLog = mgr.getHelpers().createLog(310);
                    Log2.logWithArgs(0,this.getClass().getName(), "process_mis_log", new Object[]{misLog});
                }
				layers |= 2;
			}
			else if("FE_MAP_LAYER_CAMERA".equals(layerName))
			{
                MisLogManager mgr = MisLogManager.getInstance();
                if(mgr.getFilter().isEnabled(314))
                {
                    BaseMisLog misLog = mgr.getHelpers().createLog(314);
                    Log2.logWithArgs(0,this.getClass().getName(), "process_mis_log", new Object[]{misLog});
                }
				layers |= 4;
			}
			
			((MiscDao)MiscDao.getInstance()).getSettings().putInt(1031, layers);
			break;
			
		case 4035010:
			int targetSegmentIndex = getInt(mvcId40);
			// Indexes 1 through getTotalCount pass the check, but the spoken maneuver is the
			// fetcher's position minus one, not this target.
			if(targetSegmentIndex > 0 && targetSegmentIndex <= turnSession.getTotalCount())
			{
				playCurrentTurn();
			}
			break;
		}
	}
	
	@Override
	public final void execute(long timer)
	{
		// Acts only when not all workers of pool 0 are idle and a route exists. Each acting tick
		// clears the proxy's routes and counts up. Once the count exceeds the segment count, the
		// task unregisters, so a 5-segment route gets 6 clears.
		if(!ThreadPools.getPool(0).allWorkersIdle())
		{
			Route current = RouteManager.getInstance().getCurrent();

			if(current != null)
			{
				if(stepCounter > current.getSegmentCount())
				{
					TaskScheduler.getInstance().removeTask(this);
				}
				else
				{
					routeRequester.clearRoutes();
					stepCounter ++;
				}
			}
		}
	}
	
	@Override
	protected final void onTransactionResult(ProxyRequest request, String resultData)
	{
		String locale = request.getLocale();
		
		// Replies to the three route request locales start a fresh session.
		if("Chunk_Selection_Route".equalsIgnoreCase(locale) ||
		   "Static_Route".equalsIgnoreCase(locale) ||
		   "Selection_Route".equalsIgnoreCase(locale))
		{
			startSession();
		}
		else if("Get_Extra_Edge".equalsIgnoreCase(locale))
		{
			// An extra-edge reply sets TURN_DIRECTION_ID. Unless currentState is 34003, it also
			// posts 2035002 and speaks the maneuver before the current position.
			putBoolean(TURN_DIRECTION_ID, true);
			if(currentState != 34003)
			{
				postModelEvent(2035002);
				playTurnAudio(turnSession.getCurrentIndex() - 1);
			}
		}
	}
	
	@Override
	protected final void onActivate(boolean firstTime)
	{
		putBoolean(TURN_DIRECTION_ID, true);
		
		// The shared map controller is paused here and resumed in onDeactivate. The rendering mode
		// change is posted to the controller rather than run directly.
		CitizenMapController.getInstance().pause();
		CitizenMapController.getInstance().showWeather();
		
        RenderingModeSetter action = new RenderingModeSetter(this);
		CitizenMapController.getInstance().post(action);
	}
	
	@Override
	public final void setLastRun(long timer)
	{
		timestamp = timer;
	}
	
	@Override
	public final long getLastRun()
	{
		return timestamp;
	}
	
	@Override
	protected final void onRelease()
	{
		// Unregisters the timed task and stops audio, so nothing plays after release.
		TaskScheduler.getInstance().removeTask(this);
		MediaAudioManager.getInstance().getPlayer().stop();
	}
	
	@Override
	protected final void onDeactivate()
	{
		TurnArrowHelper.resetArrowState();
		CitizenMapController.getInstance().resume();
	}
	
	@Override
	public final long getInterval()
	{
		return 3000;
	}
	
	@Override
	public final void networkError(ProxyRequest request, byte errorHandling)
	{
		String locale = request.getLocale();
		// Errors for the GetMissingAudio request are dropped; all others get the default handling.
		if(! "GetMissingAudio".equals(locale))
		{
			super.networkError(request, errorHandling);
		}
	}
	
	@Override
	public final void transactionError(ProxyRequest request)
	{
		String locale = request.getLocale();
		// Applies the same filter as networkError.
		if(! "GetMissingAudio".equals(locale))
		{
			super.transactionError(request);
		}
	}
}
