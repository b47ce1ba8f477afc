/*
 * Stand-in for the OMS location device: receives NMEA sentences (the stand-in sends none).
 */
package oms.location;

public interface IOMSNmeaListener {
    void updateNmea(String nmea);
}
