/*
 * Binds Radio items to list rows through a RadioRowHolder kept in each row's tag. createHolder
 * looks up a row's views once. bindView fills in the title, air state and play arrow, and shows
 * either the radio's image or a placeholder while its icon loads.
 */
package com.syroria.fcumobile.app.radio;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.component.ViewBinder;
import com.syroria.fcumobile.component.ViewHolder;

import java.util.List;

final class RadioRowAdapter implements ViewBinder {
	
	final RadioListActivity activity;
	
	RadioRowAdapter(RadioListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final View bindView(int position, View view, List items) {
		Radio radio = (Radio)items.get(position);
		// The row's tag must already be a RadioRowHolder, as returned by createHolder.
		RadioRowHolder holder = (RadioRowHolder) view.getTag();
		// Stamped before any icon work so that a late icon load can tell whether this row still
		// shows the same radio.
		holder.radioId = radio.getUserName();
		holder.title.setText(radio.getTitle());
		/* 判斷電台是否播出 */
		if(radio.isOnAir()){
			holder.state.setText ( "On Air" );
			holder.state.setBackgroundColor ( Color.RED );
			holder.arrow.setVisibility ( View.VISIBLE );
			// The arrow's tag is the position the click listener reads back to find the radio.
			holder.arrow.setTag ( position );
			holder.arrow.setOnClickListener ( activity.dialogClickListener );
		}else{
			holder.state.setText ( "Not on Air" );
			holder.state.setBackgroundColor ( Color.GRAY );
			// A hidden arrow keeps any old tag and listener, but a GONE view cannot be tapped.
			holder.arrow.setVisibility ( View.GONE );
		}
		if(radio.getImage() == null) {
			// 設置預設頭像
			radio.setImage(activity.placeholderImage);
			holder.icon.setImageBitmap(activity.placeholderImage);
			// 開啟載入電台頭像 Task
			RadioListActivity.setIconCallback(activity, radio, holder);
		} else {
			holder.icon.setImageBitmap(radio.getImage());
		}
		return view;
	}
	
	@Override
	public final ViewHolder createHolder(View view) {
		RadioRowHolder holder = new RadioRowHolder();
		holder.icon = (ImageView) view.findViewById(R.id.listview_row_icon);
		holder.title = (TextView) view.findViewById(R.id.listview_row_title);
		holder.state = (TextView) view.findViewById(R.id.listview_row_state);
		holder.arrow = (ImageView) view.findViewById(R.id.listview_row_arrow);
		return holder;
	}

}
