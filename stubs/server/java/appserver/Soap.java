/*
 * SOAP 1.1 for the server replacement (see AppServer.java): reads the operation and its arguments from a request
 * envelope and writes the answer as the service would: <opResponse> holding one <return> for text or a record,
 * one <return> per record for a list, nothing for null. In a record, a list value becomes repeated elements (a
 * page's pageItems) and a record value a nested element.
 */
package appserver;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

final class Soap {

    static final class Answer {
        final String xml;
        final boolean fault;

        Answer(String xml, boolean fault) {
            this.xml = xml;
            this.fault = fault;
        }
    }

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private Soap() {
    }

    static Answer answer(byte[] request) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request)).getDocumentElement();
        Element operation = firstChild(firstChild(envelope, "Body"));
        String name = operation.getLocalName();
        String namespace = operation.getNamespaceURI() == null ? "" : operation.getNamespaceURI();
        AppServer.SoapOp op = AppServer.SOAP.get(name);
        if (op == null) {
            return fault("Unknown operation: " + name);
        }
        Object value;
        try {
            synchronized (AppServer.class) {
                value = op.call(read(operation));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return fault(e.toString());
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><S:Envelope xmlns:S=\"")
                .append(ENV).append("\"><S:Body><ns2:").append(name).append("Response xmlns:ns2=\"")
                .append(namespace).append("\">");
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                write(xml, "return", item);
            }
        } else if (value != null) {
            write(xml, "return", value);
        }
        xml.append("</ns2:").append(name).append("Response></S:Body></S:Envelope>");
        return new Answer(xml.toString(), false);
    }

    private static Answer fault(String message) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><S:Envelope xmlns:S=\"")
                .append(ENV).append("\"><S:Body><S:Fault><faultcode>S:Server</faultcode><faultstring>");
        escape(xml, message);
        return new Answer(xml.append("</faultstring></S:Fault></S:Body></S:Envelope>").toString(), true);
    }

    /** The children of an element: text, or a record (field name to text) for an element with children. */
    private static Map<String, Object> read(Element element) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element child = (Element) node;
                boolean nil = "true".equals(child.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"));
                values.put(child.getLocalName(), nil ? null
                        : firstChild(child) != null ? read(child) : child.getTextContent());
            }
        }
        return values;
    }

    private static void write(StringBuilder xml, String name, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                write(xml, name, item);
            }
            return;
        }
        xml.append('<').append(name).append('>');
        if (value instanceof Map) {
            for (Map.Entry<?, ?> field : ((Map<?, ?>) value).entrySet()) {
                String text = field.getValue() == null ? null : field.getValue().toString();
                if (field.getValue() instanceof Map || field.getValue() instanceof List || (text != null && !text.isEmpty())) {
                    write(xml, field.getKey().toString(), field.getValue());
                }
            }
        } else {
            escape(xml, value.toString());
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

    private static Element firstChild(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE && localName.equals(node.getLocalName())) {
                return (Element) node;
            }
        }
        throw new IllegalArgumentException("no " + localName);
    }

    private static Element firstChild(Element parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) node;
            }
        }
        return null;
    }
}
