-- Stand-in for the app's XMPP chat server: a plain Prosody (Debian package "prosody") on this
-- machine. start.sh copies this file into the data folder with @DATA@ and @PORT@ filled in.
-- Accounts are user_id@localhost with the login token as password; the server stand-in sets them
-- with: prosodyctl --config <data>/prosody.cfg.lua register <user_id> localhost <token>

run_as_root = true
data_path = "@DATA@"
pidfile = "@DATA@/prosody.pid"
certificates = "@DATA@/certs"
log = {
	info = "@DATA@/prosody.log";
	error = "@DATA@/prosody.err";
}

interfaces = { "127.0.0.1" }
c2s_ports = { @PORT@ }
s2s_ports = { }
http_ports = { }
https_ports = { }
component_ports = { }

-- clients must start TLS (start.sh makes the certificate for localhost in certs/)
c2s_require_encryption = true
s2s_require_encryption = false
authentication = "internal_plain"
allow_registration = false

modules_enabled = {
	"roster";
	"tls";
	"saslauth";
	"disco";
	"ping";
	"offline";
	"posix";
}
modules_disabled = {
	"s2s";
}

VirtualHost "localhost"

-- group chats: room <group id>@conference.localhost
Component "conference.localhost" "muc"
	restrict_room_creation = false
	-- a room is open as soon as its first member enters (the groups are the cloud's, not configured here)
	muc_room_locking = false
