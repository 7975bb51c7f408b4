package com.amap.api.col.l3ns;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.navi.R;
import com.amap.api.navi.model.AMapNaviRouteGuideGroup;
import com.amap.api.navi.model.AMapNaviRouteGuideSegment;

import java.util.List;

public final class fz extends BaseExpandableListAdapter {
	static final class ChildViewHolder {
		ImageView icon;
		TextView detail;
		View line;
	}
	static final class GroupViewHolder {
		ImageView icon;
		TextView before;
		TextView groupName;
		TextView after;
		TextView groupDetail;
		ImageView action;
		View line;
	}
	private Context context;
	private List<AMapNaviRouteGuideGroup> groups;

	private int[] iconResIds = new int[]{R.drawable.amap_navi_action0,R.drawable.amap_navi_action0 ,
			R.drawable.amap_navi_action2,R.drawable.amap_navi_action3,R.drawable.amap_navi_action4,R.drawable.amap_navi_action5,
			R.drawable.amap_navi_action6,R.drawable.amap_navi_action7,R.drawable.amap_navi_action8,R.drawable.amap_navi_action9,
			R.drawable.amap_navi_action10,R.drawable.amap_navi_action11,R.drawable.amap_navi_action12,R.drawable.amap_navi_action13,
			R.drawable.amap_navi_action14,R.drawable.amap_navi_action9};

	public fz(Context context, List<AMapNaviRouteGuideGroup> list) {
		this.context = context;
		this.groups = list;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return this.groups.get(groupPosition)
				.getSegments().get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		try{
			ChildViewHolder viewHolder;
			if (convertView == null) {
				convertView = ir.a(context,
						R.layout.amap_navi_lbs_naviguide_item_child, null);
				viewHolder = new ChildViewHolder();
				viewHolder.icon = (ImageView) convertView
						.findViewById(R.id.navi_sdk_iv_childIcon);
				viewHolder.detail = (TextView) convertView
						.findViewById(R.id.navi_sdk_tv_childDetail);
				viewHolder.line = convertView.findViewById(R.id.navi_sdk_line);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ChildViewHolder) convertView.getTag();
			}
			AMapNaviRouteGuideSegment segment = this.groups
					.get(groupPosition).getSegments().get(childPosition);
			if (segment != null) {
				viewHolder.icon.setBackgroundResource(getIconResource(segment.getStepIconType()));
				viewHolder.detail.setText(segment.getDescription());
			}
			viewHolder.line
					.setVisibility(isLastChild ? View.VISIBLE : View.GONE);

		}catch (Throwable e){
			e.printStackTrace();
		}


		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return this.groups.get(groupPosition)
				.getSegments().size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}


	@Override
	public final int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		try{
			GroupViewHolder viewHolder;
			if (convertView == null) {
				convertView = ir.a(context,
						R.layout.amap_navi_lbs_naviguide_item_group, null);
				viewHolder = new GroupViewHolder();
				viewHolder.icon = (ImageView) convertView
						.findViewById(R.id.navi_sdk_iv_groupIcon);
				viewHolder.before = (TextView) convertView
						.findViewById(R.id.navi_sdk_tv_before);
				viewHolder.groupName = (TextView) convertView
						.findViewById(R.id.navi_sdk_tv_groupName);
				viewHolder.after = (TextView) convertView
						.findViewById(R.id.navi_sdk_tv_after);
				viewHolder.groupDetail = (TextView) convertView
						.findViewById(R.id.navi_sdk_tv_groupDetail);
				viewHolder.action = (ImageView) convertView
						.findViewById(R.id.navi_sdk_iv_action);
				viewHolder.line = convertView.findViewById(R.id.navi_sdk_line);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (GroupViewHolder) convertView.getTag();
			}
			AMapNaviRouteGuideGroup group = this.groups
					.get(groupPosition);
			if (group != null) {
				int type = group.getGroupIconType();
				viewHolder.icon.setBackgroundResource(getIconResource(type));
				viewHolder.groupName.setText(group.getGroupName());
				// -1 marks the start group, -2 the end group
				if (type == -1
						|| type == -2) {
					viewHolder.groupDetail.setVisibility(View.GONE);
					viewHolder.action.setVisibility(View.GONE);
					viewHolder.before.setVisibility(View.VISIBLE);
					if (type == -1) {
						viewHolder.before.setText(context.getResources().getString(R.string.amap_navi_start_before));
						viewHolder.after.setVisibility(View.VISIBLE);
						viewHolder.after.setText(context.getResources().getString(R.string.amap_navi_start_after));
					} else {
						viewHolder.after.setVisibility(View.GONE);
						viewHolder.before.setText(context.getResources().getString(R.string.amap_navi_end_before));
					}
				} else {
					viewHolder.before.setVisibility(View.GONE);
					viewHolder.after.setVisibility(View.GONE);
					viewHolder.groupDetail.setVisibility(View.VISIBLE);
					StringBuilder builder = new StringBuilder();
					builder.append(ip.a(group
							.getGroupLen()));
					builder.append(" ");
					int lightNum = group.getTrafficLightsCount();
					if (lightNum > 0) {
						builder.append("\u7ea2\u7eff\u706f");
						builder.append(group.getTrafficLightsCount());
						builder.append("\u4e2a");
					}
					viewHolder.groupDetail.setText(builder.toString());
					viewHolder.action.setVisibility(View.VISIBLE);
					if (isExpanded) {
						viewHolder.action
								.setBackgroundResource(R.drawable.amap_navi_up);
						viewHolder.line.setVisibility(View.GONE);
					} else {
						viewHolder.action
								.setBackgroundResource(R.drawable.amap_navi_down);
						viewHolder.line.setVisibility(View.VISIBLE);
					}
				}
			}
		}catch (Throwable e){
			e.printStackTrace();
		}

		return convertView;
	}

	private int getIconResource(int iconType) {
		int iconRes = R.drawable.amap_navi_action0;

		try{
			if (iconType>15){
				iconRes = iconResIds[9];
			}else if (iconType < 0) {
				if (iconType == -1) {
					iconRes = R.drawable.amap_navi_action_start;
				} else if (iconType == -2) {
					iconRes = R.drawable.amap_navi_action_end;
				}
			}else {
				iconRes = iconResIds[iconType];
			}

		}catch (Exception e){
			e.printStackTrace();
		}

		return iconRes;

	}




	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
