/*
 * Holds a single username string, read back through its getter.
 */
package com.renlavel.gps.tracker.model;

public class UserClientData {
    private String username;

    public String getUsername() { return username; }
}
