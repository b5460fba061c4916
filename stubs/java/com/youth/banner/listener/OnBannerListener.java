// Stand-in for the Banner 1.4 image carousel (com.youth.banner.listener): a tap on page position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
