package com.albetia.apartmentmeet.model;

public class WjhShakeRedBagRankUserInfoModel extends WjhShakeRedBagRankModel {
}
