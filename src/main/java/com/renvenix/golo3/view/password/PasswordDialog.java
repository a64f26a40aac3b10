package com.renvenix.golo3.view.password;

// SKELETON
public class PasswordDialog {
}
