// Stand-in for Aliyun player UI kit's ViewAction: a player overlay that can be shown and hidden.
// A view hidden with End stays hidden until it is reset.
package com.aliyun.vodplayerview.view.interfaces;

public interface ViewAction {

    enum HideType {
        Normal, End, gone
    }

    void show();

    void hide(HideType hideType);
}
