package com.amap.api.col.l3ns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ir {
	public static View a(Context context, int layoutId, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(layoutId, parent, false);
	}
}
