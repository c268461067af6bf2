/*
 * Static helpers that turn strings, streams and files into message digests printed as hex, into
 * Base64, or into a character-wise XOR code written as three decimal digits per character. They
 * also encrypt or decrypt files with DES in CBC mode through a stream, and compute SHA-1 of
 * strings and files. The only shared state is the fixed IV, which both DES directions use, so a
 * file encrypted with a key decrypts with the same key. Most failures are printed and turned into
 * a null or empty result. The DES file path instead passes IOException and InvalidKeyException to
 * the caller.
 */
package com.mirito.androidlib.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CryptoUtils {

    /**
     * 对字符串进行摘要编码
     *
     * @return 编码后的字符串
     */
    public static String digestToHex(String s) {
        try {
            MessageDigest algorithm = MessageDigest.getInstance("");
            // getBytes() uses the platform default charset, so the digest of a non-ASCII string
            // depends on that charset.
            algorithm.update(s.getBytes());
            byte[] mac = algorithm.digest();
            return bytesToHexChars(mac);
        } catch (NoSuchAlgorithmException e) {
            // This returns null when the algorithm is unavailable, while digestToHexPadded returns
            // an empty string in the same case.
            return null;
        }
    }

    // 按字符表把每个字节转换成两个十六进制字符
    private static String bytesToHexChars(byte[] a) {
        char hexDigit[] = {};
        // The output always has exactly two characters per input byte.
        char[] buf = new char[a.length * 2];
        int j = 0, k;
        for (byte anA : a) {
            // Assigning the byte to an int sign-extends it; the masks below keep each index in
            // 0-15, e.g. byte 0xAB becomes -85, and (-85 >>> 4) & 0x0F = 10 and -85 & 0x0F = 11.
            k = anA;
            buf[j++] = hexDigit[k >>> 4 & 0x0F];
            buf[j++] = hexDigit[k & 0x0F];
        }
        return new String(buf);
    }

    static public String digestToHexPadded(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            md.update(s.getBytes());

            byte[] digest = md.digest();

            StringBuilder sb = new StringBuilder();

            for (byte b : digest) {
                // b & 0xFF maps the signed byte into 0-255, e.g. -16 becomes 240 and prints "f0".
                String shortHex = Integer.toHexString(b & 0xFF);

                // Values below 16 print a single digit, e.g. 5 prints "5", so a zero is added in
                // front to keep two characters per byte.
                if (shortHex.length() < 2) {
                    sb.append(0);
                }

                sb.append(shortHex);
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String digestStream(InputStream is) {
        DigestInputStream mdis = null;
        try {
            MessageDigest md = MessageDigest.getInstance("");
            mdis = new DigestInputStream(is, md);
            byte[] buf = new byte[1024 * 256];
            while (mdis.read(buf) > 0) ;
            byte[] digest = mdis.getMessageDigest().digest();
            return bytesToHexChars(digest);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            //ignored
        } finally {
            // Closing the DigestInputStream also closes the caller's stream, so that stream cannot
            // be reused after this method returns.
            if (mdis != null) {
                try {
                    mdis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This is reached on an IOException or a missing algorithm, so null means the digest was
        // not produced.
        return null;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Base64编码
     *
     * @return 编码后的字符串
     */
    public static String base64Encode(String s) {
        // Base64.DEFAULT wraps lines and ends the output with a newline, so callers comparing or
        // embedding the result see those line breaks.
        return Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
    }

    /**
     * Base64解码
     *
     * @return 解码后的字符串
     */
    public static String base64Decode(String s) {
        // The decoded bytes become a String in the default charset, and Base64.decode throws
        // IllegalArgumentException on bad padding.
        return new String(Base64.decode(s.getBytes(), Base64.DEFAULT));
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 异或加密
     * 忽略中文乱码
     */
    public static String xorEncode(String s, String pwd) {
        // Worked example: s = "AB" and pwd = "a" give 65 ^ 97 = 32 and 66 ^ 97 = 35, so the result
        // is "032035".
        int[] m = new int[s.length()];
        String cipherText = "";
        for (int i = 0, y = 0; i < s.length(); i++, y++) {
            // Resetting y repeats the password over long input. An empty pwd makes charAt(0) throw
            // StringIndexOutOfBoundsException.
            if (y == pwd.length()) {
                y = 0;
            }
            m[i] = s.charAt(i) ^ pwd.charAt(y);
        }
        for (int i = 0; i < s.length(); i++) {
            // Each code is padded to three digits. A round trip through xorDecode holds only while
            // every XOR result is below 1000, because larger values produce four or more digits.
            if (m[i] < 10) {
                cipherText = cipherText + "00" + m[i];
            } else if (m[i] < 100) {
                cipherText = cipherText + "0" + m[i];
            } else {
                cipherText = cipherText + "" + m[i];
            }
        }
        return cipherText;
    }

    /**
     * 异或解密
     * 忽略中文乱码
     */
    public static String xorDecode(String s, String pwd) {
        // Input is read in fixed three-digit groups; s.length() / 3 drops one or two trailing
        // characters. For example, "032035" with pwd "a" decodes 32 ^ 97 = 'A' and 35 ^ 97 = 'B'.
        char[] n = new char[s.length() / 3];
        String plainText = "";
        for (int i = 0, y = 0; i < s.length() / 3; i++, y++) {
            if (y == pwd.length()) {
                y = 0;
            }
            // Integer.parseInt throws NumberFormatException if a group contains a non-digit.
            n[i] = (char) ((char) Integer.parseInt(s.substring(i * 3, i * 3 + 3)) ^ pwd.charAt(y));
        }
        for (int i = 0; i < s.length() / 3; i++) {
            plainText = plainText + n[i];
        }
        return plainText;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    static private byte[] IV = new byte[]{0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08};

    /**
     * 加密文件
     *
     * @throws java.security.InvalidKeyException
     * @throws IOException 源文件缺失或读写失败
     */
    static public void desEncryptFile(String sourcePath, String filePath, String key) throws InvalidKeyException, IOException {
        desCipherFile(sourcePath, filePath, key, true);
    }

    /**
     * 解密文件
     *
     * @throws InvalidKeyException
     * @throws IOException 源文件缺失或读写失败
     */
    static public void desDecryptFile(String sourcePath, String filePath, String key) throws InvalidKeyException, IOException {
        desCipherFile(sourcePath, filePath, key, false);
    }

    static private void desCipherFile(String sourcePath, String filePath, String key, boolean isEncode) throws InvalidKeyException, IOException {
        int mode = isEncode ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
        CipherInputStream in = null;
        FileOutputStream out = null;
        FileInputStream in2 = null;
        try {
            SecureRandom sr = new SecureRandom();
            // DESKeySpec uses only the first 8 bytes of the key; a shorter key throws
            // InvalidKeyException to the caller, and "12345678A" and "12345678B" act as the same
            // key.
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            IvParameterSpec iv = new IvParameterSpec(IV);
            // PKCS5 padding always adds at least one byte when encrypting, so a 20-byte file
            // becomes 24 bytes and a 16-byte file also becomes 24.
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(mode, securekey, iv, sr);

            File file = new File(sourcePath);
            in2 = new FileInputStream(file);
            // The source is opened before the target, so a missing source throws before the target
            // file is created or truncated.
            out = new FileOutputStream(filePath);

            in = new CipherInputStream(in2, cipher);
            byte[] bytes = new byte[1024];
            int count;
            // CipherInputStream hands back processed chunks and emits the final padded block only
            // once the file input reaches its end.
            while ((count = in.read(bytes)) > 0) {
                out.write(bytes, 0, count);
            }
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing source or a failed read or write reaches the caller.
            throw e;
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } finally {
            // All three streams go to IoUtils.close; any stream not yet opened is still null at
            // this point.
            IoUtils.close(in2, out, in);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * SHA1加密
     */
    public static String sha1Hex(String data) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            // SHA-1 yields 20 bytes, so the result is 40 lowercase hex characters.
            sha1.update(data.getBytes());
            byte[] mac = sha1.digest();

            StringBuilder sb = new StringBuilder();

            for (byte b : mac) {
                String shortHex = Integer.toHexString(b & 0xFF);

                if (shortHex.length() < 2) {
                    sb.append(0);
                }

                sb.append(shortHex);
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // This returns an empty string on failure, while sha1File returns null.
            return "";
        }
    }

    /**
     * 文件SHA1加密
     */
    public static String sha1File(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            // Each call allocates a 10 MiB buffer (10,485,760 bytes), however small the file is.
            byte[] buf = new byte[1024 * 1024 * 10];
            int len;
            while ((len = fis.read(buf)) > 0) {
                sha1.update(buf, 0, len);
            }
            // Lowercase and zero-padded, this output matches sha1Hex's format.
            return bytesToHex(sha1.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.close(fis);
        }
    }

    /**
     * 字节数组转换成16进制字符串
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            String shortHex = Integer.toHexString(b & 0xFF);

            // b & 0xFF is at most 255, so toHexString gives one or two characters, and this check
            // pads exactly the one-character case.
            if (shortHex.length() == 1) {
                sb.append("0");
            }
            sb.append(shortHex);
        }
        return sb.toString();
    }
}
