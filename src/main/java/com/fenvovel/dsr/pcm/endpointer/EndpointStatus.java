/*
 * Fixed set of endpointer status values held as shared instances; the private constructor blocks
 * new ones, so statuses compare by identity, and toString returns the label given at creation.
 */
package com.fenvovel.dsr.pcm.endpointer;

public final class EndpointStatus
{
    public static final EndpointStatus RESET = new EndpointStatus("RESET");
    public static final EndpointStatus PREUTT = new EndpointStatus("PREUTT");
    public static final EndpointStatus INUTT = new EndpointStatus("INUTT");
    public static final EndpointStatus  OUTUTT = new EndpointStatus("OUTUTT");
    public static final EndpointStatus END = new EndpointStatus("END");
    public static final EndpointStatus ERROR = new EndpointStatus("ERROR");

    private final String name;
    
    private EndpointStatus(String s) 
    {
        name = s;
    }

    @Override
    public final String toString( )
    {
        return name;
    }
}
