/*
 * Reads a QR code from a bitmap with the ZXing library and returns its text. It returns null when
 * the bitmap is null, no readable code is found, or the text comes out empty. The bitmap's ARGB
 * pixels pass through a luminance source and hybrid binarizer to the QR reader, and the decoded
 * text may then be reinterpreted as GB2312.
 */
package com.serenegiant.vo.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Hashtable;

public class QRHelper {


    public static String decodeQRCode(Bitmap bitmap) {
        String decodedString = null;
        if (bitmap != null) {
            decodedString = decodeBitmap(bitmap);
        }

        if (!TextUtils.isEmpty(decodedString)) {
            return decodedString;
        } else {
            return null;
        }
    }

    private static String decodeBitmap(Bitmap bitmap) {

        Result result = scanBitmap(bitmap);
        if (result != null) {
            // Result.toString() gives the decoded text.
            String text = fixCharset(result.toString());
            return text;
        }
        return null;
    }


    private static String fixCharset(String text) {
        try {
            // Text whose characters all fit in ISO-8859-1 is treated as GB2312 bytes read as
            // Latin-1 and is rebuilt; plain ASCII comes out unchanged.
            if (Charset.forName("ISO-8859-1").newEncoder().canEncode(text)) {
                text = new String(text.getBytes("ISO-8859-1"), "GB2312");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // decodeQRCode turns this empty result into null.
            text = "";
        }
        return text;
    }

    private static Result scanBitmap(Bitmap bitmap) {
        Hashtable<DecodeHintType, String> hst = new Hashtable<DecodeHintType, String>();
        hst.put(DecodeHintType.CHARACTER_SET, "utf-8");

        Bitmap codeBitmap = Bitmap.createBitmap(bitmap);
        // One int per pixel, read row by row with the bitmap width as stride.
        int[] pixels = new int[codeBitmap.getWidth() * codeBitmap.getHeight()];
        codeBitmap.getPixels(pixels, 0, codeBitmap.getWidth(), 0, 0, codeBitmap.getWidth(), codeBitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(codeBitmap.getWidth(), codeBitmap.getHeight(), pixels);
        BinaryBitmap bb = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            Result result = reader.decode(bb, hst);
            return result;
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        // Not-found, checksum and format failures all end here as null.
        return null;
    }

}
