/*
 * Converts a byte array to an uppercase hex string, two characters per byte in the same order; an
 * empty array gives "".
 */
package com.misalin.Utils;

public class Util {

    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // The mask gives the unsigned value, so byte -1 becomes 255 and maps to "FF", and 0x0A
            // maps to "0A", high nibble first.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
}
