package util

/**
 * Handed to UpsellingOTPViewModel by AlsalorOTPActivity; no step of the OTP flow asks it anything.
 */
class PlanValidator
