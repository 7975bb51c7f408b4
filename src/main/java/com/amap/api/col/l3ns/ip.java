package com.amap.api.col.l3ns;

public final class ip {
	/** Distance text: metres below a kilometre, else kilometres with one decimal. */
	public static String a(int metres) {
		if (metres < 1000) {
			return metres + "\u7c73";
		}
		return metres / 1000 + "." + metres % 1000 / 100 + "\u516c\u91cc";
	}
}
