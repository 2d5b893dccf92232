/*
 * Empty holder class that defines no binding resource ids for this module.
 */
package com.edu.magmemsb;

public class BR {
}
