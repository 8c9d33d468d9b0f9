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
