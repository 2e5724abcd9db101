package com.albetia.apartmentmeet.third.model;

/**
 * 物流追踪实体类
 */
public class LogisticsInfoModel {
}
