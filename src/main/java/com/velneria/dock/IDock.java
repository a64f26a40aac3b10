/*
 * Common entry point: each implementation's dock() runs one feature's launch flow.
 */
package com.velneria.dock;

public interface IDock {

    void dock();

}
