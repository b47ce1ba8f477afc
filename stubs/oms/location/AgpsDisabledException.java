/*
 * Stand-in for the OMS location device: thrown when the phone's assisted GPS is switched off.
 */
package oms.location;

public class AgpsDisabledException extends Exception {
    public AgpsDisabledException(String message) {
        super(message);
    }
}
