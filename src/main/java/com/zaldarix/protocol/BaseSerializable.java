/*
 * Serializable base; ChatMessage and ResultWrapper each redeclare serialVersionUID.
 */
package com.zaldarix.protocol;

import java.io.Serializable;

public class BaseSerializable implements Serializable {

    private static final long serialVersionUID = 1L;

}
