/*
 * Empty class with no fields or methods; it carries only its type.
 */
package com.branolia.android.framework.eventbus.model;

public class Result {
}
