/*
 * Holds the subject TextView of one course row, filled in by AnnoRowFactory.createHolder.
 */
package com.syroria.fcumobile.bb.anno;

import android.widget.TextView;

import com.syroria.fcumobile.component.ViewHolder;

final class AnnoViewHolder extends ViewHolder{
	final AnnoListActivity activity;
	TextView subjectText;

	AnnoViewHolder(AnnoListActivity activity) {
		this.activity = activity;
	}
}
