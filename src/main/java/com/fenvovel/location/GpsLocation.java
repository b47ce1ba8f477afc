/*
 * Holds one position fix: provider name, fix and creation times, integer latitude, longitude,
 * altitude and speed, accuracy, status, satellite count, and valid and mock flags. Providers fill
 * it through the setters or by writing the public fields directly, since the setters do no
 * checking. Listeners read it back through the getters. copyFrom turns one instance into a full
 * copy of another, and toString gives a comma-separated line.
 */
package com.fenvovel.location;

public class GpsLocation
{
  /**
   * Set only by the constructor and copyFrom, because there is no setter for it.
   */
  private String providerName;
  public long fixTime;
  public int satellites;
  /**
   * Starts false; providers call setValid(true) once they have filled in a fix.
   */
  public boolean valid;
  public long timestamp;
  public float accuracy;
  public int status;
  public int speed;
  public int latitude;
  public int longitude;
  public int altitude;
  
  /**
   * SocketLocationProvider sets this true for every fix it parses.
   */
  public boolean mock = false;
  
  public GpsLocation(String providerName)
  {
    this.providerName = providerName;
    // Defaults to the creation time in milliseconds, so a fix that is never given a timestamp
    // still carries one.
    this.timestamp = System.currentTimeMillis();
  }
  
  public final void setAccuracy(float accuracy)
  {
    this.accuracy = accuracy;
  }
  
  public final void setAltitude(int altitude)
  {
    this.altitude = altitude;
  }
  
  public final void setFixTime(long fixTime)
  {
    this.fixTime = fixTime;
  }
  
  public final void copyFrom(GpsLocation info)
  {
    // A null source leaves every field unchanged instead of throwing.
    if(info != null)
    {
      this.providerName = info.providerName;
      this.status = info.status;
      this.accuracy = info.accuracy;
      this.speed = info.speed;
      this.latitude = info.latitude;
      this.longitude = info.longitude;
      this.satellites = info.satellites;
      this.altitude = info.altitude;
      this.fixTime = info.fixTime;
      this.valid = info.valid;
      this.timestamp = info.timestamp;
      this.mock = info.mock;
    }
  }
  
  public final void setValid(boolean valid)
  {
    this.valid = valid;
  }
  
  public final String getProviderName()
  {
    return providerName;
  }
  
  public final void setSatellites(int satellites)
  {
    this.satellites = satellites;
  }
  
  public final void setMock(boolean mock)
  {
    this.mock = mock;
  }
  
  public final void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }
  
  public final long getFixTime()
  {
    return fixTime;
  }
  
  public final void setSpeed(int speed)
  {
    this.speed = speed;
  }
  
  public final int getAltitude()
  {
    return altitude;
  }
  
  public final void setLatitude(int latitude)
  {
    this.latitude = latitude;
  }
  
  public final float getAccuracy()
  {
    return accuracy;
  }
  
  public final void setLongitude(int longitude)
  {
    this.longitude = longitude;
  }
  
  public final int getSatellites()
  {
    return satellites;
  }
  
  public final void setStatus(int status)
  {
    this.status = status;
  }
  
  public final boolean isValid()
  {
    return valid;
  }
  
  public final int getSpeed()
  {
    return speed;
  }
  
  public final int getLatitude()
  {
    return latitude;
  }
  
  public final int getLongitude()
  {
    return longitude;
  }
  
  public final int getStatus()
  {
    return status;
  }
  
  public final boolean isMocked()
  {
    return mock;
  }
  
  public final long getTimestamp()
  {
    return timestamp;
  }
  
  public String toString()
  {
    // Provider name, accuracy and mock are left out, so two instances with the same text can still
    // differ.
    return fixTime+","+timestamp+","+latitude+","+longitude+","+altitude+","
        +speed+","+status+","+valid+","+satellites;
  }
}
