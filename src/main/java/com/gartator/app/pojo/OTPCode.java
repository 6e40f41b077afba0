/*
 * Declares an empty class with no fields, methods or base type.
 */
package com.gartator.app.pojo;

public class OTPCode {

}
