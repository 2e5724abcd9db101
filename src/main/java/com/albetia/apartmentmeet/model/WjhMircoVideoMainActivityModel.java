package com.albetia.apartmentmeet.model;

public class WjhMircoVideoMainActivityModel extends SpecialModel {
}
