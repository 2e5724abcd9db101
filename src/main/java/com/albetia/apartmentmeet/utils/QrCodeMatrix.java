package com.albetia.apartmentmeet.utils;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

/**
 * QR code bitmap for order verify codes; same drawing as EncodingHandler.
 */
public class QrCodeMatrix {

    public static Bitmap createQRCode(String content, int size) throws WriterException {
        // The output is identical to EncodingHandler's, including the UTF-8 hint and
        // WriterException.
        return EncodingHandler.createQRCode(content, size);
    }
}
