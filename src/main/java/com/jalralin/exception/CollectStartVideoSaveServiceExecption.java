/*
 * An exception that carries only a message and keeps no cause.
 */
package com.jalralin.exception;

/**
 * Logged a while after the video save service failed to start, to collect such cases.
 */
public class CollectStartVideoSaveServiceExecption extends Exception {

    public CollectStartVideoSaveServiceExecption(String message) {
        super(message);
    }
}
