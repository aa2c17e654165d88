/*
 * Holds the single entity that a concrete builder sets in its constructor. getEntity returns null
 * until setEntity has been called.
 */
package com.branolia.android.ui.base.operatorresult;

public abstract class ResultBuilder {

    protected OperatorResultEntity entity;

    public OperatorResultEntity getEntity() {
        return entity;
    }

    public void setEntity(OperatorResultEntity entity) {
        this.entity = entity;
    }
}
