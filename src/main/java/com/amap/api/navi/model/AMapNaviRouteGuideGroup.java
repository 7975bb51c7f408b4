package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviRouteGuideGroup {
	private final int groupIconType;
	private final String groupName;
	private final int groupLen;
	private final int trafficLightsCount;
	private final List<AMapNaviRouteGuideSegment> segments;

	/** groupIconType: -1 start, -2 end, else the road's action icon; groupLen in metres. */
	public AMapNaviRouteGuideGroup(int groupIconType, String groupName, int groupLen, int trafficLightsCount,
			List<AMapNaviRouteGuideSegment> segments) {
		this.groupIconType = groupIconType;
		this.groupName = groupName;
		this.groupLen = groupLen;
		this.trafficLightsCount = trafficLightsCount;
		this.segments = segments;
	}

	public List<AMapNaviRouteGuideSegment> getSegments() {
		return segments;
	}

	public int getGroupIconType() {
		return groupIconType;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getGroupLen() {
		return groupLen;
	}

	public int getTrafficLightsCount() {
		return trafficLightsCount;
	}
}
