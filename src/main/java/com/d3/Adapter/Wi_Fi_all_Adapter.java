/*
 * Shows Wi-Fi entries in a ListView, one row per Wi_Fi_AllName with its name and connection type.
 * The constructor keeps the given list itself, and getCount, getItem and getView all read that
 * list by position.
 */
package com.d3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.d3.Entity.Wi_Fi_AllName;
import com.d3.R;

import java.util.List;

//wifi列表的适配器
public class Wi_Fi_all_Adapter extends BaseAdapter {
	LayoutInflater inflater;
	List<Wi_Fi_AllName> wi_fi ;
	public Wi_Fi_all_Adapter(Context context,List<Wi_Fi_AllName> wi_fi_allname){
		inflater = LayoutInflater.from(context);
		wi_fi = wi_fi_allname;
	}
	@Override
	public int getCount() {
		return wi_fi.size();
	}
	@Override
	public Object getItem(int pos) {
		return wi_fi.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		//convertView可以多次加载，多次利用，getItem()得到的内容会变化
		ViewHolder vh = null;
		// The two TextViews are looked up only for a newly inflated row; a recycled row reuses the
		// ViewHolder stored in its tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.wi_fi_name_and_type,null);
			vh = new ViewHolder();
			vh.wi_fi_name = (TextView) convertView.findViewById(R.id.wi_fi_name);
			vh.wi_fi_type = (TextView) convertView.findViewById(R.id.wi_fi_type);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every call, so a recycled row does not keep the previous item's
		// values.
		Wi_Fi_AllName wi_fi_all = wi_fi.get(pos);
		vh.wi_fi_name.setText(wi_fi_all.getWi_fi_name());
		vh.wi_fi_type.setText(wi_fi_all.getWi_fi_connect_type());
		return convertView;
	}
	
	//将item实例到vh中
	class ViewHolder{
		TextView wi_fi_name;
		TextView wi_fi_type;
	}
}
