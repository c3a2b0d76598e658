#!/usr/bin/env bash
# Starts the XMPP server stand-in (Prosody from Debian's package "prosody") on 127.0.0.1 for the
# chat. Usage: stubs/xmpp/start.sh [data dir] [port]   (defaults: /tmp/golo-xmpp, 5222)
# Prints the config path; the server stand-in registers accounts with
#   prosodyctl --config <data dir>/prosody.cfg.lua register <user_id> localhost <token>
# Stop it with: kill $(cat <data dir>/prosody.pid)
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
data="${1:-/tmp/golo-xmpp}"
port="${2:-5222}"
mkdir -p "$data/certs"
# TLS: a self-signed certificate for localhost, and a trust store (password changeit) holding it that the
# tests name in javax.net.ssl.trustStore; both made once
if [ ! -f "$data/certs/truststore.p12" ]; then
	openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=localhost \
		-keyout "$data/certs/localhost.key" -out "$data/certs/localhost.crt" 2>/dev/null
	keytool -importcert -noprompt -alias localhost -file "$data/certs/localhost.crt" \
		-keystore "$data/certs/truststore.p12" -storepass changeit >/dev/null
fi
sed -e "s#@DATA@#$data#g" -e "s#@PORT@#$port#g" "$here/prosody.cfg.lua" > "$data/prosody.cfg.lua"
if [ -f "$data/prosody.pid" ] && kill -0 "$(cat "$data/prosody.pid")" 2>/dev/null; then
	echo "$data/prosody.cfg.lua"
	exit 0
fi
nohup prosody -F --config "$data/prosody.cfg.lua" > "$data/prosody.out" 2>&1 &
for i in $(seq 1 50); do
	if (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; then
		echo "$data/prosody.cfg.lua"
		exit 0
	fi
	sleep 0.2
done
echo "prosody did not start, see $data/prosody.err and $data/prosody.out" >&2
exit 1
