package com.branolia.android.model.entity;

/**
 * 车辆租期价格：id为价格id，leaseMonth、rent、deposit与待提交订单的同名字段一致，getMonthStr沿用其格式
 */
public class PriceEntity extends CarRentEntity {
}
