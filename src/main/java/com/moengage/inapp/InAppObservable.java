/*
 * Marks itself changed before notifying, because notifyObservers does nothing unless the changed
 * flag is set.
 */
package com.moengage.inapp;

import java.util.Observable;

public class InAppObservable extends Observable {
    public void notifyUpdate() {
        setChanged();
        notifyObservers();
    }
}
