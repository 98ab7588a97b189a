// Stand-in for ksoap2-android's SoapEnvelope (the library is served by no registry): the SOAP
// version constants and the two steps a transport needs, writing the request and reading the reply.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

public abstract class SoapEnvelope {

    /** SOAP 1.1. */
    public static final int VER11 = 110;
    /** SOAP 1.2. */
    public static final int VER12 = 120;

    public static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC11 = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String ENC12 = "http://www.w3.org/2003/05/soap-encoding";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public final int version;

    protected SoapEnvelope(int version) {
        this.version = version;
    }

    /** The envelope namespace of this version. */
    public String envelopeNamespace() {
        return version == VER12 ? ENV12 : ENV11;
    }

    /** The request document, UTF-8. */
    public abstract byte[] createRequest();

    /** Reads the reply document into this envelope. */
    public abstract void parseResponse(InputStream in) throws IOException;
}
