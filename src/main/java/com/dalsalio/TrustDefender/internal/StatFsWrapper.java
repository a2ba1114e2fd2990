package com.dalsalio.TrustDefender.internal;

import java.lang.reflect.Method;

/**
 * Simple reflection wrapper for the StatFs Android class.
 */
class StatFsWrapper
        extends ReflectionHelper {

    private static final String logTag = DebugLog.makeLogTag(StatFsWrapper.class);

    /**
     * Any of these lookups may come back null. Each getter tries the long variant first and then
     * the int one, and it skips any Method that is null.
     */
    private static final Class<?> statFsClass = loadClass(KnownClass.STAT_FS);
    private static final Method blockSizeMethod = getMethod(statFsClass, "getBlockSize");
    private static final Method blockSizeLongMethod = getMethod(statFsClass, "getBlockSizeLong");
    static final Method availableBlocksMethod = getMethod(statFsClass, "getAvailableBlocks");
    static final Method availableBlocksLongMethod = getMethod(statFsClass, "getAvailableBlocksLong");
    private static final Method blockCountMethod = getMethod(statFsClass, "getBlockCount");
    private static final Method blockCountLongMethod = getMethod(statFsClass, "getBlockCountLong");

    final Object statFs;

    /**
     * Instantiates new StatFsWrapper.
     * @param root the path
     */
    public StatFsWrapper(String root) {

        // Without the StatFs class there is nothing to construct, so statFs is left null.
        if (null == statFsClass) {
            statFs = null;
            return;
        }

        statFs = newInstance(statFsClass, new Class[]{String.class}, new Object[]{root});
    }

    /**
     * Returns the total number of blocks on the file system identified by the
     * specified path.
     * <ul><li>uses reflected StatFS.getBlockCountLong() when available</li>
     * <li>falls back to reflected StatFS.getBlockCount()</li></ul>
     * @return the number of blocks on the file system, or 0 if unknown
     */
    public final long getBlockCount() {

        // The long getter is preferred because an int count cannot go past Integer.MAX_VALUE. A
        // null result falls through to the int getter.
        if (null != blockCountLongMethod) {
            final Long count = (Long) invoke(statFs, blockCountLongMethod);

            if (null != count) {
                return count;
            }
        }

        if (null != blockCountMethod) {
            // The Integer widens to long on return. The 0 at the end means neither getter produced
            // a value.
            final Integer count = (Integer) invoke(statFs, blockCountMethod);

            if (null != count) {
                return count;
            }
        }

        return 0;
    }

    /**
     * Returns the size of a single block on the file system identified by the
     * specified path.
     * <ul><li>uses reflected StatFS.getBlockSizeLong() when available</li>
     * <li>falls back to reflected StatFS.getBlockSize()</li></ul>
     * @return the size of a single block in bytes, or 0 if unknown
     */
    public final long getBlockSize() {

        // Same order as getBlockCount: long first, then int, then 0 when neither gives a value.
        if (null != blockSizeLongMethod) {
            final Long size = (Long) invoke(statFs, blockSizeLongMethod);

            if (null != size) {
                return size;
            }
        }

        if (null != blockSizeMethod) {
            final Integer size = (Integer) invoke(statFs, blockSizeMethod);

            if (null != size) {
                return size;
            }
        }

        return 0;
    }

}
