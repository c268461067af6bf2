/*
 * Per-session container for the five DAOs, built from the config map that DaoMaster registers. It
 * clones each DaoConfig so that identity scopes belong to this session and not to the shared
 * master configuration. It then builds each DAO on its cloned config and registers it by entity
 * class, so generic session operations can find the right DAO. clear() empties every cached
 * identity scope at once.
 */
package com.mirito.activity.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig continueToInvestSwitchEntityDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig noticeItemEntityDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig loginEntityDaoConfig;

    private final ContinueToInvestSwitchEntityDao continueToInvestSwitchEntityDao;
    private final UserDao userDao;
    private final NoticeItemEntityDao noticeItemEntityDao;
    private final UserInfoDao userInfoDao;
    private final LoginEntityDao loginEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps each session's entity cache separate; an
        // unregistered DAO class would make get return null and clone throw NullPointerException.
        continueToInvestSwitchEntityDaoConfig = daoConfigMap.get(ContinueToInvestSwitchEntityDao.class).clone();
        continueToInvestSwitchEntityDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        noticeItemEntityDaoConfig = daoConfigMap.get(NoticeItemEntityDao.class).clone();
        noticeItemEntityDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        loginEntityDaoConfig = daoConfigMap.get(LoginEntityDao.class).clone();
        loginEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs have their identity scopes set, and each one
        // receives this session as its owner.
        continueToInvestSwitchEntityDao = new ContinueToInvestSwitchEntityDao(continueToInvestSwitchEntityDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        noticeItemEntityDao = new NoticeItemEntityDao(noticeItemEntityDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        loginEntityDao = new LoginEntityDao(loginEntityDaoConfig, this);

        // Maps entity classes to DAOs so the generic AbstractDaoSession calls can pick the DAO
        // from an entity's class.
        registerDao(ContinueToInvestSwitchEntity.class, continueToInvestSwitchEntityDao);
        registerDao(User.class, userDao);
        registerDao(NoticeItemEntity.class, noticeItemEntityDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(LoginEntity.class, loginEntityDao);
    }
    
    /**
     * After clearing, cached entity instances are forgotten, and later loads build fresh objects
     * from the database.
     */
    public void clear() {
        continueToInvestSwitchEntityDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        noticeItemEntityDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        loginEntityDaoConfig.clearIdentityScope();
    }

    public ContinueToInvestSwitchEntityDao getContinueToInvestSwitchEntityDao() {
        return continueToInvestSwitchEntityDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public NoticeItemEntityDao getNoticeItemEntityDao() {
        return noticeItemEntityDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public LoginEntityDao getLoginEntityDao() {
        return loginEntityDao;
    }

}
