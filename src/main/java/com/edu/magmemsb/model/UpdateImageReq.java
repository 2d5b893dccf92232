/*
 * Has no members, so as JSON it is an empty object.
 */
package com.edu.magmemsb.model;

public class UpdateImageReq {
}
