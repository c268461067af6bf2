/*
 * Holds a page of project rows plus PageEntity paging totals. Each ListBean carries ids, rate,
 * deadline, status, title, isContinue, a contentList of text and value rows, and a local checked
 * flag. ListBean and ContentListBean write their fields one by one into a Parcel and are rebuilt
 * through CREATOR in the same order.
 */
package com.mirito.activity.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A page of the user's projects. ListBean travels between screens as the "ProjectListResult"
 * Intent extra, so it and its content rows are Parcelable.
 */
public class ProjectListResult {
    /**
     * Only ListBean and its rows are Parcelable. This outer holder and its PageEntity are not, so
     * they cannot go into a Parcel.
     */
    private List<ListBean> list;
    private PageEntity pageEntity;

    public List<ListBean> getList() {
        return list;
    }

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public static class ListBean implements Parcelable {
        private String annualRate = "";
        private String borrowId = "";
        private List<ContentListBean> contentList;
        private String deadline = "";
        private String isContinue = "";
        private String planId = "";
        private String projectId = "";
        private String status = "";
        private String title = "";
        /**
         * Set through setChecked and carried through a Parcel round trip as one byte.
         */
        private boolean checked;

        public ListBean() {
        }

        /**
         * The read order must match writeToParcel.
         */
        protected ListBean(Parcel in) {
            annualRate = in.readString();
            borrowId = in.readString();
            // When writeTypedList wrote a null list this returns null, so a null contentList stays
            // null. Otherwise each row is rebuilt by ContentListBean.CREATOR.
            contentList = in.createTypedArrayList(ContentListBean.CREATOR);
            deadline = in.readString();
            isContinue = in.readString();
            planId = in.readString();
            projectId = in.readString();
            status = in.readString();
            title = in.readString();
            // Turns the byte from writeToParcel back into a boolean: 1 becomes true and 0 becomes
            // false.
            checked = in.readByte() != 0;
        }

        /**
         * Android looks up this public static field by the name CREATOR when it unparcels a
         * ListBean. Renaming it breaks reading.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must be the exact order the Parcel constructor reads. Adding or
            // moving a field on only one side shifts every later value into the wrong field.
            dest.writeString(annualRate);
            dest.writeString(borrowId);
            dest.writeTypedList(contentList);
            dest.writeString(deadline);
            dest.writeString(isContinue);
            dest.writeString(planId);
            dest.writeString(projectId);
            dest.writeString(status);
            dest.writeString(title);
            dest.writeByte((byte) (checked ? 1 : 0));
        }

        public String getAnnualRate() {
            return annualRate;
        }

        public String getBorrowId() {
            return borrowId;
        }

        public List<ContentListBean> getContentList() {
            return contentList;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getIsContinue() {
            return isContinue;
        }

        public String getPlanId() {
            return planId;
        }

        /**
         * Setters exist only for planId, projectId, status, title and checked. The other fields
         * keep whatever was filled or unparcelled.
         */
        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Its only constructor takes a Parcel, so building a row outside unparcelling needs a
         * Parcel or reflection.
         */
        public static class ContentListBean implements Parcelable {
            private String text = "";
            private String value = "";

            protected ContentListBean(Parcel in) {
                // Reads text, then value, the same order writeToParcel writes them.
                text = in.readString();
                value = in.readString();
            }

            public static final Creator<ContentListBean> CREATOR = new Creator<ContentListBean>() {
                @Override
                public ContentListBean createFromParcel(Parcel in) {
                    return new ContentListBean(in);
                }

                @Override
                public ContentListBean[] newArray(int size) {
                    return new ContentListBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(text);
                dest.writeString(value);
            }

            public String getText() {
                return text;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
