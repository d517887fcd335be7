/*
 * A horizontal bar of equal-width text tabs. A tap, or a call to setCurrentTab, restyles every tab
 * and then tells the one listener.
 */
package com.valnovia.cricketradio.tabpanel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovia.cricketradio.R;

/**
 * A tab bar: a row of labelled tabs, one of them selected.
 */
public class TabView extends LinearLayout {

	public interface OnTabChangeListener {
		void onTabChanged(int index);
	}

	/**
	 * -1 until a tab is first selected.
	 */
	private int currentTab = -1;
	private OnTabChangeListener listener;

	public TabView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setBackgroundResource(R.color.tabDark);
	}

	public void addTab(String label) {
		// The index is the child count before this tab is added, so tabs are numbered 0, 1, 2 in
		// the order they are added.
		final int index = getChildCount();
		TextView tab = new TextView(getContext());
		tab.setText(label);
		tab.setTextSize(11);
		tab.setGravity(Gravity.CENTER);
		tab.setPadding(0, 24, 0, 24);
		tab.setTextColor(getResources().getColor(R.color.text_tab_unselected));
		tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setCurrentTab(index);
			}
		});
		// A width of 0 with weight 1 shares the row equally among the tabs.
		addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setOnTabChangeListener(OnTabChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Choosing the current tab again still restyles the tabs and calls the listener; an index
	 * outside the tabs selects none, but it is still stored and reported.
	 */
	public void setCurrentTab(int index) {
		currentTab = index;
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setSelected(i == index);
			tab.setTextColor(getResources().getColor(
					i == index ? R.color.text_tab_selected : R.color.text_tab_unselected));
			tab.setBackgroundResource(i == index ? R.color.tabMedium : R.color.tabDark);
		}
		if (listener != null) {
			listener.onTabChanged(index);
		}
	}

	public int getCurrentTab() {
		return currentTab;
	}
}
