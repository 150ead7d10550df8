/*
 * Keeps the throwable from the service start as its cause, together with a message.
 */
package com.jalralin.exception;

/**
 * Starting or binding the video save service threw.
 */
public class StartVideoSaveServiceExeception extends Exception {

    public StartVideoSaveServiceExeception(String message, Throwable cause) {
        super(message, cause);
    }
}
