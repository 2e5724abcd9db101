package com.albetia.apartmentmeet.model;

/**
 * 红包收入排行中自己的排名，字段同WjhShakeRedBagRankModel
 */
public class WjhShakeRedBagRankUserInfoModel extends WjhShakeRedBagRankModel {
}
