package at.privinia.common.android.crypt;

import java.io.UnsupportedEncodingException;

/**
 * Crypts Strings.
 */
public class AESCryptor {

    /* Loads the native 'crypt-jni' library. */
    static {
        try {
            System.loadLibrary("crypt-jni");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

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

        abyte0 = new byte[s.length() / 2];

        for(i = 0; i < s.length() / 2; i++)
        {
            abyte0[i] = (byte)(Integer.parseInt(s.substring(i * 2, i * 2 + 1), 16) * 16 +
                    Integer.parseInt(s.substring(i * 2 + 1, i * 2 + 2), 16));
        }
        return abyte0;
    }

    public static native byte[] crypt(byte[] input, long uid, int mode);
}
