package com.syroria.fcumobile.component;

/**
 * The API's endpoints, each with its path under ApiUrlBuilder's base.
 */
public enum ApiEndpoint {
    Transaction("transaction"),
    AlumniAuth("alumni_auth"),
    ExamSchedule("exam_schedule"),
    Message("message"),
    CalendarList("calendar_list"),
    Calendar("calendar"),
    CourseList("course_list");

    final String path;

    ApiEndpoint(String path) {
        this.path = path;
    }
}
