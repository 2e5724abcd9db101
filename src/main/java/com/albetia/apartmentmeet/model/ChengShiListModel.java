/*
 * Holds one city entry (id, name, initial letter) that can be serialized and sorted by its initial
 * letter alone.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

public class ChengShiListModel implements Serializable, Comparable<ChengShiListModel> {
    private String city_id;
    private String city_name;
    private String initial_letter;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getInitial_letter() {
        return initial_letter;
    }

    public void setInitial_letter(String initial_letter) {
        this.initial_letter = initial_letter;
    }

    @Override
    public int compareTo(ChengShiListModel another) {
        // Orders with String.compareTo on initial_letter, which is case-sensitive: "A" comes
        // before "B" (-1) but "a" after "B" (97-66=31); cities sharing a letter compare as 0, and
        // a null letter on either side throws NullPointerException.
        return initial_letter.compareTo(another.getInitial_letter());
    }
}
