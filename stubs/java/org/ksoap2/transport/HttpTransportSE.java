// Stand-in for ksoap2-android's HttpTransportSE (the library is served by no registry): posts the
// envelope to the URL with HttpURLConnection and reads the reply into it. SOAP 1.1 sends text/xml and
// a SOAPAction header; SOAP 1.2 sends application/soap+xml and no SOAPAction. A reply with an error
// status is still read when it holds an envelope; an unreachable server throws an IOException.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class HttpTransportSE {

    /** Accepted as callers set it; this stand-in keeps no request or reply dumps. */
    public boolean debug;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = envelope.createRequest();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(request.length);
            connection.setRequestProperty("Accept-Encoding", "gzip");
            connection.setRequestProperty("Connection", "close");
            if (envelope.version == SoapEnvelope.VER12) {
                connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
            } else {
                connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
                connection.setRequestProperty("SOAPAction", soapAction);
            }
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();

            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + status + " with no body from " + url);
            }
            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            try {
                envelope.parseResponse(in);
            } catch (IOException e) {
                if (status / 100 == 2) {
                    throw e;
                }
                throw new IOException("HTTP " + status + " from " + url + ": " + e.getMessage(), e);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
