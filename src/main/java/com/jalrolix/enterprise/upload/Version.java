/*
 * Downloads and parses the XML at checkUrl on the calling thread, and returns the root element's
 * android:versionName as a float.
 */
package com.jalrolix.enterprise.upload;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * 服务器上的版本：读取版本描述文件(AndroidManifest.xml)根元素的 android:versionName。
 */
public class Version {

	private final String checkUrl;

	public Version(String checkUrl) {
		this.checkUrl = checkUrl;
	}

	public float getVersion() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// 禁止 DOCTYPE，防止外部实体注入
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性时按原方式解析
		}
		String version = factory.newDocumentBuilder().parse(checkUrl).getDocumentElement()
				.getAttribute("android:versionName");
		// A missing attribute gives "", and a name such as "V2" or "1.0.1" is not a float, so both
		// throw NumberFormatException to the caller. "1.1" gives 1.1f.
		return Float.parseFloat(version);
	}
}
