/*
 * Acts as the single entry point to the DAOs behind the app's web-service features, so callers
 * write EPinganWebService.getInstance() followed by an accessor rather than naming implementation
 * classes. The service object is created on the first getInstance call, the same one is returned
 * afterwards, and it holds no other state. Each accessor only forwards to the matching
 * implementation's getInstance, so whether a DAO is shared or new is decided by that class, not
 * here.
 */
package com.jalrolix.business.epingantl.service;

import com.jalrolix.business.epingantl.dao.dao.BankAccountDao;
import com.jalrolix.business.epingantl.dao.dao.BirthdayReminderDao;
import com.jalrolix.business.epingantl.dao.dao.CustomersDao;
import com.jalrolix.business.epingantl.dao.dao.PolicyDao;
import com.jalrolix.business.epingantl.dao.dao.PrepaymentsDao;
import com.jalrolix.business.epingantl.dao.dao.ProductDao;
import com.jalrolix.business.epingantl.dao.dao.StatisticsDao;
import com.jalrolix.business.epingantl.dao.dao.TelPayDao;
import com.jalrolix.business.epingantl.dao.dao.UnionPayDao;
import com.jalrolix.business.epingantl.dao.dao.UserDao;
import com.jalrolix.business.epingantl.dao.dao.YzfDao;
import com.jalrolix.business.epingantl.dao.impl.BankAccountDaoIml;
import com.jalrolix.business.epingantl.dao.impl.BirthdayReminderDaoIml;
import com.jalrolix.business.epingantl.dao.impl.CustomersDaoIml;
import com.jalrolix.business.epingantl.dao.impl.PolicyDaoIml;
import com.jalrolix.business.epingantl.dao.impl.PrepaymentsDaoIml;
import com.jalrolix.business.epingantl.dao.impl.ProductDaoIml;
import com.jalrolix.business.epingantl.dao.impl.StatisticsDaoIml;
import com.jalrolix.business.epingantl.dao.impl.TelPayDaoIml;
import com.jalrolix.business.epingantl.dao.impl.UnionPayDaoIml;
import com.jalrolix.business.epingantl.dao.impl.UserDaoIml;
import com.jalrolix.business.epingantl.dao.impl.YzfDaoIml;

public class EPinganWebService {
	
	/**
	 * Null until the first getInstance call, then holds the one instance for the rest of the
	 * process.
	 */
	private static EPinganWebService ePinganWebService;

    /**
     * Private, so instances come only from getInstance.
     */
    private EPinganWebService(){

    }

    public static EPinganWebService getInstance(){
        if(null == ePinganWebService){
        	ePinganWebService = new EPinganWebService();
        }
        return ePinganWebService;
    }

    /**
     * Accessors return the DAO interface types, so callers depend only on those interfaces while
     * the implementation is chosen in this class.
     */
    public UserDao userDaoIml(){
        return UserDaoIml.getInstance();
    }
    
    public ProductDao productDaoIml(){
        return ProductDaoIml.getInstance();
    }
    
    public PolicyDao policyDaoIml(){
        return PolicyDaoIml.getInstance();
    }
    
    public CustomersDao customersDaoIml(){
        return CustomersDaoIml.getInstance();
    }
    
    public TelPayDao TelPayDaoIml(){
        return TelPayDaoIml.getInstance();
    }
    
    public BankAccountDao BankAccountDaoIml(){
        return BankAccountDaoIml.getInstance();
    }
    
    public YzfDao yzfDaoIml(){
        return YzfDaoIml.getInstance();
    }
    
    public UnionPayDao UnionPayDaoIml(){
        return UnionPayDaoIml.getInstance();
    }
    
    public StatisticsDao StatisticsDaoIml(){
        return StatisticsDaoIml.getInstance();
    }
    
    public BirthdayReminderDao BirthdayReminderDaoIml(){
        return BirthdayReminderDaoIml.getInstance();
    }
    
    public PrepaymentsDao PrepaymentsDaoIml(){
        return PrepaymentsDaoIml.getInstance();
    }
}
