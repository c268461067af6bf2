/*
 * Stand-in for the youth Banner library, which no registry here serves: told which page of the
 * Banner was clicked (0 = the first image given).
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
