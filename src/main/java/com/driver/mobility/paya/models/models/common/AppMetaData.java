package com.driver.mobility.paya.models.models.common;

/**
 * Settings read from the manifest meta-data at start, plus the session token of the signed-in
 * user (memory only).
 */
public class AppMetaData {
    private String apiBaseUrl;
    private String imageBaseUrl;
    private String appTermsConditionUrl;
    private String userToken;

    public void setApiBaseUrl(String apiBaseUrl) {
        this.apiBaseUrl = apiBaseUrl;
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    public String getAppTermsConditionUrl() {
        return appTermsConditionUrl;
    }

    public void setAppTermsConditionUrl(String appTermsConditionUrl) {
        this.appTermsConditionUrl = appTermsConditionUrl;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
