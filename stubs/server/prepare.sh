#!/usr/bin/env bash
# Settings that point the app's three hosts at the stub server on this machine: a hosts file for
# the JVM, a certificate for those names made here (never committed) and a trust store holding it.
# Usage: prepare.sh <output dir>
set -euo pipefail
out=$(mkdir -p "$1" && cd "$1" && pwd)
here=$(cd "$(dirname "$0")" && pwd)
names="dev.api.messenger.example dev.api.chat-service.example dev.api.chat.example"
echo "127.0.0.1 $names localhost" > "$out/hosts"
if [ ! -f "$out/truststore.jks" ]; then
  san=$(printf 'DNS:%s,' $names localhost); san=${san%,}
  openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj "/CN=selnotec-stub" \
    -addext "subjectAltName=$san" -keyout "$out/key.pem" -out "$out/cert.pem" 2>/dev/null
  java_home=$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")
  cp "$java_home/lib/security/cacerts" "$out/truststore.jks"
  chmod u+w "$out/truststore.jks"
  keytool -importcert -noprompt -alias selnotec-stub -file "$out/cert.pem" \
    -keystore "$out/truststore.jks" -storepass changeit >/dev/null
fi
[ -d "$here/node_modules" ] || (cd "$here" && npm ci --no-audit --no-fund >/dev/null)
