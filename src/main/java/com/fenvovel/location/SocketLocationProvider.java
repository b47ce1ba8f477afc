/*
 * Turns one comma-separated text record from a socket source into a GpsLocation marked valid and
 * mock. connect only stores host and port. Subclasses supply the record through fetchData, which
 * fits the polling loop of ThreadedLocationProvider.
 */
package com.fenvovel.location;

import com.fenvovel.logger.Log2;

public abstract class SocketLocationProvider extends ThreadedLocationProvider
{
  protected String host;
  protected int port;
  
  public SocketLocationProvider(String name)
  {
    super(name);
  }
  
  protected final GpsLocation fetchLocation(int timeout)throws LocationException
  {
    String result = fetchData(30000);
    if(result == null || result.length() == 0)
    {
      throw new LocationException("can't retrieve mviewer gps data.");
    }
    GpsLocation location = new GpsLocation(name);
    // fixTime*10,lat,lon,altitude,speed,status,satellites
    int index = result.indexOf(",");
    // A field is read only when a comma follows it, and a non-numeric field throws the unchecked
    // NumberFormatException. For example, "123450,3100,12100,5,0,1,7" gives fixTime 12345,
    // latitude 3100, longitude 12100, altitude 5, speed 0, status 1 and 7 satellites.
    if(index >= 0)
    {
      location.setFixTime(Long.parseLong(result.substring(0,index))/10);
      result = result.substring(index+1);
    }
    index = result.indexOf(",");
    if(index >= 0)
    {
      location.setLatitude(Integer.parseInt(result.substring(0,index)));
      result = result.substring(index+1);
    }
    index = result.indexOf(",");
    if(index >= 0)
    {
      location.setLongitude(Integer.parseInt(result.substring(0,index)));
      result = result.substring(index+1);
    }
    index = result.indexOf(",");
    if(index >= 0)
    {
      location.setAltitude(Integer.parseInt(result.substring(0,index)));
      result = result.substring(index+1);
    }
    index = result.indexOf(",");
    if(index >= 0)
    {
      location.setSpeed(Integer.parseInt(result.substring(0,index)));
      result = result.substring(index+1);
    }
    index = result.indexOf(",");
    // With fewer fields, whatever follows the last comma is read as status: "123450,3100" gives
    // fixTime 12345 and status 3100, and latitude stays 0.
    if(index >= 0)
    {
      location.setStatus(Integer.parseInt(result.substring(0,index)));
      // The byte cast wraps counts above 127; for example, 200 becomes -56.
      location.setSatellites((byte)Integer.parseInt(result.substring(index+1)));
    }
    else
    {
      location.setStatus(Integer.parseInt(result));
    }
    location.setValid(true);
    location.setMock(true);
    Log2.log(0,"marts_gps",location.getTimestamp()+","+location.getFixTime()
        +","+location.getLatitude()+","+location.getLongitude()+","
        +location.getAltitude()+","+location.getSpeed()+","+location.getStatus()+","+location.getSatellites());
    return location;
  }
  
  protected abstract String fetchData(int timeout) throws LocationException;

  public final void connect(String host, int port) 
  {
		this.host = host;
		this.port = port;
	}
}
