/*
 * List adapter that turns each data item into a Row through convertDataToRow and lets that row
 * supply its view type and bound view. setDatas and resetDatas replace all rows, appentDatas adds
 * rows after the existing ones, and clear empties them; each then notifies the list.
 */
package com.drararel.www.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drararel.sdk.activity.adapter.RowType;

import java.util.ArrayList;
import java.util.List;

public abstract class MultipleRowTypesAdapter<T> extends BaseAdapter {

	/**
	 * contains all rows
	 */
	protected final List<Row> rows = new ArrayList<Row>();
	
	protected MultipleRowTypesAdapter() {
	}

	protected abstract Row convertDataToRow(T data, int position);
	
	public void setDatas(List<T> datas) {
		rows.clear();
		for (int i = 0; i < datas.size(); i++) {
			rows.add(convertDataToRow(datas.get(i), i));
		}
		notifyDataSetChanged();

	}

	public void clear() {
		rows.clear();
		notifyDataSetInvalidated();
	}

	public void appentDatas(List<T> datas) {

		int currentPos = rows.size();
		for (int i = 0; i < datas.size(); i++) {
			// Positions continue from the current row count, e.g. with 4 rows the new items get
			// positions 4, 5 and so on.
			rows.add(convertDataToRow(datas.get(i), currentPos + i));
		}
		notifyDataSetChanged();
	}

	public void resetDatas(List<T> datas) {
		rows.clear();
		for (int i = 0; i < datas.size(); i++) {
			rows.add(convertDataToRow(datas.get(i), i));
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getViewTypeCount() {
		// The type count is the number of RowType constants, so each Row's getViewType must return
		// a value from 0 to that count minus one.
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
		int size = rows.size();
		// A position at or past the end falls back to the last row's item, e.g. size 3 and
		// position 5 give row 2.
		return (position < size) ? (T) rows.get(position).getItem() : (T) rows.get(size - 1).getItem();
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
