package com.branolia.android.model.entity;

/**
 * 我的车辆详情
 */
public class MyCarDetailEntity extends MyCarEntity {
}
