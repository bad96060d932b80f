package com.google.firebase.auth;

/** Plain stand-in for an AuthResult. */
public class AuthResult {
}
