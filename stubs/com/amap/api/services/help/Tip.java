// Stand-in for the AMap SDK: Tip.
package com.amap.api.services.help;

public class Tip {
}
