/*
 * Wraps one heading reading (speed, altitude, accuracy, mode, status and a validity flag) as a
 * type-1 navigation event. The raw heading stays private and can be read only as a quadrant code
 * from getDirection.
 */
package com.fenvovel.nav.event;

/**
 * Heading event.
 */
public final class HeadingEvent extends NavEvent {
 
    public byte mode;

    public int altitude;

    public int speed;

    public int accuracy;

    public int status;

    public boolean valid;
    
    private int heading;
    
    public HeadingEvent(int speed,
                        int altitude,
                        int accuracy,
                        byte mode,
                        int status,
                        int heading,
                        boolean valid) {
        super(1);
       
        this.speed = speed;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.mode = mode;
        this.status = status;
        this.heading = heading;
        this.valid = valid;
     }

    /**
     * @return direction
     */
    public final int getDirection() {

        // Heading ranges of 90 degrees centred on 0, 90, 180 and 270 map to 1, 2, 3 and 4. For
        // example, 100 falls in (45,135] and gives 2, and 45 falls in [0,45] and gives 1. Any
        // value below 0 or above 360 matches no branch and keeps -1.
        int direction = -1;
        if((heading > 45) && (heading <= 135))
        {
            direction = 2;
        }
        else if((heading > 135) && (heading <= 225))
        {
            direction = 3;
        }
        else if((heading > 225) && (heading <= 315))
        {
            direction = 4;
        }
        else if(((heading > 315) && (heading <= 360)) || ((heading >= 0) && (heading <= 45)))
        {
            direction = 1;
        }

        return direction;
    }
}
