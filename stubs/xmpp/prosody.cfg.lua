-- Stand-in for the app's chat server (not served by any registry): a local prosody (Debian
-- package, 0.12) for the tests. XMPP domain "localhost" on 127.0.0.1:5222, group rooms on the
-- MUC component "grouptalk.localhost", accounts made by in-band registration, no TLS.
-- Start (foreground, no root daemon):
--   mkdir -p /tmp/prosody/data && prosody -F --config stubs/xmpp/prosody.cfg.lua
-- The data directory may be changed with the PROSODY_DATA environment variable.

local base = os.getenv("PROSODY_DATA") or "/tmp/prosody"

daemonize = false
-- the tests run as root in a throw-away machine
run_as_root = true
certificates = "/etc/prosody/certs"
pidfile = base .. "/prosody.pid"
data_path = base .. "/data"

log = {
	info = base .. "/prosody.log";
	error = base .. "/prosody.err";
}

admins = { }

modules_enabled = {
	"roster";
	"saslauth";
	"disco";
	"register";
	"ping";
	"offline";
	"time";
	"version";
}

modules_disabled = {
	"s2s";
	"tls";
}

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
http_ports = { }
https_ports = { }

authentication = "internal_plain"
storage = "internal"

allow_registration = true
registration_whitelist = { "127.0.0.1", "::1" }
min_seconds_between_registrations = 0

c2s_require_encryption = false
s2s_require_encryption = false
allow_unencrypted_plain_auth = true

VirtualHost "localhost"

Component "grouptalk.localhost" "muc"
	restrict_room_creation = false
	muc_room_default_public = true
	muc_room_default_persistent = true
	muc_room_locking = false
