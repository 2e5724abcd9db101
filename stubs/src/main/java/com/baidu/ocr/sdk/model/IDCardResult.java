// Stand-in for Baidu OCR's ID-card result: never produced here (recognition always fails).
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private Word idNumber;
    private Word name;

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getName() {
        return name;
    }
}
