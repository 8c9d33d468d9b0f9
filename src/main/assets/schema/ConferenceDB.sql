CREATE TABLE Beacons (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    beaconId TEXT UNIQUE,
    uuid TEXT,
    name TEXT,
    detectionRange TEXT,
    majorNumber INTEGER,
    minorNumber INTEGER,
    qmActive INTEGER DEFAULT 1
);
CREATE TABLE BeaconEntityLinks (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    beaconEntityLinkId TEXT UNIQUE,
    beaconId TEXT,
    entityName TEXT,
    entityId TEXT,
    pin TEXT,
    qmActive INTEGER DEFAULT 1
);
CREATE TABLE TwitterTags (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    twitterTagId TEXT UNIQUE,
    tag TEXT,
    qmActive INTEGER DEFAULT 1
);
CREATE TABLE Attendees (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    attendeeId TEXT UNIQUE,
    firstName TEXT,
    lastName TEXT,
    attendeePhotoUrl TEXT,
    publish INTEGER DEFAULT 0,
    qmActive INTEGER DEFAULT 1
);
CREATE TABLE Announcements (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    announcementId TEXT UNIQUE,
    title TEXT,
    imageUrl TEXT,
    description TEXT,
    pinned INTEGER DEFAULT 0,
    announcementDate TEXT,
    announcementTime TEXT,
    qmActive INTEGER DEFAULT 1
);
CREATE TABLE Gallery (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    photoId TEXT UNIQUE,
    title TEXT,
    imageUrl TEXT,
    attendeeId TEXT,
    postedDate TEXT,
    postedTime TEXT,
    qmActive INTEGER DEFAULT 1
);
CREATE TABLE Events (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    eventId TEXT UNIQUE,
    title TEXT,
    eventDate TEXT,
    startTime TEXT,
    endTime TEXT,
    location TEXT,
    popular INTEGER DEFAULT 0,
    qmActive INTEGER DEFAULT 1
);
CREATE TABLE Speakers (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    speakerId TEXT UNIQUE,
    firstName TEXT,
    lastName TEXT,
    company TEXT,
    biography TEXT,
    smallImageUrl TEXT,
    qmActive INTEGER DEFAULT 1
);
CREATE TABLE EventSpeakers (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    eventSpeakerId TEXT UNIQUE,
    eventId TEXT,
    speakerId TEXT,
    qmActive INTEGER DEFAULT 1
);
