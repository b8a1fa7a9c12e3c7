/* Stand-in for Bugly Beta's UpgradeInfo: the upgrade that Bugly's server announces. It holds the
 * fields the app reads, and the address of the new apk. */
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String title;
    public String newFeature;
    public String versionName;
    public String apkUrl;
}
