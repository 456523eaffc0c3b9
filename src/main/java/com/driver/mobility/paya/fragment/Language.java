package com.driver.mobility.paya.fragment;

import java.io.Serializable;

/**
 * One spoken language offered on the profile, and whether the driver picked it.
 */
public class Language implements Serializable {
    private String lang;
    private boolean selected;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
