/*
 * Carries one page of transfer-list data: a login status, paging counters in PageEntityBean and a
 * list of JutouAssignmentListBean rows, all held as strings. The outer class implements Android's
 * Parcelable, but its constructor and writeToParcel move only loginStatus. As a result, an
 * instance rebuilt through CREATOR has null pageEntity and jutouAssignmentList. The nested beans
 * are plain holders with no parcel support of their own.
 */
package com.mirito.activity.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class JcjhTransferListEntity implements Parcelable{

	/**
	 * These outer fields have no initializer, so each is null until set, unlike the "" defaults in
	 * the other entities of this package.
	 */
	private String loginStatus;
	private PageEntityBean pageEntity;
	private ArrayList<JutouAssignmentListBean> jutouAssignmentList;

	// Only loginStatus is carried through the parcel
	protected JcjhTransferListEntity(Parcel in) {
		// Reads here must mirror writeToParcel field for field and in the same order. A field
		// added to one side but not the other, or at a different position, makes every later read
		// pick up the wrong value.
		loginStatus = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(loginStatus);
	}

	/**
	 * Returns 0 because nothing written to the parcel is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getLoginStatus() {
		return loginStatus;
	}

	public void setLoginStatus(String loginStatus) {
		this.loginStatus = loginStatus;
	}

	public PageEntityBean getPageEntity() {
		return pageEntity;
	}

	public void setPageEntity(PageEntityBean pageEntity) {
		this.pageEntity = pageEntity;
	}

	public ArrayList<JutouAssignmentListBean> getJutouAssignmentList() {
		return jutouAssignmentList;
	}

	public void setJutouAssignmentList(ArrayList<JutouAssignmentListBean> jutouAssignmentList) {
		this.jutouAssignmentList = jutouAssignmentList;
	}

	/**
	 * Android rebuilds instances through this static CREATOR. The only constructor is protected
	 * and takes a Parcel, so outside this package and its subclasses an instance cannot be made
	 * with new.
	 */
	public static final Creator<JcjhTransferListEntity> CREATOR = new Creator<JcjhTransferListEntity>() {
		@Override
		public JcjhTransferListEntity createFromParcel(Parcel in) {
			return new JcjhTransferListEntity(in);
		}

		@Override
		public JcjhTransferListEntity[] newArray(int size) {
			return new JcjhTransferListEntity[size];
		}
	};

	/**
	 * Paging counters are kept as strings with null defaults. A caller comparing currentPage with
	 * totalPage must null-check and parse both first; for example, "2" and "5" parse to 2 and 5.
	 */
	public static class PageEntityBean {

		private String totalCount;
		private String currentPage;
		private String totalPage;

		public String getTotalCount() {
			return totalCount;
		}

		public void setTotalCount(String totalCount) {
			this.totalCount = totalCount;
		}

		public String getCurrentPage() {
			return currentPage;
		}

		public void setCurrentPage(String currentPage) {
			this.currentPage = currentPage;
		}

		public String getTotalPage() {
			return totalPage;
		}

		public void setTotalPage(String totalPage) {
			this.totalPage = totalPage;
		}
	}

	/**
	 * One row of the assignment list. copywriting, isShowQuestionMark and incomeDesc default to
	 * "", while the fields declared above them and labels default to null, so those still need
	 * null checks.
	 */
	public static class JutouAssignmentListBean {

		private String borrowtitle;
		private String debtstatus;
		private String debtlimit;
		private String auctionmode;
		private String auctionhighprice;
		private String annualrate;
		private String debtId;
		private List<String> labels;

		private String copywriting = "";
		private String isShowQuestionMark = "";
		private String incomeDesc = "";


		public String getCopywriting() {
			return copywriting;
		}

		public void setCopywriting(String copywriting) {
			this.copywriting = copywriting;
		}
		public String getIsShowQuestionMark() {
			return isShowQuestionMark;
		}

		public void setIsShowQuestionMark(String isShowQuestionMark) {
			this.isShowQuestionMark = isShowQuestionMark;
		}
		public String getIncomeDesc() {
			return incomeDesc;
		}

		public void setIncomeDesc(String incomeDesc) {
			this.incomeDesc = incomeDesc;
		}

		public String getAnnualrate() {
			return annualrate;
		}

		public void setAnnualrate(String annualrate) {
			this.annualrate = annualrate;
		}

		public String getAuctionhighprice() {
			return auctionhighprice;
		}

		public void setAuctionhighprice(String auctionhighprice) {
			this.auctionhighprice = auctionhighprice;
		}

		public String getAuctionmode() {
			return auctionmode;
		}

		public void setAuctionmode(String auctionmode) {
			this.auctionmode = auctionmode;
		}

		public String getBorrowtitle() {
			return borrowtitle;
		}

		public void setBorrowtitle(String borrowtitle) {
			this.borrowtitle = borrowtitle;
		}

		public String getDebtId() {
			return debtId;
		}

		public void setDebtId(String debtId) {
			this.debtId = debtId;
		}

		public String getDebtstatus() {
			return debtstatus;
		}

		public void setDebtstatus(String debtstatus) {
			this.debtstatus = debtstatus;
		}

		public String getDebtlimit() {
			return debtlimit;
		}

		public void setDebtlimit(String debtlimit) {
			this.debtlimit = debtlimit;
		}

		public List<String> getLabels() {
			return labels;
		}

		/**
		 * Stores the given list itself, not a copy, so later changes the caller makes to that list
		 * show through getLabels.
		 */
		public void setLabels(List<String> labels) {
			this.labels = labels;
		}
	}
}
