package com.talratra.guang.base.beans;

/**
 * What the user-attribute service knows of the user: the city and IP address the server located the user at.
 */
public class UserInfo {
    // 当前城市
    private String currentCity;
    // 当前IP
    private String currentIp;

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getCurrentIp() {
        return currentIp;
    }

    public void setCurrentIp(String currentIp) {
        this.currentIp = currentIp;
    }
}
