package com.selbeto.EXC.UI.activities;

/** The login screen that API 23 and up opens: the same screen as LoginActivityCustom. */
public class LoginActivity extends LoginActivityCustom {
}
