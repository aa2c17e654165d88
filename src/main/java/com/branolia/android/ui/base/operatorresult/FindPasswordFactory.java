/*
 * Creates FindPasswordBuilder instances. create returns the base type for ResultBuilderFactory
 * callers, while createBuilder keeps the concrete type.
 */
package com.branolia.android.ui.base.operatorresult;

public class FindPasswordFactory implements ResultBuilderFactory {
    @Override
    public ResultBuilder create(boolean succeed) {
        return createBuilder(succeed);
    }

    public FindPasswordBuilder createBuilder(boolean succeed) {
        return new FindPasswordBuilder(succeed);
    }
}
