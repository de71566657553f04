/*
 * Builds the login request through setters only, with no getters. Its values are therefore read
 * only by the JSON serializer, and each field name is the key it is sent under. The activation
 * values travel nested under AuthParam.
 */
package com.selbeto.EXC.Entities;

/** The login request, sent as JSON. */
public class clsLoginInfo {
    private String UserName;
    private String Password;
    /**
     * Serialized as a nested object with its own four fields.
     */
    private ActivationParameters AuthParam;
    private String BranchName;
    private String FileName;
    /**
     * The array is stored as given, so later changes by the caller show up in the request.
     */
    private String[] PCInfo;
    private String PublicKey;
    /**
     * Stays false unless setClient is called.
     */
    private boolean Client;

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setAuthParam(ActivationParameters authParam) {
        AuthParam = authParam;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setPCInfo(String[] pcInfo) {
        PCInfo = pcInfo;
    }

    public void setPublicKey(String publicKey) {
        PublicKey = publicKey;
    }

    public void setClient(boolean client) {
        Client = client;
    }
}
