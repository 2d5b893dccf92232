/*
 * Empty class with no members, so it holds no data at run time.
 */
package com.edu.magmemsb;

public class DataBindingInfo {
}
