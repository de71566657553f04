package com.selbeto.EXC.Entities;

/** The logged-in user; the login fills its session id. */
public class User {
    public int SessionID;
}
