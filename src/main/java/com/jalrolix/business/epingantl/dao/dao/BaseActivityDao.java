package com.jalrolix.business.epingantl.dao.dao;

/**
 * BaseActivity接口对像
 */
public interface BaseActivityDao {
}
