/*
 * Turns nested Java values into DER bytes: lists become SEQUENCEs, sets become SETs ordered by
 * their encoded bytes, strings become UTF8Strings, integers become INTEGERs, null becomes NULL,
 * and byte arrays are copied as already-encoded elements. Each public encoder calls encodeValue
 * twice: first with a null output to measure the size, then into an array of exactly that size.
 * The two passes must therefore agree on every length. The byte constants and the bitString and
 * octetString results are meant to be placed inside lists as such pre-encoded elements.
 */
package com.dalsalio.TrustDefender.internal;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * This class can be used to encode data in Distinguished Encoding Rules format.
 */
final class DerEncoder {

    /**
     * Each OID constant is a complete DER element: tag 6, then a short-form length equal to the
     * count of bytes after it, then the content.
     */
    static final byte[] ecdsaWithSha256Oid = new byte[] {6, 8, 42, (byte)0x86, 72, (byte)0xCE, 0x3D, 4, 3, 2};

    static final byte[] sha256WithRsaOid = new byte[] {6, 9, 42, (byte)0x86, 72, (byte)0x86, (byte)0xF7, 13, 1, 1, 11};

    static final byte[] commonNameOid = new byte[] {6, 3, 0x55, 4, 3};

    static final byte[] messageDigestOid = new byte[] {6, 9, 42, (byte)0x86, 72, (byte)0x86, (byte)0xF7, 13, 1, 9, 4};
    static final byte[] signingTimeOid = new byte[] {6, 9, 42, (byte)0x86, 72, (byte)0x86, (byte)0xF7, 13, 1, 9, 5};
    static final byte[] contentTypeOid = new byte[] {6, 9, 42, (byte)0x86, 72, (byte)0x86, (byte)0xF7, 13, 1, 9, 3};
    static final byte[] certTypeOid = new byte[] {6, 9, 42, (byte)0x86, 72, (byte)0x86, (byte)0xF7, 13, 1, 9, 21};

    static final byte[] dataOid = new byte[] {6, 9, 42, (byte)0x86, 72, (byte)0x86, (byte)0xF7, 13, 1, 7, 1};

    static final byte[] signedDataOid = new byte[] {6, 9, 42, (byte)0x86, 72, (byte)0x86, (byte)0xF7, 13, 1, 7, 2};

    static final byte[] sha256Oid = new byte[] {6, 9, 0x60, (byte)0x86, 72, 1, 101, 3, 4, 2, 1};

    // Writes the DER length (short or long form) when output is given; returns its size in bytes
    private static int encodeLength(int length, byte[] output, int offset) {
        // Short form covers lengths up to 127 in one byte, e.g. 100 is written as 0x64.
        if (length < (1 << 7)) {
            // The short form is written only at a positive offset; every caller here passes the
            // position just after a tag byte.
            if (null != output && offset > 0) {
                output[offset] = (byte)length;
            }

            return 1;
        } else {
            // Counts the bytes the length needs, e.g. 300 needs two, so 0x82 0x01 0x2C is written
            // and 3 is returned.
            int numBytes = 0;
            while ((length >> (numBytes * 8)) != 0) {
                ++numBytes;
            }

            if (null != output) {
                output[offset++] = (byte)((1 << 7) | numBytes);
                for (int i = numBytes - 1; i >= 0; --i) {
                    output[offset++] = (byte)((length >> (i * 8)) & 0xFF);
                }
            }

            return 1 + numBytes;
        }
    }

    /**
     * Null input gives null; otherwise tag 3, length, a zero unused-bits byte and the data, e.g.
     * two bytes become 03 03 00 xx yy.
     */
    static byte[] bitString(byte[] bytes) {
        if (null == bytes) {
            return null;
        }

        // one extra content byte for the number of unused bits
        int contentLength = bytes.length + 1;
        // Allocates the tag byte, the length field and the content.
        byte[] content = new byte[contentLength + encodeLength(contentLength, null, -1) + 1];

        int offset = 0;
        content[offset++] = (1 << 1) | (1 << 0);

        offset += encodeLength(contentLength, content, offset);

        content[offset++] = 0;
        System.arraycopy(bytes, 0, content, offset, bytes.length);

        return content;
    }

    /**
     * Null input gives null; otherwise tag 4, length and the data, e.g. three bytes become 04 03
     * followed by them.
     */
    static byte[] octetString(byte[] bytes) {
        if (null == bytes) {
            return null;
        }

        int contentLength = bytes.length;
        byte[] content = new byte[1 + contentLength + encodeLength(contentLength, null, -1)];

        int offset = 0;
        content[offset++] = (1 << 2);

        offset += encodeLength(contentLength, content, offset);

        System.arraycopy(bytes, 0, content, offset, bytes.length);

        return content;
    }

    /**
     * Returns the full element size even when nothing is written, so the same call serves the
     * measuring pass.
     */
    private static int encodeTlv(int tag, byte[] bytes, byte[] output, int offset) {
        int length = 1 + bytes.length + encodeLength(bytes.length, null, -1);

        if ((null != output) && (output.length >= length)) {
            output[offset++] = (byte)tag;
            offset += encodeLength(bytes.length, output, offset);
            System.arraycopy(bytes, 0, output, offset, bytes.length);
        }

        return length;
    }

    private static int encodeSequence(List list, byte[] output, int offset) {
        if (null != output) {
            // Writes tag 0x30 and reserves one length byte, since the content size is unknown
            // until the items have been written.
            output[offset++] = (1 << 5) | (1 << 4);
            ++offset;
        }

        int dataLength = 0;
        for (Object item : list) {
            int length = encodeValue(item, output, offset);
            dataLength += length;

            if (null != output) {
                offset += length;
            }
        }

        int lengthSize = encodeLength(dataLength, null, -1);
        int length = 1 + lengthSize + dataLength;

        if (null != output) {
            // content was written assuming a one byte length, move it when the length needs more
            if (lengthSize > 1) {
                // E.g. 200 content bytes need the length 81 C8, so the content shifts one byte to
                // the right.
                System.arraycopy(output, offset - dataLength, output, offset - dataLength + lengthSize - 1, dataLength);
            }

            // Fills the reserved byte and any bytes freed by the shift.
            encodeLength(dataLength, output, offset - dataLength - 1);
        }

        return length;
    }

    private static int encodeSet(Set set, byte[] output, int offset) {
        int dataLength = 0;
        if (null == output) {
            for (Object item : set) {
                dataLength += encodeValue(item, null, -1);
            }

            return 1 + encodeLength(dataLength, null, -1) + dataLength;
        } else {
            // Encodes each element on its own so the elements can be compared as byte strings
            // before they are written.
            List<byte[]> list = new ArrayList<>(set.size());
            for (Object item : set) {
                byte[] encodedItem = encode(item);
                list.add(encodedItem);
                dataLength += encodedItem.length;
            }

            int lengthSize = encodeLength(dataLength, null, -1);
            int length = 1 + lengthSize + dataLength;
            // If the output is shorter than the whole set, nothing is written, but the size is
            // still returned.
            if (output.length >= length) {
                // By DER ordering
                Collections.sort(list, new Comparator<byte[]>(){
                    // Compares byte by byte over the common prefix, as unsigned values. If the
                    // prefixes are equal, the shorter array sorts first.
                    public int compare(byte[] e1, byte[] e2) {
                        int c, len; if (e1.length > e2.length) {
                            c = 1;
                            len = e2.length;
                        } else if (e1.length < e2.length) {
                            c = -1;
                            len = e1.length;
                        } else {
                            c = 0;
                            len = e1.length;
                        }

                        for (int i = 0; i < len; ++i) {
                            if ((e1[i] & 0xFF) < (e2[i] & 0xFF)) {
                                return -1;
                            } else if ((e1[i] & 0xFF) > (e2[i] & 0xFF)) {
                                return 1;
                            }
                        }

                        return c;
                    }
                });

                // SET tag 0x31.
                output[offset++] = (1 << 5) | (1 << 4) | (1 << 0);
                // encodeLength does not move the offset, so it is advanced by lengthSize here.
                encodeLength(dataLength, output, offset);
                offset += lengthSize;

                for (byte[] item: list) {
                    System.arraycopy(item, 0, output, offset, item.length);
                    offset += item.length;
                }
            }

            return length;
        }
    }

    /**
     * Picks the encoding from the runtime type and returns the bytes used; with a null output it
     * only measures.
     */
    private static int encodeValue(Object object, byte[] output, int offset) {
        if (null == object) {
            if (null != output) {
                // NULL is always the two bytes 05 00.
                output[offset++] = 5;
                output[offset] = 0;
            }

            return 2;
        } else if (object instanceof List) {
            return encodeSequence((List)object, output, offset);
        } else if (object instanceof Set) {
            return encodeSet((Set)object, output, offset);
        } else if (object instanceof String) {
            // Tag 12 is UTF8String.
            return encodeTlv(12, String.valueOf(object).getBytes(Charset.forName("UTF8")), output, offset);
        } else if (object instanceof Integer) {
            // toByteArray gives minimal two's complement, so 128 becomes 02 02 00 80 and -1
            // becomes 02 01 FF.
            return encodeTlv(2, BigInteger.valueOf((Integer)object).toByteArray(), output, offset);
        } else if (object instanceof BigInteger) {
            return encodeTlv(2, ((BigInteger)object).toByteArray(), output, offset);
        } else if (object instanceof byte[]) {
            // Raw arrays are inserted unchanged, so they must already be complete DER elements.
            byte[] bytes = (byte[])object;
            if (null != output) {
                System.arraycopy(bytes, 0, output, offset, bytes.length);
            }

            return bytes.length;
        }

        // Any other type adds no bytes, so a Long inside a list is silently dropped.
        return 0;
    }

    /**
     * A byte array is returned as a copy; anything else is measured, then written into an array of
     * that exact size.
     */
    static byte[] encode(Object object) {

        if (null != object && object instanceof byte[]) {
            return ((byte[])object).clone();
        } else {
            byte[] output = new byte[encodeValue(object, null, -1)];
            encodeValue(object, output, 0);
            return output;
        }
    }

    /**
     * Encodes the value, then replaces only its first tag byte, keeping its length and content,
     * e.g. a SEQUENCE 30 03 ... becomes A0 03 ....
     */
    static byte[] encodeExplicit(Object object) {
        byte[] output = new byte[encodeValue(object, null, -1)];
        encodeValue(object, output, 0);

        // context specific, constructed, tag 0
        output[0] = (byte)((2 << 6) | (1 << 5));

        return output;
    }
}
