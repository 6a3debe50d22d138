/*
 * A ksoap2 HttpTransportSE whose service connections always carry this class's stored timeout,
 * which is 20 seconds unless the constructor is given one.
 */
package com.jalrolix.enterprise.webservice;

import java.io.IOException;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.ServiceConnectionSE;

public class JalrolixHttpTransportSE extends HttpTransportSE {
	
	/**
	 * In milliseconds; the one-argument constructor keeps this 20,000 default.
	 */
	private int timeout = 20 * 1000;


	public JalrolixHttpTransportSE(String url) {
		super(url);
	}
	
	public JalrolixHttpTransportSE(String url, int timeout) {
		super(url, timeout);
		this.timeout = timeout;
	}

	@Override
	protected ServiceConnection getServiceConnection() throws IOException {
		// Each call opens a new ServiceConnectionSE to url with the stored timeout.
		return new ServiceConnectionSE(this.url, this.timeout);
	}

}
