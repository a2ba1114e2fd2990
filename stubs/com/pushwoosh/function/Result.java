// Stand-in for the Pushwoosh SDK's com.pushwoosh.function.Result (not served by any registry):
// the outcome of an SDK call, a success or the exception that made it fail.
package com.pushwoosh.function;

public class Result {

    private final Exception exception;

    public Result(Exception exception) {
        this.exception = exception;
    }

    public boolean isSuccess() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }
}
