/*
 * Encodes bytes to standard Base64 text and decodes it back. encode packs each three bytes into
 * four alphabet characters, adds '=' padding for a one- or two-byte tail, and inserts a space
 * after every fifteen groups. Decoding skips whitespace between four-character groups, so encode's
 * output can be fed straight back.
 */
package com.mirito.activity.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64的编码/解码
 *
 */
public class Base64Utils {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    public static String encode(byte[] bytes) {
        StringBuffer buffer = new StringBuffer(bytes.length * 3 / 2);

        int pos = 0;
        int len = bytes.length;

        int posBase64 = 0;

        // len becomes the last start index of a full triple; with 5 bytes len is 2, so one group
        // covers bytes 0 to 2 and pos ends at 3.
        len -= 3;
        while (pos <= len) {
            int val = ((bytes[pos] & 0x00FF) << 16) | ((bytes[pos + 1] & 0x00FF) << 8)
                    | (bytes[pos + 2] & 0x00FF);
            buffer.append(ALPHABET[val >> 18 & 0x3F]);
            buffer.append(ALPHABET[val >> 12 & 0x3F]);
            buffer.append(ALPHABET[val >> 6 & 0x3F]);
            buffer.append(ALPHABET[val & 0x3F]);
            pos += 3;
            // The post-increment puts a space after the 15th, 30th and later groups, that is after
            // every 60 output characters.
            if (posBase64++ >= 14) {
                posBase64 = 0;
                buffer.append(" ");
            }

        }
        // pos == len + 2 leaves one byte (4 bytes: pos 3, len 1), giving two characters and '=='.
        // pos == len + 1 leaves two bytes, giving three characters and '='. Empty input matches
        // neither branch and yields an empty string.
        if (pos == len + 2) {
            int val = ((bytes[pos] & 0x00FF) << 16);
            buffer.append(ALPHABET[val >> 18 & 0x3F]);
            buffer.append(ALPHABET[val >> 12 & 0x3F]);
            buffer.append("==");
        } else if (pos == len + 1) {
            int val = ((bytes[pos] & 0x00FF) << 16) | ((bytes[pos + 1] & 0x00FF) << 8);
            buffer.append(ALPHABET[val >> 18 & 0x3F]);
            buffer.append(ALPHABET[val >> 12 & 0x3F]);
            buffer.append(ALPHABET[val >> 6 & 0x3F]);
            buffer.append("=");
        }
        return buffer.toString();
    }

    private static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z')
            return ((int) c) - 65;
        else if (c >= 'a' && c <= 'z')
            return ((int) c) - 97 + 26;
        else if (c >= '0' && c <= '9')
            return ((int) c) - 48 + 26 + 26;
        else
            switch (c) {
                case '+':
                    return 62;
                case '/':
                    return 63;
                // Padding counts as zero bits so a padded group still forms a value; any character
                // outside the alphabet throws.
                case '=':
                    return 0;
                default:
                    throw new RuntimeException("unexpected code: " + c);
            }
    }

    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeToStream(s, bos);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

    private static void decodeToStream(String s, OutputStream out)
            throws IOException {
        int i = 0;
        int len = s.length();

        while (true) {
            // Only characters at or below a space are skipped, and only between groups; a space
            // inside a group reaches decodeChar and throws.
            while (i < len && s.charAt(i) <= ' ')
                i++;

            if (i == len)
                break;

            // Reads four characters at once, so a trailing group shorter than four makes charAt
            // throw.
            int tri = (decodeChar(s.charAt(i)) << 18)
                    + (decodeChar(s.charAt(i + 1)) << 12)
                    + (decodeChar(s.charAt(i + 2)) << 6)
                    + (decodeChar(s.charAt(i + 3)));

            out.write((tri >> 16) & 255);
            // '=' in the third position means the group holds one real byte, and in the fourth
            // position two; decoding then stops and ignores any later text.
            if (s.charAt(i + 2) == '=')
                break;
            out.write((tri >> 8) & 255);
            if (s.charAt(i + 3) == '=')
                break;
            out.write(tri & 255);

            i += 4;
        }
    }
}
