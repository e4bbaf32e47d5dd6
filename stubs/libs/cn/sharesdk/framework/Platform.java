// Stand-in for ShareSDK (cn.sharesdk.framework): the sharing platform that answers a share.
package cn.sharesdk.framework;

public class Platform {
}
