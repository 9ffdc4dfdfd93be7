/*
 * Two integer tags, ALL = 1 and SINGLE = 2; neither is final.
 */
package com.briraro.apexgpstracker.constant;

public class Tag {

    public static int ALL = 1;
    public static int SINGLE = 2;

}
