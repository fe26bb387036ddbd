// Stand-in for NetEase IM's NimRobotInfo: a chat robot account, seen like a user.
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface NimRobotInfo extends UserInfo {
}
