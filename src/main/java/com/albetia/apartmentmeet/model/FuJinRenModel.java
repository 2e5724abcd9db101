package com.albetia.apartmentmeet.model;

public class FuJinRenModel extends FriendsListModel {
}
