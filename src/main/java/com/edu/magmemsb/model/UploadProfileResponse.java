/*
 * Has no fields, so it keeps none of the data read into it.
 */
package com.edu.magmemsb.model;

public class UploadProfileResponse {
}
