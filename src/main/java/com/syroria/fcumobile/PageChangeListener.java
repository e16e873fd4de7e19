package com.syroria.fcumobile;

import android.graphics.Color;

import com.github.ysamlan.horizontalpager.a;

final class PageChangeListener implements a {
	final FCUMobileActivity activity;

	PageChangeListener(final FCUMobileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a(int i) {
		// Acts only on a real change: the new dot turns black, the old one gray, then the index is
		// saved. i must be within pageIndicators.
		if(i != activity.currentPage) {
			activity.pageIndicators[i].setTextColor(Color.BLACK);
			activity.pageIndicators[activity.currentPage].setTextColor(Color.GRAY);
			activity.currentPage = i;
		}
	}

}
