package com.fenvovel.nav.event;

/**
 * Code event.
 */
public final class CodeEvent extends NavEvent  {
    
    /**
     * A integer value 
     */
    public int value;

    /**
     * @param i value of this event
     **/
	public CodeEvent(int i) {
	    // Type code 3 marks code events; value stays publicly writable.
	    super(3);
	    value = i;
	}
}
