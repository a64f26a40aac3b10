// Stand-in for the DataEye SDK's InvokeStateSource interface: no registry serves the SDK.
package com.dataeye.sdk.core.common;

public interface InvokeStateSource {
    /** One character per tracked SDK call, "1" if it was invoked. */
    String getStateString();
}
