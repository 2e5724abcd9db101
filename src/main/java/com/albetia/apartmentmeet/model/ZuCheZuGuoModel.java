/*
 * Serializable pair of String fields, a user id and a head image, with plain getters and setters.
 * Both start null, and nothing checks them or ties them together.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

/**
 * Title：ZuCheZuGuoModel <br>
 */
public class ZuCheZuGuoModel implements Serializable {
    private String rental_user_id;
    private String rental_head_img;

    public String getRental_head_img() {
        return rental_head_img;
    }

    public void setRental_head_img(String rental_head_img) {
        this.rental_head_img = rental_head_img;
    }

    public String getRental_user_id() {
        return rental_user_id;
    }

    public void setRental_user_id(String rental_user_id) {
        this.rental_user_id = rental_user_id;
    }

}
