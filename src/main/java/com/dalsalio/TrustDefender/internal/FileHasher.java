package com.dalsalio.TrustDefender.internal;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This class is responsible for hashing the application's source file.
 */
class FileHasher {

    private static final String logTag = DebugLog.makeLogTag(FileHasher.class);

    // Returns the MD5 of the file as a 32 character hex string, or null on failure
    private static String computeMd5(String filename) throws InterruptedException {

        // When the native hasher is available, its result is returned as it is. There is no
        // fallback to MessageDigest.
        if (NativeHelper.getInstance().available) {
            return NativeHelper.getInstance().hashFile(filename);
        }

        final MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        final FileInputStream fis;
        try {
            fis = new FileInputStream(filename);
        } catch (FileNotFoundException e) {
            return null;
        }

        // Stays null if reading fails, so an IO error returns null rather than a partial hash.
        String md5_hex = null;
        byte[] byteArray = new byte[8192]; // 8Kb chunks

        try {

            int bytesCount;
            // read returns -1 at the end of the file. A full buffer is read on each pass, 8192
            // bytes at a time.
            while ((bytesCount = fis.read(byteArray)) > 0) {
                md5.update(byteArray, 0, bytesCount);
            }

            byte[] md5_bytes = md5.digest();

            BigInteger bi = new BigInteger(1, md5_bytes);
            // BigInteger drops leading zeros. A digest starting with byte 0x0A prints as 31 digits
            // "a…"; %32s pads it with a space, which becomes "0a…".
            md5_hex = String.format("%32s", bi.toString(16)).replace(' ', '0');

        } catch (IOException e) {
            // do nothing, but don't allow the exception to propagate up
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                // do nothing, but don't allow the exception to propagate up
            }
        }

        return md5_hex;
    }

    static String getSourceDigest(PackageHelper.ServiceContextHolder context) throws InterruptedException {

        final String sourceDir = PackageHelper.getSourceDir(context);

        DebugLog.debug(logTag, "sourceDir: " + sourceDir);

        // A null or blank source path skips hashing and returns null.
        return StringHelper.hasText(sourceDir) ? computeMd5(sourceDir) : null;
    }

}
