/*
 * Mutable bean for the envelope's nested result object, holding two strings, data and user, both
 * null until set.
 */
package com.app.EdugorillaTest1.Modals;

public class Result {
    private String data;
    private String user;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
