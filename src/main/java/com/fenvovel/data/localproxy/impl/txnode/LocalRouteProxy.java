/*
 * Builds routing requests from addresses and GPS fixes and turns the TxNode trees that come back
 * into Route objects plus parallel summary arrays. requestRoute and requestRouteByPoints put
 * serialized addresses and per-fix child nodes into a task dispatched under group 20 or 19.
 * handleRecord takes records for those two groups and calls parseRoutes, which sends each child by
 * its leading tag to parseSingleRoute or parseRoute, then decodes packed geometry, files collected
 * route items into RouteCache and computes shape bounds. handleRecord then refills the time,
 * length and name arrays that the getters return. The static route ids are shared by all instances
 * and drive the native route-change and cancel notifications.
 */
package com.fenvovel.data.localproxy.impl.txnode;

import com.fenvovel.datatypes.audio.AudioPrompts;
import com.fenvovel.app.android.jni.MicroEngineJNI;
import com.fenvovel.data.dao.serverproxy.AbstractDataTask;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.route.RouteCache;
import com.fenvovel.data.datatypes.route.RouteItem;
import com.fenvovel.data.datatypes.route.RouteItemList;
import com.fenvovel.data.localproxy.LocalProxyItem;
import com.fenvovel.data.localproxy.ServerCallback;
import com.fenvovel.data.localproxy.TaskFactory;
import com.fenvovel.data.localproxy.util.DefaultTxNodeFactory;
import com.fenvovel.data.localproxy.util.TxNode;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serverproxy.impl.PendingRequestQueue;
import com.fenvovel.data.serverproxy.impl.RouteProxy;
import com.fenvovel.datatypes.audio.AudioPrompt;
import com.fenvovel.datatypes.audio.AudioData;
import com.fenvovel.datatypes.nav.NavFactory;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteFactory;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.route.RouteShape;
import com.fenvovel.location.GpsLocation;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public final class LocalRouteProxy extends AbstractDataTask implements RouteProxy {

	/**
	 * Shared by every instance. routeId is set only by parseRoutes from a multi-route container
	 * (tags 15, 294, 296). lastRouteId is set after each non-empty parse and reset to -1 when
	 * nothing parsed, so the first parse after a reset sends no change notice.
	 */
	private static int lastRouteId = -1, routeId = -1;

	/**
	 * Lookup for toRoadType, indexed by the raw type. There are 18 entries: raw 10 gives 1, raw 5
	 * gives 50. Negative raw values give 14 and values of 18 or more give 2 without touching the
	 * table.
	 */
	private static byte[] roadTypeMap = { 14, 11, 17, 15, 16, 50, 51, 14, 14, 14, 1, 2, 3, 4, 5, 6, 7, 8 };

	/**
	 * Latest parse result, replaced as a whole by handleRecord. After parseRoutes, index 0 holds
	 * the route whose mode matched routeId.
	 */
	private Route[] routes;
	
	/** distances. */
	private int[] distances;
	
	/**
	 * One entry per route: estimateTime(false, 10) scaled by 1.4, truncated, then integer-divided
	 * by 1000.
	 */
	private int[] times;
	
	/**
	 * One entry per route holding Route.getLength(); getRouteLengths returns it.
	 */
	private int[] delays;
	
	/**
	 * One entry per route, built by onQueued from the two longest named stretches.
	 */
	private String[] names;
	
	public LocalRouteProxy(TaskFactory taskFactory, ServerCallback callback) {
		super(taskFactory, callback);
	}

	/**
	 * Decodes one packed shape starting at offset and returns how many bytes it used, so a caller
	 * can walk a buffer shape by shape. Each two-bit field of the descriptor byte holds a width
	 * minus one, from 1 to 4 bytes. From the top down, the fields size the weight, two values that
	 * are read and dropped, and the point count. Next come a scale byte, a kind byte, the count,
	 * and absolute lat and lng of four bytes each. Then come count delta pairs. output is scratch
	 * space reused by decodeVarPair.
	 */
	private static int decodeGeometry(RouteShape shape, byte[] values, int offset, int[] output) {
		int size = offset;
		byte desc = values[size++];
		// Top two bits plus one; for example, descriptor 0x40 gives a 2-byte weight.
		int s = ((desc >> 6) & 0x03) + 1;
		shape.setWeight(readVarNumber(values, size, s));
		size += s;
		s = ((desc >> 4) & 0x03) + 1;
		readVarNumber(values, size, s);
		size += s;
		s = ((desc >> 2) & 0x03) + 1;
		readVarNumber(values, size, s);
		size += s;
		// The signed byte is shifted into 0..255 and doubled: -128 gives 0, 0 gives 256 and 127
		// gives 510.
		shape.setScale((values[size++] + 128) << 1);
		shape.setKind(values[size++]);
		// fixed-point scaling of the scale value
		s = (shape.getScale() * 9119) >> 13;
		// Traced for scale 256: s = (256*9119)>>13 = 284, then (284*3600+25000)/50000 = 20, times
		// 5 gives an end bias of 100.
		shape.setEndBias(((s * 3600 + 25000) / 50000) * 5);
		s = (desc & 0x03) + 1;
		int count = readVarNumber(values, size, s);
		size += s;
		int lat, lng;
		s = 4;
		lat = readVarNumber(values, size, s);
		size += s;
		lng = readVarNumber(values, size, s);
		size += s;
		// every following point takes at least two bytes
		if (count < 0 || count > ((values.length - size) >> 1)) {
			throw new IllegalArgumentException("invalid point count " + count);
		}
		// Holds count+1 points as interleaved lat,lng, with the absolute start point first.
		int[] shapePoints = new int[(count + 1) << 1];
		shapePoints[0] = lat;
		shapePoints[1] = lng;
		// following points are stored as deltas to the previous one
		for (int j = 1, k = 2; j < count + 1; j++, k += 2) {
			// After each call, output[0] holds the bytes consumed and output[1] holds the signed
			// delta, which is added to the running coordinate.
			decodeVarPair(values, size, output);
			size += output[0];
			lat += output[1];
			decodeVarPair(values, size, output);
			size += output[0];
			lng += output[1];
			shapePoints[k] = lat;
			shapePoints[k + 1] = lng;
		}
		shape.setPoints(shapePoints);
		return size - offset;
	}

	/**
	 * Reads a signed integer that is 1 to 4 bytes wide. Widths 2 and 4 go through the shared
	 * codec. Width 3 is little-endian, and its top byte is left unmasked so it sign-extends: bytes
	 * 0x01, 0x00, 0xFF give 1 + (-1 << 16) = -65535. Any other width throws.
	 */
	private static int readVarNumber(byte[] bytes, int offset, int length) {
		int n = 0;

		if (length == 1) { // as signed byte
			n = bytes[offset];
		} else if (length == 2) {
			n = DefaultTxNodeFactory.getInstance().getCodec().readShort(bytes, offset);
		} else if (length == 3) {
			n = (bytes[offset] & 0xff) + ((bytes[offset + 1] & 0xff) << 8) + ((bytes[offset + 2]) << 16);
		} else if (length == 4) {
			n = DefaultTxNodeFactory.getInstance().getCodec().readInt(bytes, offset);
		} else {
			throw new RuntimeException("unsupported number " + length);
		}

		return n;
	}

	/**
	 * Returns null for a null node. A node tagged 1 goes to parseSingleRoute. A node tagged 2 with
	 * at least three values becomes a detailed route, and anything else also gives null. Shields
	 * and turn events are not stored on the segment. They are appended to segments as holders
	 * tagged with startIndex, the route index, and j, the segment index, for groupSegments to file
	 * later.
	 */
	private static Route parseRoute(TxNode node, Vector segments, int startIndex) {
		Route route = null;
		if (node == null) {
			route = null;
		} else if (1 == (int) node.getLong(0)) {
			route = parseSingleRoute(node);
		} else if (node.size() >= 3 && 2 == (int) node.getLong(0)) {
			route = RouteFactory.newRoute();
			route.setMode((int) node.getLong(1));
			route.setTimeStamp(node.getLong(2));
			route.setDistance(0);
			route.setCount(0);
			// getFlags is used as the child count here and throughout the parsing code.
			int count = node.getFlags();
			if (node.getType() > 0) {
				node.getString(0);
			}
			// A child not tagged 3 leaves a null slot, so the segment array keeps the child
			// positions.
			RouteSegment[] segs = new RouteSegment[count];
			for (int j = 0; j < count; j++) {
				TxNode record = node.getChild(j);
				RouteSegment segment = null;
				if (record != null && 3 == (int) record.getLong(0)) {
					segment = RouteFactory.newRouteSegment();
					segment.setLength((int) record.getLong(1));
					segment.setDirection((byte) record.getLong(2));
					segment.setType((byte) record.getLong(3));
					// The raw wire type is replaced by the table value from toRoadType.
					segment.setType(toRoadType(segment.getType()));
					int speed = (int) record.getLong(4);
					// A reported speed of zero is stored as 1.
					if (speed == 0) {
						speed = 1;
					}
					segment.setSpeed(speed);
					segment.setNameKey((int) record.getLong(5));
					segment.setRoadKey((int) record.getLong(6));
					segment.setPriority((byte) record.getLong(7));
					// The turn is an optional ninth value; older or shorter records leave the
					// segment default.
					if (record.size() > 8) {
						segment.setTurn((byte) record.getLong(8));
					}
					if (record.getType() > 0) {
						String name = record.getString(0);
						if (name != null) {
							name = name.trim();
						}
						segment.setName(name);
						if (record.getType() > 1) {
							segment.setDestination(record.getString(1));
						}
					}
					// Each child is dispatched on its first value: 290 shields, 291 turn events,
					// 292 lanes. Any other tag except 293 and 295 is read as icons when it has
					// more than two children. A child with no values counts as tag 0.
					int k = record.getFlags();
					for (int i = 0; i < k; i++) {
						TxNode child = record.getChild(i);
						int id = 0;
						if (child.size() > 0) {
							id = (int) child.getLong(0);
						}
						if (id == 290) {
							if (child.getFlags() > 0) {
								for (int x = 0; x < child.getFlags(); x++) {
									TxNode shieldNode = child.getChild(x);
									// Stops at the first shield node with fewer than two strings,
									// so shields after it in the same child are dropped.
									if (shieldNode.getType() < 2) {
										break;
									}
									LocalProxyItem shield = new LocalProxyItem((int) shieldNode.getLong(0),
											shieldNode.getString(0), shieldNode.getString(1));
									RouteSegmentHolder rsh = new RouteSegmentHolder();
									rsh.startIndex = startIndex;
									rsh.endIndex = j;
									rsh.segment = new RouteItem((byte) 14);
									rsh.segment.value = shield;
									segments.add(rsh);
								}
							}
						} else if (id == 291) {
							int ec = child.getFlags();
							// ep is one past the start point of the last tag -4 event. Tag -4
							// events at 10, 11 and 15 give: at 10 a tunnel marker plus the normal
							// item, with ep=11; at 11 only the marker, with ep=12; at 15 both
							// again, with ep=16.
							int ep = -1;
							for (int n = 0; n < ec; n++) {
								TxNode event = child.getChild(n);
								RouteItem ri = parseTurnEvent(event);
								if (ri != null) {
									// The event's second value is its start point, stored as the
									// item distance.
									int startPoint = (int) event.getLong(1);
									if (ri.type == -4) {
										RouteItem tunnel = parseTurnEvent(event);
										RouteSegmentHolder rsh = new RouteSegmentHolder();
										rsh.startIndex = startIndex;
										rsh.endIndex = j;
										tunnel.distance = startPoint;
										tunnel.startIndex = 300;
										tunnel.type = 501;
										tunnel.value = "ROAD_TYPE_TUNNEL";
										rsh.segment = tunnel;
										segments.add(rsh);
										if (ep != -1 && startPoint == ep) {
											++ep;
											continue;
										}
										ep = startPoint + 1;
									}
									RouteSegmentHolder rsh = new RouteSegmentHolder();
									rsh.startIndex = startIndex;
									rsh.endIndex = j;
									ri.distance = startPoint;
									ri.startIndex = 300;
									int prompt = -1;
									// Tags -7 to -4 choose the same leading prompt id; any other
									// tag leaves the item unchanged and it is added as parsed.
									switch ((byte) ri.type) {
										case -7:
											prompt = 983;
											break;
										case -6:
											prompt = 983;
											break;
										case -5:
											prompt = 983;
											break;
										case -4:
											prompt = 983;
											break;
										default:
											prompt = -1;
											break;
									}
									// The audio is a container with the leading prompt first. Then
									// comes either the event's own text, turned into prompt bytes,
									// or a fallback prompt id chosen per tag. Every prompt is put
									// in the local TTS category. The item type is then rewritten
									// to 10.
									if (prompt >= 0) {
										AudioPrompt ap = AudioPrompts.fromId(prompt);
										ap.setCategory("LOCAL_TTS_AUDIO_CATEGORY");
										AudioData apl = AudioPrompts.createAudio((AudioPrompt) null);
										apl.addChild(AudioPrompts.createAudio(ap));
										String data = ri.getStringValue();
										if (data != null && data.length() > 0) {
											ap = AudioPrompts.fromBytes(data.getBytes());
											ap.setCategory("LOCAL_TTS_AUDIO_CATEGORY");
											apl.addChild(AudioPrompts.createAudio(ap));
										} else {
											switch ((byte) ri.type) {
												case -7:
													prompt = 987;
													break;
												case -6:
													prompt = 986;
													break;
												case -5:
													prompt = 985;
													break;
												case -4:
													prompt = 984;
													break;
												default:
													prompt = -1;
													break;
											}
											ap = AudioPrompts.fromId(prompt);
											ap.setCategory("LOCAL_TTS_AUDIO_CATEGORY");
											apl.addChild(AudioPrompts.createAudio(ap));
										}
										ri.audioPrompt = apl;
										ri.type = 10;
									}
									rsh.segment = ri;
									segments.add(rsh);
								}
							}
						} else if (id == 292) {
							// Builds two parallel arrays with one slot per lane child: the first
							// value gives the lane flag and the second gives the angle.
							int k1 = child.getFlags();
							int[] lf = new int[k1];
							int[] la = new int[k1];
							for (int n = 0; n < k1; n++) {
								TxNode lane = child.getChild(n);
								lf[n] = (int) lane.getLong(0);
								la[n] = (int) lane.getLong(1);
							}
							segment.setLaneFlags(lf);
							segment.setLaneAngles(la);
						} else if (id != 295 && id != 293 && child.getFlags() > 2) {
							// The first three children are read in that order as the sign, left
							// and right icons.
							segment.setSignIcon(parseAudio(child.getChild(0)));
							segment.setLeftIcon(parseAudio(child.getChild(1)));
							segment.setRightIcon(parseAudio(child.getChild(2)));
						}
					}

					// The record's raw bytes are read as packed 4-byte ids, and leftover bytes are
					// ignored: 10 bytes give 2 ids.
					byte[] ids = record.toBytes();
					if (ids != null && ids.length > 0) {
						k = ids.length >> 2;
						int[] segIds = new int[k];
						for (int i = 0; i < k; i++) {
							segIds[i] = DefaultTxNodeFactory.getInstance().getCodec()
									.readInt(ids, (i << 2));
						}
						segment.setSegmentIds(segIds);
					}
				}

				segs[j] = segment;
			}

			route.setSegments(segs);
		}

		return route;
	}

	/**
	 * Builds a display name from the two longest runs of named road. Segments of type 11 are
	 * skipped and do not break a run. A run is keyed by name#firstIndex. A later segment with a
	 * non-empty name that is a prefix of the current run key adds its length to that run; any
	 * other name starts a new run. For example, A(100), A(50), B(30), A(20) gives A#0=150, B#2=30
	 * and A#3=20. Returns an empty string for a route with no segments.
	 */
	private static String onQueued(Route route) {
		String routeName = "";
		RouteSegment[] segments = route.getSegments();
		if (segments != null && segments.length != 0) {
			HashMap allRouteNames = new HashMap();
			String prevSegmentName = null;
			for (int i = 0; i < segments.length; ++i) {
				if (segments[i].getType() != 11) {
					String segName = segments[i].getName() == null ? "" : segments[i].getName();
					String segNameId = segName + "#" + i;
					if (prevSegmentName != null && (segName.length() > 0) && prevSegmentName.startsWith(segName)) {
						long allSegmentLengths = ((Long) allRouteNames.get(prevSegmentName)).longValue() + (long) segments[i].getTotalLength();
						allRouteNames.put(prevSegmentName, allSegmentLengths); 
					} else {
						allRouteNames.put(segNameId, (long) segments[i].getTotalLength());
						prevSegmentName = segNameId;
					}
				}
			}
			// Both slots are swapped whenever slot 1 starts later than slot 0. The joined result
			// therefore puts the earlier-starting run first, for example "A + B".
			String[] topNames = {"", ""};
			long[] longestNameLengths = {-1, -1};
			int[] firstIndex = {-1, -1};
			Iterator iter = allRouteNames.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry item = (Map.Entry)iter.next();
				Long segmentLength = (Long)item.getValue();
				String[] nameArray = ((String)item.getKey()).split("#");
				if (segmentLength > longestNameLengths[0]) {
					if (longestNameLengths[0] > longestNameLengths[1]) {
						topNames[1] = topNames[0];
						longestNameLengths[1] = longestNameLengths[0];
						firstIndex[1] = firstIndex[0];
					}
					longestNameLengths[0] = segmentLength;
					topNames[0] = nameArray[0];
					if (nameArray.length > 1) {
						try {
							firstIndex[0] = Integer.parseInt(nameArray[1]);
						} catch (NumberFormatException ex) {
							ex.printStackTrace();
						}
					}
					if (firstIndex[1] > firstIndex[0]) {
						String nameString = topNames[0];
						topNames[0] = topNames[1];
						topNames[1] = nameString;
						long nameLength = longestNameLengths[0];
						longestNameLengths[0] = longestNameLengths[1];
						longestNameLengths[1] = nameLength;
						int fIndex = firstIndex[0];
						firstIndex[0] = firstIndex[1];
						firstIndex[1] = fIndex;
					}
				} else if (segmentLength > longestNameLengths[1]) {
					longestNameLengths[1] = segmentLength;
					topNames[1] = nameArray[0];
					if (nameArray.length > 1) {
						try {
							firstIndex[1] = Integer.parseInt(nameArray[1]);
						} catch (NumberFormatException ex) {
							ex.printStackTrace();
						}
					}
					if (firstIndex[1] > firstIndex[0]) {
						String nameString = topNames[0];
						topNames[0] = topNames[1];
						topNames[1] = nameString;
						long nameLength = longestNameLengths[0];
						longestNameLengths[0] = longestNameLengths[1];
						longestNameLengths[1] = nameLength;
						int fIndex = firstIndex[0];
						firstIndex[0] = firstIndex[1];
						firstIndex[1] = fIndex;
					}
				}
			}
			routeName = topNames[1].length() > 0 ? topNames[1] + " + " + topNames[0] : topNames[0];
		}
		return routeName;
	}

	/**
	 * Appends seven values in a fixed order: fix time, latitude, longitude, altitude, speed, a
	 * provider code and the location status. The comparisons are made on the literals, so a null
	 * provider name falls to the last branch and gets code 1, the same as "tn_network".
	 */
	private static void writeLocation(TxNode node, GpsLocation location) {
		node.addValue(location.getFixTime());
		node.addValue(location.getLatitude());
		node.addValue(location.getLongitude());
		node.addValue(location.getAltitude());
		node.addValue(location.getSpeed());
		int status;
		String providerName = location.getProviderName();
		if ("gps-179".equalsIgnoreCase(providerName)) {
			status = 0;
		} else if ("along_route".equalsIgnoreCase(providerName)) {
			status = 2;
		} else if ("mviewer".equalsIgnoreCase(providerName)) {
			status = 2;
		} else if ("network".equalsIgnoreCase(providerName)) {
			status = 3;
		} else if ("tn_network".equalsIgnoreCase(providerName)) {
			status = 1;
		} else {
			status = 1;
		}
		node.addValue(status);
		node.addValue(location.getStatus());
	}

	/**
	 * Decodes only the first child's byte payload into shapes keyed by weight, so a later shape
	 * with the same weight replaces an earlier one. Every route then resolves against that table,
	 * one geometry Hashtable shared across all routes, and the speed model weights. A null node or
	 * one without children resolves nothing. Any Throwable is printed and swallowed, so routes may
	 * be left partly resolved.
	 */
	private static void attachGeometry(TxNode txn, Route[] routes) {
		try {
			Hashtable wr = null;
			if (txn != null && txn.getFlags() > 0) {
				wr = new Hashtable();
				TxNode record = txn.getChild(0);
				byte[] geometry = record.toBytes();
				if (geometry == null) {
					return;
				}
				int[] output = new int[2];
				RouteShape shape;
				int offset = 0;
				// Advancing relies on decodeGeometry returning its byte count; malformed data
				// throws and ends up in the catch below.
				while (offset < geometry.length) {
					shape = RouteFactory.newRouteShape();
					offset += decodeGeometry(shape, geometry, offset, output);
					shape.setKind(toRoadType(shape.getKind()));
					wr.put(shape.getWeight(), shape);
				}
			}

			if (wr != null) {
				Hashtable geometry = new Hashtable();
				int[] speedTable = NavFactory
						.getInstance().getSpeedModel().weights;
				for (int i = 0; i < routes.length; i++) {
					routes[i].resolve(wr, geometry, speedTable);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Files each holder under its route index and then its segment index, creating RouteItemList
	 * arrays and lists only on first use. Each route that got at least one item has its array
	 * stored in RouteCache under that route's mode. Holder indices must fit the route count and
	 * that route's segment count.
	 */
	private static void groupSegments(Vector segments, Route[] routes) {
		if (routes != null) {
			RouteItemList[][] segs = new RouteItemList[routes.length][];
			for (int i = 0; i < segments.size(); i++) {
				RouteSegmentHolder holder = (RouteSegmentHolder) segments
						.elementAt(i);
				RouteItemList[] list = segs[holder.startIndex];
				if (list == null) {
					list = new RouteItemList[routes[holder.startIndex]
							.getSegmentCount()];
					segs[holder.startIndex] = list;
				}

				if (list[holder.endIndex] == null) {
					list[holder.endIndex] = new RouteItemList();
				}
				list[holder.endIndex].items.add(holder.segment);
			}

			for (int i = 0; i < routes.length; i++) {
				if (segs[i] != null) {
					RouteCache.getInstance().putSegments(routes[i].getMode(),
							segs[i]);
				}
			}
		}
	}

	/**
	 * A clear low bit means one byte whose value is shifted right by one: 0x06 gives 3 and 0xFE
	 * gives -1. Low bits 01 mean two bytes and 11 mean three, and in both cases the value is
	 * shifted right by two: bytes 0x07 0x00 0x00 give 1. The shifts are arithmetic, so negative
	 * deltas keep their sign.
	 */
	private static void decodeVarPair(byte[] value, int offset, int[] output) {
		int length;
		int n;
		// the low bits of the first byte tell how many bytes the number uses
		if ((value[offset] & 1) == 0) {
			n = readVarNumber(value, offset, 1) >> 1;
			length = 1;
		} else {
			length = ((value[offset] & 3) == 1) ? 2 : 3;
			n = readVarNumber(value, offset, length) >> 2;
		}
		output[0] = length;
		output[1] = n;
	}

	/**
	 * Writes bounds as {minX, minY, maxX, maxY}. Each non-empty shape gets its own box through
	 * setBounds. Each segment gets the union of its shapes' boxes through setPoints. Empty or null
	 * shapes are skipped.
	 */
	private static void computeBounds(Route[] routes) {
		if (routes != null) {
			int Sx = 0, Sy = 0, Xx = 0, Xy = 0;
			int r_x_min = 0, r_y_min = 0, r_x_max = 0, r_y_max = 0;
			int is;
			int ix;
			int iy;
			int x;
			int y;
			int s_x_min;
			int s_y_min;
			int s_x_max;
			int s_y_max;
			for (int ir = 0; ir < routes.length; ir++) {
				Route r = routes[ir];
				for (is = 0; is < r.getSegmentCount(); is++) {
					RouteSegment s = r.getSegment(is);
					for (ix = 0; ix < s.getSegmentCount(); ix++) {
						RouteShape xs = s.getShape(ix);
						if (xs != null && xs.getPointCount() != 0) {
							// The first point seeds all four extremes so that negative coordinates
							// compare correctly.
							s_x_min = s_y_min = s_x_max = s_y_max = 0;
							for (iy = 0; iy < xs.getPointCount(); iy++) {
								x = xs.getX(iy);
								y = xs.getY(iy);
								if (iy == 0) {
									s_y_max = y;
									s_x_max = x;
									s_y_min = y;
									s_x_min = x;
								} else {
									if (x < s_x_min) {
										s_x_min = x;
									}
									if (x > s_x_max) {
										s_x_max = x;
									}
									if (y < s_y_min) {
										s_y_min = y;
									}
									if (y > s_y_max) {
										s_y_max = y;
									}
								}
							}
							xs.setBounds(new int[] {s_x_min, s_y_min,
									s_x_max, s_y_max });
							if (ix == 0) {
								r_y_max = s_y_max;
								r_x_max = s_x_max;
								r_y_min = s_y_min;
								r_x_min = s_x_min;
							} else {
								if (r_x_min > s_x_min) {
									r_x_min = s_x_min;
								}
								if (r_x_max < s_x_max) {
									r_x_max = s_x_max;
								}
								if (r_y_min > s_y_min) {
									r_y_min = s_y_min;
								}
								if (r_y_max < s_y_max) {
									r_y_max = s_y_max;
								}
							}
						}
					}
					int[] bounds = new int[] { r_x_min, r_y_min, r_x_max,
							r_y_max };
					s.setPoints(bounds);
					if (is == 0) {
						Xx = bounds[0];
						Sx = bounds[1];
						Xy = bounds[2];
						Sy = bounds[3];
					} else {
						if (bounds[0] < Xx) {
							Xx = bounds[0];
						}
						if (bounds[2] > Xy) {
							Xy = bounds[2];
						}
						if (bounds[1] < Sx) {
							Sx = bounds[1];
						}
						if (bounds[3] > Sy) {
							Sy = bounds[3];
						}
					}
				}
				int[] bounds = new int[] { Xx, Sx, Xy, Sy };
			}
		}
	}

	/**
	 * Walks the record's children by tag. Tags 1 and 2 build a one-route array. Tag 18 is a
	 * geometry node kept for later. Tags 15, 294 and 296 build one route per grandchild and take
	 * the selected mode from the second value. A later route child replaces the routes built by an
	 * earlier one. Geometry is attached before grouping and bounds, because the bounds read the
	 * resolved shapes.
	 */
	private static Route[] parseRoutes(TxNode record) {
		Vector shapeNodes = new Vector();
		Vector segments = new Vector();
		Route[] routes = null;
		int r = 0;
		Route temp;
		for (int i = 0; i < record.getFlags(); i++) {
			TxNode item = record.getChild(i);
			int k = (int) item.getLong(0);
			switch (k) {
			case 1:
				routes = new Route[] { parseSingleRoute(item) };
				r = 0;
				break;
			case 2:
				routes = new Route[] { parseRoute(item, segments, 0) };
				r = 0;
				break;
			case 18:
				shapeNodes.add(item);
				break;
			case 15:
			case 294:
			case 296:
				routeId = (int) item.getLong(1);
				routes = new Route[item.getFlags()];
				r = 0;
				for (int j = 0; j < item.getFlags(); j++) {
					routes[j] = parseRoute(item.getChild(j), segments, j);
					if (routes[j] != null && routes[j].getMode() == routeId) {
						r = j;
					}
				}
				break;
			default:
				break;
			}
		}
		// Without geometry children this call resolves nothing, and any exception is swallowed
		// there.
		if (shapeNodes.size() == 0) {
			attachGeometry((TxNode)null, routes);
		}
		for (int i = 0; i < shapeNodes.size(); i++) {
			attachGeometry((TxNode) shapeNodes.elementAt(i), routes);
		}
		groupSegments(segments, routes);
		computeBounds(routes);
		// The selected route is moved to index 0 after grouping; RouteCache entries are keyed by
		// mode, so they are not affected by the swap.
		if (r != 0) {
			temp = routes[0];
			routes[0] = routes[r];
			routes[r] = temp;
		}
		return routes;
	}

	/**
	 * Maps 2 to 2, 3 and 4 to 3, and 7 to 7; every other mode, including negatives, becomes 1.
	 */
	private static int mapRouteType(int mode) {
		int type = 1;
		switch (mode) {
		case 2:
			type = 2;
			break;
		case 3:
		case 4:
			type = 3;
			break;
		case 7:
			type = 7;
			break;
		default:
			break;
		}
		return type;
	}

	/**
	 * Builds a light route from a record tagged 1: each child gives only a length, from its second
	 * value, and packed 4-byte segment ids. Returns null for a null record or any other tag.
	 */
	private static Route parseSingleRoute(TxNode record) {
		if (record != null && 1 == (int) record.getLong(0)) {
			Route route = RouteFactory.newRoute();
			route.setMode((int) record.getLong(1));
			route.setTimeStamp(record.getLong(2));
			route.setDistance(0);
			route.setCount(0);
			int j = record.getFlags();
			RouteSegment[] segments = new RouteSegment[j];
			for (int i = 0; i < j; i++) {
				TxNode txNode = record.getChild(i);
				segments[i] = RouteFactory.newRouteSegment();
				segments[i].setLength((int) txNode.getLong(1));
				byte[] ids = txNode.toBytes();
				if (ids != null && ids.length > 0) {
					int idCount = ids.length >> 2;
					int[] id_s = new int[idCount];
					for (int k = 0; k < idCount; k++) {
						id_s[k] = DefaultTxNodeFactory.getInstance().getCodec()
								.readInt(ids, (k << 2));
					}
					segments[i].setSegmentIds(id_s);
				}
			}
			route.setSegments(segments);
			return route;
		}
		return null;
	}

	/**
	 * Examples: -3 gives 14, 5 gives 50 and 20 gives 2.
	 */
	private static byte toRoadType(int type) {
		return type < 0 ? (byte) 14 : ((type < roadTypeMap.length) ? roadTypeMap[type]
						: (byte) 2);
	}

	/**
	 * The first value, cut to a byte, selects the item kind. Tags -7 to -3 need a string and give
	 * a text item. Tags -2, -1, 0, 2 and 3 give a flag item. Tags 1, 4 and 5 need a second value
	 * and give an int item. Empty records, missing parts and unknown tags give null.
	 */
	private static RouteItem parseTurnEvent(TxNode record) {
		if (record.size() > 0) {
			byte id = (byte) (int) record.getLong(0);
			switch (id) {
				case -7:
				case -6:
				case -5:
				case -4:
				case -3:
					return record.getType() > 0 ? new RouteItem(id, record.getString(0)) : null;
				case -2:
				case -1:
				case 0:
				case 2:
				case 3:
					return new RouteItem(id, true);
				case 1:
				case 4:
				case 5:
					return record.size() > 1 ? new RouteItem(id, (int) record.getLong(1)) : null;
				default:
					break;
			}
		}
		return null;
	}

	/**
	 * Null in gives null out; the prompt id comes from the first value, and raw bytes are attached
	 * only when the node has them.
	 */
	private static AudioData parseAudio(TxNode node) {
		if (node == null) {
			return null;
		}
		AudioPrompt prompt = AudioPrompts.fromId((int) node.getLong(0));
		prompt.setCategory("LOCAL_TTS_AUDIO_CATEGORY");
		if (node.toBytes() != null) {
			prompt.setData(node.toBytes());
		}
		return AudioPrompts.createAudio(prompt);
	}

	@Override
	public int getStatus2() {
		return 0;
	}

	/**
	 * Empty body, like the other void overrides below: those calls have no effect here.
	 */
	@Override
	public void updateProgress(int routeIndex, int segmentIndex,
			int segmentProgress) {
	}

	@Override
	public void startRoute(int navState, int naviType,
			ParsedAddress destination, ParsedAddress origin, int routingMode) {
	}

	@Override
	public void startNavigation(int nav2, GpsLocation[] passiveLocations,
			int currentSegmentId, ParsedAddress destination, int ferryFlags,
			int naviType, int routingMode, int timeOffset, int naviState) {
	}

	@Override
	public void setRouteId(long routeId) {
	}

	@Override
	public void addWaypoint(ParsedAddress address, int index) {
	}

	/**
	 * Rejects a null destination or a non-positive currentSegmentId. currentSegmentId is the
	 * number of location fixes to write, so passiveLocations must hold at least that many. The
	 * first fix's speed goes into the request. The reply arrives in handleRecord under group 20.
	 */
	@Override
	public void requestRoute(ParsedAddress destination,
			int navState, int naviType, boolean ferryFlags,
			GpsLocation[] passiveLocations, int currentSegmentId,
			int timeOffset) {
		if (destination == null || currentSegmentId <= 0) {
			throw new IllegalArgumentException();
		}
		byte[] routeData = SerializerFactory.instance.getAddressSerializer()
				.serializeParsedAddress(destination);
		TxNode txNode = DefaultTxNodeFactory.getInstance().createEmpty();
		for (int i = 0; i < currentSegmentId; ++i) {
			TxNode child = DefaultTxNodeFactory.getInstance().createEmpty();
			writeLocation(child, passiveLocations[i]);
			txNode.add(child);
		}
		TxNode description = DefaultTxNodeFactory.getInstance().createEmpty();
		DynamicRouteNode node = new DynamicRouteNode(routeData,
				description.getPayload(), txNode.getPayload(),
				mapRouteType(navState), passiveLocations[0].getSpeed());
		dispatchGroup(20, node, false);
	}

	/**
	 * Unlike requestRoute, this writes every fix and accepts a null array, which gives an empty
	 * location node. The reply arrives under group 19.
	 */
	@Override
	public void requestRouteByPoints(ParsedAddress origin,
			int navState, int naviType,
			GpsLocation[] passiveLocations, int currentSegmentId,
			int timeOffset) {
		// build txn message
		TxNode txn = DefaultTxNodeFactory.getInstance().createEmpty();
		if (passiveLocations != null) {
			for (int i = 0; i < passiveLocations.length; i++) {
				TxNode child = DefaultTxNodeFactory.getInstance()
						.createEmpty();
				writeLocation(child, passiveLocations[i]);
				txn.add(child);
			}
		}
		byte[] originData = SerializerFactory.instance.getAddressSerializer()
				.serializeParsedAddress(origin);
		int requestFlag = 3;
		StaticRouteTask task = new StaticRouteTask(txn.getPayload(),
				originData, null, mapRouteType(navState), requestFlag);
		dispatchGroup(19, task, false);
	}

	@Override
	public void requestRouteWithOptions(ParsedAddress destination,
			int navState, GpsLocation[] passiveLocations,
			int currentSegmentId, boolean ferryFlags,
			boolean naviType, boolean timeOffset) {
	}

	@Override
	public void requestPointToPoint(ParsedAddress points,
			ParsedAddress origin, int naviType, int routingMode) {
	}

	@Override
	public void setListener(PendingRequestQueue r) {
	}

	@Override
	public void startNavigationWithRoute(RouteCursor routeCursor,
			GpsLocation[] currentLocation, int navState,
			int routeSeq, int routeLength) {
	}

	@Override
	public void startNavigationToAddress(RouteCursor routeCursor,
			GpsLocation[] currentLocation, int naviType,
			ParsedAddress origin, int navState, int routingMode) {
	}

	@Override
	public void startNavigationWithNames(RouteCursor routeCursor,
			String[] wayNames, GpsLocation[] wayLocations,
			int naviType, int d, int e) {
	}

	@Override
	public void requestRouteByNames(String[] waypointNames,
			long routeId) {
	}

	@Override
	public void requestRouteToAddress(String[] waypointNames,
			ParsedAddress originAddress, int d) {
	}

	/**
	 * Only groups 19 and 20 are handled. The record's second value selects the reply type and its
	 * third becomes the inherited state, which is also returned. Types 31–34, 204, 206 and 421
	 * replace routes when state is 64 or 68. Type 40 with state 64 copies new segments into the
	 * existing route of the same mode and drops routes with no match, so routes must already be
	 * set. The summary arrays are rebuilt even when no branch matched.
	 */
	@Override
	protected int handleRecord(TxNode record, int location) {
		switch (location) {
		case 19:
		case 20:
			int type = (int) record.getLong(1);
			state = (int) record.getLong(2);
			switch (type) {
				case 31:
				case 32:
				case 33:
				case 34:
				case 204:
				case 206:
				case 421:
					if (64 == state) {
						routes = parseRoutes(record);
					} else if (68 == state) {
						routes = parseRoutes(record);
					}
					break;

				case 40:
					if (64 == state) {
						Route[] updated = parseRoutes(record);
						for (int i=0; i < updated.length; i++) {
							Route r = updated[i];
							for (int j=0; j < this.routes.length; j++) {
								Route rr = this.routes[j];
								if (rr.getMode() == r.getMode()) {
									rr.setSegments(r.getSegments());
									break;
								}
							}
						}
					}
					break;
				default:
					break;
			}
			if (routes == null || routes.length <= 0) {
				lastRouteId = -1;
				MicroEngineJNI.notifyRouteCanceled();
			} else {
				distances = new int[routes.length];
				times = new int[routes.length];
				delays = new int[routes.length];
				names = new String[routes.length];

				for (int i = 0; i < routes.length; i++) {
					// The cast binds before the division: an estimate of 60000 gives (int)84000.0
					// / 1000 = 84.
					times[i] = (int) (routes[i].estimateTime(false, 10) * 1.4) / 1000;
					delays[i] = routes[i].getLength();
					names[i] = onQueued(routes[i]);
				}
				
				// A change is reported only when a previous id exists; routeId keeps its old value
				// when the reply had no multi-route container.
				if (lastRouteId != -1)
					MicroEngineJNI.notifyRouteChange(lastRouteId, routeId);
				
				lastRouteId = routeId;
			}
			break;
		default: 
			break;
		}
		return state;
	}

	@Override
	public Route getCurrentRoute() {
		return null;
	}

	@Override
	public void selectRoute(int routeIndex) {
	}

	@Override
	public void addDestination(ParsedAddress address, int destinationNo) {
	}

	/**
	 * Returns the live field, so the caller sees the array that the next handleRecord replaces.
	 */
	@Override
	public Route[] getRoutes() {
		return routes;
	}

	@Override
	public int[] getRouteIds() {
		return distances;
	}

	/**
	 * The array is filled from Route.getLength() in handleRecord.
	 */
	@Override
	public int[] getRouteLengths() {
		return delays;
	}

	@Override
	public int[] getRouteTimes() {
		return times;
	}

	/**
	 * Each name comes from onQueued: two names are joined with " + ", and one name is returned on
	 * its own.
	 */
	@Override
	public String[] getRouteNames() {
		return names;
	}

	@Override
	public long[] getRouteStarts() {
		return null;
	}

	@Override
	public long[] getRouteEnds() {
		return null;
	}

	@Override
	public double[] getRouteDistances() {
		return null;
	}

	@Override
	public void clearRoutes() {
	}

	@Override
	public Vector getRouteList() {
		return null;
	}

}
