package com.dh.platform.entities;

/** Stand-in for the DH union SDK's pay info: the game's pay JSON and the role that pays. */
public class DHPlatformPayInfo {
    private String uid;
    private String roleId;
    private String uname;
    private String proId;
    private String proNum;
    private String price;
    private String areaId;
    private String proName;
    private String memo;
    private int rate;
    private DHPlatformGameUserInfo gameUserInfo;

    public String getPrice() {
        return price;
    }

    public String getProName() {
        return proName;
    }

    public int getRate() {
        return rate;
    }

    public void setGameUserInfo(DHPlatformGameUserInfo gameUserInfo) {
        this.gameUserInfo = gameUserInfo;
    }
}
