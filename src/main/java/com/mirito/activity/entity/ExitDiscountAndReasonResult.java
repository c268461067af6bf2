/*
 * Carries a list of name/value items across an Android Parcel. writeToParcel writes the item list
 * as a typed list, and CREATOR rebuilds it through the protected constructor, which reads the list
 * back using the item CREATOR. Each item in turn writes and reads its name first, then its value.
 * The only constructor takes a Parcel.
 */
package com.mirito.activity.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Handed to TransferConfirmDialog as the "exitDiscountAndReasonResult" Parcelable argument.
 */
public class ExitDiscountAndReasonResult implements Parcelable {
    private List<ItemsBean> items;

    protected ExitDiscountAndReasonResult(Parcel in) {
        // Reads back the list written by writeTypedList in writeToParcel; a null list written
        // there comes back as null here.
        items = in.createTypedArrayList(ItemsBean.CREATOR);
    }

    public static final Creator<ExitDiscountAndReasonResult> CREATOR = new Creator<ExitDiscountAndReasonResult>() {
        @Override
        public ExitDiscountAndReasonResult createFromParcel(Parcel in) {
            return new ExitDiscountAndReasonResult(in);
        }

        @Override
        public ExitDiscountAndReasonResult[] newArray(int size) {
            return new ExitDiscountAndReasonResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean implements Parcelable {
        private String name = "";
        private String value = "";

        protected ItemsBean(Parcel in) {
            // The read order must match the write order in writeToParcel, name then value.
            // Swapping either side would swap the two strings on arrival.
            name = in.readString();
            value = in.readString();
        }

        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel in) {
                return new ItemsBean(in);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(value);
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
