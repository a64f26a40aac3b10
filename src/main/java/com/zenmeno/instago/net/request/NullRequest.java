/*
 * A request type with no fields and only a no-argument constructor, so an instance carries no
 * data.
 */
package com.zenmeno.instago.net.request;

public class NullRequest {
    public NullRequest() {
    }
}
