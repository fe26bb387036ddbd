/*
 * Sends an instant message to a customer and calls the SendCallback only when the server confirms
 * it. A failed send shows a toast; a server error is ignored.
 */
package unnamed;

import com.dream.wedding.bean.pojo.RootPojo;

public class MessagePresenter {

    public interface SendCallback{
        void onSent();
    }

    public void sendMessage(long customerId, String message, SendCallback sendListener){
        WeddingApi.sendImMessage(customerId, message, new ResponseCallback<RootPojo>() {

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtil.showShort("信息发送失败,请稍后重试");
            }

            @Override
            public void onError(RootPojo rootPojo, String errorMsg, int flag) {
            }

            @Override
            public void onResponse(RootPojo rootPojo, String successMsg, int flag) {
                // onSent fires only when retcode is 0 and the success text equals exactly "成功";
                // any other wording is treated as unsent, with no feedback.
                if (rootPojo.retcode == 0){
                    if (!ToolBox.isStringEmpty(successMsg) && successMsg.equals("成功") && sendListener != null) {
                        sendListener.onSent();
                    }
                }

            }
        });
    }

}
