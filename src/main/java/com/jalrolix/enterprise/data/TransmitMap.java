/*
 * Holds one string map. The setter replaces the reference, and the getter returns that same map,
 * not a copy.
 */
package com.jalrolix.enterprise.data;

import java.util.HashMap;
import java.util.Map;

/*
 * Intent传值到CollectionView
 * */
public class TransmitMap {
	
	private Map<String,String> _map = new HashMap<String,String>();
	
	public void setTransmitMap(Map<String,String> map){
		_map = map;
	}
	
	public Map<String,String> getTransmitMap(){
		return _map;
	}

}
