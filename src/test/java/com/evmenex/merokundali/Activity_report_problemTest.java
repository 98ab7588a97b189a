/*
 * Runs an SMTP server at MailConfig's host and port with the app's mail account, so the report
 * form's send can log in and its mail can be read back. One press with the last name empty must
 * only mark the error; a second press with every field filled must clear the form and deliver one
 * mail whose subject, sender, recipient and body are checked.
 */
package com.evmenex.merokundali;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.evmenex.merokundali.gmail.MailConfig;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Activity_report_problemTest {

    @Test
    public void aReportArrivesAtTheSupportAddressOnlyWhenEveryFieldIsFilled() throws Exception {
        GreenMail smtp = new GreenMail(new ServerSetup(Integer.parseInt(MailConfig.SMTP_PORT), MailConfig.SMTP_HOST, "smtp"));
        smtp.setUser(MailConfig.EMAIL, MailConfig.EMAIL, MailConfig.PASSWORD);
        smtp.start();
        try {
            Activity_report_problem a = Robolectric.setupActivity(Activity_report_problem.class);
            EditText first = a.findViewById(R.id.et_first);
            first.setText("Ram");
            // Only the first name is set, so this press must stop at validation.
            a.findViewById(R.id.btn_sumbit).performClick();
            assertEquals("Required.", ((TextInputLayout) a.findViewById(R.id.tl_last)).getError().toString());

            ((EditText) a.findViewById(R.id.et_last)).setText("Sharma");
            ((EditText) a.findViewById(R.id.et_qn)).setText("The calendar does not open.");
            a.findViewById(R.id.btn_sumbit).performClick();
            assertEquals("", first.getText().toString());
            // Sending runs off the main thread, so the count is polled until the mail arrives.
            Wait.until(() -> smtp.getReceivedMessages().length == 1);
            MimeMessage mail = smtp.getReceivedMessages()[0];
            assertEquals("Problem from App", mail.getSubject());
            assertEquals(MailConfig.EMAIL, mail.getFrom()[0].toString());
            assertEquals("support@app.example", mail.getAllRecipients()[0].toString());
            // Mail bodies end lines with CRLF; turning them into LF lets the expected text use
            // plain newlines.
            String body = mail.getContent().toString().replace("\r\n", "\n");
            // The topic is never chosen here, so the expected line is the one the form sends
            // untouched; startsWith allows more text after the comment line.
            assertTrue(body, body.startsWith("Name : Ram Sharma\nTopic : App not working\nComment : The calendar does not open.\n"));
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            smtp.stop();
        }
    }
}
