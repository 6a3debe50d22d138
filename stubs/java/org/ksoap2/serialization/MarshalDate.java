/* Replacement for ksoap2's MarshalDate (see org/ksoap2/SoapEnvelope.java): lets an envelope write dates as xsd:dateTime (UTC). */
package org.ksoap2.serialization;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MarshalDate {

    public void register(SoapSerializationEnvelope envelope) {
        // Only a writer is added; ksoap2's MarshalDate also reads dateTime answers back into Date
        // values.
        envelope.addWriter(Date.class, value -> {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.format((Date) value);
        });
    }
}
