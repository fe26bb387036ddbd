package com.dream.wedding.base;

public abstract class BaseTabFragment extends BaseFragment {
}
