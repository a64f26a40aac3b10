/*
 * Declares an empty public class with no fields or methods.
 */
package com.renvenix.golo3;

public class DataBindingInfo {
}
