/*
 * Holds the last login's values as public static fields, shared by every screen of the process
 * without synchronization. They live only in memory: a new process starts with nulls, zeros and
 * false until a login fills them again.
 */
package com.selbeto.EXC.Entities;

/** The values of the last login, copied from the server's reply. */
public class Session {
    public static String ErrorDescription;
    public static String UserName;
    public static boolean IsAuthenticated;
    public static String Code;
    public static int SessionID;
    public static String Menus;
    public static String UserID;
    public static String ProgramVersion;
    public static String UpdateInstaller;
    public static String EBPLibVersion;
    /**
     * ActivateActivity closes at once only when this is true.
     */
    public static boolean IsProgramActivated;
    public static String ActivationCode;
    public static int ID;
    public static String MachineID;
    public static int CreatedUserID;
    public static String InstallationSerialNo;
    public static int BranchID;
    public static String Email;
    public static String MobileNumber;
    public static String ClientCode;
    public static String AuthToken;
    public static String BranchName;
    public static String ClientName;
    public static String UserFPMessage;
    /**
     * ActivateActivity lets the app continue only while its versionCode is at least this number,
     * so the default 0 passes every version.
     */
    public static int LastVersionAppSupported;
    public static boolean IsEBS;
    public static String AppName;
    /**
     * The update button parses this as a Uri.
     */
    public static String AppURL;
    public static String LatestAppVersion;
    public static String LatestCompanyAppVersion;
}
