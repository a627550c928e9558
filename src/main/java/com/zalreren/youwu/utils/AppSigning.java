/*
 * Computes the SHA-1 fingerprint of the app's first signing certificate as colon-separated
 * uppercase hex, or an empty string when there is none or the lookup fails.
 */
package com.zalreren.youwu.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class AppSigning {

    /**
     * 签名证书的 SHA1，没有时为 ""
     */
    public static String getSha1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            // Only the first certificate is hashed, even when the package has several.
            byte[] sha1 = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : sha1) {
                // A colon goes before every byte except the first; b & 0xff gives 0 to 255, so
                // bytes 0x0A and 0xF3 print as 0A:F3.
                builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02X", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // Any failure, such as a missing package or SHA1 algorithm, gives the same empty
            // string as having no signatures.
            return "";
        }
    }
}
