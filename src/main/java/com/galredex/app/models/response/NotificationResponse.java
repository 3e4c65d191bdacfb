package com.galredex.app.models.response;

/**
 * One notification of the backend's list.
 */
public class NotificationResponse {
    public String title, message;

    public String getTitle() { return title; }
    public String getMessage() { return message; }
}
