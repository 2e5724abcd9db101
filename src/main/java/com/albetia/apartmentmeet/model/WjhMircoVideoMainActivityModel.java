package com.albetia.apartmentmeet.model;

/**
 * 微影视首页的活动，字段同SpecialModel
 */
public class WjhMircoVideoMainActivityModel extends SpecialModel {
}
