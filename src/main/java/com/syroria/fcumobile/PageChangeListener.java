package com.syroria.fcumobile;

import android.graphics.Color;

import com.github.ysamlan.horizontalpager.OnPageChangeListener;

final class PageChangeListener implements OnPageChangeListener {
	final FCUMobileActivity activity;

	PageChangeListener(final FCUMobileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageChanged(int newPage) {
		// Acts only on a real change: the new dot turns black, the old one gray, then the index is
		// saved. newPage must be within pageIndicators.
		if(newPage != activity.currentPage) {
			activity.pageIndicators[newPage].setTextColor(Color.BLACK);
			activity.pageIndicators[activity.currentPage].setTextColor(Color.GRAY);
			activity.currentPage = newPage;
		}
	}

}
