package com.dh.platform.entities;

/** Stand-in for the DH union SDK's role info, read from the game's role JSON. */
public class DHPlatformGameUserInfo {
    private String roleName;
    private String roleId;
    private String userGuild;
    private String areaId;
    private String roleVipLevel;
    private String areaName;
    private String roleLevel;
    private String roleBalance;
    private long roleCTime;
}
