/*
 * Static accessors that hand out the instance each repository's getInstance returns; callers
 * asking for a PostpaidRepository receive the PostpaidRepository2 implementation.
 */
package com.milalor.tigopostpaid;

import com.milalor.tigopostpaid.data.juvo.JuvoRepository;
import com.milalor.tigopostpaid.data.juvo.JuvoRepositoryImpl;
import com.milalor.tigopostpaid.data.postpaid.PostpaidRepository;
import com.milalor.tigopostpaid.data.postpaid.PostpaidRepository2;

/**
 * The repositories the presenters are given.
 */
public class AccountProvider {

    public static JuvoRepository getJuvoAccount() {
        return JuvoRepositoryImpl.getInstance();
    }

    public static PostpaidRepository getPostpaidAccount() {
        return PostpaidRepository2.getInstance();
    }
}
