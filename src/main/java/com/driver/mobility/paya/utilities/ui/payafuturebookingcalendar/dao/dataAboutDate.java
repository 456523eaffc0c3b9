package com.driver.mobility.paya.utilities.ui.payafuturebookingcalendar.dao;

/**
 * One line of information under a calendar date: a title and its subject.
 */
public class dataAboutDate {
    private String title;
    private String subject;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
