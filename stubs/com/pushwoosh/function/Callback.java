// Stand-in for the Pushwoosh SDK's com.pushwoosh.function.Callback (not served by any registry):
// receives the Result of an asynchronous SDK call.
package com.pushwoosh.function;

public interface Callback {
    void process(Result result);
}
