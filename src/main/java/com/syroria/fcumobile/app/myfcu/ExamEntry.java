/*
 * Turns one exam record from a JSON object into a sortable entry with display-ready labels. The
 * constructor reads every field up front, fills in the year the record leaves out and chooses
 * between two room fields, so the getters only format stored values. Entries order by date and
 * then by period, and ExamScheduleModel sorts its list that way.
 */
package com.syroria.fcumobile.app.myfcu;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExamEntry implements Comparable {

	/**
	 * Set once when the class loads, so the year the constructor assumes comes from that moment,
	 * not from the time each entry is parsed.
	 */
	private static final Date today = new Date();
	/**
	 * Reads a year, a dash and a four-digit month-day, which the constructor builds: std_date 0315
	 * becomes the year of today, a dash, then 0315.
	 */
	private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MMdd");
	private static final DateFormat monthDayFormat = new SimpleDateFormat("MM/dd");

	private String json;
	private String subject;
	private Date date;
	private String periodText;
	private String room;
	private int period;
	private String beginTime;
	private String endTime;
	private int examMinutes;
	private int weekday;
	private boolean roomFromBackup;

	public ExamEntry(JSONObject o) throws ParseException, JSONException {
		this.json = o.toString();
		o = new JSONObject(this.json);
		this.subject = o.getString("sub_name");
		// Date.getYear counts from 1900, so 1900 is added back to get the calendar year.
		this.date = dateFormat.parse((today.getYear() + 1900) + "-" + o.getString("std_date"));
		// XXX: correctly handle year rolling, *reset* year on risky dates (Jan)!!
		if (this.date.getMonth() == 0 && today.getMonth() == 11) {
			// A January exam read in December is moved into the next year; every other month keeps
			// the year of today.
			this.date.setYear(this.date.getYear() + 1);
		}
		this.periodText = o.getString("scr_period");
		// rom_namea is trimmed before the emptiness test, so a value of only spaces counts as
		// empty; rom_nameb is stored untrimmed and flagged so the adapter can mark it.
		String rom = o.getString("rom_namea").trim();
		if (rom.equals("")) {
			this.room = o.getString("rom_nameb");
			this.roomFromBackup = true;
		} else {
			this.room = rom;
			this.roomFromBackup = false;
		}

		this.period = o.getInt("std_period");
		// Puts a colon before the last two digits, so 0810 becomes 08:10 and 810 becomes 8:10;
		// text that does not end in two digits is left as it is.
		this.beginTime = o.getString("exd_begin").replaceFirst("(\\d{2})$", ":$1");
		this.endTime = o.getString("exd_end").replaceFirst("(\\d{2})$", ":$1");
		this.examMinutes = o.getInt("std_exmmin");
		this.weekday = o.getInt("exd_week");
	}

	public final String getSubject() {
		return this.subject;
	}

	public final String getTeacher() {
		// The teacher is taken as the last whitespace-separated token of the period text, so "A B
		// C" gives "C".
		String[] parts = this.periodText.split("\\s+");
		return parts[parts.length - 1];
	}

	public final String getDateLabel() {
		String day = "";
		// Weekdays 1 to 7 map to the characters for Monday through Sunday; any other value leaves
		// the parentheses empty.
		switch (this.weekday) {
		case 1: day = "一"; break;
		case 2: day = "二"; break;
		case 3: day = "三"; break;
		case 4: day = "四"; break;
		case 5: day = "五"; break;
		case 6: day = "六"; break;
		case 7: day = "日"; break;
		}
		return monthDayFormat.format(this.date) + " (" + day + ")";
	}

	@Override
	public final int compareTo(Object object) {
		// Comparing with anything but an ExamEntry throws ClassCastException at this cast.
		ExamEntry e = (ExamEntry) object;
		int cmp = this.date.compareTo(e.date);
		if (cmp == 0) {
			// Entries on the same date fall back to period number, with the lower period first.
			cmp = this.period > e.period ? 1 : (this.period < e.period ? -1 : 0);
		}
		return cmp;
	}

	public final String getPeriodLabel() {
		return String.format("第 %d 節 (%s ~ %s)", this.period, this.beginTime, this.endTime);
	}

	public final String getDurationLabel() {
		return String.format("%d 分鐘", this.examMinutes);
	}

	public final String getRoom() {
		return this.room;
	}
	
	public final boolean isRoomFromBackup() {
		return this.roomFromBackup;
	}
}
