/* Stand-in for com.flyco.tablayout's OnTabSelectListener (not served here): a tap on a CommonTabLayout tab. */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
