/*
 * Collects a marital-status choice from a radio group and one or more type choices from four
 * checkboxes, then submits both through CommentRequester. The radio listener sets marryData and
 * the checkbox listeners keep typeSet up to date. Both listeners call setHighLight, so the start
 * button is enabled only while both choices are present. The lifecycle overrides report each stage
 * to the NBS monitoring agent before or around the super call. onCreate also sets the message
 * service's chatting account to "all".
 */
package com.dream.wedding.module.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.RadioButton
import com.dream.wedding.R
import com.dream.wedding.base.BaseFragmentActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import kotlinx.android.synthetic.main.activity_login_ment.*
import unnamed.EventReporter
import unnamed.LaunchNavigator
import unnamed.StatusBarHelper
import unnamed.ToolBox
import unnamed.CommentRequester

@NBSInstrumented
class SuppleMentLoginActivity : BaseFragmentActivity() {
    override fun onPostCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.onPostCreateEvent(javaClass.name)
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(javaClass.name)
        super.onPostResume()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

    @JvmField
    var traceUnit: NBSTraceUnit? = null

    companion object {
        fun openActivity(context: Context) {
            context.startActivity(Intent(context, SuppleMentLoginActivity::class.java))
        }
    }

    private var mPresenter = CommentRequester()

    /**
     * Holds the label text of each checked box. As a set, it drops repeated labels, and toList()
     * does not keep checkbox order.
     */
    private var typeSet = HashSet<String>()
    /**
     * Stays empty until a radio button is picked, and an empty value keeps the start button
     * disabled.
     */
    private var marryData: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and is closed by exitMethod only after all setup
        // below has run.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, 0, true, null)
        // setHighLight is not called here, so the button's starting state comes from the layout.
        onClick()
        enableMsgNotification(false)
        EventReporter.newEvent().addEvent("landcollect").onClick()
        NBSTraceEngine.exitMethod()
    }

    private fun onClick() {

        rg.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = group.findViewById<RadioButton>(checkedId)
            // A label such as " A " is stored as "A" after trimming.
            marryData = radioButton.text.toString().trim()
            setHighLight(marryData)
        }

        val boxs = arrayOf(cb_1, cb_2, cb_3, cb_4)

        // The spread operator passes the array's elements as the vararg.
        typeCheck(*boxs)


        bt_start.setOnClickListener {
            mPresenter.submitList(marryData, typeSet.toList())
            EventReporter.newEvent().addEvent("landpost").onClick()
            // Submit does not wait for the request and closes right away.
            finishMethod()
        }

        tv_close.setOnClickListener {
            finishMethod()
        }
    }

    private fun typeCheck(vararg boxs: CheckBox) {
        boxs.forEach {
            it.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    typeSet.add(buttonView.text.toString())
                } else {
                    typeSet.remove(buttonView.text.toString())
                }
                // Uses the field, so a box change rechecks the button against the radio choice
                // already made.
                setHighLight(marryData)
            }
        }

    }

    private fun setHighLight(marryData: String) {
        // With one box checked and a radio choice made, the button is enabled. Unchecking that
        // last box leaves the size at 0, which disables it again.
        if (typeSet.size > 0 && !ToolBox.isStringEmpty(marryData)) {
            bt_start.isEnabled = true
            bt_start.setBackgroundResource(R.drawable.icon_confirm_for)
        } else {
            bt_start.isEnabled = false
            bt_start.setBackgroundResource(R.drawable.icon_confirm_nor)
        }
    }


    private fun finishMethod() {
        // Closing is left to the listener held by LaunchNavigator; this activity never calls
        // finish() itself.
        LaunchNavigator.getInstance(this).supplyCloseListener.closeSupplyInformationListener()
    }

    /**
     * 设置消息免打扰
     * @param enable false:桌面消息免打扰；true:取消消息免打扰
     */
    private fun enableMsgNotification(enable: Boolean) {
        if (enable) {
            val account = MsgService.MSG_CHATTING_ACCOUNT_NONE
            NIMClient.getService(MsgService::class.java).setChattingAccount(account, SessionTypeEnum.None)
        } else {
            // onCreate always passes false, so this branch is the one that runs on every launch.
            NIMClient.getService(MsgService::class.java).setChattingAccount("all", SessionTypeEnum.None)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_ment
    }

    override fun getPageName(): String {
        return ""
    }

}
