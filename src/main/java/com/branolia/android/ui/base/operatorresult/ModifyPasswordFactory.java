/*
 * Creates ModifyPasswordBuilder instances. create returns the base type, while createBuilder keeps
 * the concrete type for direct callers.
 */
package com.branolia.android.ui.base.operatorresult;

public class ModifyPasswordFactory implements ResultBuilderFactory {
    @Override
    public ResultBuilder create(boolean succeed) {
        return createBuilder(succeed);
    }

    public ModifyPasswordBuilder createBuilder(boolean succeed) {
        return new ModifyPasswordBuilder(succeed);
    }
}
