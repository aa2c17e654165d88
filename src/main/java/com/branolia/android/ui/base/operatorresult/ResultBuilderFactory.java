/*
 * Common factory type that lets a caller pick a result flow by factory and get its builder from a
 * succeed flag.
 */
package com.branolia.android.ui.base.operatorresult;

public interface ResultBuilderFactory {
    ResultBuilder create(boolean succeed);
}
