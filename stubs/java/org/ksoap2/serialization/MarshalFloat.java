/* Replacement for ksoap2's MarshalFloat (see org/ksoap2/SoapEnvelope.java): lets an envelope write float and double values. */
package org.ksoap2.serialization;

public class MarshalFloat {

    public void register(SoapSerializationEnvelope envelope) {
        // Only writers are added; ksoap2's MarshalFloat also reads answers back and handles
        // BigDecimal.
        envelope.addWriter(Float.class, String::valueOf);
        envelope.addWriter(Double.class, String::valueOf);
    }
}
