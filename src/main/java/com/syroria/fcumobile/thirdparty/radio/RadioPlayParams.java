/*
 * Display options that launchPlayer encodes into the play URI; a null string field or a null
 * showFavorite is omitted.
 */
package com.syroria.fcumobile.thirdparty.radio;

final public class RadioPlayParams {

	public String title;
	public int textColor;
	public int textAlign;
	public float headerHeight;
	public int headerBgColor;
	public int bgColor;
	public String infoLabel;
	public Boolean showFavorite;

}
