package com.quasator.prank.free;

/**
 * One promoted app: its package name, a short description and its icon.
 */
public class More {
    /**
     * mUri is a package name, not a URI; the store link is built from it.
     */
    public String mUri;
    public String mDis;
    public int mImgResId;

    public More(String uri, String dis, int imgResId) {
        mUri = uri;
        mDis = dis;
        mImgResId = imgResId;
    }
}
