package com.evmenex.merokundali.gmail;

/**
 * Compile-time constants are inlined into callers, so recompile them after edits.
 */
public class MailConfig {

    public static final String EMAIL = "sender@mail.example";
    public static final String PASSWORD = "YOUR_PASSWORD";


}
