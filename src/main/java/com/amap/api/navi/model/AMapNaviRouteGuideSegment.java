package com.amap.api.navi.model;

public class AMapNaviRouteGuideSegment {
	private final int stepIconType;
	private final String description;

	public AMapNaviRouteGuideSegment(int stepIconType, String description) {
		this.stepIconType = stepIconType;
		this.description = description;
	}

	public int getStepIconType() {
		return stepIconType;
	}

	public String getDescription() {
		return description;
	}
}
