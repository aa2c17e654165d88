/*
 * Holds one package-private bank code string, with no accessors and no behavior.
 */
package com.branolia.android.model.entity;

public class ItemPaymentMethod {
    String bankCode;
}
