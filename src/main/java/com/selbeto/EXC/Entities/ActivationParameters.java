/*
 * Carries the licence details of a login as four write-only values. It has setters but no getters,
 * so its values are only read by whatever serializes it, for example when
 * clsLoginInfo.setAuthParam nests it in the login request.
 */
package com.selbeto.EXC.Entities;

/** The licence values that go with the login. */
public class ActivationParameters {
    private String PhoneNumber;
    private String DeviceID;
    private String ActivationCode;
    private String AuthToken;

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public void setActivationCode(String activationCode) {
        ActivationCode = activationCode;
    }

    public void setAuthToken(String authToken) {
        AuthToken = authToken;
    }
}
