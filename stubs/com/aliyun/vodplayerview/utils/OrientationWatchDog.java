// Stand-in for Aliyun player UI kit's OrientationWatchDog: the app uses only its listener type,
// told when the device turns to landscape or back to portrait.
package com.aliyun.vodplayerview.utils;

public class OrientationWatchDog {

    public interface OnOrientationListener {
        void changedToLandScape(boolean small);

        void changedToPortrait(boolean small);
    }
}
