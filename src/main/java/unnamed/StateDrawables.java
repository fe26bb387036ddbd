/*
 * Three builders turn per-state settings into view visuals: DrawableStateBuilder and
 * ShapeSelectorBuilder make a StateListDrawable, ColorStateBuilder makes a ColorStateList. Each
 * keeps a flag per state telling whether it was set explicitly; the catch-all setter fills every
 * state not yet set, and explicit setters win whatever the call order. build lists disabled,
 * pressed, selected and focused before the empty default entry; since the first matching entry is
 * used, a disabled view shows the disabled look even when pressed, and the default must stay last
 * because an empty state set matches every view.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

/**
 * 有选中，禁用状态的shape
 * <p/>
 */
public class StateDrawables {

    public static ShapeSelectorBuilder newShapeSelector() {
        return new ShapeSelectorBuilder();
    }

    public static ColorStateBuilder newColorStateBuilder() {
        return new ColorStateBuilder();
    }

    public static DrawableStateBuilder newDrawableStateBuilder() {
        return new DrawableStateBuilder();
    }

    public static final class DrawableStateBuilder {
        private boolean disabledSet = false;
        private boolean pressedSet = false;
        private boolean selectedSet = false;
        private boolean focusedSet = false;

        private Drawable disabledDrawable;
        private Drawable pressedDrawable;
        private Drawable selectedDrawable;
        private Drawable focusedDrawable;
        private Drawable defaultDrawable;

        private DrawableStateBuilder() {
            // With no drawable set, the default entry is transparent.
            defaultDrawable = new ColorDrawable(Color.TRANSPARENT);
        }

        /**
         * Only states whose own setter has not run take the new drawable, so setPressedDrawable(p)
         * followed by setAllDrawables(d) still keeps p for pressed.
         */
        public DrawableStateBuilder setAllDrawables(Drawable drawable) {
            this.defaultDrawable = drawable;
            if (!disabledSet) disabledDrawable = defaultDrawable;
            if (!pressedSet) pressedDrawable = defaultDrawable;
            if (!selectedSet) selectedDrawable = defaultDrawable;
            if (!focusedSet) focusedDrawable = defaultDrawable;
            return this;
        }

        public DrawableStateBuilder setDisabledDrawable(Drawable disabledDrawable) {
            this.disabledDrawable = disabledDrawable;
            disabledSet = true;
            return this;
        }

        public DrawableStateBuilder setPressedDrawable(Drawable pressedDrawable) {
            this.pressedDrawable = pressedDrawable;
            pressedSet = true;
            return this;
        }

        public DrawableStateBuilder setSelectedDrawable(Drawable selectedDrawable) {
            this.selectedDrawable = selectedDrawable;
            selectedSet = true;
            return this;
        }

        public DrawableStateBuilder setFocusedDrawable(Drawable focusedDrawable) {
            this.focusedDrawable = focusedDrawable;
            focusedSet = true;
            return this;
        }

        public StateListDrawable build() {
            StateListDrawable drawable = new StateListDrawable();

            // A state never set explicitly gets no entry here and falls through to the default
            // entry.
            if (disabledSet) {
                // The minus sign makes this entry match views that are not enabled.
                drawable.addState(new int[]{-android.R.attr.state_enabled}, copyOf(disabledDrawable));
            }

            if (pressedSet) {
                drawable.addState(new int[]{android.R.attr.state_pressed}, copyOf(pressedDrawable));
            }

            if (selectedSet) {
                drawable.addState(new int[]{android.R.attr.state_selected}, copyOf(selectedDrawable));
            }

            if (focusedSet) {
                drawable.addState(new int[]{android.R.attr.state_focused}, copyOf(focusedDrawable));
            }

            drawable.addState(new int[]{}, copyOf(defaultDrawable));

            return drawable;
        }

        /**
         * A fresh instance from the constant state gives each built list its own drawable, since a
         * drawable keeps bounds and state for one host; without a constant state the same instance
         * is reused, and null stays null.
         */
        private static Drawable copyOf(Drawable source) {
            if (source == null) return null;
            Drawable.ConstantState state = source.getConstantState();
            return state != null ? state.newDrawable() : source;
        }


        /**
         * Builds a new drawable on every call, so one builder can be applied to several views
         * without them sharing one background.
         */
        public DrawableStateBuilder applyTo(View view) {
            if (view == null) return this;
            view.setBackground(build());
            return this;
        }

        public DrawableStateBuilder setAllDrawableRes(Context context, @DrawableRes int res) {
            // These Res variants load the drawable from the context and pass it to the matching
            // setter, so they mark the state as set just as that setter does.
            Drawable drawable = ContextCompat.getDrawable(context, res);
            return setAllDrawables(drawable);
        }

        public DrawableStateBuilder setDisabledDrawableRes(Context context, @DrawableRes int res) {
            Drawable drawable = ContextCompat.getDrawable(context, res);
            return setDisabledDrawable(drawable);
        }

        public DrawableStateBuilder setPressedDrawableRes(Context context, @DrawableRes int res) {
            Drawable drawable = ContextCompat.getDrawable(context, res);
            return setPressedDrawable(drawable);
        }

        public DrawableStateBuilder setSelectedDrawableRes(Context context, @DrawableRes int res) {
            Drawable drawable = ContextCompat.getDrawable(context, res);
            return setSelectedDrawable(drawable);
        }

        public DrawableStateBuilder setFocusedDrawableRes(Context context, @DrawableRes int res) {
            Drawable drawable = ContextCompat.getDrawable(context, res);
            return setFocusedDrawable(drawable);
        }

    }


    public static final class ColorStateBuilder {
        private boolean disabledSet = false;
        private boolean pressedSet = false;
        private boolean selectedSet = false;
        private boolean focusedSet = false;

        /**
         * Until setAllColors runs, states not set explicitly use black through defaultColor.
         */
        private int defaultColor = Color.BLACK;
        private int disabledColor = Color.GRAY;
        private int pressedColor = Color.BLACK;
        private int selectedColor = Color.BLACK;
        private int focusedColor = Color.BLACK;

        private ColorStateBuilder() {
        }

        /**
         * As in DrawableStateBuilder, only states not set explicitly take the new color.
         */
        public ColorStateBuilder setAllColors(@ColorInt int defaultColor) {
            this.defaultColor = defaultColor;
            if (!disabledSet) disabledColor = defaultColor;
            if (!pressedSet) pressedColor = defaultColor;
            if (!selectedSet) selectedColor = defaultColor;
            if (!focusedSet) focusedColor = defaultColor;
            return this;
        }

        public ColorStateBuilder setDisabledColor(@ColorInt int disabledColor) {
            this.disabledColor = disabledColor;
            disabledSet = true;
            return this;
        }

        public ColorStateBuilder setPressedColor(@ColorInt int pressedColor) {
            this.pressedColor = pressedColor;
            pressedSet = true;
            return this;
        }

        public ColorStateBuilder setSelectedColor(@ColorInt int selectedColor) {
            this.selectedColor = selectedColor;
            selectedSet = true;
            return this;
        }

        public ColorStateBuilder setFocusedColor(@ColorInt int focusedColor) {
            this.focusedColor = focusedColor;
            focusedSet = true;
            return this;
        }

        public ColorStateList build() {
            // Each color sits at the same index as its state below, so the two arrays must change
            // together; a state not set explicitly repeats defaultColor, e.g. setAllColors(red)
            // then setPressedColor(blue) gives red, blue, red, red, red.
            int[] colors = new int[]{
                    disabledSet ? disabledColor : defaultColor,
                    pressedSet ? pressedColor : defaultColor,
                    selectedSet ? selectedColor : defaultColor,
                    focusedSet ? focusedColor : defaultColor,
                    defaultColor
            };

            // All five entries are present in every build, unlike the drawable builder, which
            // leaves out states never set.
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_enabled},
                    new int[]{android.R.attr.state_pressed},
                    new int[]{android.R.attr.state_selected},
                    new int[]{android.R.attr.state_focused},
                    new int[]{}
            };

            return new ColorStateList(states, colors);
        }

        /**
         * Builds a fresh list on each call and does nothing for a null view.
         */
        public ColorStateBuilder applyHintColor(TextView textView) {
            if (textView == null) return this;
            textView.setHintTextColor(build());
            return this;
        }

        public ColorStateBuilder applyTextColor(TextView textView) {
            if (textView == null) return this;
            textView.setTextColor(build());
            return this;
        }
    }


    public static final class ShapeSelectorBuilder {
        /**
         * Fill and stroke are flagged separately, so setting only a pressed fill still creates a
         * pressed entry whose stroke comes from the stroke fields.
         */
        private boolean disabledColorSet = false;
        private boolean pressedColorSet = false;
        private boolean selectedColorSet = false;
        private boolean focusedColorSet = false;
        private boolean disabledStrokeSet = false;
        private boolean pressedStrokeSet = false;
        private boolean selectedStrokeSet = false;
        private boolean focusedStrokeSet = false;

        /**
         * Shape, stroke width and corner radius are shared by every state; only fill and stroke
         * colors differ per state.
         */
        private int shape = GradientDrawable.RECTANGLE;
        private int normalColor = Color.TRANSPARENT;
        private int disabledColor = Color.TRANSPARENT;
        private int pressedColor = Color.TRANSPARENT;
        private int selectedColor = Color.TRANSPARENT;
        private int focusedColor = Color.TRANSPARENT;
        private int strokeWidth = 0;
        private int normalStrokeColor = Color.TRANSPARENT;
        private int disabledStrokeColor = Color.TRANSPARENT;
        private int pressedStrokeColor = Color.TRANSPARENT;
        private int selectedStrokeColor = Color.TRANSPARENT;
        private int focusedStrokeColor = Color.TRANSPARENT;
        private int cornerRadius = 0;

        @interface ShapeType {
        }


        private ShapeSelectorBuilder() {
        }

        /**
         * @param shape {@link GradientDrawable#RECTANGLE}, {@link GradientDrawable#LINE},
         *              {@link GradientDrawable#OVAL}, {@link GradientDrawable#RING}
         */
        public ShapeSelectorBuilder setShape(@ShapeType int shape) {
            this.shape = shape;
            return this;
        }


        /**
         * Copies the color into every state fill not set explicitly; the stroke setters below do
         * the same for stroke colors.
         */
        public ShapeSelectorBuilder setNormalColor(@ColorInt int normalColor) {
            this.normalColor = normalColor;
            if (!disabledColorSet) disabledColor = normalColor;
            if (!pressedColorSet) pressedColor = normalColor;
            if (!selectedColorSet) selectedColor = normalColor;
            if (!focusedColorSet) focusedColor = normalColor;
            return this;
        }

        public ShapeSelectorBuilder setDisabledColor(@ColorInt int disabledColor) {
            this.disabledColor = disabledColor;
            disabledColorSet = true;
            return this;
        }

        public ShapeSelectorBuilder setPressedColor(@ColorInt int pressedColor) {
            this.pressedColor = pressedColor;
            pressedColorSet = true;
            return this;
        }

        public ShapeSelectorBuilder setSelectedColor(@ColorInt int selectedColor) {
            this.selectedColor = selectedColor;
            selectedColorSet = true;
            return this;
        }

        public ShapeSelectorBuilder setFocusedColor(@ColorInt int focusedColor) {
            this.focusedColor = focusedColor;
            focusedColorSet = true;
            return this;
        }

        public ShapeSelectorBuilder setStrokeWidth(int width) {
            this.strokeWidth = width;
            return this;
        }

        public ShapeSelectorBuilder setNormalStrokeColor(@ColorInt int normalStrokeColor) {
            this.normalStrokeColor = normalStrokeColor;
            if (!disabledStrokeSet) disabledStrokeColor = normalStrokeColor;
            if (!pressedStrokeSet) pressedStrokeColor = normalStrokeColor;
            if (!selectedStrokeSet) selectedStrokeColor = normalStrokeColor;
            if (!focusedStrokeSet) focusedStrokeColor = normalStrokeColor;
            return this;
        }

        public ShapeSelectorBuilder setDisabledStrokeColor(@ColorInt int disabledStrokeColor) {
            this.disabledStrokeColor = disabledStrokeColor;
            disabledStrokeSet = true;
            return this;
        }

        public ShapeSelectorBuilder setPressedStrokeColor(@ColorInt int pressedStrokeColor) {
            this.pressedStrokeColor = pressedStrokeColor;
            pressedStrokeSet = true;
            return this;

        }

        public ShapeSelectorBuilder setSelectedStrokeColor(@ColorInt int selectedStrokeColor) {
            this.selectedStrokeColor = selectedStrokeColor;
            selectedStrokeSet = true;
            return this;
        }

        public ShapeSelectorBuilder setFocusedStrokeColor(@ColorInt int focusedStrokeColor) {
            this.focusedStrokeColor = focusedStrokeColor;
            focusedStrokeSet = true;
            return this;
        }

        public ShapeSelectorBuilder setCornerRadius(int radius) {
            this.cornerRadius = radius;
            return this;
        }

        public StateListDrawable build() {
            StateListDrawable drawable = new StateListDrawable();

            // A state gets its own shape when either its fill or its stroke was set, and the other
            // half uses whatever its field holds; setNormalColor(white),
            // setNormalStrokeColor(gray) and setPressedColor(blue) give a pressed shape with blue
            // fill and gray stroke, since gray was copied into pressedStrokeColor.
            if (disabledColorSet || disabledStrokeSet) {
                GradientDrawable disabledShape = createShape(shape, cornerRadius, disabledColor,
                        strokeWidth, disabledStrokeColor);
                drawable.addState(new int[]{-android.R.attr.state_enabled}, disabledShape);
            }

            if (pressedColorSet || pressedStrokeSet) {
                GradientDrawable pressedShape = createShape(shape, cornerRadius, pressedColor,
                        strokeWidth, pressedStrokeColor);
                drawable.addState(new int[]{android.R.attr.state_pressed}, pressedShape);
            }

            if (selectedColorSet || selectedStrokeSet) {
                GradientDrawable selectedShape = createShape(shape, cornerRadius, selectedColor,
                        strokeWidth, selectedStrokeColor);
                drawable.addState(new int[]{android.R.attr.state_selected}, selectedShape);
            }

            if (focusedColorSet || focusedStrokeSet) {
                GradientDrawable focusedShape = createShape(shape, cornerRadius, focusedColor,
                        strokeWidth, focusedStrokeColor);
                drawable.addState(new int[]{android.R.attr.state_focused}, focusedShape);
            }

            // The normal shape is always added last as the catch-all entry.
            GradientDrawable normalShape = createShape(shape, cornerRadius, normalColor,
                    strokeWidth, normalStrokeColor);
            drawable.addState(new int[]{}, normalShape);

            return drawable;
        }


        public ShapeSelectorBuilder applyTo(View view) {
            if (view == null) return this;
            view.setBackground(build());
            return this;
        }

        /**
         * Each call makes a new GradientDrawable, so no two states share a shape; width and radius
         * are in pixels.
         */
        private GradientDrawable createShape(int shape, int radius, int bgColor, int width, int lineColor) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(shape);
            drawable.setStroke(width, lineColor);
            drawable.setCornerRadius(radius);
            drawable.setColor(bgColor);
            return drawable;
        }

    }
}
