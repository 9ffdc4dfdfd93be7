/*
 * Unit tests for CustomUtil's parsing helpers, run as plain JVM tests: time splitting, date
 * reformatting and null-like text.
 */
package com.briraro.apexgpstracker.support;

import static org.junit.Assert.*;

import org.junit.Test;

public class CustomUtilTest {

    @Test
    public void splitTimeReadsMalformedPartsAsZero() {
        // Non-numeric and missing parts become zero, parts after the third are ignored, and hours
        // are not capped at 24, as 26 shows.
        assertArrayEquals(new int[]{5, 0, 0}, CustomUtil.splitTime("5:x"));
        assertArrayEquals(new int[]{0, 0, 0}, CustomUtil.splitTime(""));
        assertArrayEquals(new int[]{1, 2, 3}, CustomUtil.splitTime("1:2:3:4"));
        assertArrayEquals(new int[]{26, 0, 59}, CustomUtil.splitTime("26::59"));
    }

    @Test
    public void formatDateTimeGivesEmptyTextForUnparseableInput() {
        assertEquals("05/01/2020", CustomUtil.formatDateTime("yyyy-MM-dd", "dd/MM/yyyy", "2020-01-05"));
        // Input that does not match the source pattern, including empty input, yields an empty
        // string.
        assertEquals("", CustomUtil.formatDateTime("yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy", "05-01-2020"));
        assertEquals("", CustomUtil.formatDateTime("dd-MM-yyyy\nHH:mm:ss", "yyyy-MM-dd", ""));
    }

    @Test
    public void nullTextCountsAsEmpty() {
        // The literal text "NULL" counts as empty, but a single space is not treated as empty and
        // is returned as is.
        assertTrue(CustomUtil.isEmpty("NULL"));
        assertEquals("NA", CustomUtil.isEmpty(null, "NA"));
        assertEquals(" ", CustomUtil.isEmpty(" ", "NA"));
    }
}
