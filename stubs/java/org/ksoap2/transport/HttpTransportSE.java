/* Replacement for ksoap2's HttpTransportSE (see org/ksoap2/SoapEnvelope.java): posts an envelope and reads the answer. */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HttpTransportSE {

    protected String url;
    protected int timeout = 20000;
    /**
     * Never read here; in ksoap2 it makes call keep requestDump and responseDump.
     */
    public boolean debug;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        SoapSerializationEnvelope soapEnvelope = (SoapSerializationEnvelope) envelope;
        byte[] request = soapEnvelope.createRequestData();
        ServiceConnection connection = getServiceConnection();
        // Quotes are added here and a null action becomes "null"; ksoap2 sends the action as
        // given, or a pair of quotes when it is null.
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        try {
            try (OutputStream out = connection.openOutputStream()) {
                out.write(request);
            }
            InputStream in;
            try {
                in = connection.openInputStream();
            } catch (IOException e) {
                // A SOAP fault comes with status 500; its envelope is in the error stream.
                in = connection.getErrorStream();
                if (in == null) {
                    throw e;
                }
            }
            try (InputStream answer = in) {
                soapEnvelope.parse(answer);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new XmlPullParserException(e.toString());
            }
        } finally {
            connection.disconnect();
        }
    }

    protected ServiceConnection getServiceConnection() throws IOException {
        return new ServiceConnectionSE(url, timeout);
    }
}
