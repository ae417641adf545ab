package com.yy.mobile.bizmodel.info;

import android.util.SparseArray;

/**
 * A user's properties by key.
 */
public class UserPropsInfo {
    public final SparseArray<byte[]> props;

    public UserPropsInfo(SparseArray<byte[]> props) {
        this.props = props;
    }
}
