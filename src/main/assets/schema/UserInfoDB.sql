CREATE TABLE SpeakOuts (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    speakoutId TEXT UNIQUE,
    attendeeId TEXT,
    content TEXT,
    sentTime INTEGER,
    tableReference TEXT DEFAULT '',
    tableId TEXT DEFAULT '',
    sortOrder INTEGER DEFAULT 0,
    qmActive INTEGER DEFAULT 1
);
CREATE TABLE MyFlaggedContent (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    attendeeId TEXT,
    type TEXT,
    objectId TEXT,
    qmActive INTEGER DEFAULT 1,
    UNIQUE (type, objectId)
);
