package com.driver.mobility.paya.utilities.ui.promtdialog;

/**
 * City change prompt. The dashboard only declares a field of this type and never creates or shows
 * one, so it has no members.
 */
public class CityChangeDialog {
}
