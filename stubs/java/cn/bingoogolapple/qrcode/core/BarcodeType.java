/* Stand-in for BGAQRCode-Android's BarcodeType (not served here): ALL reads every zxing format, CUSTOM uses the hints given to setType. */
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ALL,
    CUSTOM
}
