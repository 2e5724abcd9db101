/*
 * Read-only item contract exposing a string identifier and a display name.
 */
package com.albetia.apartmentmeet.imp;

/**
 * 类名:BaseRegionClassImp
 */
public interface BaseRegionClassImp {
    String getID();

    /**
     * @return 条目文本描述
     */
    String getName();
}
