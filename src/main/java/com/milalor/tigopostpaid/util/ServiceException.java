/*
 * Unchecked exceptions for service failures. The nested coded type extends RuntimeException
 * directly, so catching ServiceException does not catch it.
 */
package com.milalor.tigopostpaid.util;

public class ServiceException extends RuntimeException {
    public static class CodedServiceException extends RuntimeException {
        private int code;

        public CodedServiceException(int code, String detailMessage) {
            super(detailMessage);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
