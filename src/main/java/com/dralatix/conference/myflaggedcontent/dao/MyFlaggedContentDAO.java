package com.dralatix.conference.myflaggedcontent.dao;

import com.dralatix.core.database.QMObject;

/**
 * The content the user reported (MyFlaggedContent of the UserInfoDB); insertIfNotExist is true
 * only when it recorded the object.
 */
public interface MyFlaggedContentDAO {

    boolean insertIfNotExist(String attendeeId, String type, QMObject object);
}
