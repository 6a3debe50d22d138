/* Replacement for ksoap2's ServiceConnection (see org/ksoap2/SoapEnvelope.java): one HTTP exchange. */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * ksoap2's interface also has connect, getResponseCode and other members that are absent here.
 */
public interface ServiceConnection {

    void setRequestProperty(String key, String value);

    OutputStream openOutputStream() throws IOException;

    InputStream openInputStream() throws IOException;

    InputStream getErrorStream();

    void disconnect();
}
