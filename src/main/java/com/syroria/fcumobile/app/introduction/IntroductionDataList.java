/*
 * Holds the campus entries in one list, filled either from a string-array resource or by copying
 * another list.
 */
package com.syroria.fcumobile.app.introduction;

import android.content.Context;

import com.syroria.fcumobile.R;

import java.util.ArrayList;

public final class IntroductionDataList
{
	private ArrayList dataList;
	private Context context;
	
	public IntroductionDataList(Context appContext)
	{
		context = appContext;
		dataList = new ArrayList();
	}
	
	/**
	 * Each element is cast, so a non-IntroductionData entry throws ClassCastException and a null
	 * list throws NullPointerException.
	 */
	public IntroductionDataList(Context appContext, ArrayList dataArrayList)
	{
		this(appContext);
		
		for(Object each: dataArrayList)
			dataList.add((IntroductionData)each);
	}
	
	public final IntroductionData getData(int index)
	{
		return (IntroductionData)dataList.get(index);
	}
	
	/**
	 * Appends, so a second call repeats every entry.
	 */
	public final void loadCampusData()
	{
		String[] rawDataArray = context.getResources().getStringArray(R.array.CampusIntroArray);
		
		for(String each : rawDataArray)
			dataList.add(new IntroductionData(each));
	}
	
	public final ArrayList getDataList()
	{
		return dataList;
	}
}
