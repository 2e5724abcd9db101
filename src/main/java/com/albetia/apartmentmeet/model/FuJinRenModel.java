package com.albetia.apartmentmeet.model;

/**
 * 附近的人，字段同FriendsListModel
 */
public class FuJinRenModel extends FriendsListModel {
}
