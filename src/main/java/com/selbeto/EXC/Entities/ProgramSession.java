/*
 * Models the login reply, whose only content is a nested SessionInfo object. Every field is
 * private and has no setter. Only reflection, such as a JSON mapper binding by field name, can
 * fill them. Renaming a field therefore changes the key it is read from. Because the getters only
 * return stored values, a key missing from the reply shows up as null for objects, 0 for ints and
 * false for booleans.
 */
package com.selbeto.EXC.Entities;

/** The login reply: the session the server opened. */
public class ProgramSession {
    /**
     * Stays null when the reply has no session object, and getSession then returns null.
     */
    private SessionInfo Session;

    public SessionInfo getSession() {
        return Session;
    }

    /**
     * Being static, the nested class can be built without an outer instance, as a mapper creating
     * it alone needs.
     */
    public static class SessionInfo {
        /**
         * Defaults to false when the reply omits it, so a missing value reads as not
         * authenticated.
         */
        private boolean IsAuthenticated;
        private String Code;
        /**
         * Int fields such as this one default to 0 when absent, which a caller cannot tell apart
         * from a real 0.
         */
        private int SessionID;
        private String Menus;
        private String UserID;
        private String ProgramVersion;
        private String UpdateInstaller;
        private String EBPLibVersion;
        /**
         * Defaults to false, so an omitted flag reads as not activated.
         */
        private boolean IsProgramActivated;
        private String ActivationCode;
        private int ID;
        private String MachineID;
        private int CreatedUserID;
        private String InstallationSerialNo;
        private int BranchID;
        private String Email;
        private String MobileNumber;
        private String ClientCode;
        private String AuthToken;
        private String BranchName;
        private String ClientName;
        private String UserFPMessage;
        /**
         * Compared as a plain int, so a missing value of 0 is met by any app version number.
         */
        private int LastVersionAppSupported;
        private boolean IsEBS;
        private String AppName;
        private String AppURL;
        private String LatestAppVersion;
        private String LatestCompanyAppVersion;

        public boolean isIsAuthenticated() {
            return IsAuthenticated;
        }

        public String getCode() {
            return Code;
        }

        public int getSessionID() {
            return SessionID;
        }

        public String getMenus() {
            return Menus;
        }

        public String getUserID() {
            return UserID;
        }

        public String getProgramVersion() {
            return ProgramVersion;
        }

        public String getUpdateInstaller() {
            return UpdateInstaller;
        }

        public String getEBPLibVersion() {
            return EBPLibVersion;
        }

        public boolean isIsProgramActivated() {
            return IsProgramActivated;
        }

        public String getActivationCode() {
            return ActivationCode;
        }

        public int getID() {
            return ID;
        }

        public String getMachineID() {
            return MachineID;
        }

        public int getCreatedUserID() {
            return CreatedUserID;
        }

        public String getInstallationSerialNo() {
            return InstallationSerialNo;
        }

        public int getBranchID() {
            return BranchID;
        }

        public String getEmail() {
            return Email;
        }

        public String getMobileNumber() {
            return MobileNumber;
        }

        public String getClientCode() {
            return ClientCode;
        }

        public String getAuthToken() {
            return AuthToken;
        }

        public String getBranchName() {
            return BranchName;
        }

        public String getClientName() {
            return ClientName;
        }

        public String getUserFPMessage() {
            return UserFPMessage;
        }

        public int getLastVersionAppSupported() {
            return LastVersionAppSupported;
        }

        public boolean isIsEBS() {
            return IsEBS;
        }

        public String getAppName() {
            return AppName;
        }

        public String getAppURL() {
            return AppURL;
        }

        public String getLatestAppVersion() {
            return LatestAppVersion;
        }

        public String getLatestCompanyAppVersion() {
            return LatestCompanyAppVersion;
        }
    }
}
