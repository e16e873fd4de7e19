/*
 * Fills the About screen once in onCreate, after the layout is inflated: a header title, the logo,
 * a version line built from a string resource and the installed package's version code, and three
 * text views of parsed HTML whose links are made tappable.
 */
package com.syroria.fcumobile;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroria.fcumobile.common.ActivityViews;

public class AboutActivity extends Activity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		
		ActivityViews.setHeaderTitle(this,
				getString(R.string.about)+getString(R.string.application_name));
		
		// Set up images
		ImageView imgView = (ImageView)findViewById(R.id.about_imageview);
		imgView.setImageDrawable(getResources().getDrawable(R.drawable.logo));
		
		// About Version Info
		TextView infoView = (TextView)findViewById(R.id.about_ver_info);
		StringBuilder verInfo = new StringBuilder("目前版本：");
		// Appends the version name, then " r", then the code after the label; e.g. name 1.2 and
		// code 15 give "1.2 r15". If the package lookup fails, the exception is only printed and
		// the view keeps its layout text, because setText sits inside the try.
		try {
			verInfo.append(getString(R.string.version_name))
			       .append(" r")
			       .append(getPackageManager().getPackageInfo(
			    		   "com.syroria.fcumobile", 0).versionCode);
			infoView.setText(verInfo.toString());
		} catch(PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// About School Address
		infoView = (TextView)findViewById(R.id.about_address_map);
		// Html.fromHtml turns the anchor into a clickable span; the LinkMovementMethod set below
		// is what lets a tap on that span open the link.
		CharSequence sequence = Html.fromHtml(
            "學校地址：" +
            "<a href=\"http://maps.google.com.tw/maps?f=q&source=s_q&" +
            "hl=zh-TW&geocode=&q=%E7%AF%84%E4%BE%8B%E5%B8%82%E7%AF%84%E4%BE%8B"+
            "%E8%B7%AF1%E8%99%9F&ie=UTF8&z=17\">範例市範例路1號</a>"
        );
		infoView.setText(sequence);
		infoView.setMovementMethod(LinkMovementMethod.getInstance());
		
		// About School Homepage
		infoView = (TextView)findViewById(R.id.about_fcu_homepage);
	    // Same pattern as the address line: the view variable is reassigned, given parsed HTML and
	    // its own movement method.
	    sequence = Html.fromHtml(
        	"學校網站：" + "<a href=\"http://www.university.example/\">首頁連結</a>"
		);
	    infoView.setText(sequence);
	    infoView.setMovementMethod(LinkMovementMethod.getInstance());
	    
	    // About Fans Page
	    infoView = (TextView)findViewById(R.id.about_fb_link);
	    sequence = Html.fromHtml(
        	"官方網站：" + "<a href=\"http://m.facebook." +
        	"com/example.campus.app/\">校園通粉絲團</a>"
		);
	    infoView.setText(sequence);
	    infoView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
