/*
 * Maps a bank code string to a drawable resource id, in a normal and a white variant, and maps a
 * string to one of a fixed set of package-name suffixes. One shared instance is created lazily
 * through a nested holder class and reached with getInstance(). The instance holds no state, so
 * each method gives the same answer for the same input whoever calls it and in whatever order.
 * Unknown codes fall back to a generic bank icon, and an unmatched suffix falls back to an empty
 * string.
 */
package com.mirito.activity.display;

import com.mirito.activity.R;

public class BankIconMapper {
	/**
	 * Private so that the holder's INSTANCE is the only object ever built.
	 */
	private BankIconMapper() {
	}

	/**
	 * The JVM initialises InstanceHolder only when INSTANCE is first read, so the instance is
	 * created on the first call, and class initialisation guarantees a single instance even when
	 * threads race.
	 */
	public static final BankIconMapper getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private static final class InstanceHolder {
		public static final BankIconMapper INSTANCE = new BankIconMapper();
	}

	/**
	 * Matching is exact and case-sensitive: "ABOC" gets icon_aboc, but "aboc" or " ABOC" falls to
	 * the default icon_bank. A null argument throws NullPointerException, because a switch on a
	 * null String does.
	 */
	public int getBankIconRes(String bankCardName) {
		switch (bankCardName) {
		case "ABOC":
			return R.drawable.icon_aboc;
		case "BKCH":
			return R.drawable.icon_bkch;
		case "CIBK":
			return R.drawable.icon_cibk;
		case "EVER":
			return R.drawable.icon_ever;
		case "FJIB":
			return R.drawable.icon_fjib;
		case "GDBK":
			return R.drawable.icon_gdbk;
		case "HXBK":
			return R.drawable.icon_hxbk;
		case "ICBK":
			return R.drawable.icon_icbk;
		case "MSBC":
			return R.drawable.icon_msbc;
		case "PCBC":
			return R.drawable.icon_pcbc;
		case "PSBC":
			return R.drawable.icon_psbc;
		case "SZDB":
			return R.drawable.icon_szdb;
		case "SPDB":
			return R.drawable.icon_spdb;
		case "BJCN":
			return R.drawable.icon_bjcn;
		case "CMBC":
			return R.drawable.icon_cmbc;
		case "COMM":
			return R.drawable.icon_comm;
		case "CBXM":
			return R.drawable.icon_cbxm;
		default:
			return R.drawable.icon_bank;
		}
	}

	/**
	 * Uses the same seventeen codes as getBankIconRes, mapped to the _white drawables. Keep the
	 * two switches in step, or a code gets its own icon in one variant and the generic icon in the
	 * other.
	 */
	public int getWhiteBankIconRes(String bankCardName) {
		switch (bankCardName) {
		case "ABOC":
			return R.drawable.icon_aboc_white;
		case "BKCH":
			return R.drawable.icon_bkch_white;
		case "CIBK":
			return R.drawable.icon_cibk_white;
		case "EVER":
			return R.drawable.icon_ever_white;
		case "FJIB":
			return R.drawable.icon_fjib_white;
		case "GDBK":
			return R.drawable.icon_gdbk_white;
		case "HXBK":
			return R.drawable.icon_hxbk_white;
		case "ICBK":
			return R.drawable.icon_icbk_white;
		case "MSBC":
			return R.drawable.icon_msbc_white;
		case "PCBC":
			return R.drawable.icon_pcbc_white;
		case "PSBC":
			return R.drawable.icon_psbc_white;
		case "SZDB":
			return R.drawable.icon_szdb_white;
		case "SPDB":
			return R.drawable.icon_spdb_white;
		case "BJCN":
			return R.drawable.icon_bjcn_white;
		case "CMBC":
			return R.drawable.icon_cmbc_white;
		case "COMM":
			return R.drawable.icon_comm_white;
		case "CBXM":
			return R.drawable.icon_cbxm_white;
		default:
			return R.drawable.icon_bank_white;
		}
	}

	/**
	 * 按后缀匹配银行应用包名，无匹配时返回空串
	 */
	public String getBankPackageName(String bankCardName) {
		// Stays empty when no branch matches, so callers always get a non-null String back.
		String bankPackageName = "";
		// Matching uses endsWith, not equals: "x.com.icbc" and "com.icbc" both return "com.icbc".
		// The first true branch wins. No listed suffix ends with another listed suffix, so
		// reordering the branches does not change any result today. A null argument throws
		// NullPointerException from endsWith.
		if (bankCardName.endsWith("com.android.bankabc")) {
			bankPackageName = "com.android.bankabc";
		} else if (bankCardName.endsWith("com.ecitic.bank.mobile")) {
			bankPackageName = "com.ecitic.bank.mobile";
		} else if (bankCardName.endsWith("cn.com.cmbc.newmbank")) {
			bankPackageName = "cn.com.cmbc.newmbank";
		} else if (bankCardName.endsWith("com.bankcomm.Bankcomm")) {
			bankPackageName = "com.bankcomm.Bankcomm";
		} else if (bankCardName.endsWith("com.cib.cibmb")) {
			bankPackageName = "com.cib.cibmb";
		} else if (bankCardName.endsWith("com.rytong.app.bankhx")) {
			bankPackageName = "com.rytong.app.bankhx";
		} else if (bankCardName.endsWith("com.yitong.mbank.psbc")) {
			bankPackageName = "com.yitong.mbank.psbc";
		} else if (bankCardName.endsWith("com.chinamworld.main")) {
			bankPackageName = "com.chinamworld.main";
		} else if (bankCardName.endsWith("com.pingan.paces.ccms")) {
			bankPackageName = "com.pingan.paces.ccms";
		} else if (bankCardName.endsWith("com.cgbchina.xpt")) {
			bankPackageName = "com.cgbchina.xpt";
		} else if (bankCardName.endsWith("cn.com.spdb.mobilebank.per")) {
			bankPackageName = "cn.com.spdb.mobilebank.per";
		} else if (bankCardName.endsWith("com.cebbank.mobile.cemb")) {
			bankPackageName = "com.cebbank.mobile.cemb";
		} else if (bankCardName.endsWith("cmb.pb")) {
			bankPackageName = "cmb.pb";
		} else if (bankCardName.endsWith("com.icbc")) {
			bankPackageName = "com.icbc";
		} else if (bankCardName.endsWith("cn.com.shbank.mper")) {
			bankPackageName = "cn.com.shbank.mper";
		} else if (bankCardName.endsWith("com.chinamworld.bocmbci")) {
			bankPackageName = "com.chinamworld.bocmbci";
		} else if (bankCardName.endsWith("com.csii.xm")) {
			bankPackageName = "com.csii.xm";
		}
		// Returns either one of the literal suffixes above or "", never the caller's full string.
		return bankPackageName;
	}
}
