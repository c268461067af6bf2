/*
 * Holds banner, icon and module lists, mail and notice tip objects, and a type string, with each
 * list item a nested static type. IconListBean is reused inside ModuleListBean, so a module can
 * carry its own icon list of the same shape as the top-level one. Only MailTipsBean and
 * NoticeTipsBean implement Serializable, so those two objects can be passed where a Serializable
 * is required while the root and the other types cannot. Strings start as "", and lists and tip
 * objects start as null.
 */
package com.mirito.activity.entity;

import java.io.Serializable;
import java.util.List;

public class DiscoveryEntity {
    private List<BannerListBean> bannerList;
    private List<IconListBean> iconList;
    private MailTipsBean mailTips;
    private List<ModuleListBean> moduleList;
    private NoticeTipsBean noticeTips;
    private String type = "";

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<IconListBean> getIconList() {
        return iconList;
    }

    public MailTipsBean getMailTips() {
        return mailTips;
    }

    public List<ModuleListBean> getModuleList() {
        return moduleList;
    }

    public NoticeTipsBean getNoticeTips() {
        return noticeTips;
    }

    public String getType() {
        return type;
    }

    public static class BannerListBean {
        private String bannerLink = "";
        private String imagePath = "";
        /**
         * isLogin and isShare are Strings rather than booleans. Callers must compare their text
         * and treat the "" default as its own case.
         */
        private String isLogin = "";
        private String isShare = "";
        private String shareId = "";

        public String getBannerLink() {
            return bannerLink;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getIsLogin() {
            return isLogin;
        }

        public String getIsShare() {
            return isShare;
        }

        public String getShareId() {
            return shareId;
        }
    }

    /**
     * This type serves both the root iconList and ModuleListBean's iconList, so a change to its
     * fields affects both lists.
     */
    public static class IconListBean {
        private String cornerMark = "";
        private String imgPath = "";
        private String isShare = "";
        private String link = "";
        private String shareId = "";
        private String text = "";
        /**
         * text, text01 and text02 are three independent strings; nothing here orders or joins
         * them.
         */
        private String text01 = "";
        private String text02 = "";

        public String getCornerMark() {
            return cornerMark;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getIsShare() {
            return isShare;
        }

        public String getLink() {
            return link;
        }

        public String getShareId() {
            return shareId;
        }

        public String getText() {
            return text;
        }

        public String getText01() {
            return text01;
        }

        public String getText02() {
            return text02;
        }
    }

    /**
     * Implements Serializable without declaring a serialVersionUID, so the JVM derives one from
     * the class shape. Adding, removing or retyping a field changes that value and makes earlier
     * serialized forms fail to deserialize. Both fields are Strings, which are themselves
     * Serializable.
     */
    public static class MailTipsBean implements Serializable {
        private String mailStatus = "";
        private String mailTime = "";

        public String getMailStatus() {
            return mailStatus;
        }

        public String getMailTime() {
            return mailTime;
        }
    }

    /**
     * This is the widest item type, with 23 fields. Its two list fields, iconList and labels,
     * start null, while the rest are Strings defaulting to "".
     */
    public static class ModuleListBean {
        private String copywriting = "";
        private String deadline = "";
        private String deadlineText = "";
        private List<IconListBean> iconList;
        private String id = "";
        private String imgPath = "";
        private String incomeDesc = "";
        private String isShowQuestionMark = "";
        private String jxStatus = "";
        private String jxTips = "";
        private String jxYield = "";
        /**
         * labels is null until set, and its getter returns the list itself.
         */
        private List<String> labels;
        private String link = "";
        private String moduleId = "";
        private String moduleType = "";
        private String shareId = "";
        private String templateId = "";
        private String text = "";
        private String title = "";
        private String type = "";
        private String videoLink = "";
        private String yield = "";
        private String yieldText = "";

        public String getCopywriting() {
            return copywriting;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getDeadlineText() {
            return deadlineText;
        }

        public List<IconListBean> getIconList() {
            return iconList;
        }

        public String getId() {
            return id;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getIncomeDesc() {
            return incomeDesc;
        }

        public String getIsShowQuestionMark() {
            return isShowQuestionMark;
        }

        public String getJxStatus() {
            return jxStatus;
        }

        public String getJxTips() {
            return jxTips;
        }

        public String getJxYield() {
            return jxYield;
        }

        public List<String> getLabels() {
            return labels;
        }

        public String getLink() {
            return link;
        }

        public String getModuleId() {
            return moduleId;
        }

        public String getModuleType() {
            return moduleType;
        }

        public String getShareId() {
            return shareId;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getVideoLink() {
            return videoLink;
        }

        public String getYield() {
            return yield;
        }

        public String getYieldText() {
            return yieldText;
        }
    }

    /**
     * Follows the same Serializable rule as MailTipsBean: with no serialVersionUID declared, field
     * changes alter the derived value.
     */
    public static class NoticeTipsBean implements Serializable {
        private String noticeId = "";
        private String noticeTime = "";

        public String getNoticeId() {
            return noticeId;
        }

        public String getNoticeTime() {
            return noticeTime;
        }
    }
}
