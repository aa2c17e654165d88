/*
 * Creates SubmitSuccessBuilder instances. create satisfies ResultBuilderFactory, and createBuilder
 * keeps the concrete type.
 */
package com.branolia.android.ui.base.operatorresult;

public class SubmitSuccessFactory implements ResultBuilderFactory {
    @Override
    public ResultBuilder create(boolean succeed) {
        return createBuilder(succeed);
    }

    public SubmitSuccessBuilder createBuilder(boolean succeed) {
        return new SubmitSuccessBuilder(succeed);
    }
}
