/*
 * Turns the "rect" object of a module call into RelativeLayout params and stores each parsed value
 * in static fields. getRlpByCache can then rebuild the same params without a context. Those fields
 * are shared by every caller, and each getRlpByContext call overwrites them.
 */
package com.telrovik.video;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONObject;

public class RectUtils {
	/**
	 * Each field holds the value parsed by the most recent getRlpByContext call and is zero before
	 * the first one.
	 */
	public static int bm;

	public static int h;

	public static int lm;

	public static int rm;

	public static int tm;

	public static int w;

	public static int x;

	public static int y;

	public static RelativeLayout.LayoutParams getRlpByContext(
			UZModuleContext moduleContext) {
		// When "rect" is absent, x, y and the margins stay null, while w and h still fall back to
		// "auto" below.
		RelativeLayout.LayoutParams rlp = null;

		// rect
		JSONObject rect = moduleContext.optJSONObject("rect");

		String x = null;
		String y = null;
		String w = null;
		String h = null;
		String mT = null;
		String mL = null;
		String mR = null;
		String mB = null;
		if (rect != null) {
			x = rect.optString("x");
			if (TextUtils.isEmpty(x)) {
				x = "0";
			}
			y = rect.optString("y");
			if (TextUtils.isEmpty(y)) {
				y = "0";
			}
			w = rect.optString("w");
			if (TextUtils.isEmpty(w)) {
				w = "auto";
			}
			h = rect.optString("h");
			if (TextUtils.isEmpty(h)) {
				h = "auto";
			}

			mT = rect.optString("marginTop");
			if (TextUtils.isEmpty(mT)) {
				mT = "0";
			}
			mL = rect.optString("marginLeft");
			if (TextUtils.isEmpty(mL)) {
				mL = "0";
			}
			mR = rect.optString("marginRight");
			if (TextUtils.isEmpty(mR)) {
				mR = "0";
			}
			mB = rect.optString("marginBottom");
			if (TextUtils.isEmpty(mB)) {
				mB = "0";
			}
		}

		// Reached with w still null only when "rect" is missing, so the size defaults to auto even
		// without a rect object.
		if (TextUtils.isEmpty(w)) {
			w = "auto";
		}

		if (TextUtils.isEmpty(h)) {
			h = "auto";
		}

		RectUtils.x = UZUtility.parseCssPixel(x);
		RectUtils.y = UZUtility.parseCssPixel(y);
		RectUtils.w = UZUtility.parseCssPixel(w);
		RectUtils.h = UZUtility.parseCssPixel(h);
		tm = UZUtility.parseCssPixel(mT);
		lm = UZUtility.parseCssPixel(mL);
		rm = UZUtility.parseCssPixel(mR);
		bm = UZUtility.parseCssPixel(mB);

		// When parseCssPixel yields zero for non-empty text, the text is reparsed as a plain float
		// and truncated, so "12.7" gives 12; text that fails there too stays zero.
		if (RectUtils.x == 0 && !TextUtils.isEmpty(x)) {
			RectUtils.x = parseStringInt(x);
		}
		if (RectUtils.y == 0 && !TextUtils.isEmpty(y)) {
			RectUtils.y = parseStringInt(y);

		}
		if (RectUtils.w == 0 && !TextUtils.isEmpty(w)) {
			RectUtils.w = parseStringInt(w);
		}
		if (RectUtils.h == 0 && !TextUtils.isEmpty(h)) {
			RectUtils.h = parseStringInt(h);

		}
		if (tm == 0 && !TextUtils.isEmpty(mT)) {
			tm = parseStringInt(mT);

		}
		if (lm == 0 && !TextUtils.isEmpty(mL)) {
			lm = parseStringInt(mL);

		}
		if (rm == 0 && !TextUtils.isEmpty(mR)) {
			rm = parseStringInt(mR);

		}
		if (bm == 0 && !TextUtils.isEmpty(mB)) {
			bm = parseStringInt(mB);
		}

		// Left and top margins add position and margin, so x 10 with marginLeft 5 gives leftMargin
		// 15.
		rlp = new RelativeLayout.LayoutParams(RectUtils.w, RectUtils.h);
		rlp.rightMargin += rm;
		rlp.bottomMargin += bm;
		rlp.leftMargin = RectUtils.x;
		rlp.topMargin = RectUtils.y;
		rlp.leftMargin += lm;
		rlp.topMargin += tm;

		return rlp;
	}
	
	/**
	 * Reads only the cached fields, so all values are zero until getRlpByContext has run.
	 */
	public static RelativeLayout.LayoutParams getRlpByCache(){
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
		rlp.rightMargin += rm;
		rlp.bottomMargin += bm;
		rlp.leftMargin = x;
		rlp.topMargin = y;
		rlp.leftMargin += lm;
		rlp.topMargin += tm;
		return rlp;
	}

	/**
	 * Null or unparseable text returns 0.
	 */
	private static int parseStringInt(String str) {
		try {
			return Float.valueOf(Float.parseFloat(str)).intValue();
		} catch (Exception e) {
			
		}
		return 0;
	}

}
