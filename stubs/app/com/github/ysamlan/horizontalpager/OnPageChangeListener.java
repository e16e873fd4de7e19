/*
 * Stand-in (stubs/): replacement of an outside library that no registry serves, written from this
 * app's callers only. The listener that HorizontalPager tells of each page change.
 */
package com.github.ysamlan.horizontalpager;

public interface OnPageChangeListener {
    void onPageChanged(int newPage);
}
