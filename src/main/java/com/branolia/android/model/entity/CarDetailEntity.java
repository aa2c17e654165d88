/*
 * Pairs one CarEntity with a list of PriceEntity objects; the setters store the references they
 * are given, and both fields stay null until set.
 */
package com.branolia.android.model.entity;

import java.util.List;

public class CarDetailEntity {
    private CarEntity mCarEntity;
    private List<PriceEntity> mPrices;

    public CarEntity getCarEntity() {
        return mCarEntity;
    }

    public void setCarEntity(CarEntity carEntity) {
        this.mCarEntity = carEntity;
    }

    public List<PriceEntity> getPrices() {
        return mPrices;
    }

    public void setPrices(List<PriceEntity> prices) {
        this.mPrices = prices;
    }
}
