/*
 * Empty class with no fields or methods; only its type is meaningful.
 */
package com.branolia.android.framework.eventbus.model;

public class Status {
}
