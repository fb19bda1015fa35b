/*
 * Receives the return URL that the JavaScript bridge parses from each payment request.
 */
package com.ralnovan.qydjk.bridge;

public interface BridgeInterface {
    void setReturnUrl(String returnUrl);
}
