/*
 * Serializable base class with no state, extended by several style models in this package.
 */
package com.cyvelix.style;

import java.io.Serializable;

public class BaseModel implements Serializable {

    private static final long SERIAL_VERSION = 1l;

}
