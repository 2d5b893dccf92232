/*
 * Field-less class, so deserialization fills nothing in it.
 */
package com.edu.magmemsb.model.youtube;

public class Maxres{
}
