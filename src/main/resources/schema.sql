create table if not exists api_user (
	id serial primary key,
	account varchar(64) not null unique,
	status varchar(16) not null default 'enable',
	password varchar(128) not null
);
