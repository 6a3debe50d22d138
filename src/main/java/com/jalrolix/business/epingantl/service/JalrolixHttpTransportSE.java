/*
 * Subclasses the ksoap2 HTTP transport so that every connection it opens uses this object's
 * timeout in milliseconds, 20000 by default or the value given to the two-argument constructor.
 */
package com.jalrolix.business.epingantl.service;

import java.io.IOException;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.ServiceConnectionSE;

/**
 * 主要目的是，修改请求超时的时间
 */
public class JalrolixHttpTransportSE extends HttpTransportSE {
	
	//超时设定20s
	private int timeout = 20000;

	public JalrolixHttpTransportSE(String url) {
		super(url);
	}
	
	public JalrolixHttpTransportSE(String url,int timeout) {
		super(url,timeout);
		this.timeout = timeout;
	}

	@Override
	protected ServiceConnection getServiceConnection() throws IOException {
		return new ServiceConnectionSE(url,timeout);
	}
}
