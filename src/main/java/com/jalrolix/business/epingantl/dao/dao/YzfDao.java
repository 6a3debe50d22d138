package com.jalrolix.business.epingantl.dao.dao;

/**
 * 易支付
 */
public interface YzfDao {
	/**
	 * 发送指令及数据
	 * 
	 * @return
	 */
	public String dispatchCommand(String command, String data);

}
