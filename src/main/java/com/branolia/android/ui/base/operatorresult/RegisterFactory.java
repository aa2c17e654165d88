/*
 * Creates RegisterBuilder instances. create returns the base type, and createBuilder returns the
 * concrete one.
 */
package com.branolia.android.ui.base.operatorresult;

public class RegisterFactory implements ResultBuilderFactory {
    @Override
    public ResultBuilder create(boolean succeed) {
        return createBuilder(succeed);
    }

    public RegisterBuilder createBuilder(boolean succeed) {
        return new RegisterBuilder(succeed);
    }
}
