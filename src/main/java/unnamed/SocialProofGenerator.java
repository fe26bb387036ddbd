/*
 * Builds short activity messages for display. Each message pairs the next user from a
 * server-filled pool with a random time label and a random service, seller or product action.
 * getInstance returns one shared generator, so the pool, page counter, show duration and frequency
 * are shared by all callers. loadMessagePool must be called once to fill the pool. After that,
 * nextUser requests the next page whenever five or fewer users remain, and an empty pool yields a
 * new blank User.
 */
package unnamed;

import com.dream.wedding.bean.pojo.GlobalMsgResponse;
import com.dream.wedding.bean.pojo.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SocialProofGenerator {
    private static SocialProofGenerator instance;

    private String[] serviceNames = new String[]{
            "场地", "婚纱照", "策划", "礼服"
    };

    private String[] timeLabels = new String[]{"刚刚", "1分钟前", "2分钟前",
            "5分钟前", "10分钟前", "今天"};

    private String[] productActions = new String[]{
            "预约了该商品", "收藏了该商品", "致电了该商家", "私信了该商家"
    };

    private String[] sellerActions = new String[]{
            "预约了该商家", "关注了该商家", "致电了该商家", "查看了该商家"
    };

    /**
     * Starting value, replaced by the server's showDuration whenever a page with messages arrives.
     */
    private int showDuration = 5;

    private List<User> userPool = new ArrayList<>();

    /**
     * The page that loadMessagePool requests; it starts at 1 and only grows, through nextUser.
     */
    private int page = 1;

    /**
     * Defaults to [10, 20], and is replaced by the server's list whenever a page with messages
     * arrives.
     */
    private List<Integer> frequency;

    private SocialProofGenerator() {
        frequency = new ArrayList<>();
        frequency.add(10);
        frequency.add(20);
    }

    public static SocialProofGenerator getInstance() {
        if (instance == null) {
            synchronized (SocialProofGenerator.class) {
                if (instance == null) {
                    instance = new SocialProofGenerator();
                }
            }
        }

        return instance;
    }

    public List<Integer> getFrequency() {
        return frequency;
    }

    public void setFrequency(List<Integer> frequency) {
        this.frequency = frequency;
    }

    public int getShowDuration() {
        return showDuration;
    }

    public void setShowDuration(int showDuration) {
        this.showDuration = showDuration;
    }

    private User nextUser() {
        synchronized (userPool) {
            // For example, with 5 users left the page goes from 1 to 2, a fetch starts, and the
            // first user is still returned at once. Each further call while the pool holds 5 or
            // fewer users starts another fetch.
            if (!ToolBox.isListEmpty(userPool)) {
                // Fetch the next page once the pool runs low
                if (userPool.size() <= 5) {
                    page++;
                    loadMessagePool();
                }
                return userPool.remove(0);
            }
        }

        // Reached only when the pool is empty. The builders below skip the name part whenever
        // userName is empty.
        return new User();
    }

    public void loadMessagePool() {
        WeddingApi.getGlobalMessages(page, new ResponseCallback() {
            @Override
            public void onResponse(Object data, String message, int statusCode) {
                handleGlobalMessages((GlobalMsgResponse) data, message, statusCode);
            }

            public void handleGlobalMessages(GlobalMsgResponse response, String message, int statusCode) {
                // A page with no messages changes nothing, including showDuration and frequency.
                if (!CollectionUtil.isNull(response) && !ToolBox.isListEmpty(response.resp.msgPool)) {
                    showDuration = response.resp.showDuration;
                    frequency = response.resp.frequency;
                    if (userPool != null) {
                        // New users are appended at the end while nextUser takes from the front,
                        // so users come out in server order.
                        userPool.addAll(response.resp.msgPool);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }


    public SocialProofMessage buildServiceMessage() {
        SocialProofMessage message = new SocialProofMessage();

        User user = nextUser();

        message.headerImg = user.headImage;

        StringBuilder builder = new StringBuilder();
        builder.append("用户");

        if (!ToolBox.isStringEmpty(user.userName)) {
            // Names longer than three characters are cut to their first three characters followed
            // by "...", and the shortened name is written back into the User object.
            if (user.userName.length() > 3) {
                user.userName = user.userName.substring(0, 3) + "...";
            }

            builder.append(user.userName).append("，");
        }

        // The bounds 6 and 4 match the lengths of timeLabels and serviceNames, so adding entries
        // to either array means changing these bounds too.
        message.content = builder.append(timeLabels[new Random().nextInt(6)])
                .append("预约了").append(serviceNames[new Random().nextInt(4)]).append("商家").toString();
        return message;
    }

    public SocialProofMessage buildSellerMessage() {
        SocialProofMessage message = new SocialProofMessage();

        User user = nextUser();

        message.headerImg = user.headImage;

        StringBuilder builder = new StringBuilder();
        builder.append("用户");

        if (!ToolBox.isStringEmpty(user.userName)) {
            if (user.userName.length() > 3) {
                user.userName = user.userName.substring(0, 3) + "...";
            }
            builder.append(user.userName).append("，");
        }

        // Same bounds rule: 6 time labels and 4 seller actions.
        message.content = builder.append(timeLabels[new Random().nextInt(6)]).append(sellerActions[new Random().nextInt(4)]).toString();
        return message;
    }

    public SocialProofMessage buildProductMessage() {
        SocialProofMessage message = new SocialProofMessage();

        User user = nextUser();

        message.headerImg = user.headImage;

        StringBuilder builder = new StringBuilder();
        builder.append("用户");

        if (!ToolBox.isStringEmpty(user.userName)) {
            if (user.userName.length() > 3) {
                user.userName = user.userName.substring(0, 3) + "...";
            }
            builder.append(user.userName).append("，");
        }

        message.content = builder.append(timeLabels[new Random().nextInt(6)]).append(productActions[new Random().nextInt(4)]).toString();
        return message;
    }

}
