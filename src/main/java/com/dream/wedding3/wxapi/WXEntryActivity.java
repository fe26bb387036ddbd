/*
 * Takes all of its WeChat callback handling from Umeng's WXCallbackActivity and adds nothing.
 */
package com.dream.wedding3.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity
{
}
