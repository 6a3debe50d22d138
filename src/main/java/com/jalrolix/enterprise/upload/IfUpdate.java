/*
 * Decides whether an update is needed by comparing two version numbers.
 */
package com.jalrolix.enterprise.upload;

//升级判断
public class IfUpdate {

	private float currentVer;
	
	private float networkVer;

	public IfUpdate(float currentVer, float networkVer) {
		super();
		this.currentVer = currentVer;
		this.networkVer = networkVer;
	}
	
	/**
	 * True only when the network version is strictly greater, so equal versions mean no update.
	 */
	public boolean judge(){
		return currentVer < networkVer ? true : false;
	}
}
