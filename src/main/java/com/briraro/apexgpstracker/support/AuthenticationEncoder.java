/*
 * Joins the two arguments as user:password and returns that text Base64-encoded with Android's
 * default flags.
 */
package com.briraro.apexgpstracker.support;

import android.util.Base64;

public class AuthenticationEncoder {

    public static String encode(String userName, String password) {

        StringBuilder builder = new StringBuilder();
        builder.append(userName).append(":").append(password);

        byte[] raw = builder.toString().getBytes();
        byte[] encode = Base64.encode(raw, Base64.DEFAULT);

        return new String(encode);
    }
}
