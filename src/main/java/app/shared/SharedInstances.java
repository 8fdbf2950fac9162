/*
 * Holds one process-wide SharedObject, built with argument 25.
 */
package app.shared;

import common.SharedObject;

public abstract class SharedInstances {

    public static final SharedObject sharedInstance = new SharedObject(25);
}
