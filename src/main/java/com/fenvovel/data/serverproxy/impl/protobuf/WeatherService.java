/*
 * Requests weather for a latitude/longitude pair and keeps the icon id, map text and detail text
 * from the reply. setRange turns the coordinates into a LAT_LON property and sends a GetResource
 * request for the WEATHER resource. parseResponse reads the reply's properties into fields that
 * the NavigationStatusProxy getters expose. clear marks the service loaded and cancels pending
 * requests, after which parseResponse ignores replies. loaded is read and written only under this
 * object's lock.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.NavigationStatusProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;
import com.fenvovel.j2me.framework.protocol.KeyValuePairBuilder;
import com.fenvovel.j2me.framework.protocol.ResourceInfo;
import com.fenvovel.j2me.framework.protocol.ResourceInfoBuilder;
import com.fenvovel.j2me.framework.protocol.ResourceResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

public final class WeatherService extends ProtobufServerProxy implements
        NavigationStatusProxy {

    /**
     * Set by clear. Once it is true, parseResponse returns 0 without touching the fields.
     */
    private boolean loaded;
    private String  weatherType;
    private String  iconId;
    private String  mapText;
    private String  detailText;

    public WeatherService(Url url, RetryConfig config, ProxyListener listener) {
        super(url, config, listener);
    }

    @Override
    protected final int parseResponse(TypedBuffer serverData)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        if ("GetResource".equals(serverData.objectType)) {
            synchronized (this) {
                // The lock covers only this check; parsing runs outside it.
                if (loaded) {
                    return 0;
                }
            }
            ResourceResponse resp =
                    ResourceResponse.parseFrom(serverData.bufferData);
            // Only a successful reply whose resource type is WEATHER, matched in any letter case,
            // is read. Any other reply returns 2.
            if (resp.getStatus() == 0
                    && "WEATHER".equalsIgnoreCase(resp.getResourceType())) {
                Vector properties = resp.getResourceProperties();
                // The three texts are reset first so values from an earlier reply cannot survive
                // into this one.
                iconId = null;
                mapText = null;
                detailText = null;
                for (int i = 0; i < properties.size(); i++) {
                	KeyValuePair pair = (KeyValuePair) properties.get(i);
                    String key = pair.getKey();
                    // Keys are matched case-insensitively. Unknown keys are ignored, and a
                    // repeated key keeps its last value.
                    if ("iconID".equalsIgnoreCase(key)) {
                        iconId = pair.getValue();
                    } else if ("mapText".equalsIgnoreCase(key)) {
                        mapText = pair.getValue();
                    } else if ("detailText".equalsIgnoreCase(key)) {
                        detailText = pair.getValue();
                    }
                }
                // The result is 0 only when all three texts are present and non-blank. A missing
                // or blank one gives 2, while the fields keep whatever was read.
                if (iconId == null
                        || iconId.trim().length() == 0
                        || mapText == null
                        || mapText.trim().length() == 0
                        || detailText == null
                        || detailText.trim().length() == 0) {
                    return 2;
                } else {
                    return 0;
                }
            }
        }
        return 2;
    }

    
    private void requestResource(String resourceType, String resourceSubType, StringMap propValues) {
        // The requested type is remembered for getName2 before anything is sent.
        weatherType = resourceType;
        ResourceInfoBuilder resourceInfo = ResourceInfo.newBuilder();
        
        resourceInfo.setResourceType(resourceType);
        resourceInfo.resourceSubType = resourceSubType;
        resourceInfo.hasResourceSubType = true;
        resourceInfo.resourceVersion = "";
        resourceInfo.hasResourceVersion = true;
        
        // Each map entry becomes one KeyValuePair in resourceProperties; a null map sends no
        // properties.
        if (propValues != null) {
            Vector resourceProps = new Vector();
            Enumeration keysOfValue = propValues.map.keys();
            while (keysOfValue.hasMoreElements()) {
                String key = (String) keysOfValue.nextElement();
                String value = propValues.get(key);
                KeyValuePairBuilder britem = KeyValuePair.newBuilder();
                britem.setKey(key);
                britem.setValue(value);
                resourceProps.add(britem.build());
            }
            
            if (!resourceInfo.hasResourceProperties) {
                resourceInfo.hasResourceProperties = true;
            }
            
            resourceInfo.resourceProperties = resourceProps;
        }    

        Vector requestBuffers = new Vector();
        TypedBuffer tBuffer = new TypedBuffer();
        
    
        try {
            tBuffer.objectType = "GetResource";
            tBuffer.bufferData = resourceInfo.build().toByteArray();
        } catch (IOException e) {

            e.printStackTrace();
        }
       
        requestBuffers.add(tBuffer);
        
        try {
            // A send failure is printed and reported as network error 12 to a registered listener.
            sendRequest(requestBuffers, "GetResource");
        } catch (IOException e) {

            e.printStackTrace();
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }

    }

    /**
     * The getters map the reply onto the interface's names: name is the requested resource type,
     * address the icon id, phone the map text and url the detail text.
     */
    @Override
    public final String getName2() {
        return weatherType;
    }

    @Override
    public final String getAddress() {
        return iconId;
    }

    @Override
    public final String getPhone() {
        return mapText;
    }

    @Override
    public final String getUrl() {
        return detailText;
    }

    @Override
    public final void setRange(long lat, long lon) {
        StringMap properties = new StringMap();
        // Coordinates are joined with a comma, so lat 37 and lon -122 give "37,-122".
        String value = lat + "," + lon;
        properties.put("LAT_LON", value);
        requestResource("WEATHER", "LAT_LON", properties);
    }

    @Override
    public final synchronized void clear() {
        // loaded is set under the same lock that parseResponse and isValid use, before pending
        // requests are cancelled.
        loaded = true;
        cancelPending();
    }

    @Override
    public final synchronized boolean isValid() {
        return loaded;
    }
}
