/*
 * Builds a game message that carries one of three gestures and picks one at random when
 * constructed. parseData and packData move the gesture to and from JSON under the key "value",
 * using its integer code.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Rock-paper-scissors message: the sender's gesture, drawn at random when the message is made.
 */
public class GuessAttachment extends CustomAttachment {

    public enum Guess {
        Shitou(1, "石头"),
        Jiandao(2, "剪刀"),
        Bu(3, "布");

        /**
         * Integer code written to JSON and matched by enumOfValue.
         */
        private final int value;
        private final String desc;

        Guess(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        static Guess enumOfValue(int value) {
            for (Guess guess : values()) {
                if (guess.value == value) {
                    return guess;
                }
            }
            // Any code other than 1 to 3 falls back to Shitou.
            return Shitou;
        }
    }

    private Guess value;

    public GuessAttachment() {
        super(CustomMsgType.TYPE_GAME);
        // Math.random() is in [0,1), so the result is always 1 to 3. For example, 0.7 gives 2.1,
        // which truncates to 2, plus 1 is 3 (Bu).
        value = Guess.enumOfValue((int) (Math.random() * 3) + 1);
    }

    public Guess getValue() {
        return value;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Replaces the randomly drawn gesture with the received one.
        value = Guess.enumOfValue(data.getIntValue("value"));
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("value", value.getValue());
        return data;
    }
}
