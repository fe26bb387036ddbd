package com.dream.wedding.base;

import android.app.Application;

public class BaseApplication extends Application {
}
