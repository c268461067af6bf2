/*
 * Wraps a list of question-and-answer entries, which stays null when not filled.
 */
package com.mirito.activity.entity;

import java.util.ArrayList;

/**
 * 大额充值未开通信息：常见问题列表
 */
public class LargeRechargeCloseInfo {
    private ArrayList<LargeRechargeQuestioEntity> list;

    public ArrayList<LargeRechargeQuestioEntity> getList() {
        return list;
    }
}
