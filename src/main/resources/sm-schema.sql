-- Tables read by MessageClient, and the SMS gateway's send queue.
create table if not exists terminalinfo (
    terminalid varchar(32) primary key,
    password varchar(32),
    terminaltype varchar(8),
    simnumber varchar(32)
);
create table if not exists pointinfo (
    pointid varchar(32) primary key,
    pointname varchar(100)
);
create table if not exists sublineinfo (
    sublineid varchar(32) primary key,
    sublinename varchar(100)
);
create table if not exists patroloperation (
    operationcode varchar(32) primary key,
    operationdes varchar(200)
);
create table if not exists accident (
    keyid varchar(32) primary key,
    pid varchar(32),
    lid varchar(32),
    operationcode varchar(32),
    sendtime timestamp
);
-- msgfmt 15: GB2312 text
create table if not exists smsend (
    id bigint auto_increment primary key,
    destid varchar(32),
    content varchar(1000),
    msgfmt int,
    businesscode varchar(8)
);
