package com.gartator.app.pojo;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * OTP verification response. Nothing reads its payload.
 */
public class VerifyOtp extends BasePojo {
}
