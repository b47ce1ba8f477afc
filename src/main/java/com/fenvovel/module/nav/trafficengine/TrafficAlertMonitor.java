/*
 * Runs a polling loop that keeps a list of traffic alerts placed on the active route and tells a
 * TrafficAlertListener when the vehicle nears them. Each pass of runLoop may request traffic data,
 * prunes the list, reports alerts within range through the shared alertInfo and alertEvent
 * objects, and marks alerts already behind the vehicle so their ids are ignored. Results arrive
 * through onResponse and transactionFinished. Both rebuild the list by keeping live alerts and
 * adding new incidents that matchAlongRoute can place on a route edge. listLock guards the list
 * and the ignored ids, and waitLock paces the loop and lets stop wake it.
 */
package com.fenvovel.module.nav.trafficengine;

import com.fenvovel.app.AppContext;
import com.fenvovel.data.datatypes.route.RouteController;
import com.fenvovel.data.dao.serverproxy.AbstractDataTask;
import com.fenvovel.data.localproxy.LocalProxyFactory;
import com.fenvovel.data.localproxy.LocalProxyTaskFactory;
import com.fenvovel.data.localproxy.ServerCallback;
import com.fenvovel.data.localproxy.impl.txnode.TrafficQuery;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.AudioSyncTask;
import com.fenvovel.data.serverproxy.impl.ReadyCallback;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.TrafficListener;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.route.RouteShape;
import com.fenvovel.datatypes.traffic.TrafficEvent;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.NavigationTripLog;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.module.nav.busmap.route.DirectionVector;
import com.fenvovel.sdk.browser.util.Logger;
import com.fenvovel.threadpool.TaskLoop;
import com.fenvovel.threadpool.TaskScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class TrafficAlertMonitor implements ServerCallback, ProxyListener, TaskLoop {
   /**
    * Zero means no request has been sent yet. While a route is active, only this zero case sends a
    * request.
    */
   private long lastRequestTime = 0L;
   private TrafficAlertListener listener;
   /**
    * Written under waitLock by stop, and checked by runLoop before each wait and each pass.
    */
   private boolean stopped;
   /**
    * Used only for the timed waits in runLoop; stop notifies it so a waiting loop wakes at once.
    */
   private Object waitLock = new Object();
   /**
    * Replaced at the start of every pass. updateAlerts and onResponse read the route id from it,
    * so they rely on runLoop having set it first.
    */
   private RouteTimeCalculator navState;
   private Object listLock = new Object();
   /**
    * Holds TrafficAlert elements. Rebuilds swap in a new Vector rather than editing this one, and
    * stop empties it.
    */
   private Vector alerts = new Vector();
   /**
    * Ids of alerts judged passed or off the route. Incidents with these ids are never added again
    * until stop clears the list.
    */
   private List ignoredIds = new ArrayList();
   private long refreshIntervalMs;
   /**
    * A single instance is reused for every onAlert call, so a listener that keeps it sees later
    * overwrites.
    */
   private TrafficAlertInfo alertInfo = new TrafficAlertInfo();
   private int[] settings;
   private TrafficController controller;
   /**
    * Reused for every onAlertEvent call; TrafficController.getCurrentAlert reads its alert field.
    */
   protected TrafficAlertEvent alertEvent = new TrafficAlertEvent();
   private long lastNotifyTime = 0L;

   /**
    * settings must hold at least five entries, because runLoop reads index 4.
    */
   TrafficAlertMonitor(TrafficAlertListener listener, TrafficController controller) {
      this.listener = listener;
      this.settings = controller.getSettings();
      // Seconds are turned into milliseconds; the default of 300 gives 300000.
      this.refreshIntervalMs = (long)(this.settings[0] * 1000);
      this.controller = controller;
   }

   /**
    * Returns the vector from point a to point b, with each point given as y then x; deltaOf(0, 0,
    * 3, 4) gives x 4 and y 3.
    */
   private static DirectionVector deltaOf(int ay, int ax, int by, int bx) {
      DirectionVector vector = new DirectionVector();
      vector.x = bx - ax;
      vector.y = by - ay;
      return vector;
   }

   /**
    * Rebuilds the alert list. It keeps each alert that is not yet accepted or off-route and
    * records its id. It then wraps each new incident that is neither kept nor ignored, and adds it
    * only if matchAlongRoute places it on the route. Incidents that cannot be placed are dropped,
    * not retried. With null incidents, as runLoop passes, the call only drops accepted and
    * off-route alerts.
    */
   private void updateAlerts(Vector incidents) {
      synchronized(this.listLock) {
      Vector newAlerts = new Vector();
      List excluded = new ArrayList();

      for(int i = 0; i < this.alerts.size(); ++i) {
         TrafficAlert alert = (TrafficAlert)this.alerts.elementAt(i);
         if (alert != null && alert.alert != null && !alert.accepted && !alert.offRoute) {
            newAlerts.addElement(alert);
            excluded.add(alert.alert.getId());
         }
      }

      // If no route is found, every freshly wrapped incident is rejected, because its indices
      // start at -1 and matchAlongRoute then returns false.
      Route route = RouteManager.getInstance().findRoute(this.navState.getRouteId());
      if (incidents != null) {
         for(int i = 0; i < incidents.size(); ++i) {
            TrafficEvent incident = (TrafficEvent)incidents.elementAt(i);
            // Incidents are checked only against kept alerts and ignored ids, not against each
            // other within this batch.
            if (incident != null && !excluded.contains(incident.getId()) && !this.ignoredIds.contains(incident.getId())) {
               TrafficAlert alert = new TrafficAlert(incident);
               boolean matches = this.matchAlongRoute(route, alert, incident);
               if (matches) {
                  alert.matched = matches;
                  newAlerts.addElement(alert);
               }
            }
         }
      }

      synchronized(this.listLock) {
         this.alerts = newAlerts;
      }
      }
   }

   /**
    * Places the incident on the route. First it finds the segment and edge whose shape id equals
    * the incident's edge id, and the first match wins. Then it finds the piece of that edge the
    * incident lies across, storing the piece start and the distance along it in alert. It returns
    * false when there is no route, no matching edge, a null shape, fewer than two points, or no
    * fitting piece.
    */
   private boolean matchAlongRoute(Route route, TrafficAlert alert, TrafficEvent incident) {
      // Indices already above zero skip the search. Alerts built by the TrafficAlert constructor
      // start at -1, so they search.
      boolean found = alert.segmentIndex > 0 && alert.edgeIndex > 0;
      if (!found) {
         if (route == null) {
            return false;
         } else {
            RouteSegment[] segments = route.getSegments();
            if (segments != null && segments.length != 0) {
               for(int i = 0; i < segments.length; ++i) {
                  for(int j = 0; j < segments[i].getSegmentCount(); ++j) {
                     RouteShape shape = segments[i].getShape(j);
                     if (shape != null && shape.getId() == incident.getEdgeId()) {
                        alert.edgeIndex = j;
                        alert.segmentIndex = i;
                        found = true;
                        break;
                     }
                  }

                  if (found) {
                     break;
                  }
               }
            } else {
               found = false;
            }
         }
      }

      if (!found) {
         return false;
      } else {
         RouteShape shape = route.getSegments()[alert.segmentIndex].getShape(alert.edgeIndex);
         if (shape == null) {
            return false;
         } else if (shape.getPointCount() < 2) {
            return false;
         } else {
            // The incident's lat and lon are compared directly with the shape's x and y values.
            int incidentX = incident.getLat();
            int incidentY = incident.getLon();
            int prevX = 0;
            int prevY = 0;

            // Find the piece of the edge the incident projects onto and keep its position along it.
            for(int i = 0; i < shape.getPointCount(); ++i) {
               int pointX = shape.getX(i);
               int pointY = shape.getY(i);
               if (i != 0) {
                  // segmentVector runs from the current point back to the previous one.
                  // incidentVector runs from the incident to the previous point, and pointVector
                  // from the incident to the current point.
                  DirectionVector segmentVector = deltaOf(pointY, pointX, prevY, prevX);
                  DirectionVector incidentVector = deltaOf(incidentY, incidentX, prevY, prevX);
                  DirectionVector pointVector = deltaOf(incidentY, incidentX, pointY, pointX);
                  double dot1 = DirectionVector.dotProduct(incidentVector, segmentVector);
                  DirectionVector reversed = new DirectionVector();
                  reversed.x = -segmentVector.x;
                  reversed.y = -segmentVector.y;
                  double dot2 = DirectionVector.dotProduct(pointVector, reversed);
                  // Both products are non-negative only when the incident projects between the two
                  // points, ends included. Example: previous (0,0), current (10,0) and incident
                  // (4,0) give dot1 40 and dot2 60, so the match holds. An incident at (12,0)
                  // gives dot2 -20 and fails.
                  if (dot1 >= 0.0 && dot2 >= 0.0) {
                     alert.pointIndex = i - 1;
                     // pointIndex names the piece's start point, and distanceAlong is the
                     // projection length from it, cut to an int. In the example that is 40 / 10 =
                     // 4.
                     alert.distanceAlong = (int)(dot1 / Math.sqrt(segmentVector.x * segmentVector.x + segmentVector.y * segmentVector.y));
                     return true;
                  }
               }

               prevX = pointX;
               prevY = pointY;
            }

            return false;
         }
      }
   }

   /**
    * Traffic types get a distance from the fix speed band. Speeds 0 to 50 give 300, 51 to 120 give
    * 400, and negative speeds or speeds above 120 give 550; a speed of 60 gives 400. Other types
    * use settings[3], 15000 by default.
    */
   private int speedThreshold(int alertType) {
      int threshold;
      if (TrafficAlertInfo.isTrafficType(alertType)) {
         // runLoop calls this only after checking that getFix is non-null.
         int speedInterval = this.navState.getFix().getSpeed();
         if (speedInterval >= 0 && speedInterval <= 50) {
            threshold = 300;
         } else if (speedInterval > 50 && speedInterval <= 70) {
            threshold = 400;
         } else if (speedInterval > 70 && speedInterval <= 120) {
            threshold = 400;
         } else {
            threshold = 550;
         }
      } else {
         threshold = this.settings[3];
      }

      return threshold;
   }

   @Override
   public final void runLoop(int id) {
      // Before the first pass, with no active route, the loop waits up to settings[1] seconds,
      // 30000 ms by default. A call to stop notifies waitLock and cuts the wait short.
      synchronized(this.waitLock) {
         if (!this.stopped) {
            try {
               if (!RouteController.getInstance().isRouteActive()) {
                  this.waitLock.wait((long)(this.settings[1] * 1000));
               }
            } catch (Throwable t) {
               Logger.error(this.getClass().getName(), "", t);
            }
         }
      }

      while(!this.stopped) {
         // A fresh state is taken on every pass, so distances and indices reflect the latest fix.
         this.navState = this.controller.currentState();

         try {
            if (this.navState != null) {
               long now = System.currentTimeMillis();
               // With an active route, one traffic request covers segments 0 to the segment count.
               // It is sent only while lastRequestTime is zero and the route is found.
               if (RouteController.getInstance().isRouteActive()) {
                  if (this.lastRequestTime == 0L) {
                     Route route = RouteManager.getInstance().findRoute(this.navState.getRouteId());
                     if (route != null && route.getSegments() != null) {
                        int routeId = this.navState.getRouteId();
                        int segmentCount = route.getSegments().length;
                        LocalProxyFactory.createTxNodeWithListener(LocalProxyTaskFactory.getInstance(), this)
                           .requestTraffic(routeId, 0, segmentCount);
                        this.lastRequestTime = now;
                     }
                  }
               } else if (this.lastRequestTime == 0L || now - this.lastRequestTime > this.refreshIntervalMs) {
                  // Without an active route, requests repeat once refreshIntervalMs has passed,
                  // every 300000 ms with the defaults. The first pass requests at once because
                  // lastRequestTime is zero.
                  this.lastRequestTime = now;
                  this.requestTrafficAlerts(this.navState.getRouteId(), this.navState.getSegmentIndex(), this.navState.getLinkIndex(), (String[])null);
               }
            }

            // Called with null, so this only drops alerts that were accepted or marked off-route.
            this.updateAlerts((Vector)null);
            if (this.navState != null && this.navState.currentLink() != null && this.navState.getFix() != null) {
               boolean notifyDue;
               // Due on the first pass, or when more than settings[4] seconds have passed. The
               // default of 0 makes it due whenever at least 1 ms has passed since the last
               // notification.
               if (this.lastNotifyTime != 0L && System.currentTimeMillis() - this.lastNotifyTime <= (long)(this.settings[4] * 1000)) {
                  notifyDue = false;
               } else {
                  notifyDue = true;
               }

               if (this.alerts.size() != 0 && notifyDue) {
                  synchronized(this.listLock) {
                     for(int i = 0; i < this.alerts.size(); ++i) {
                        TrafficAlert alert = (TrafficAlert)this.alerts.elementAt(i);
                        // The threshold depends on the alert's type and the current speed.
                        int threshold = this.speedThreshold(alert.alert.getType());
                        if (!alert.matched) {
                           // Unmatched alerts are measured by link, with the threshold passed in,
                           // and any positive distance is reported.
                           int distance = this.navState.distanceToLink(alert.alert.getEdgeId(), threshold);
                           if (distance > 0) {
                              // Traffic types fill nearestAlert and clear routeAlert, while other
                              // types fill offset, label and routeAlert and clear nearestAlert.
                              // Fields not set keep earlier values; for example, label stays from
                              // the last non-traffic alert.
                              if (TrafficAlertInfo.isTrafficAlert(alert.alert)) {
                                 this.alertInfo.distance = distance;
                                 this.alertInfo.nearestAlert = alert.alert;
                                 this.alertInfo.routeAlert = null;
                              } else {
                                 this.alertInfo.distance = distance;
                                 this.alertInfo.offset = alert.alert.getOffset();
                                 this.alertInfo.label = alert.alert.getCrossSt();
                                 this.alertInfo.routeAlert = alert.alert;
                                 this.alertInfo.nearestAlert = null;
                              }

                              if (this.listener != null) {
                                 this.listener.onAlert(this.alertInfo);
                              }
                           }
                        } else {
                           // Matched alerts are measured to their stored position and reported
                           // only when strictly between 0 and the threshold.
                           int distance = this.navState.distanceToPoint(alert.segmentIndex, alert.edgeIndex, alert.pointIndex, alert.distanceAlong);
                           if (distance > 0 && distance < threshold) {
                              if (TrafficAlertInfo.isTrafficAlert(alert.alert)) {
                                 this.alertInfo.distance = distance;
                                 this.alertInfo.nearestAlert = alert.alert;
                                 this.alertInfo.routeAlert = null;
                              } else {
                                 this.alertInfo.distance = distance;
                                 this.alertInfo.offset = alert.alert.getOffset();
                                 this.alertInfo.label = alert.alert.getCrossSt();
                                 this.alertInfo.routeAlert = alert.alert;
                                 this.alertInfo.nearestAlert = null;
                              }

                              if (this.listener != null) {
                                 this.listener.onAlert(this.alertInfo);
                              }
                           }
                        }
                     }
                  }

                  // Updated after every due pass over a non-empty list, even when no onAlert call
                  // was made.
                  this.lastNotifyTime = System.currentTimeMillis();
               }
            }

            // The event phase fires at most one onAlertEvent per pass and marks passed alerts.
            if (this.navState != null && this.navState.currentLink() != null && this.navState.getFix() != null) {
               synchronized(this.listLock) {
                  if (this.alerts != null && this.alerts.size() > 0) {
                     // Walks from the end, so alerts added most recently are checked first. The
                     // break after an event stops the walk, but only when a listener is set.
                     for(int i = this.alerts.size() - 1; i >= 0; --i) {
                        TrafficAlert alert = (TrafficAlert)this.alerts.elementAt(i);
                        boolean accepted = alert.accepted;
                        // Only traffic-type alerts not yet accepted take part; other alerts are
                        // never marked passed here.
                        if (!accepted && alert.alert != null && TrafficAlertInfo.isTrafficAlert(alert.alert)) {
                           int threshold = this.speedThreshold(alert.alert.getType());
                           if (!alert.matched) {
                              int distance = this.navState.distanceToLink(alert.alert.getEdgeId(), threshold);
                              if (distance <= 0) {
                                 // The alert is passed unless its edge still lies ahead on the current route.
                                 Route route = RouteManager.getInstance().getCurrent();
                                 // Scans every segment from the current one to the end of the
                                 // current route. One shape with the alert's edge id keeps the
                                 // alert alive.
                                 int segmentIndex = this.navState.getSegmentIndex();
                                 boolean passed = true;
                                 for(; segmentIndex < route.getSegmentCount(); ++segmentIndex) {
                                    RouteSegment segment = route.getSegment(segmentIndex);

                                    for(int j = 0; j < segment.getSegmentCount(); ++j) {
                                       RouteShape shape = segment.getShape(j);
                                       if (shape != null && shape.getId() == alert.alert.getEdgeId()) {
                                          passed = false;
                                          break;
                                       }
                                    }
                                 }

                                 alert.offRoute = passed;
                                 if (passed) {
                                    this.ignoredIds.add(alert.alert.getId());
                                 }
                                 // Skips the event for this alert, whether it was passed or still
                                 // lies ahead.
                                 continue;
                              }

                              this.alertEvent.kind = 0;
                              this.alertEvent.distance = distance;
                              this.alertEvent.alert = alert.alert;
                              if (this.listener != null) {
                                 // The listener's return value decides whether the alert is
                                 // dropped at the next rebuild.
                                 alert.accepted = this.listener.onAlertEvent(this.alertEvent);
                                 break;
                              }
                           } else {
                              int distance = this.navState.distanceToPoint(alert.segmentIndex, alert.edgeIndex, alert.pointIndex, alert.distanceAlong);
                              if (distance > 0 && distance < threshold) {
                                 this.alertEvent.kind = 0;
                                 this.alertEvent.distance = distance;
                                 this.alertEvent.alert = alert.alert;
                                 if (this.listener != null) {
                                    alert.accepted = this.listener.onAlertEvent(this.alertEvent);
                                    break;
                                 }
                              } else {
                                 // The alert is passed when its segment, edge, point and distance,
                                 // compared in that order, fall behind the state's segment, link,
                                 // point and offset. Alert segment 2 edge 3 against state segment
                                 // 2 link 5 is passed; the same edge with point 4 against point 4
                                 // and offset 120, and distanceAlong 80, is also passed.
                                 int segmentIndex = alert.segmentIndex;
                                 int currentSegment = this.navState.getSegmentIndex();
                                 boolean passed;
                                 if (segmentIndex < currentSegment
                                    || alert.segmentIndex == this.navState.getSegmentIndex() && alert.edgeIndex < this.navState.getLinkIndex()
                                    || alert.edgeIndex == this.navState.getLinkIndex()
                                       && alert.segmentIndex == this.navState.getSegmentIndex()
                                       && alert.pointIndex < this.navState.getPointIndex()
                                    || alert.edgeIndex == this.navState.getLinkIndex()
                                       && alert.segmentIndex == this.navState.getSegmentIndex()
                                       && alert.pointIndex == this.navState.getPointIndex()
                                       && alert.distanceAlong < this.navState.getOffset()) {
                                    passed = true;
                                 } else {
                                    passed = false;
                                 }

                                 // A passed alert's id is ignored from now on, so later responses
                                 // cannot bring it back.
                                 alert.offRoute = passed;
                                 if (alert.offRoute) {
                                    this.ignoredIds.add(alert.alert.getId());
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         } catch (Throwable t) {
            // Any failure is logged and the loop goes on to its next pass.
            Logger.error(this.getClass().getName(), "", t);
         } finally {
            // Waits one second between passes unless stopped; a call to stop ends the wait early.
            synchronized(this.waitLock) {
               if (!this.stopped) {
                  try {
                     this.waitLock.wait(1000L);
                  } catch (InterruptedException e) {
                     Logger.error(this.getClass().getName(), "", e);
                  }
               }
            }
         }
      }
   }

   /**
    * Sends an incidents-along-route request through a track proxy and an audio proxy that both
    * report to this object. It is called from runLoop and from TrafficController.refresh.
    */
   protected final void requestTrafficAlerts(int routeId, int segmentIndex, int linkIndex, String[] crumbIds) {
      ReadyCallback callback = ServerProxyFactory.createTrackProxy(null, AppContext.getInstance().getConfig(), this);
      AudioSyncTask taskQueue = new AudioSyncTask(TaskScheduler.getInstance(), callback);
      TrafficListener listener = ServerProxyFactory.createAudioProxy(null, AppContext.getInstance().getConfig(), this, true, true, taskQueue);
      // Three GpsLocation objects built from empty strings are passed along with the result of
      // getCachedLocations for that count.
      GpsLocation[] crumbs = new GpsLocation[3];

      for(int i = 0; i < crumbs.length; ++i) {
         crumbs[i] = new GpsLocation("");
      }

      listener.requestIncidentsAlong(
         routeId,
         segmentIndex,
         linkIndex,
         (String[])null,
         crumbs,
         LocationService.getInstance().getCachedLocations(crumbs, crumbs.length)
      );
   }

   /**
    * Rebuilds the list with the same keep, exclude and match rules as updateAlerts. Candidates
    * that already carry indices above zero reuse them in matchAlongRoute instead of searching.
    */
   @Override
   public final void onResponse(AbstractDataTask response, int requestId) {
      synchronized(this.listLock) {
      // Response elements are TrafficAlert objects, while updateAlerts wraps TrafficEvent
      // values. The same carry-over rules apply.
      Vector segments = ((TrafficQuery)response).getSegments();
      Vector newAlerts = new Vector();
      List excluded = new ArrayList();

      for(int i = 0; i < this.alerts.size(); ++i) {
         TrafficAlert alert = (TrafficAlert)this.alerts.elementAt(i);
         if (alert != null && alert.alert != null && !alert.accepted && !alert.offRoute) {
            newAlerts.addElement(alert);
            excluded.add(alert.alert.getId());
         }
      }

      Route route = RouteManager.getInstance().findRoute(this.navState.getRouteId());
      if (segments != null) {
         for(int i = 0; i < segments.size(); ++i) {
            TrafficAlert candidate = (TrafficAlert)segments.elementAt(i);
            // Each candidate needs a non-null wrapped event, because its id is read here.
            if (candidate != null && !excluded.contains(candidate.alert.getId()) && !this.ignoredIds.contains(candidate.alert.getId())) {
               boolean matches = this.matchAlongRoute(route, candidate, candidate.alert);
               if (matches) {
                  candidate.matched = matches;
                  newAlerts.addElement(candidate);
               }
            }
         }
      }

      synchronized(this.listLock) {
         this.alerts = newAlerts;
      }
      }
   }

   /**
    * Errors leave the alert list unchanged; the next pass carries on with what it has.
    */
   @Override
   public final void onError(AbstractDataTask response, int errorType) {
   }

   /**
    * Takes waitLock and then listLock; any other nesting of the two must keep this order. It
    * empties both lists, sets stopped and wakes a waiting loop.
    */
   @Override
   public final void stop() {
      synchronized(this.waitLock) {
         synchronized(this.listLock) {
            if (this.alerts != null) {
               this.alerts.removeAllElements();
            }

            if (this.ignoredIds != null) {
               this.ignoredIds.clear();
            }
         }

         this.stopped = true;
         this.waitLock.notify();
      }
   }

   /**
    * Reads the flag without taking waitLock.
    */
   @Override
   public final boolean isStopped() {
      return this.stopped;
   }

   @Override
   public final boolean isAllowNetworkRequest(ProxyRequest request) {
      return true;
   }

   @Override
   public final void networkError(ProxyRequest request, byte errorType) {
   }

   @Override
   public final void transactionError(ProxyRequest request) {
   }

   /**
    * Acts only on requests whose getLocale is Traffic_Alerts_Moving_Map and whose status is 0; the
    * locale parameter is not read.
    */
   @Override
   public final void transactionFinished(ProxyRequest request, String locale) {
      if ("Traffic_Alerts_Moving_Map".equals(request.getLocale())) {
         if (request.getStatus() == 0) {
            int count = ((TrafficListener)request).getIncidentCount();
            Vector incidents = ((TrafficListener)request).getIncidents();
            Route route = RouteManager.getInstance().getCurrent();
            if (route != null) {
               // The penalty range is the distance left. For example, a route length of 50000 with
               // 12000 travelled gives 38000.
               route.setPenalties(count, route.getLength() - this.controller.currentState().distanceFromRouteStart());
            }

            // The count is stored on the shared alertInfo before the list is rebuilt.
            this.alertInfo.alertCount = count;
            this.updateAlerts(incidents);
            if (incidents != null) {
               // Elements may be TrafficEvent or TrafficAlert; both are logged through their
               // incident.
               NavigationTripLog trip = (NavigationTripLog)MisLogManager.getInstance().getLastLog(731);
               // The trip log is updated only when it exists and incidents are present; a positive
               // count also marks a voice prompt and adds that count as delay.
               if (trip != null) {
                  if (count > 0) {
                     trip.markVoicePrompted(true);
                     trip.addDelayTime(count);
                  }

                  for(int i = 0; i < incidents.size(); ++i) {
                     Object item = incidents.elementAt(i);
                     TrafficEvent incident = null;
                     if (item instanceof TrafficEvent) {
                        incident = (TrafficEvent)item;
                     } else if (item instanceof TrafficAlert) {
                        TrafficAlert alert = (TrafficAlert)item;
                        if (alert != null && alert.alert != null) {
                           incident = alert.alert;
                        }
                     }

                     if (incident != null) {
                        // The key joins the integer coordinates, so lat 3112345 and lon 12145678
                        // give 3112345_12145678.
                        String key = incident.getLat() + "_" + incident.getLon();
                        // Type 7 is logged as a city name and type 8 as a province name, and every
                        // other type as a road name.
                        switch (incident.getType()) {
                           case 7:
                              trip.addCityName(key);
                              break;
                           case 8:
                              trip.addProvinceName(key);
                              break;
                           default:
                              trip.addRoadName(key);
                        }
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public final void updateTransactionStatus(ProxyRequest request, byte percent) {
   }
}
