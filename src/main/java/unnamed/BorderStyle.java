/*
 * Holds a border's stroke width, color and an optional fixed size, and can only be created through
 * the nested builder because the constructor is private. Values never set on the builder stay 0.
 */
package unnamed;

import android.support.annotation.ColorInt;

/**
 * 描边的类型
 *
 */
public class BorderStyle {
    public float width;
    @ColorInt
    public int color;
    public int fixedWidth;
    public int fixedHeight;

    private BorderStyle() {

    }

    public static class BorderStyleBuilder {
        private float width;
        private int color;
        private int fixedWidth;
        private int fixedHeight;

        public BorderStyleBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public BorderStyleBuilder setWidth(float width) {
            this.width = width;
            return this;
        }

        public BorderStyleBuilder setSize(int width, int height) {
            fixedWidth = width;
            fixedHeight = height;
            return this;
        }

        /**
         * Copies the builder's current values into a new style, so the builder can be changed and
         * built again without touching styles already returned.
         */
        public BorderStyle build() {
            BorderStyle style = new BorderStyle();
            style.width = width;
            style.color = color;
            style.fixedWidth = fixedWidth;
            style.fixedHeight = fixedHeight;
            return style;
        }

    }

}
