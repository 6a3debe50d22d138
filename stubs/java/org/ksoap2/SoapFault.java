/* Replacement for ksoap2's SoapFault (see SoapEnvelope.java): a SOAP 1.1 Fault in an answer. */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public SoapFault(String faultcode, String faultstring) {
        // The message joins code and text here, while ksoap2's getMessage returns the faultstring
        // alone.
        super(faultcode + ": " + faultstring);
    }
}
