/*
 * Builds a course from one JSON object of the course list and derives the title shown in the rows.
 */
package com.syroria.fcumobile.blackboard.course;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class Course implements Serializable {
	private String courseId;
	private String title;
	private String startDate;
	private String endDate;

	private JSONObject json;

	/**
	 * All four keys must be present, or getString throws JSONException and the whole parse fails.
	 */
	public Course(JSONObject json) throws JSONException {
		this.json = json;
		courseId = json.getString("courseId");
		title = json.getString("title");
		startDate = json.getString("startDate");
		endDate = json.getString("endDate");
	}

	public final String getDisplayTitle() {
		// Removes a run of letters or spaces through the last ]; for example "CS 101] Calculus"
		// becomes " Calculus", and a title with no ] stays unchanged.
		return title.replaceFirst("[a-zA-Z\\s]+(\\(*.\\))?.*\\]", "");
	}
}
