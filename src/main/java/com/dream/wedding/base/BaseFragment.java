package com.dream.wedding.base;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
