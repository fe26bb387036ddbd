package com.dream.wedding.base;

import unnamed.ScrollTopChecker;

public abstract class BaseTabScrollFragment extends BaseFragment implements ScrollTopChecker.ScrollableProvider {
}
