package com.milalor.tigopostpaid;

/**
 * Values shared by the chat and help-centre requests.
 */
public class AppConstants {

    /**
     * Tags every chat and help request carries.
     */
    public static final String[] appTags = {"android", "postpaid"};

    /**
     * Help-centre custom field holding the client number. Placeholder: the id is not in the source.
     */
    public static final Long clientId = 0L;
}
