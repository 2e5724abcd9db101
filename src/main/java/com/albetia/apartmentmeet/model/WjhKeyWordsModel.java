/*
 * Wraps a single keyWords String; it stays null until setKeyWords is called.
 */
package com.albetia.apartmentmeet.model;

public class WjhKeyWordsModel {
    private String keyWords;

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }
}
