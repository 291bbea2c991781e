package com.google.android.gms.common.api;

/** Stand-in for Google Play services' sign-in (not the real library): the status of a finished sign-in. */
public final class Status {
    private final String statusMessage;

    public Status(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /** The message that came with the answer, or null. */
    public String getStatusMessage() {
        return statusMessage;
    }
}
