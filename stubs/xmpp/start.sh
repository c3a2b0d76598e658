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
