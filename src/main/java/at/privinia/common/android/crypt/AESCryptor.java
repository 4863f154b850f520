/*
 * Turns text into hex ciphertext and back with AES in CBC mode. encrypt takes the UTF-8 bytes,
 * crypt prepends a fresh random 16-byte IV to the ciphertext, and toHexString renders the whole
 * array. decrypt reverses the path with hexToBytes, and crypt reads the IV back from the first 16
 * bytes.
 */
package at.privinia.common.android.crypt;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Crypts Strings.
 */
public class AESCryptor {

    /**
     * Each byte is masked with 0xFF to 0..255 and written as two lowercase digits, e.g. -1 gives
     * "ff" and 10 gives "0a". Null or empty input returns null.
     */
    public static String toHexString(byte[] return_Byte) {
        String return_String;
        if ((return_Byte == null) || (return_Byte.length == 0)) {
            return null;
        }
        final StringBuffer sBuff = new StringBuffer();
        for (int i = 0; i < return_Byte.length; i++) {
            if ((return_Byte[i]&0xFF) < 0x10) {
                sBuff.append("0");
            }
            sBuff.append(Long.toHexString(return_Byte[i]&0xFF));
        }
        return_String = sBuff.toString();
        return return_String;
    }

    /**
     * Entschlüsselt einen Text.
     */
    public static String decrypt(String encrypted) {
        try {
            final byte[] input = hexToBytes(encrypted);
            final byte[] result = AESCryptor.crypt(input, System.currentTimeMillis(), 1);
            // A decryption failure from crypt surfaces as IllegalStateException; null comes back
            // only on UnsupportedEncodingException.
            return new String(result, "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            return null;
        }
    }

    /**
     * Verschlüsselt einen Text.
     */
    public static String encrypt(String plaintext)  {
        try {
            final byte[] input = plaintext.getBytes("UTF-8");
            final byte[] output = AESCryptor.crypt(input, System.currentTimeMillis(), 0);
            // Output length is 32 hex digits for the IV plus 32 per padded 16-byte block, e.g. 5
            // bytes of text give 16 + 16 bytes, or 64 digits.
            return toHexString(output);
        }
        catch(UnsupportedEncodingException ex)
        {
            return null;
        }
    }

    /**
     * Formatiert einen Hex-String in einen Byte Array (zb 0a1f24)
     *
     * @param s       Quelltext
     * @return byte-Array.
     */
    public static byte[] hexToBytes(String s)
    {
        byte[] abyte0; // Ergebnis des Hex-Strings
        int i; // Durchlaufzähler
        if(s.length() < 1)
            return null;

        // An odd length drops the last character, because length / 2 rounds down.
        abyte0 = new byte[s.length() / 2];

        for(i = 0; i < s.length() / 2; i++)
        {
            // High nibble * 16 + low nibble, e.g. "1f" gives 1 * 16 + 15 = 31. The byte cast maps
            // 255 to -1, and a non-hex character throws NumberFormatException.
            abyte0[i] = (byte)(Integer.parseInt(s.substring(i * 2, i * 2 + 1), 16) * 16 +
                    Integer.parseInt(s.substring(i * 2 + 1, i * 2 + 2), 16));
        }
        return abyte0;
    }

    /**
     * Ver- (mode 0) oder entschlüsselt (mode 1) mit AES-128/CBC; der zufällige IV steht vor dem
     * Geheimtext. Der Schlüssel ist fest (wie in der fehlenden nativen Bibliothek "crypt-jni", die
     * dieser Körper ersetzt); uid (die Uhrzeit des Aufrufs) geht nicht ein, sonst ließe sich
     * Gespeichertes später nicht mehr entschlüsseln.
     */
    public static byte[] crypt(byte[] input, long uid, int mode) {
        try {
            // The first 16 bytes of the SHA-256 digest form an AES-128 key; recomputing it the
            // same way on every call keeps encryption and decryption in step.
            final byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest("at.privinia.common.android.crypt".getBytes(StandardCharsets.UTF_8)), 16);
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (mode == 0) {
                final byte[] iv = new byte[16];
                // A new IV on each call makes two encryptions of the same text differ.
                new SecureRandom().nextBytes(iv);
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                final byte[] encrypted = cipher.doFinal(input);
                // copyOf pads the IV array with zeros to the full length, and the ciphertext then
                // overwrites that tail.
                final byte[] output = Arrays.copyOf(iv, iv.length + encrypted.length);
                System.arraycopy(encrypted, 0, output, iv.length, encrypted.length);
                return output;
            }
            // Decryption needs at least 16 input bytes; a shorter array makes IvParameterSpec
            // throw IllegalArgumentException, which is not caught here.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(input, 0, 16));
            return cipher.doFinal(input, 16, input.length - 16);
        } catch (GeneralSecurityException e) {
            // Checked crypto failures, including bad padding from corrupt or wrongly keyed input,
            // are rethrown unchecked with the mode in the message.
            throw new IllegalStateException("crypt mode " + mode, e);
        }
    }
}
