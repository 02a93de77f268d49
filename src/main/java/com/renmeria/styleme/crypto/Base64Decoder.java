package com.renmeria.styleme.crypto;

public final class Base64Decoder {
    private static byte DECODE_TABLE[];
    private static char ENCODE_TABLE[];
    private static char PAD_CHAR = '=';

    private static boolean isWhitespace(char c) {
        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }

    private static boolean isPad(char c) {
        return (c == PAD_CHAR);
    }

    private static boolean isBase64Char(char c) {
        return (char) c < 128 && DECODE_TABLE[(char) c] != -1;
    }

    public static byte[] decode(String s) {

        if (s == null) {
            return null;
        }

        // convert to character array
        char inOrig[] = s.toCharArray();
        char in[] = inOrig;
        // count how many characters there are once whitespace is ignored
        int fixedLength = stripWhitespace(in);
        if (fixedLength % 4 != 0) {
            return null;
        }
        // count how many 4 character groups there are
        int blockCount = fixedLength / 4;
        if (blockCount == 0) {
            return new byte[0];
        }
        // allocate space for the decoded bytes
        byte[] result = new byte[3 * blockCount];
        int out = 0;
        int inIndex = 0;

        // process all but the last block of four characters
        for (int block = 0; block < blockCount - 1; block++) {
            // first extract 4 characters from the block of input
            char c1;
            char c2;
            char c3;
            char c4;
            // get c1
            c1 = in[inIndex++];
            if (!isBase64Char(c1)) {
                return null;
            }
            // get c2
            c2 = in[inIndex++];
            if (!isBase64Char(c2)) {
                return null;
            }
            // get c3
            c3 = in[inIndex++];
            if (!isBase64Char(c3)) {
                return null;
            }
            // get c4
            c4 = in[inIndex++];
            if (!isBase64Char(c4)) {
                return null;
            }

            // extract the 6 bit values and produce 3 bytes of results
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            byte b4 = DECODE_TABLE[c4];
            result[out++] = (byte) ((b1 << 2) | b2 >> 4);
            result[out++] = (byte) (((b2 & 0xf) << 4) | (b3 >> 2 & 0xf));
            result[out++] = (byte) ((b3 << 6) | b4);
        }

        // do block separately because block size might be less than four characters
        char _c1;
        char _c2;
        char _c3;
        char _c4;
        // get c1
        _c1 = in[inIndex++];
        if (!isBase64Char(_c1)) {
            return null;
        }
        // get c2
        _c2 = in[inIndex++];
        if (!isBase64Char(_c2)) {
            return null;
        }
        // get c3
        _c3 = in[inIndex++];

        // get c4
        _c4 = in[inIndex++];

        if (isBase64Char(_c3) && isBase64Char(_c4)) {
            // c3 and c4 are both valid values, this is a block of three bytes
            byte b1 = DECODE_TABLE[_c1];
            byte b2 = DECODE_TABLE[_c2];
            byte b3 = DECODE_TABLE[_c3];
            byte b4 = DECODE_TABLE[_c4];
            result[out++] = (byte) ((b1 << 2) | b2 >> 4);
            result[out++] = (byte) (((b2 & 0xf) << 4) | (b3 >> 2 & 0xf));
            result[out++] = (byte) ((b3 << 6) | b4);
            return result;
        }
        if (isPad(_c3) && isPad(_c4)) {
            // both c3 and c4 are pad characters. this is a block of 1 byte
            if ((DECODE_TABLE[_c2] & 0xf) != 0)
                return null;
            byte tmp[] = new byte[(blockCount - 1) * 3 + 1];
            System.arraycopy(result, 0, tmp, 0, (blockCount - 1) * 3);
            result = tmp;
            result[out] = (byte) ((DECODE_TABLE[_c1] << 2) | (DECODE_TABLE[_c2] >> 4));
            return result;
        }
        // c3 is a valid character, but c4 isnt. This block is 2 bytes.
        if (!isBase64Char(_c3) || !isPad(_c4))
            return null;
        if ((DECODE_TABLE[_c3] & 3) != 0)
            return null;
        byte tmp[] = new byte[(blockCount - 1) * 3 + 2];
        System.arraycopy(result, 0, tmp, 0, (blockCount - 1) * 3);
        result = tmp;
        byte b1 = DECODE_TABLE[_c1];
        byte b2 = DECODE_TABLE[_c2];
        byte b3 = DECODE_TABLE[_c3];
        result[out++] = (byte) ((b1 << 2) | b2 >> 4);
        result[out] = (byte) (((b2 & 0xf) << 4) | (b3 >> 2 & 0xf));
        return result;
    }

    private static int stripWhitespace(char data[]) {
        int size = 0;
        if (data != null) {
            int len = data.length;
            for (int i = 0; i < len; i++) {
                if (!isWhitespace(data[i])) data[size++] = data[i];
            }
        }
        return size;
    }

    static {
        DECODE_TABLE = new byte[128];
        ENCODE_TABLE = new char[64];
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }

        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }

        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 97 + 26);
        }

        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - 48 + 52);
        }

        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;
        int i = 0;
        for (int j = 0; j <= 25; j++) {
            ENCODE_TABLE[i++] = (char) (65 + j);
        }

        int j = 0;
        for (int k = 26; k <= 51; k++) {
            ENCODE_TABLE[i++] = (char) (97 + j);
            j++;
        }

        j = 0;
        for (int k = 52; k <= 61; k++) {
            ENCODE_TABLE[i++] = (char) (48 + j);
            j++;
        }

        ENCODE_TABLE[62] = 43;
        ENCODE_TABLE[63] = 47;
    }
}
