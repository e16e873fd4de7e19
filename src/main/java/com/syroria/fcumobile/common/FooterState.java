package com.syroria.fcumobile.common;

/**
 * What a ListFooter shows in one state: message string resource (-1 or 0 = none), progress bar
 * and footer visibility, and whether tapping the footer loads again.
 */
public interface FooterState {
	int getMessageResId();

	int getProgressVisibility();

	int getFooterVisibility();

	boolean shouldLoadMore();
}
