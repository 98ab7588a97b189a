// Stand-in for ksoap2-android's SoapSerializationEnvelope (the library is served by no registry):
// writes the request SoapObject as a SOAP 1.1 or 1.2 envelope and reads the reply body into a
// SoapObject tree (text leaf -> String, element with children -> SoapObject, empty element ->
// empty SoapObject "anyType{}", i:nil/i:null -> null). A SOAP Fault makes getResponse() throw.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Writes the parameters in the method's namespace, as .NET services read them. */
    public boolean dotNet;

    private SoapObject bodyOut;
    private SoapObject bodyIn;
    private String fault;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The content of the first body element: null when it has none, its single child, or a Vector
     * of its children when there are several.
     */
    public Object getResponse() throws IOException {
        if (fault != null) {
            throw new IOException("SOAP fault: " + fault);
        }
        if (bodyIn == null || bodyIn.getPropertyCount() == 0) {
            return null;
        }
        if (bodyIn.getPropertyCount() == 1) {
            return bodyIn.getProperty(0);
        }
        return new Vector<>(bodyIn.propertyValues);
    }

    @Override
    public byte[] createRequest() {
        boolean soap12 = version == VER12;
        StringBuilder xml = new StringBuilder();
        xml.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(soap12 ? ENC12 : ENC11)
                .append("\" xmlns:v=\"").append(envelopeNamespace()).append("\">")
                .append("<v:Header /><v:Body>");
        String method = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
        xml.append('<').append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(bodyOut.namespace)).append("\" id=\"o0\" c:root=\"1\">");
        for (int i = 0; i < bodyOut.getPropertyCount(); i++) {
            String name = bodyOut.propertyNames.get(i);
            Object value = bodyOut.propertyValues.get(i);
            xml.append('<').append(name);
            if (value == null) {
                xml.append(soap12 ? " i:nil=\"true\" />" : " i:null=\"true\" />");
            } else {
                xml.append(value instanceof Integer ? " i:type=\"d:int\">" : " i:type=\"d:string\">")
                        .append(escape(value.toString())).append("</").append(name).append('>');
            }
        }
        xml.append("</").append(method).append("></v:Body></v:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void parseResponse(InputStream in) throws IOException {
        bodyIn = null;
        fault = null;
        Element envelope;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException(e.getMessage(), e);
        }
        if (!isEnvelopeElement(envelope, "Envelope")) {
            throw new IOException("expected a SOAP Envelope in " + envelopeNamespace() + ", got "
                    + envelope.getNamespaceURI() + " " + envelope.getLocalName());
        }
        for (Element part : children(envelope)) {
            if (isEnvelopeElement(part, "Body")) {
                List<Element> content = children(part);
                if (content.isEmpty()) {
                    return;
                }
                if (isEnvelopeElement(content.get(0), "Fault")) {
                    fault = faultText(content.get(0));
                } else {
                    Object body = read(content.get(0));
                    bodyIn = body instanceof SoapObject ? (SoapObject) body : null;
                }
                return;
            }
        }
        throw new IOException("no SOAP Body in the reply");
    }

    private boolean isEnvelopeElement(Element element, String localName) {
        return localName.equals(element.getLocalName())
                && envelopeNamespace().equals(element.getNamespaceURI());
    }

    /** null for i:nil or i:null, a String for text, else a SoapObject of the child elements. */
    private static Object read(Element element) {
        if ("true".equals(element.getAttributeNS(XSI, "nil"))
                || "true".equals(element.getAttributeNS(XSI, "null"))) {
            return null;
        }
        List<Element> children = children(element);
        String text = element.getTextContent();
        if (children.isEmpty() && !text.isEmpty()) {
            return text;
        }
        SoapObject object = new SoapObject(XSD, "anyType");
        for (Element child : children) {
            object.addProperty(child.getLocalName(), read(child));
        }
        return object;
    }

    private static List<Element> children(Element element) {
        List<Element> children = new ArrayList<>();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                children.add((Element) node);
            }
        }
        return children;
    }

    /** faultstring (1.1) or Reason/Text (1.2), else all the fault's text. */
    private static String faultText(Element fault) {
        NodeList all = fault.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            String name = all.item(i).getLocalName();
            if ("faultstring".equals(name) || "Text".equals(name)) {
                return all.item(i).getTextContent();
            }
        }
        return fault.getTextContent().trim();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
