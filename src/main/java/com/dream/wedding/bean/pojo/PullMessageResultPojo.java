/*
 * Response for a message pull: resp holds the returned PollMessagePojo list, with retcode and msg
 * inherited from RootPojo.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

/*
* 拉消息response
* */
public class PullMessageResultPojo extends RootPojo {
    public List<PollMessagePojo> resp;


}
