/*
 * Hands out the local product and product-type database DAOs through one shared service object.
 * That object is created on the first getInstance call and reused afterwards, and each accessor
 * returns that DAO's own getInstance result.
 */
package com.jalrolix.business.epingantl.service;

import com.jalrolix.business.epingantl.dao.dao.ProductDBDao;
import com.jalrolix.business.epingantl.dao.dao.ProductTypeDbDao;
import com.jalrolix.business.epingantl.dao.impl.ProductDBDaoIml;
import com.jalrolix.business.epingantl.dao.impl.ProductTypeDbDaoIml;

public class EPinganDBService {

    private static EPinganDBService ePinganDBService;

    private EPinganDBService() {}

    public static EPinganDBService getInstance() {
        if (null == ePinganDBService) {
            ePinganDBService = new EPinganDBService();
        }
        return ePinganDBService;
    }

    public ProductTypeDbDao productTypeDbDaoIml() {
        return ProductTypeDbDaoIml.getInstance();
    }

    public ProductDBDao productDbDaoIml() {
        return ProductDBDaoIml.getInstance();
    }
}
