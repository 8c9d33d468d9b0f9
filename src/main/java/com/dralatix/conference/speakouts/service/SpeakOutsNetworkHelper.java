/*
 * Backend calls for speak outs, each reporting through a QMCallback: a Boolean for fetch, submit
 * and delete, and a String for reporting a post.
 */
package com.dralatix.conference.speakouts.service;

import com.dralatix.quickstart.configuration.QMCallback;

/**
 * The speak out calls to the backend.
 */
public interface SpeakOutsNetworkHelper {

    void getSpeakOuts(QMCallback<Boolean> callback, String tableName, String tableId, long startingTimeStamp, int limit);

    void submitSpeakOut(QMCallback<Boolean> callback, String content, String tableName, String tableId);

    void deleteSpeakOut(QMCallback<Boolean> callback, String speakoutId);

    void reportPost(String speakoutId, QMCallback<String> callback);
}
