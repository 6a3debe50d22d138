/*
 * Replacement for ksoap2's SoapSerializationEnvelope (see org/ksoap2/SoapEnvelope.java): writes bodyOut as a SOAP 1.1
 * request and reads an answer into bodyIn (a SoapObject, or a SoapFault).
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .NET services want the method's children in its namespace. */
    public boolean dotNet;

    private final Map<Class<?>, Function<Object, String>> writers = new HashMap<>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The answer: its only property, all of them when there are several, or null when it has none. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        if (body == null || body.getPropertyCount() == 0) {
            return null;
        }
        if (body.getPropertyCount() == 1) {
            return body.getProperty(0);
        }
        Vector<Object> all = new Vector<>();
        for (int i = 0; i < body.getPropertyCount(); i++) {
            all.add(body.getProperty(i));
        }
        return all;
    }

    void addWriter(Class<?> type, Function<Object, String> writer) {
        writers.put(type, writer);
    }

    public byte[] createRequestData() {
        SoapObject method = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV)
                .append("\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"><v:Header/><v:Body>");
        if (dotNet) {
            xml.append('<').append(method.name).append(" xmlns=\"").append(method.namespace).append("\">");
            writeProperties(xml, method);
            xml.append("</").append(method.name).append('>');
        } else {
            xml.append("<n0:").append(method.name).append(" xmlns:n0=\"").append(method.namespace).append("\">");
            writeProperties(xml, method);
            xml.append("</n0:").append(method.name).append('>');
        }
        xml.append("</v:Body></v:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void writeProperties(StringBuilder xml, SoapObject object) {
        for (PropertyInfo info : object.properties) {
            writeElement(xml, info.name, info.value);
        }
    }

    private void writeElement(StringBuilder xml, String name, Object value) {
        if (value == null) {
            xml.append('<').append(name).append(" i:nil=\"true\"/>");
            return;
        }
        // No i:type attribute is written here; ksoap2 writes one for each value unless
        // implicitTypes is set.
        xml.append('<').append(name).append('>');
        if (value instanceof SoapObject) {
            writeProperties(xml, (SoapObject) value);
        } else if (value instanceof KvmSerializable) {
            KvmSerializable bean = (KvmSerializable) value;
            for (int i = 0; i < bean.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                bean.getPropertyInfo(i, new Hashtable(), info);
                writeElement(xml, info.name, bean.getProperty(i));
            }
        } else {
            Function<Object, String> writer = writers.get(value.getClass());
            escape(xml, writer != null ? writer.apply(value) : value.toString());
        }
        xml.append("</").append(name).append('>');
    }

    private static void escape(StringBuilder xml, String text) {
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<': xml.append("&lt;"); break;
                case '>': xml.append("&gt;"); break;
                case '&': xml.append("&amp;"); break;
                default: xml.append(c);
            }
        }
    }

    /** Reads an answer envelope into bodyIn. */
    public void parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
        Element body = firstChild(envelope, "Body");
        Element content = body == null ? null : firstChild(body, null);
        if (content == null) {
            bodyIn = null;
        } else if ("Fault".equals(content.getLocalName()) && ENV.equals(content.getNamespaceURI())) {
            // Only faultcode and faultstring are kept; ksoap2 also reads faultactor and detail.
            bodyIn = new SoapFault(text(firstChild(content, "faultcode")), text(firstChild(content, "faultstring")));
        } else {
            bodyIn = read(content);
        }
    }

    private static SoapObject read(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element child = (Element) node;
            Object value;
            if ("true".equals(child.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"))) {
                value = null;
            } else if (firstChild(child, null) != null) {
                value = read(child);
            } else if (child.getTextContent().isEmpty()) {
                value = new SoapObject("", "anyType");
            } else {
                // Text comes back as a String here; ksoap2 gives a SoapPrimitive, or the mapped
                // type an i:type attribute names.
                value = child.getTextContent();
            }
            object.addProperty(child.getLocalName(), value);
        }
        return object;
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE
                    && (localName == null || localName.equals(node.getLocalName()))) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String text(Element element) {
        return element == null ? "" : element.getTextContent();
    }
}
