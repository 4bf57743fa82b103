/*
 * Checks that bytesToHex writes each byte as two upper-case hex digits and gives an empty string
 * for no bytes.
 */
package com.misalin;

import static org.junit.Assert.assertEquals;

import com.misalin.Utils.Util;

import org.junit.Test;

public class UtilTest {
    @Test
    public void bytesToHexGivesTwoUpperCaseDigitsPerByte() {
        assertEquals("0FA07F", Util.bytesToHex(new byte[]{0x0F, (byte) 0xA0, 0x7F}));
        assertEquals("", Util.bytesToHex(new byte[0]));
    }
}
