package com.jalrolix.business.epingantl.dao.dao;

import com.jalrolix.business.epingantl.bean.PolicyRecord;

import java.util.List;

/***
 * 业务量统计接口对象
 */
public interface StatisticsDao {
	/**
	 * 根据用户编号和时间区间获取业务信息
	 * 
	 * @param yhbh
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public List<PolicyRecord> getPolicyRecordListByYhbh(String yhbh,
			String startDate, String endDate);
}
