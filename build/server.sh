#!/usr/bin/env bash
# Files of the local replacement server (stubs/server, README): a hosts file that points every
# https host the code names at one loopback address, a key pair for those names and a trust store
# holding its certificate, all in target/server (never committed). Surefire's argLine names the
# hosts file (-Djdk.net.hosts.file) and the trust store.
set -euo pipefail
dir=target/server
hosts=(
  api.gifsearch.example      # GIF service of the GIF-search SDK (stubs/java/com/ixdarex)
  s-api.service.example      # APIRequestLinks
  m-api.service.example      # APIRequestLinks
  api.storefront.example     # StoreImpl
  api.registrar.example      # DeviceRegistrar
  api.remoteconfig.example   # Remote Config stand-in (stubs/java/com/google/firebase/remoteconfig)
)
# Each worktree gets its own loopback address (all of 127/8 reaches this machine), so builds of
# several checkouts at once do not take each other's port 443.
sum=$(pwd | cksum | cut -d' ' -f1)
address=127.$(( sum % 250 + 1 )).$(( sum / 250 % 250 + 1 )).1
line="$address ${hosts[*]}"
mkdir -p "$dir"
if [ -f "$dir/server.p12" ] && [ -f "$dir/truststore.p12" ] && [ "$(head -n 1 "$dir/hosts" 2>/dev/null)" = "$line" ]; then
  exit 0
fi
rm -f "$dir/server.p12" "$dir/server.cer" "$dir/truststore.p12"
san=$(printf 'dns:%s,' "${hosts[@]}")
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localserver \
  -ext "SAN=${san%,}" -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias server -keystore "$dir/server.p12" -storepass changeit -file "$dir/server.cer"
keytool -importcert -noprompt -alias server -file "$dir/server.cer" -keystore "$dir/truststore.p12" \
  -storetype PKCS12 -storepass changeit
printf '%s\n127.0.0.1 localhost\n' "$line" > "$dir/hosts"
