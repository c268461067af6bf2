/*
 * Keeps a single ContinueToInvestSwitchEntity row through a DAO from DatabaseHolder's shared
 * session and looks up switch values in that row's parameter list. save replaces whatever row
 * exists, load returns the first row or null, and getSwitchValue scans the loaded row's items for
 * a matching key.
 */
package com.mirito.activity.session;

import com.mirito.activity.entity.ContinueToInvestSwitchEntity;
import com.mirito.activity.entity.ContinueToInvestSwitchEntityDao;
import com.mirito.androidlib.utils.LogUtils;

import java.util.List;

/**
 * 继续投资开关缓存
 **/
public class SwitchCache {
    private ContinueToInvestSwitchEntityDao dao;

    public static SwitchCache getInstance() {
        return new SwitchCache();
    }

    private SwitchCache() {
        DatabaseHolder databaseHolder = DatabaseHolder.getInstance();
        if (null != databaseHolder) {
            try { //Nullpointer
                if (null != databaseHolder.getDaoSession())
                    dao = databaseHolder.getDaoSession().getContinueToInvestSwitchEntityDao();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log("NoticeItemEntityDao Null Crash");
            }
        }
    }

    /**
     * 持久化
     */
    public void save(ContinueToInvestSwitchEntity switchEntity) {
        // A null entity is ignored and the stored row is kept.
        if (switchEntity == null)
            return;

        List<ContinueToInvestSwitchEntity> items = dao.queryBuilder().list();
        if (items != null && items.size() > 0) {
            // Clearing first keeps the table at one row and frees the key for the new entity.
            dao.deleteAll();
        }
        dao.insert(switchEntity);
    }

    public ContinueToInvestSwitchEntity load() {
        List<ContinueToInvestSwitchEntity> items = dao.queryBuilder().list();
        if (items != null && items.size() > 0) {
            return items.get(0);
        }
        return null;
    }

    //遍历列表 根据key返回value值
    public String getSwitchValue(String key) {
        ContinueToInvestSwitchEntity continueToInvestSwitchEntity = load();
        if (continueToInvestSwitchEntity != null
                && continueToInvestSwitchEntity.getSwitchParams() != null
                && continueToInvestSwitchEntity.getSwitchParams().size() > 0) {
            for (ContinueToInvestSwitchEntity.SwitchItem item : continueToInvestSwitchEntity.getSwitchParams()) {
                // A null key throws here; items whose typeKey is null simply don't match. With
                // duplicate keys the first item in the list wins.
                if (key.equals(item.getTypeKey())) {
                    return item.getValue();
                }
            }
        }
        // Returned when there is no row, no parameters or no match, so callers can't tell a
        // missing key from an empty value.
        return "";
    }

}
