/*
 * Adds a current and previous state and an active flag to the value store; a new model starts
 * active with previousState 5.
 */
package com.fenvovel.mvc;

public abstract class ModelBase extends ValueStore
{

    public ModelBase()
    {
    	previousState = 5;
    	active = true;        
    }

    void deactivate()
    {
        active = false;
    }

    public int currentState;
    public int previousState;
    public boolean active;
}
