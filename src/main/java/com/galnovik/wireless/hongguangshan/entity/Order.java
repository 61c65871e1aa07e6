package com.galnovik.wireless.hongguangshan.entity;

/** 订单（WriteOrderActivity 中只作字段类型） */
public class Order {
}
