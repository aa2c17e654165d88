/*
 * Creates IdentityAuthBuilder instances. create satisfies ResultBuilderFactory, and createBuilder
 * returns the concrete builder without a cast.
 */
package com.branolia.android.ui.base.operatorresult;

public class IdentityAuthFactory implements ResultBuilderFactory {
    @Override
    public ResultBuilder create(boolean succeed) {
        return createBuilder(succeed);
    }

    public IdentityAuthBuilder createBuilder(boolean succeed) {
        return new IdentityAuthBuilder(succeed);
    }
}
