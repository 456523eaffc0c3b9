/*
 * Plain holder for one chosen language, saved and loaded by PrefUtils.
 */
package com.driver.mobility.paya.utils;

public class LanguageType {
    public String languageType;
}
