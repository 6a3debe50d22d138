/*
 * Replacement for ksoap2-android (org.ksoap2), which no registry serves. Written from the app's callers (ServiceSoap,
 * the DAOs, CastObject and the KvmSerializable beans), with only the members they use. It writes real SOAP 1.1
 * envelopes and sends them over HTTP; answers are read back into SoapObjects.
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** The body's encoding style; set by the app, not written (the envelope is always UTF-8). */
    public String encodingStyle;

    public Object bodyIn;

    public Object bodyOut;

    /**
     * The version is ignored here; ksoap2 stores it and picks the envelope's namespaces from it.
     */
    public SoapEnvelope(int version) {
    }
}
