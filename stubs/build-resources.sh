#!/bin/sh
# Build step run by maven-antrun-plugin at generate-sources (see pom.xml):
# unpacks the support-library AARs onto the class path, makes R with Debian's aapt
# and the key store that the stand-in shop server and the tests share.
set -e
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r/com/seldafen/haitao
for f in $T/aar/*.aar; do
  d=${f%.aar}; [ -d $d ] && continue; mkdir -p $d
  (cd $d && jar xf ../$(basename $f) && cd ../../classes && if [ -f ../aar/$(basename $d)/classes.jar ]; then jar xf ../aar/$(basename $d)/classes.jar; fi)
done
for f in $T/aar-test/*.aar; do
  d=${f%.aar}; [ -d $d ] && continue; mkdir -p $d
  (cd $d && jar xf ../$(basename $f) && cd ../../test-classes && if [ -f ../aar-test/$(basename $d)/classes.jar ]; then jar xf ../aar-test/$(basename $d)/classes.jar; fi)
done
pkgs=$(for m in $T/aar/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' $m | head -1; done | sort -u | paste -sd: -)
res=$(for d in $T/aar/*/res; do [ -d $d ] && printf -- '-S %s ' $d; done)
aapt package -f -m --auto-add-overlay --non-constant-id --extra-packages $pkgs \
  -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
if [ ! -f $T/stub.jks ]; then
  san=$(sed -n 's/^127\.0\.0\.1[[:space:]]*//p' stubs/hosts | tr ' ' '\n' | grep . | sed 's/^/dns:/' | paste -sd, -)
  keytool -genkeypair -keyalg RSA -validity 3650 -alias stub -dname CN=samplemall.example \
    -ext SAN=$san -keystore $T/stub.jks -storepass changeit -keypass changeit -noprompt
fi
