/*
 * Wraps a caller-prepared request in a SOAP 1.1 envelope, sends it synchronously, and returns the
 * envelope holding the response, or null when the call fails with an I/O or XML parse error. One
 * shared instance comes from getServiceSoap. The three methods differ in endpoint, SOAP action
 * prefix, .NET flag and the extra marshallers they register. Each call builds its own transport
 * with Config.timeout, so calls share no connection state.
 */
package com.jalrolix.business.epingantl.service;

import com.jalrolix.business.epingantl.helper.Config;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public final class ServiceSoap {
	
	private static ServiceSoap serviceSoap = null;
	/**
	 * Read by getEnvelope and getFloatEnvelope and never changed in this class, so both always
	 * send non-.NET style envelopes.
	 */
	private boolean IsDotNet = false;    //webservice是否为.NET编写

	public static ServiceSoap getServiceSoap(){
		if(null == serviceSoap){
			serviceSoap = new ServiceSoap();
		}
		return serviceSoap;
	}

	public SoapSerializationEnvelope getEnvelope(String METHOD_NAME,
			SoapObject soapObject) {

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		//如果服务器提供的webservice 用.NET编写的，则加上这种
		envelope.dotNet=IsDotNet;
		envelope.bodyOut = soapObject;
		// 传入envelope
		envelope.setOutputSoapObject(soapObject);
	
		// 声明HttpTransportSE对象,并通过构造函数传递URL地址
		JalrolixHttpTransportSE androidHttpTransport = new JalrolixHttpTransportSE(
				"http://www.service.example:8080/serviceSys/WebServicePort?wsdl", Config.timeout);
		// With debug on, the transport keeps the raw request and response text for inspection.
		androidHttpTransport.debug = true;
		try {
			// 调用WebService
			androidHttpTransport.call(
					"http://webservice.service.example/" + METHOD_NAME.trim(),
					envelope);
		} catch (IOException e) {
			e.printStackTrace();
			// Null is the only failure signal, because the exception is only printed; callers must
			// check for null before reading the response.
			envelope = null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			envelope = null;
		}

		return envelope;
	}
	
	public SoapSerializationEnvelope getEnvelope_yzf(String METHOD_NAME,
			SoapObject soapObject) {

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		//此处需要改成true
		envelope.dotNet=true;
		envelope.bodyOut = soapObject;
		// 传入envelope
		envelope.setOutputSoapObject(soapObject);
	
		// 声明HttpTransportSE对象,并通过构造函数传递URL地址
		JalrolixHttpTransportSE androidHttpTransport = new JalrolixHttpTransportSE(
				"http://client.bestpay.com.cn:8090/MEPF_INF2/services/MPProcessor?wsdl", Config.timeout);
		androidHttpTransport.debug = true;
		try {
			// 调用WebService
			androidHttpTransport.call(
					"http://websvc/" + METHOD_NAME.trim(),
					envelope);
		} catch (IOException e) {
			e.printStackTrace();
			envelope = null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			envelope = null;
		}

		return envelope;
	}

	public SoapSerializationEnvelope getFloatEnvelope(String METHOD_NAME,
			SoapObject soapObject) {

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		//如果服务器提供的webservice 用.NET编写的，则加上这种
		envelope.dotNet=IsDotNet;
		envelope.bodyOut = soapObject;
		//编码设为UTF-8
        envelope.encodingStyle = "UTF-8";
		// 传入envelope
		envelope.setOutputSoapObject(soapObject);
		
		// Registers float/double and date marshallers so that request properties of those types
		// can be serialized; the other two methods do not register them.
		MarshalFloat marshalFloat = new MarshalFloat();
		marshalFloat.register(envelope);
		
		MarshalDate dateMarshal = new MarshalDate(); 
		dateMarshal.register(envelope); 
	
		// 声明HttpTransportSE对象,并通过构造函数传递URL地址
		JalrolixHttpTransportSE androidHttpTransport = new JalrolixHttpTransportSE(
				"http://www.service.example:8080/serviceSys/WebServicePort?wsdl", Config.timeout);
		try {
			// 调用WebService
			androidHttpTransport.call(
					"http://webservice.service.example/" + METHOD_NAME,
					envelope);
		} catch (IOException | XmlPullParserException e) {
			// Unlike the other methods, this one does not print the failure and does not trim the
			// method name.
			envelope = null;
		}

		return envelope;
	}
}
