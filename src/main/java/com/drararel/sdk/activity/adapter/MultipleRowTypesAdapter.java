/*
 * List adapter that keeps Row objects built from data by the subclass's convertDataToRow. Count,
 * view type and view lookups all delegate to the row at the given position. The view type count is
 * the number of RowType constants, so each row's getViewType must return a RowType ordinal.
 */
package com.drararel.sdk.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MultipleRowTypesAdapter<T> extends BaseAdapter  {

	protected final List<Row> rows = new ArrayList<Row>();
	
	protected MultipleRowTypesAdapter() {
	}
	
	protected abstract Row convertDataToRow(T data,int position);
	
	public void setDatas(List<T> datas){
		rows.clear();
		for (int i = 0; i < datas.size(); i++) {
			rows.add(convertDataToRow(datas.get(i),i));
		}
		notifyDataSetChanged();
	}
	
	public void clear(){
		rows.clear();
		notifyDataSetInvalidated();
	}

	public void appentDatas(List<T> datas){
		// New rows take positions after the existing ones; with 10 rows, appended items get
		// positions 10, 11 and so on.
		int nowSize = rows.size();
		for (int i = 0; i < datas.size(); i++) {
			rows.add(convertDataToRow(datas.get(i),nowSize+i));
		}
		notifyDataSetChanged();
	}
	
	public void resetDatas(List<T> datas){
		rows.clear();
		for (int i = 0; i < datas.size(); i++) {
			rows.add(convertDataToRow(datas.get(i),i));
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getViewTypeCount() {
		return RowType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		return rows.get(position).getViewType();
	}
	
	@Override
	public int getCount() {
		return rows.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public T getItem(int position) {
		// An out-of-range position falls back to the last row; with 3 rows, position 5 returns row
		// 2's item, and an empty list throws.
		if (position < rows.size()) {
			return rows.get(position).getItem();
		}else {
			return rows.get(rows.size()-1).getItem();
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return rows.get(position).getView(convertView);
	}
}
