// Stand-in for the AMap SDK: Inputtips.
package com.amap.api.services.help;

public class Inputtips {
}
