/*
 * Builds and parses the XML exchanged with the payment service's order operation. The constructor
 * captures the order values and formats the price through Helper.getPrice, and getStr splices them
 * into a fixed request document. getServiceResponseByString parses the reply XML into a
 * ServiceResponse. getFileToString reads the asset fist.json as UTF-8 text.
 */
package com.jalrolix.business.epingantl.helper;

import android.content.Context;

import com.jalrolix.business.epingantl.bean.ServiceResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.util.EncodingUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YzfString {
	/**
	 * Sent as the APPFROM attribute. It holds the same text as Config.parperm1 but is kept as its
	 * own field.
	 */
	private  String APPFROM = "001001|130000-YBPA01-001-203.0.113.5:8085|001|203.0.113.5:8085|";
	private  String KEEP;
	private  String PRODUCTNO;
	private  String PARTNERORDERID;
	private  int GOODSCOUNT;
	private  String TXNAMOUNT;

	public YzfString(String keep, String productNo, String partnerOrderId, float price, int goodsCount) {
		this.KEEP = keep;
		this.PRODUCTNO = productNo;
		this.PARTNERORDERID = partnerOrderId;
		this.GOODSCOUNT = goodsCount;
		// The request carries the string form produced by Helper.getPrice, not the raw float.
		this.TXNAMOUNT = Helper.getPrice(price); 
	}

	public String getStr() {
		// Values are inserted without XML escaping, so they must not contain <, & or double
		// quotes, or the request document is malformed.
		String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PayPlatRequestParameter><CTRL-INFO WEBSVRNAME=\"订单生成\" WEBSVRCODE=\"001001\" APPFROM="
				+ "\""
				+ APPFROM
				+ "\""
				+ "  KEEP=\""
				+ KEEP
				+ "\"/><PARAMETERS><PARTNERID>YOUR_PARTNER_ID</PARTNERID>"
				+ "<PRODUCTNO>"
				+ PRODUCTNO
				+ "</PRODUCTNO>"
				+ "<PARTNERORDERID>"
				+ PARTNERORDERID
				+ "</PARTNERORDERID>"
				+ "<TXNAMOUNT>"
				+ TXNAMOUNT
				+ "</TXNAMOUNT>"
				+ "<BUSINESSTYPE> </BUSINESSTYPE><GOODSID> </GOODSID><GOODSNAME>平安保险订单</GOODSNAME>"
				+ "<GOODSCOUNT>"
				+ GOODSCOUNT
				+ "</GOODSCOUNT>"
				+ "<SIG> </SIG></PARAMETERS></PayPlatRequestParameter>";
		
		return head;
	}
	
	public  static String getFileToString(Context context) {
		String result = null;
		try {
			InputStream in = context.getResources().getAssets().open("fist.json");
			// The buffer is sized from available() and filled by a single read call.
			int lenght = in.available();
			byte[] buffer = new byte[lenght];
			in.read(buffer);
			result = EncodingUtils.getString(buffer, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static ServiceResponse  getServiceResponseByString(String str){
		ServiceResponse serviceResponse = new ServiceResponse();
		// getBytes uses the platform default charset before the bytes reach the parser.
		byte[] bb = str.getBytes();
		ByteArrayInputStream in = new ByteArrayInputStream(bb);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// With expansion off, entity references stay as reference nodes instead of being replaced
		// by their text.
		factory.setExpandEntityReferences(false);
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(in);
			Element element = document.getDocumentElement();
			
			//RESPONSECODE
			Element personNode = (Element) element
					.getElementsByTagName("RESPONSECODE").item(0);
			// Only RESPONSECODE and GOODSCOUNT are trimmed; the other fields keep any surrounding
			// whitespace.
			serviceResponse.setRESPONSECODE(personNode.getChildNodes().item(0)
			.getNodeValue().trim());
			
			//PARTNERID
			Element personNode1 = (Element) element
					.getElementsByTagName("PARTNERID").item(0);
			serviceResponse.setPARTNERID(personNode1.getChildNodes().item(0)
			.getNodeValue());
			//PRODUCTNO
			Element personNode2 = (Element) element
					.getElementsByTagName("PRODUCTNO").item(0);
			serviceResponse.setPRODUCTNO(personNode2.getChildNodes().item(0)
			.getNodeValue());
			//PARTNERORDERID
			Element personNode3 = (Element) element
					.getElementsByTagName("PARTNERORDERID").item(0);
			serviceResponse.setPARTNERORDERID(personNode3.getChildNodes().item(0)
			.getNodeValue());
			//ORDERID
			Element personNode4 = (Element) element
					.getElementsByTagName("ORDERID").item(0);
			serviceResponse.setORDERID(personNode4.getChildNodes().item(0)
			.getNodeValue());
			//TXNAMOUNT
			Element personNode5 = (Element) element
					.getElementsByTagName("TXNAMOUNT").item(0);
			serviceResponse.setTXNAMOUNT(personNode5.getChildNodes().item(0)
			.getNodeValue());
			//RATING
			Element personNode6 = (Element) element
					.getElementsByTagName("RATING").item(0);
			serviceResponse.setRATING(personNode6.getChildNodes().item(0)
			.getNodeValue());
			//SIG
			Element personNode7 = (Element) element
					.getElementsByTagName("SIG").item(0);
			serviceResponse.setSIG(personNode7.getChildNodes().item(0)
			.getNodeValue());
			//PARTNERNAME
			Element personNode8 = (Element) element
					.getElementsByTagName("PARTNERNAME").item(0);
			serviceResponse.setPARTNERNAME(personNode8.getChildNodes().item(0)
			.getNodeValue());
			//GOODSNAME
			Element personNode9 = (Element) element
					.getElementsByTagName("GOODSNAME").item(0);
			serviceResponse.setGOODSNAME(personNode9.getChildNodes().item(0)
			.getNodeValue());
			//GOODSCOUNT
			Element personNode10 = (Element) element
					.getElementsByTagName("GOODSCOUNT").item(0);
			serviceResponse.setGOODSCOUNT(personNode10.getChildNodes().item(0)
			.getNodeValue().trim());
		} catch (Exception e) {
			e.printStackTrace();
			// null is the single signal for any parse failure or missing field.
			serviceResponse = null; 
		} 
		return serviceResponse;
		
	}



}
