package com.dream.wedding.bean.eventbus;

//用于通知“我的”消息页进行数据刷新
public class MsgEvent {
}
