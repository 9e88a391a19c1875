package com.autonavi.guide;

/**
 * Thrown by PreviewDecoder for a package it cannot decode. Unchecked: decode() declares no
 * exceptions, and its callers catch this one by name.
 */
public class DecodeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public DecodeException(String message) {
        super(message);
    }

    /**
     * Wraps a lower-level cause so decode() still throws only this unchecked type.
     */
    public DecodeException(Throwable cause) {
        super(cause);
    }

}
