package com.dralatix.core.conference.update;

/**
 * What a data update brings: a whole new database, or rows for the one in use.
 */
public enum DataUpdateCheckUpdateType {
    full, incremental
}
