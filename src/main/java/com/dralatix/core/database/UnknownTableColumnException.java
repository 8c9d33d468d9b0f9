package com.dralatix.core.database;

/**
 * Data for a column that the model's table does not have.
 */
public class UnknownTableColumnException extends Exception {

    public UnknownTableColumnException(String message) {
        super(message);
    }
}
