package com.evmenex.merokundali.gmail;

/**
 * Compile-time constants are inlined into callers, so recompile them after edits.
 */
public class MailConfig {

    public static final String EMAIL = "sender@mail.example";
    public static final String PASSWORD = "YOUR_PASSWORD";
    // The SMTP server the mail goes through, on this machine.
    public static final String SMTP_HOST = "127.0.0.1";
    public static final String SMTP_PORT = "3025";


}
