/*
 * Carries one page of a borrow list: paging data, the list of items, and two standalone strings,
 * keshouNum and nextBorrowDate. The outer constructor gives only those two strings a default of
 * ""; pageEntity and borrowList stay null until set, so callers must check them before use. Each
 * BorrowListItem holds one borrow's display strings plus a list of labels.
 */
package com.mirito.activity.entity;

import java.util.ArrayList;

public class BorrowListEntity {
	
	/**
	 * Paging data for this list; null until setPageEntity is called.
	 */
	private PageEntity pageEntity;

	/**
	 * Typed as ArrayList rather than List, so the setter accepts only ArrayList instances; null
	 * until set.
	 */
	private ArrayList<BorrowListItem> borrowList;

	private String keshouNum;
	private String nextBorrowDate;

	public BorrowListEntity(){
		keshouNum = "";
		nextBorrowDate = "";
	}

	public PageEntity getPageEntity() {
		return pageEntity;
	}

	public void setPageEntity(PageEntity pageEntity) {
		this.pageEntity = pageEntity;
	}

	public ArrayList<BorrowListItem> getBorrowList() {
		return borrowList;
	}

	/**
	 * Keeps the caller's list reference itself, so later changes to that list show through this
	 * entity.
	 */
	public void setBorrowList(ArrayList<BorrowListItem> borrowList) {
		this.borrowList = borrowList;
	}

	public String getKeshouNum() {
		return keshouNum;
	}

	public void setKeshouNum(String keshouNum) {
		this.keshouNum = keshouNum;
	}

	public String getNextBorrowDate() {
		return nextBorrowDate;
	}

	public void setNextBorrowDate(String nextBorrowDate) {
		this.nextBorrowDate = nextBorrowDate;
	}


	/**
	 * A non-static inner class, so building an item needs an enclosing BorrowListEntity, e.g.
	 * entity.new BorrowListItem().
	 */
	public class BorrowListItem{

		private String annualRate;
		private String borrowAmount;
		private String borrowId;
		private String borrowTitle;
		private String borrowstatus;

		private String deadLine;
		private String yieldText;//收益率状态描述
		private String lockperiodText;//锁定期描述
		private String fundraisingTime;
		/**
		 * The only item field the constructor leaves null; check it before iterating.
		 */
		private ArrayList<String> labels;
		private String paymentMode;
		private String schedules;

		/**
		 * Gives all eleven string fields "" so each string getter is null-free until a setter
		 * passes null.
		 */
		public BorrowListItem(){
			annualRate  = "";
			borrowAmount  = "";
			borrowId  = "";
			borrowTitle  = "";
			borrowstatus  = "";
			deadLine  = "";
			fundraisingTime  = "";
			paymentMode  = "";
			schedules  = "";
			yieldText = "";
			lockperiodText = "";
		}

		public String getYieldText() {
			return yieldText;
		}

		public void setYieldText(String yieldText) {
			this.yieldText = yieldText;
		}

		public String getLockperiodText() {
			return lockperiodText;
		}

		public void setLockperiodText(String lockperiodText) {
			this.lockperiodText = lockperiodText;
		}

		public ArrayList<String> getLabels() {
			return labels;
		}

		/**
		 * Stores the list reference as given, so adding to that list later changes this item's
		 * labels too.
		 */
		public void setLabels(ArrayList<String> labels) {
			this.labels = labels;
		}

		public String getAnnualRate() {
			return annualRate;
		}
		public void setAnnualRate(String annualRate) {
			this.annualRate = annualRate;
		}
		public String getBorrowAmount() {
			return borrowAmount;
		}
		public void setBorrowAmount(String borrowAmount) {
			this.borrowAmount = borrowAmount;
		}
		public String getBorrowId() {
			return borrowId;
		}
		public void setBorrowId(String borrowId) {
			this.borrowId = borrowId;
		}
		public String getBorrowTitle() {
			return borrowTitle;
		}
		public void setBorrowTitle(String borrowTitle) {
			this.borrowTitle = borrowTitle;
		}
		public String getBorrowstatus() {
			return borrowstatus;
		}
		public void setBorrowstatus(String borrowstatus) {
			this.borrowstatus = borrowstatus;
		}
		public String getDeadLine() {
			return deadLine;
		}
		public void setDeadLine(String deadLine) {
			this.deadLine = deadLine;
		}
		public String getFundraisingTime() {
			return fundraisingTime;
		}
		public void setFundraisingTime(String fundraisingTime) {
			this.fundraisingTime = fundraisingTime;
		}

		public String getPaymentMode() {
			return paymentMode;
		}
		public void setPaymentMode(String paymentMode) {
			this.paymentMode = paymentMode;
		}
		public String getSchedules() {
			return schedules;
		}
		public void setSchedules(String schedules) {
			this.schedules = schedules;
		}

	}
}
