package com.dralatix.qmactivity;

/**
 * Actions shared by the screens of every component; the app's graph hands out one (getCommonActions).
 */
public class QMCommonActions {
}
