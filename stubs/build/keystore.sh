#!/usr/bin/env bash
# Build step (not app code): a self-signed key store for the stand-in servers' host names (stubs/hosts).
set -euo pipefail
store=$1 pass=$2
[ -f "$store" ] && exit 0
san=$(awk '$1 == "127.0.0.1" { printf "%sdns:%s", (n++ ? "," : ""), $2 }' "$(dirname "$0")/../hosts")
keytool -genkeypair -keystore "$store" -storetype PKCS12 -storepass "$pass" -keypass "$pass" \
  -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -ext "SAN=$san" >/dev/null
